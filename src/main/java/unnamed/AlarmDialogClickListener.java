/*
 * Turns a click in one of several dialogs into an action on the host's presenter, picked by the
 * actionId fixed at construction. Action 0 closes the alarm editor. Action 1 reads the clicked
 * item index to pick how the alarm sound is set: the picker screen, device audio behind a storage
 * permission, or silence. Any other actionId starts a coroutine reset on the settings presenter.
 * The host is cast inside each branch, so a host of the wrong type only fails with a
 * ClassCastException when the button is clicked.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmSound;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * One listener for several dialogs. actionId decides what the host is cast to, so it must match: 0
 * and 1 need an EditAlarmFragment (the discard confirmation and the sound source), any other value
 * a SoundPresenterHolder (the settings screen's).
 */
public final class AlarmDialogClickListener implements DialogInterface.OnClickListener {

  public final int actionId;
  public final Object host;

  public AlarmDialogClickListener(Object host, int actionId) {
    this.actionId = actionId;
    this.host = host;
  }

  @Override
  public final void onClick(DialogInterface di, int i) {
    Object target = host;
    switch (actionId) {
      case 0:
        // Close the editor screen
        Presenter2 presenter1 = ((EditAlarmFragment) target).presenter;
        // getClass() here works as a null check: a missing presenter or view throws
        // NullPointerException before anything runs.
        presenter1.getClass();
        BasePresenterFragment view = ((AlarmEditPresenter) presenter1).view;
        view.getClass();
        view.closeScreen();
        return;
      case 1:
        // Sound source chosen from the list: picker, device audio or silent
        EditAlarmFragment editAlarmFragment = (EditAlarmFragment) target;
        // i is the index of the clicked list item. Index 0 opens the picker, 1 uses device audio
        // and 2 makes the alarm silent; any other index does nothing.
        switch (i) {
          case 0:
            Presenter2 presenter2 = editAlarmFragment.presenter;
            presenter2.getClass();
            AlarmEditPresenter alarmEditPresenter = (AlarmEditPresenter) presenter2;
            AlarmModel alarmModel = alarmEditPresenter.alarm;
            // With no alarm loaded yet, the click is ignored and no screen is opened.
            if (alarmModel != null) {
              BasePresenterFragment basePresenterFragment = alarmEditPresenter.view;
              basePresenterFragment.getClass();
              Context context = basePresenterFragment.getContext();
              if (context == null) {
                // The view has no context when its fragment is detached, so the picker cannot be
                // started.
                throw new IllegalArgumentException("Required value was null.");
              }
              AlarmSound resolved = alarmModel
                  .getAlarmSound(alarmEditPresenter.soundKey());
              String id = resolved != null ? resolved.id() : null;
              // An alarm with no sound for this key sends an empty string, so the extra is never
              // null.
              if (id == null) {
                id = "";
              }
              Activity findActivity = AlarmNavigator.findActivity(context);
              Intent intent = new Intent().setClassName(context, "com.cyvalor.puzzlealarmclock.features.popup.PopupActivityImpl");
              intent.putExtra("extra_selected_uri", id);
              intent.putExtra("extra_sound", 0);
              // The picked sound comes back through the activity's result callback under request
              // code 103, so that code must match the one the result handler checks.
              findActivity.startActivityForResult(intent, 103);
              return;
            }
            return;
          case 1:
            Presenter2 presenter4 = editAlarmFragment.presenter;
            presenter4.getClass();
            AlarmEditPresenter basePresenter = (AlarmEditPresenter) presenter4;
            // From API 33, audio files need READ_MEDIA_AUDIO, and READ_EXTERNAL_STORAGE no longer
            // grants that access.
            String str2 = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE";
            basePresenter.changeExternalSound(str2);
            return;
          case 2:
            Presenter2 presenter3 = editAlarmFragment.presenter;
            presenter3.getClass();
            AlarmEditPresenter alarmEditPresenter2 = (AlarmEditPresenter) presenter3;
            AlarmModel alarmModel2 = alarmEditPresenter2.alarm;
            if (alarmModel2 != null) {
              // Marks the edit as unsaved, so the discard confirmation (action 0) has something to
              // protect.
              alarmEditPresenter2.changed = true;
              // The model is rebuilt with sound id "silent" in the slot chosen by soundKey(), and
              // refresh() then redraws the view.
              alarmEditPresenter2.alarm =
                  alarmModel2.toBuilder().setAlarmSound(AlarmSound.Companion.builder()
                      .setId("silent").build(), alarmEditPresenter2.soundKey()).build();
              alarmEditPresenter2.refresh();
              return;
            }
            return;
          default:
            return;
        }
      default:
        // Every actionId except 0 and 1 lands here, so the host must be a SettingsFragment. The
        // reset runs on the presenter's scope, and onClick returns without waiting for it.
        Presenter2 presenter5 = ((SettingsFragment) target).presenter;
        presenter5.getClass();
        SettingsPresenter soundPresenter = (SettingsPresenter) presenter5;
        // The settings' reset (yes in its confirm dialog).
        BuildersKt.launch(soundPresenter.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            (scope, continuation) -> new SettingsPresenterJob(soundPresenter).resetAndInitialize(continuation));
    }
  }
}
