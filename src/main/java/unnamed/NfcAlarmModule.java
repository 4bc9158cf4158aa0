package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraManager.TorchCallback;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.TagModel;
import com.cyvalor.puzzlealarmclock.databinding.FlashlightUnlockBinding;

import java.util.concurrent.TimeUnit;

import dagger.Lazy;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

public final class NfcAlarmModule extends AlarmModule {

   public final TagModel tag;
   public final Lazy torchProvider;

   public SwitchCompat flashlightSwitch;
   public LinearLayout flashlightContainer;
   public Button unlockButton;
   public Disposable scanSubscription;
   public PendingIntent nfcIntent;

   public String statusLabel;

   public NfcAlarmModule(TagModel tagModel, Lazy torchProviderHolder) {
      // Module id, weight and difficulty label passed to the base module.
      super("nfc", 50, "easy");
      this.tag = tagModel;
      this.torchProvider = torchProviderHolder;
   }

   @Override
   public final void onUnbind(Activity context) {
      Disposable disposable = this.scanSubscription;
      // Disposes only a live subscription, so a second detach does nothing.
      if (disposable != null && !disposable.isDisposed()) {
         Disposable disposable2 = this.scanSubscription;
         if (disposable2 != null) {
            disposable2.dispose();
         }
      }
      TorchController controller = (TorchController) torchProvider.get();
      // The torch is switched off before its callback is unregistered.
      controller.setTorchMode(false);
      TorchController controller2 = (TorchController) torchProvider.get();
      CameraManager manager = controller2.cameraManager;
      TorchCallback torchCallback = controller2.torchCallback;
      manager.unregisterTorchCallback(torchCallback);

      // If the device has no NFC, the adapter is null and the getClass call throws. The exception
      // is caught, so detach still reaches super.onUnbind.
      try {
         NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(context);
         defaultAdapter.getClass();
         defaultAdapter.disableForegroundDispatch(context);

      } catch (Exception e) {
         e.printStackTrace();
      }
      super.onUnbind(context);
   }

   @Override
   public final int getLayoutId() {
      return R.layout.view_nfc;
   }

   @Override
   public final void onNewIntent(Intent intent) {
      String action = intent.getAction();
      // Only the three NFC discovery actions get past this chain. Any other action returns.
      if ("android.nfc.action.NDEF_DISCOVERED".equals(action)) {
      } else if ("android.nfc.action.TAG_DISCOVERED".equals(action)) {
      } else if (!"android.nfc.action.TECH_DISCOVERED".equals(action)) {
         return;
      }
      FlashlightUnlockBinding b = (FlashlightUnlockBinding) this.binding;
      // Does nothing until the view is bound.
      if (b == null) {
         return;
      }
      View view = b.getRoot();
      if (view == null) {
         return;
      }
      // The tag is handled later on the UI thread, through the root view's queue.
      view.post(() -> onTagDiscovered(intent));
   }

