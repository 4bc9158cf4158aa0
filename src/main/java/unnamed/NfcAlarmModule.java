package unnamed;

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

import androidx.appcompat.widget.SwitchCompat;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.TagModel;
import com.cyvalor.puzzlealarmclock.databinding.FlashlightUnlockBinding;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class NfcAlarmModule extends AlarmModule {

   public final TagModel tag;
   public final TorchProviderHolder torchProvider;

   public SwitchCompat flashlightSwitch;
   public LinearLayout flashlightContainer;
   public Button unlockButton;
   public Disposable scanSubscription;
   public PendingIntent nfcIntent;

   public String statusLabel;

   public NfcAlarmModule(TagModel tagModel, TorchProviderHolder torchProviderHolder) {
      // Module id, weight and difficulty label passed to the base module.
      super("nfc", 50, "easy");
      this.tag = tagModel;
      this.torchProvider = torchProviderHolder;
   }

   @Override
   public final void onDetach(ViewContext context) {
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
      // is caught, so detach still reaches super.onDetach.
      try {
         NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(context);
         defaultAdapter.getClass();
         defaultAdapter.disableForegroundDispatch(context);

      } catch (Exception e) {
         e.printStackTrace();
      }
      super.onDetach(context);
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
      View view = b.rootView;
      if (view == null) {
         return;
      }
      // The tag is handled later on the UI thread, through the root view's queue.
      view.post(new TaskRunnable(16, this, intent));
   }

   @Override
   public final void onShow(ViewContext context) {
      Object systemService = context.getSystemService(KeyguardManager.class);
      KeyguardManager keyguardManager = (KeyguardManager) systemService;
      systemService.getClass();
      boolean inKeyguardRestrictedInputMode = keyguardManager.inKeyguardRestrictedInputMode();
      TagModel tagModel = this.tag;
      AlarmFragmentBase alarmFragmentBase = this.alarmFragment;
      // On the lock screen only the unlock button is shown. The method returns early and never
      // updates flashlight visibility.
      if (inKeyguardRestrictedInputMode) {
         if (alarmFragmentBase != null) {
            alarmFragmentBase.setTitle(R.string.label_alarm_nfc_lock_screen);
         }
         View view = this.unlockButton;
         if (view == null) {
            // These fields are set in onViewBound. Calling onShow before binding throws here.
            Objects2.throwUninitializedProperty("unlockButton");
            throw null;
         }
         view.setVisibility(View.VISIBLE);
         View view2 = this.flashlightContainer;
         if (view2 == null) {
            Objects2.throwUninitializedProperty("flashlightContainer");
            throw null;
         }
         view2.setVisibility(View.GONE);
         View view3 = this.unlockButton;
         if (view3 != null) {
            view3.setOnClickListener(new NfcModuleClickListener(this, context, 0));
            return;
         } else {
            Objects2.throwUninitializedProperty("unlockButton");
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
         TextView titleView = alarmFragmentBase.titleView;
         if (titleView != null) {
            titleView.setText(string);
         }
      }
      updateFlashlightVisibility(context);
   }

   @Override
   public final void onViewBound(ViewContext context, ViewBinding viewBinding) {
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
      // This callback is unregistered in onDetach, so every bind must be matched by a detach.
      TorchController controller = (TorchController) this.torchProvider.get();
      TorchCallback callback = controller.torchCallback;
      controller.cameraManager.registerTorchCallback(callback, null);
      // The intent points back at the hosting activity's own class.
      Intent intent = new Intent(context, context.getClass());
      intent.addFlags(536870912);
      PendingIntent nfcIntent = PendingIntent.getActivity(context, 0, intent, 33554432);
      nfcIntent.getClass();
      this.nfcIntent = nfcIntent;
      View view = this.flashlightContainer;
      if (view != null) {
         view.setOnClickListener(new NfcModuleClickListener(this, context, 1));
      } else {
         Objects2.throwUninitializedProperty("flashlightContainer");
         throw null;
      }
   }

   @Override
   public final void startScanning(ViewContext context) {
      Scheduler computationScheduler = RxSchedulers.getInstance().computation;
      // Fires every 100 ms after a first delay of 100 ms, so about ten ticks a second, on the
      // computation scheduler.
      Observable observable = Observable.assemble(new TimerSource(100L, 100L, TimeUnit.MILLISECONDS, computationScheduler));
      LambdaDispatcher dispatcher = new LambdaDispatcher(this, context);
      Observable repeatedScan = observable
              .transform(new RxCallbackAdapter(dispatcher, 9))
              .observeOn(UiSchedulers.mainThread());

      // Only IllegalStateException triggers a retry. Other errors end the stream.
      Class[] exceptions = {IllegalStateException.class};
      int count = RetryDefaults.COUNT;
      List retryableExceptions = ArrayHelpers.toList(exceptions);
      // Evaluates to 2147483646, so retries are in effect unbounded. Each one waits 5 seconds.
      int maxRetries = Math.min(Integer.MAX_VALUE, 2147483646);
      RetryDelay resetPolicy = new RetryDelay(TimeUnit.SECONDS, 5L);
      GenericJsonHandler exceptionPredicate = retryableExceptions.isEmpty() ? null : new GenericJsonHandler(retryableExceptions, true);
      MetricsState retryPolicy = new MetricsState(maxRetries, resetPolicy, exceptionPredicate, null);
      DelegatingAdapter spec = new DelegatingAdapter(15, false);
      spec.target = retryPolicy;
      Observable retryScan = repeatedScan.retryWith(spec);
      DispatchLambda dispatcher2 = new DispatchLambda(13, this, context);
      RxCallbackAdapter consumer = new RxCallbackAdapter(dispatcher2, 10);
      // Kept so onDetach can stop the polling.
      scanSubscription = retryScan.subscribe(consumer);
   }

   public final void updateFlashlightVisibility(ViewContext context) {
      PackageManager packageManager = context.getPackageManager();
      // The flashlight control is hidden on devices without a camera flash.
      int visibility = packageManager.hasSystemFeature("android.hardware.camera.flash") ? View.VISIBLE : View.GONE;
      View view = this.flashlightContainer;
      if (view != null) {
         view.setVisibility(visibility);
      } else {
         Objects2.throwUninitializedProperty("flashlightContainer");
         throw null;
      }
   }
}
