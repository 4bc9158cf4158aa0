/*
 * Runs one of several actions on the value it receives, chosen by mode: store or pass on a loaded
 * user, cache a JSON string in shared preferences, raise the started-alarm count, or read the
 * cached JSON back and report it to a receiver. Every mode other than 5 returns Unit.
 */
package unnamed;

import android.content.SharedPreferences;

import com.cyvalor.puzzlealarmclock.api.models.UserModel;

import java.io.IOException;

public final class UserCacheAction implements EventCallback {
    public final int mode;
    public final AlarmDataSource viewModel;

    public UserCacheAction(AlarmDataSource alarmDataSource, int i) {
        this.mode = i;
        this.viewModel = alarmDataSource;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            // Modes 0 and 2 only store the user; 1 and 3 pass it to onUserLoaded instead; any mode
            // below 0 or above 6 goes to onUserChanged.
            case 0:
                this.viewModel.currentUser = (UserModel) value;
                break;
            case 1:
                UserModel user = (UserModel) value;
                this.viewModel.onUserLoaded(user);
                break;
            case 2:
                this.viewModel.currentUser = (UserModel) value;
                break;
            case 3:
                UserModel updatedUser = (UserModel) value;
                this.viewModel.onUserLoaded(updatedUser);
                break;
            case 4:
                Logger2.log(new Object[0]);
                SharedPreferences.Editor editor = ((SharedPreferences) this.viewModel.preferences.get()).edit();
                editor.putString("CACHE_USER_KEY", (String) value);
                // commit writes synchronously, so the string is saved before this method returns.
                editor.commit();
                break;
            case 5:
                UserModel model = (UserModel) value;
                UserModel currentUser = this.viewModel.currentUser;
                if (currentUser != null) {
                    // The pre-increment raises the stored user's count first and then passes the
                    // new value. For example, a count of 3 becomes 4, and 4 is sent with the field
                    // name startedAlarmCount.
                    this.viewModel.updateUser(++currentUser.startedAlarmCount, "startedAlarmCount");
                    unit = Unit.INSTANCE;
                } else {
                    Check.throwIllegalArgument("Required value was null.");
                    unit = null;
                }
                return unit;
            case 6:
                UserUnused userUnused = (UserUnused) value;
                String json = ((SharedPreferences) this.viewModel.preferences.get()).getString("CACHE_USER_KEY", null);
                // A missing or empty cache skips both onSuccess and onError, but onComplete is
                // still called.
                if (json != null && json.length() != 0) {
                    try {
                        JsonMapper mapper = JsonMapper.INSTANCE;
                        userUnused.onSuccess(mapper.fromJson(UserModel.class, json));
                    } catch (IOException e) {
                        // A parse failure goes to onError, after which onComplete still runs.
                        userUnused.onError(e);
                    }
                }
                userUnused.onComplete();
                break;
            default:
                UserModel changedUser = (UserModel) value;
                this.viewModel.onUserChanged(changedUser);
                break;
        }
        return unit;
    }
}
