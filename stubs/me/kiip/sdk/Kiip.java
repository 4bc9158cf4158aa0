// Stand-in for Kiip's SDK (me.kiip.sdk.Kiip), which Maven Central doesn't serve: sessions and
// moments answer at once with no reward (a null Poptart), so no Kiip ad is ever shown.
package me.kiip.sdk;

public class Kiip {

    public interface Callback {
        void onFailed(Kiip manager, Exception exception);

        void onFinished(Kiip manager, Poptart result);
    }

    private static final Kiip instance = new Kiip();
    private String email;

    public static Kiip getInstance() {
        return instance;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void startSession(Callback callback) {
        callback.onFinished(this, null);
    }

    public void endSession(Callback callback) {
        callback.onFinished(this, null);
    }

    public void saveMoment(String momentId, Callback callback) {
        callback.onFinished(this, null);
    }
}
