package unnamed;

import android.content.DialogInterface;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Yes in the settings reset dialog: the presenter deletes the user record, signs in a new
 * anonymous user and runs the start-up work for it (SettingsPresenterJob.resetAndInitialize).
 */
public final class DialogConfirmHandler implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public DialogConfirmHandler(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The presenter is gone when the screen closed under the dialog.
        if (!fragment.isReady()) {
            return;
        }
        SettingsPresenter presenter = (SettingsPresenter) fragment.presenter;
        BuildersKt.launch(presenter.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> new SettingsPresenterJob(presenter).resetAndInitialize(c));
    }
}