   @Override
   public final void start(Activity context) {
      Object systemService = context.getSystemService(KeyguardManager.class);
      KeyguardManager keyguardManager = (KeyguardManager) systemService;
      systemService.getClass();
      boolean inKeyguardRestrictedInputMode = keyguardManager.inKeyguardRestrictedInputMode();
      TagModel tagModel = this.tag;
      GameHost alarmFragmentBase = this.fragment;
      // On the lock screen only the unlock button is shown. The method returns early and never
      // updates flashlight visibility.
      if (inKeyguardRestrictedInputMode) {
         if (alarmFragmentBase != null) {
            alarmFragmentBase.setTitle(R.string.label_alarm_nfc_lock_screen);
         }
         View view = this.unlockButton;
         if (view == null) {
            // These fields are set in onBind. Calling start before binding throws here.
            Intrinsics.throwUninitializedPropertyAccessException("unlockButton");
            throw null;
         }
         view.setVisibility(View.VISIBLE);
         View view2 = this.flashlightContainer;
         if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flashlightContainer");
            throw null;
         }
         view2.setVisibility(View.GONE);
         View view3 = this.unlockButton;
         if (view3 != null) {
            view3.setOnClickListener(v -> unlock(context));
            return;
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("unlockButton");
            throw null;
         }
      }
      // not locked
      if (tagModel == null) {
         if (alarmFragmentBase != null) {
            alarmFragmentBase.setTitle(R.string.label_alarm_nfc);
         }
      } else if (alarmFragmentBase != null) {
         // A tag that has a title replaces the generic heading with one naming the tag.
         String string = context.getString(R.string.label_alarm_scan_tag_custom, new Object[]{tagModel.getTitle()});
         string.getClass();
         TextView titleView = alarmFragmentBase.getTitleView();
         if (titleView != null) {
            titleView.setText(string);
         }
      }
      updateFlashlightVisibility(context);
   }

   @Override
   public final void onBind(Activity context, ViewBinding viewBinding) {
      FlashlightUnlockBinding binding = (FlashlightUnlockBinding) viewBinding;
      binding.getClass();

      SwitchCompat switchCompat = binding.flashlightSwitch;
      switchCompat.getClass();
      this.flashlightSwitch = switchCompat;
      LinearLayout linearLayout = binding.flashlightContainer;
      linearLayout.getClass();
      this.flashlightContainer = linearLayout;
      Button button = binding.unlockButton;
      button.getClass();
      this.unlockButton = button;
      // This callback is unregistered in onUnbind, so every bind must be matched by an unbind.
      TorchController controller = (TorchController) this.torchProvider.get();
      TorchCallback callback = controller.torchCallback;
      controller.cameraManager.registerTorchCallback(callback, null);
      // The intent points back at the hosting activity's own class.
      Intent intent = new Intent(context, context.getClass());
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      PendingIntent nfcIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);
      nfcIntent.getClass();
      this.nfcIntent = nfcIntent;
      View view = this.flashlightContainer;
      if (view != null) {
         view.setOnClickListener(v -> toggleFlashlight());
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("flashlightContainer");
         throw null;
      }
   }

   @Override
   public final void onResume(Activity context) {
      Scheduler computationScheduler = Schedulers.computation();
      // Fires every 100 ms after a first delay of 100 ms, so about ten ticks a second, on the
      // computation scheduler.
      Observable observable = Observable.interval(100L, 100L, TimeUnit.MILLISECONDS, computationScheduler);
      Observable repeatedScan = observable
              .map(tick -> checkNfcOn(context))
              .observeOn(Schedulers.from(ContextCompat.getMainExecutor(context)));

      // Only IllegalStateException (NFC off) triggers a retry, after 5 seconds, and retries are
      // unbounded. Other errors end the stream.
      Observable retryScan = repeatedScan.retryWhen(errors -> ((Observable<Throwable>) errors).flatMap(error ->
              error instanceof IllegalStateException ? Observable.timer(5L, TimeUnit.SECONDS, computationScheduler) : Observable.error(error)));
      // Kept so onUnbind can stop the polling.
      if (scanSubscription != null) {
         scanSubscription.dispose();
      }
      scanSubscription = retryScan.subscribe(tick -> enableForegroundDispatch(context));
   }

   public final void updateFlashlightVisibility(Activity context) {
      PackageManager packageManager = context.getPackageManager();
      // The flashlight control is hidden on devices without a camera flash.
      int visibility = packageManager.hasSystemFeature("android.hardware.camera.flash") ? View.VISIBLE : View.GONE;
      View view = this.flashlightContainer;
      if (view != null) {
         view.setVisibility(visibility);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("flashlightContainer");
         throw null;
      }
   }

   /**
    * A tag was touched (what TaskRunnable 16 did): with no tag set for the alarm any tag solves the
    * game; otherwise only that tag does, and another one only says so.
    */
   public final void onTagDiscovered(Intent intent) {
      GameHost host = this.fragment;
      if (host == null) {
         return;
      }
      TagModel tagModel = this.tag;
      if (tagModel == null || Intrinsics.areEqual(tagModel.getValue(), tagValue(intent))) {
         host.showSuccess(this, tagModel);
      } else if (this.unlockButton != null) {
         Toast.makeText(this.unlockButton.getContext(), R.string.label_alarm_wrong_tag, Toast.LENGTH_SHORT).show();
      }
   }

   /**
    * A tag's value as the scan screen stores it: its id (the intent's EXTRA_ID) in hex, "04A2FF";
    * null when the intent has no id.
    */
   public static String tagValue(Intent intent) {
      byte[] id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
      if (id == null) {
         return null;
      }
      StringBuilder hex = new StringBuilder(id.length * 2);
      for (byte b : id) {
         hex.append(String.format("%02X", b & 0xFF));
      }
      return hex.toString();
   }

   /**
    * The unlock button on the lock screen (what NfcModuleClickListener 0 did): the alarm screen
    * opens again with LOCK_SCREEN, which asks for the device to be unlocked first.
    */
   public final void unlock(Activity context) {
      View unlockButton = this.unlockButton;
      if (unlockButton == null) {
         Intrinsics.throwUninitializedPropertyAccessException("unlockButton");
         throw null;
      }
      unlockButton.setVisibility(View.GONE);
      updateFlashlightVisibility(context);
      GameHost host = this.fragment;
      if (host != null) {
         Intent intent = context.getIntent();
         intent.putExtra("LOCK_SCREEN", true);
         host.closeScreen();
         context.startActivity(intent);
      }
   }

   /**
    * The flashlight row (what NfcModuleClickListener 1 did): the switch toggles, and the torch
    * follows it; if the torch can't be switched the switch goes back off.
    */
   public final void toggleFlashlight() {
      SwitchCompat flashlightSwitch = this.flashlightSwitch;
      if (flashlightSwitch == null) {
         Intrinsics.throwUninitializedPropertyAccessException("flashlightSwitch");
         throw null;
      }
      flashlightSwitch.toggle();
      try {
         ((TorchController) this.torchProvider.get()).setTorchMode(flashlightSwitch.isChecked());
      } catch (Exception e) {
         flashlightSwitch.setChecked(false);
      }
   }

   /**
    * One tick of the polling: NFC must be there and on, else IllegalStateException, which the
    * polling retries 5 seconds later.
    */
   public static Long checkNfcOn(Activity context) {
      NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
      if (adapter == null || !adapter.isEnabled()) {
         throw new IllegalStateException("NFC is off");
      }
      return 0L;
   }

   /**
    * NFC is on (what DispatchLambda 13 did): tags now come to this activity (through onNewIntent),
    * the polling stops and the game's time starts.
    */
   public final void enableForegroundDispatch(Activity context) {
      NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
      PendingIntent pendingIntent = this.nfcIntent;
      // The NFC intent must be set before this callback fires; otherwise this throws.
      if (pendingIntent == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pendingIntent");
         throw null;
      }
      adapter.enableForegroundDispatch(context, pendingIntent, null, null);
      Disposable disposable = this.scanSubscription;
      if (disposable != null && !disposable.isDisposed()) {
         disposable.dispose();
      }
      GameHost host = this.fragment;
      if (host != null) {
         host.startTimer(this);
      }
   }
}
