/*
 * Handles a view click by running one of ten actions picked by the int code fixed at construction,
 * casting the stored target and argument inside the chosen branch to the types that code expects.
 * Several branches go through a fragment's presenter to open the purchase or alarm-edit screen,
 * toggle a tip, save an alarm copy or preview a ringtone. Others drive the scanner screens' unlock
 * button and flash, or forward a click and dismiss a dialog. Branches 0, 2, 7 and the default do
 * nothing unless the target is the matching listener type.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.features.editalarm.EditAlarmActivityImpl;

import java.util.ArrayList;
import java.util.Arrays;

public final class ClickActionHandler implements View.OnClickListener {

   public final int actionType;
   public final Object target;
   public final Object argument;

   /**
    * Fixes the code at 7, the premium-item branch; the binding parameter is not stored.
    */
   public ClickActionHandler(Objects2 target, ItemBinding binding, PremiumItem argument) {
      this.actionType = 7;
      this.target = target;
      this.argument = argument;
   }

   /**
    * Nothing here ties actionType to the runtime types of target and argument, so a mismatched
    * pair fails with ClassCastException only when clicked; any code outside 0 to 8 runs the
    * ringtone default branch.
    */
   public ClickActionHandler(int actionType, Object target, Object argument) {
      this.actionType = actionType;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void onClick(View view) {
      switch(this.actionType) {
      case 0: {
         Objects2 callbacks = (Objects2)this.target;
         ListEntry entry = (ListEntry)this.argument;
         // The entry is passed on only when the target implements AdapterCallbacks; otherwise the
         // click is dropped.
         if (callbacks instanceof AdapterCallbacks) {
            ((AdapterCallbacks)callbacks).onEntryClicked(entry);
         }
         return;
      }
      case 1: {
         BasePresenterFragment fragment = (GameEditFragment)this.target;
         String selectedItem = (String)this.argument;
         Presenter presenter = fragment.presenter;
         GameEditPresenter gameEditPresenter = (GameEditPresenter)((GameEditContract)presenter);
         AlarmNavigator navigator = gameEditPresenter.navigator;
         BasePresenterFragment editView = gameEditPresenter.view;
         Context context = ((GameEditFragment)editView).getContext();
         // The fragment's context is cast to AppContext and passed with the selected item to the
         // purchase screen; with no context the click ends in an IllegalArgumentException.
         if (context != null) {
            AppContext appContext = (AppContext)context;
            navigator.getClass();
            AlarmNavigator.openPurchase(appContext, selectedItem);
         } else {
            RequireUtil.throwIllegalArgument("Required value was null.");
         }
         return;
      }
      case 2: {
         Objects2 listener = (Objects2)this.target;
         TipItem item = (TipItem)this.argument;
         if (listener instanceof TipClickListener) {
            TipClickListener tipClickListener = (TipClickListener)listener;
            // The new state is the inverse of the item's flag, so an active tip yields false; the
            // change runs in a coroutine on the presenter's scope and only when the presenter is
            // ready.
            boolean active = !item.active;
            BasePresenterFragment fragment = tipClickListener.fragment;
            if (fragment.isPresenterReady()) {
               Presenter presenter = fragment.presenter;
               AlarmSetupPresenter alarmSetupPresenter = (AlarmSetupPresenter)((MainContract)presenter);
               CoroutineLauncher.launch(alarmSetupPresenter.scope, null, null, new AlarmStateChangedCoroutine(alarmSetupPresenter, item, active, null), 3);
            }
         }
         return;
      }
      case 3: {
         BasePresenterFragment fragment = (MainFragment)this.target;
         String alarmId = (String)this.argument;
         Presenter presenter = fragment.presenter;
         AlarmSetupPresenter alarmSetupPresenter = (AlarmSetupPresenter)((MainContract)presenter);
         AlarmModel alarm = alarmSetupPresenter.alarm;
         // Acts only when the presenter holds an alarm whose id equals the clicked id; the saved
         // model is a copy of it with the id replaced by NEW_ALARM_ID.
         if (alarm != null && Objects2.equal(alarm.id(), alarmId)) {
            AlarmModel model = alarm.toBuilder().setId("NEW_ALARM_ID").build();
            alarmSetupPresenter.alarmInteractor.saveAlarm(model);
         }
         return;
      }
      case 4: {
         BasePresenterFragment fragment = (MainFragment)this.target;
         NextAlarmLabel label = (NextAlarmLabel)this.argument;
         Presenter presenter = fragment.presenter;
         MainContract contract = (MainContract)presenter;
         String alarmId = label.alarmId;
         // A label without an alarm id does nothing; otherwise the edit screen opens with that id
         // in extra_alarm_id.
         if (alarmId != null) {
            AlarmSetupPresenter alarmSetupPresenter = (AlarmSetupPresenter)contract;
            AlarmNavigator navigator = alarmSetupPresenter.navigator;
            Activity activity = alarmSetupPresenter.requireActivity();
            navigator.getClass();
            Intent intent = new Intent(activity, EditAlarmActivityImpl.class);
            intent.putExtra("extra_alarm_id", alarmId);
            activity.startActivity(intent);
         }
         return;
      }
      case 5: {
         QrScanFragment fragment = (QrScanFragment)this.target;
         ViewContext viewContext = (ViewContext)this.argument;
         fragment.updateTitle(viewContext);
         View unlockButton = fragment.unlockButton;
         // unlockButton must be set before any click; if it is not, throwUninitialized reports it
         // and the throw null below ends the call.
         if (unlockButton == null) {
            Objects2.throwUninitialized("unlockButton");
            throw null;
         }

         // 8 is View.GONE, so the button also leaves the layout.
         unlockButton.setVisibility(8);
         fragment.updateFlashlightVisibility(viewContext);
         AlarmFragmentBase alarmFragment = fragment.alarmFragment;
         // With an alarm fragment present, its activity's own intent is marked LOCK_SCREEN and
         // started again after closeScreen runs.
         if (alarmFragment != null) {
            Intent intent = alarmFragment.requireActivity().getIntent();
            intent.putExtra("LOCK_SCREEN", true);
            alarmFragment.closeScreen();
            alarmFragment.startActivity(intent);
         }
         return;
      }
      case 6: {
         SwitchCompat flashSwitch = (SwitchCompat)this.target;
         BarcodeScanFragment fragment = (BarcodeScanFragment)this.argument;
         // The switch is flipped first, so isChecked below reports the state the user just asked
         // for.
         flashSwitch.toggle();

         try {
            FlashRouter router = fragment.cameraSource;
            if (router != null) {
               if (flashSwitch.isChecked()) {
                  // If the camera does not accept torch mode, on is tried as a fallback; the
                  // result of that second call is not checked.
                  if (!router.applyMode("torch")) {
                     router.applyMode("on");
                  }
               } else {
                  router.applyMode("off");
               }
            }
         } catch (RuntimeException e) {
            DebugLogger logger = LoggerHolder.logger;
            Object[] args = new Object[0];
            logger.getClass();
            DebugLogger.warn(args);
            flashSwitch.setChecked(false);
         }
         return;
      }
      case 7: {
         Objects2 listener = (Objects2)this.target;
         ListItem item = (PremiumItem)this.argument;
         if (listener instanceof PremiumClickListener) {
            PremiumClickListener premiumClickListener = (PremiumClickListener)listener;
            item.label.getClass();
            BasePresenterFragment fragment = premiumClickListener.fragment;
            if (fragment.isPresenterReady()) {
               Presenter presenter = fragment.presenter;
               SoundPresenter soundPresenter = (SoundPresenter)presenter;
               AlarmNavigator navigator = soundPresenter.navigator;
               AppContext appContext = soundPresenter.getAppContext();
               navigator.getClass();
               // Unlike branch 1, the product sent to the purchase screen is the fixed
               // premium_version string, not the item's label.
               AlarmNavigator.openPurchase(appContext, "premium_version");
            }
         }
         return;
      }
      case 8: {
         Dismissible dialog = (DismissibleDialog)this.target;
         ((View.OnClickListener)this.argument).onClick(view);
         dialog.dismiss(1);
         return;
      }
      default: {
         Objects2 listener = (Objects2)this.target;
         RingtoneItem clicked = (RingtoneItem)this.argument;
         if (listener instanceof SoundClickListener) {
            Presenter presenter = ((SoundClickListener)listener).fragment.presenter;
            RingtonePickerPresenter pickerPresenter = (RingtonePickerPresenter)presenter;
            BasePresenterFragment pickerView = pickerPresenter.view;
            ItemList itemList = ((RingtonePickerFragment)pickerView).getAdapter().itemList;
            // Only the first size slots of the backing array hold items, so the loop walks a copy
            // of that range and updateItem calls do not disturb it.
            Object[] items = Arrays.copyOfRange(itemList.items, 0, itemList.size);
            ArrayList list = ArrayHelpers.toArrayList(items);
            int size = list.size();
            int i = 0;
            while (i < size) {
               Object element = list.get(i);
               i++;
               ItemClickListener listItem = (ItemClickListener)element;
               RingtoneItem item = (RingtoneItem)listItem;
               // Clear a previous selection before comparing with the clicked item
               if (item.selected) {
                  item = new RingtoneItem(item.uri, item.titleRes, item.title, false);
                  ((RingtonePickerFragment)pickerPresenter.view).updateItem(item);
               }

               String uri = item.uri;
               // A match builds a selected copy of the clicked item and records its uri as the
               // presenter's selection; the loop then continues, so later previously selected
               // items are still cleared.
               if (Objects2.equal(clicked, item)) {
                  clicked = new RingtoneItem(uri, item.titleRes, item.title, true);
                  pickerPresenter.selectedUri = uri;
                  Context context = ((RingtonePickerFragment)pickerPresenter.view).getContext();
                  if (context != null) {
                     Object systemService = context.getSystemService(AudioManager.class);
                     if (systemService != null) {
                        // Stream 4 is AudioManager.STREAM_ALARM, used for this check and for the
                        // player below; at volume 0 or 1 the helper's changeVolume is called with
                        // 0 before the preview.
                        if (((AudioManager)systemService).getStreamVolume(4) <= 1) {
                           pickerPresenter.launchHelper.getClass();
                           LaunchHelper.changeVolume(context, 0);
                        }

                        pickerPresenter.stopPlayback();

                        MediaPlayer player = new MediaPlayer();
                        // prepare is synchronous, so start follows directly, and the player is
                        // stored in the presenter only after start succeeds.
                        try {
                           player.setAudioStreamType(4);
                           Context playerContext = ((RingtonePickerFragment)pickerPresenter.view).getContext();
                           if (playerContext == null) {
                              throw new IllegalArgumentException("Required value was null.");
                           }

                           player.setDataSource(playerContext, Uri.parse(uri));
                           player.prepare();
                           player.start();
                           pickerPresenter.player = player;
                        } catch (Exception e) {
                           player.release();
                           DebugLogger logger = LoggerHolder.logger;
                           Object[] args = new Object[0];
                           logger.getClass();
                           DebugLogger.error(args);
                        }

                        ((RingtonePickerFragment)pickerPresenter.view).updateItem(clicked);
                        continue;
                     }

                     // Reached when no AudioManager is returned; the click ends in
                     // IllegalArgumentException.
                     RequireUtil.throwIllegalArgument("Required value was null.");
                     return;
                  }

                  // Reached when the fragment has no context.
                  RequireUtil.throwIllegalArgument("Required value was null.");
                  return;
               }
            }
            return;
         }
         return;
      }
      }
   }
}
