/*
 * Callback with one method for a failure and one for a successful value.
 */
package unnamed;

public interface ResultCallback {
    void onFailure(Throwable th);

    void onSuccess(Object value);

}
