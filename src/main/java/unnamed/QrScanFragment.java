package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.TagModel;
import com.cyvalor.puzzlealarmclock.databinding.CameraUnlockBinding;
import com.cyvalor.puzzlealarmclock.features.common.widgets.CameraSourcePreview;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

/**
 * Alarm unlock module that scans a barcode with the camera. On the lock screen it hides the
 * preview and shows an unlock button instead. Detected codes are handed to the UI thread for
 * handling.
 */
public final class QrScanFragment extends AlarmModule implements Detector.Processor {
    public CameraSource cameraSource;
    public CameraSourcePreview cameraPreview;
    public Detector<Barcode> barcodeDetector;
    public LinearLayout flashlightContainer;
    public SwitchCompat flashSwitch;
    public Button unlockButton;
    public final TagModel tag;
    public String scanResult;
    private Disposable cameraStartDisposable;

    public QrScanFragment(TagModel tag) {
        super("qr", 50, "easy");
        this.tag = tag;
    }

    @Override
    public final void onUnbind(Activity context) {
        if (this.cameraStartDisposable != null) {
            this.cameraStartDisposable.dispose();
            this.cameraStartDisposable = null;
        }
        // Errors while stopping or releasing the camera are caught here. That way the detector is
        // still released and super.onUnbind still runs.
        try {
            if (this.cameraPreview == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cameraPreview");
                throw null;
            }
            CameraSource cameraSource = this.cameraPreview.cameraSource;
            if (cameraSource != null) {
                cameraSource.stop();
            }
            if (this.cameraPreview == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cameraPreview");
                throw null;
            }
            this.cameraPreview.release();
        } catch (Exception e) {
        }
        // This check sits outside the try, so a missing detector still throws.
        if (this.barcodeDetector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("barcodeDetector");
            throw null;
        }
        this.barcodeDetector.release();
        super.onUnbind(context);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_qr;
    }

    @Override
    public final void onBind(Activity context, ViewBinding binding) {
        CameraUnlockBinding v = (CameraUnlockBinding) binding;
        v.getClass();
        // Registering this class as the processor routes results to receiveDetections.
        BarcodeDetector build = new BarcodeDetector.Builder(context).setBarcodeFormats(Barcode.ALL_FORMATS).build();
        build.getClass();
        // Where Play services' detector isn't operational, ZXing reads the frames.
        this.barcodeDetector = build.isOperational() ? build : new ZxingBarcodeDetector();
        this.barcodeDetector.setProcessor(this);
        Button button = v.unlockButton;
        button.getClass();
        this.unlockButton = button;
        CameraSourcePreview cameraSourcePreview = v.cameraPreview;
        cameraSourcePreview.getClass();
        this.cameraPreview = cameraSourcePreview;
        LinearLayout linearLayout = v.flashlightContainer;
        linearLayout.getClass();
        this.flashlightContainer = linearLayout;
        // getSize fills p with the display size in pixels.
        Display defaultDisplay = context.getWindowManager().getDefaultDisplay();
        Point p = new Point();
        defaultDisplay.getSize(p);
        Detector<Barcode> detector = this.barcodeDetector;
        if (detector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("barcodeDetector");
            throw null;
        }
        CameraSource.Builder cameraSource = new CameraSource.Builder(context, detector);

        // Preview uses the full screen width and half of its height
        int i = p.x;
        int i2 = p.y / 2;
        // Each dimension must lie in 1..1000000. For example, a 1080x2340 display asks for a
        // 1080x1170 preview. On rejection, the method throws before cameraSource and flashSwitch
        // are assigned.
        if (i <= 0 || i > 1000000 || i2 <= 0 || i2 > 1000000) {
            throw new IllegalArgumentException("Invalid preview size: " + i + "x" + i2);
        }
        cameraSource.setRequestedPreviewSize(i, i2);
        // Requests continuous autofocus at 20 frames per second. Frames go to the detector.
        cameraSource.setAutoFocusEnabled(true);
        cameraSource.setRequestedFps(20.0f);
        this.cameraSource = cameraSource.build();
        SwitchCompat switchCompat = v.flashlightSwitch;
        switchCompat.getClass();
        this.flashSwitch = switchCompat;
        // The flash row is clickable only on devices that report a camera flash. Otherwise it is
        // hidden.
        if (context.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            linearLayout.setOnClickListener(view -> toggleFlashlight());
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void start(Activity context) {
        Object cls = context.getSystemService(KeyguardManager.class);
        cls.getClass();
        // On the keyguard no scanning pipeline is built. The lock-screen title is shown and the
        // unlock button replaces the preview and flash row.
        if (((KeyguardManager) cls).inKeyguardRestrictedInputMode()) {
            GameHost alarmFragmentBase = this.fragment;
            if (alarmFragmentBase != null) {
                alarmFragmentBase.setTitle(R.string.label_alarm_qr_lock_screen);
            }
            View unlockButton = this.unlockButton;
            if (unlockButton != null) {
                unlockButton.setVisibility(View.VISIBLE);
                View flashlightContainer = this.flashlightContainer;
                if (flashlightContainer != null) {
                    flashlightContainer.setVisibility(View.GONE);
                    View cameraPreview = this.cameraPreview;
                    if (cameraPreview != null) {
                        cameraPreview.setVisibility(View.GONE);
                        View unlockButton2 = this.unlockButton;
                        if (unlockButton2 != null) {
                            unlockButton2.setOnClickListener(view -> unlock(context));
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("unlockButton");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("cameraPreview");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("flashlightContainer");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("unlockButton");
            throw null;
        }
        // Starts the camera preview on the main thread, tried again a second later up to 4 times.
        // Then the progress bar goes, or, when the camera can't start, a toast says so and the
        // game lets the user through.
        Scheduler mainThread = Schedulers.from(ContextCompat.getMainExecutor(context));
        this.cameraStartDisposable = Completable.fromAction(this::startCamera)
                .retryWhen(errors -> errors.zipWith(Flowable.range(1, 5), (error, attempt) -> {
                    if (attempt > 4) {
                        throw error;
                    }
                    return attempt;
                }).flatMap(attempt -> Flowable.timer(1L, TimeUnit.SECONDS, mainThread)))
                .subscribeOn(mainThread)
                .observeOn(mainThread)
                .subscribe(this::onCameraStarted, error -> onCameraError());
        // Flash row visibility is refreshed only after the stream has been subscribed.
        updateFlashlightVisibility(context);
    }

    @Override
    public final void onResume(Activity context) {
        updateTitle(context);
        GameHost alarmFragmentBase = this.fragment;
        if (alarmFragmentBase != null) {
            alarmFragmentBase.startTimer(this);
        }
    }

    public final void updateTitle(Activity context) {
        GameHost alarmFragmentBase = this.fragment;
        TagModel tagModel = this.tag;
        // Without a tag the generic scan title is shown. With a tag, its title is inserted into
        // the custom label and written straight to titleView.
        if (tagModel == null) {
            if (alarmFragmentBase != null) {
                alarmFragmentBase.setTitle(R.string.label_alarm_scan_barcode);
            }
        } else if (alarmFragmentBase != null) {
            String string = context.getString(R.string.label_alarm_scan_barcode_custom, tagModel.getTitle());
            string.getClass();
            TextView textView = alarmFragmentBase.getTitleView();
            if (textView != null) {
                textView.setText(string);
            }
        }
    }

    public final void updateFlashlightVisibility(Activity context) {
        LinearLayout linearLayout = this.flashlightContainer;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flashlightContainer");
            throw null;
        }
        linearLayout.setVisibility(context.getPackageManager().hasSystemFeature("android.hardware.camera.flash") ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void receiveDetections(Detector.Detections receiver) {
        receiver.getClass();
        // Empty detection batches are ignored, as are detections that arrive while no fragment is
        // set.
        if (receiver.getDetectedItems().size() > 0 && this.fragment != null) {
            CameraUnlockBinding binding = (CameraUnlockBinding) this.binding;
            if (binding != null) {
                View root = binding.rootLayout;
                if (root != null) {
                    // Posting to the root view moves handling onto the main thread.
                    root.post(() -> onDetections(receiver));
                }
            }
        }
    }

    /**
     * Nothing to free here; onUnbind releases the detector.
     */
    @Override
    public final void release() {
    }

    /**
     * Hands the camera source to the preview, which starts it once its surface is there (what
     * WorkTask 7 did).
     */
    public final void startCamera() throws IOException {
        CameraSourcePreview preview = this.cameraPreview;
        if (preview == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraPreview");
            throw null;
        }
        preview.cameraSource = this.cameraSource;
        preview.previewRequested = true;
        preview.startPreview();
    }

    /**
     * The camera runs: the progress bar goes (DelegatingAdapter 12's onComplete).
     */
    public final void onCameraStarted() {
        CameraUnlockBinding binding = (CameraUnlockBinding) this.binding;
        if (binding != null) {
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The camera can't start: a toast says so and the game counts as solved, so the alarm can
     * still be stopped (DelegatingAdapter 12's onError).
     */
    public final void onCameraError() {
        CameraUnlockBinding binding = (CameraUnlockBinding) this.binding;
        if (binding != null) {
            Toast.makeText(binding.rootLayout.getContext(), R.string.label_alarm_qr_camera_error, Toast.LENGTH_SHORT).show();
        }
        GameHost host = this.fragment;
        if (host != null) {
            host.showSuccess(this, null);
        }
    }

    /**
     * The unlock button on the lock screen (what ClickActionHandler 5 did): the alarm screen opens
     * again with LOCK_SCREEN, which asks for the device to be unlocked first.
     */
    public final void unlock(Activity context) {
        updateTitle(context);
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
     * The flashlight row (what ClickHandler 8 did): the switch toggles first, and its new state
     * drives the flash, "torch" or else "on"; any failure unchecks the switch.
     */
    public final void toggleFlashlight() {
        SwitchCompat flashSwitch = this.flashSwitch;
        if (flashSwitch == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flashlight");
            throw null;
        }
        flashSwitch.toggle();
        try {
            CameraSource cameraSource = this.cameraSource;
            if (cameraSource == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cameraSource");
                throw null;
            }
            if (flashSwitch.isChecked()) {
                if (!setFlashMode(cameraSource, "torch")) {
                    setFlashMode(cameraSource, "on");
                }
            } else {
                setFlashMode(cameraSource, "off");
            }
        } catch (Exception e) {
            flashSwitch.setChecked(false);
        }
    }

    /**
     * Play services' CameraSource has no flash setting of its own: the mode goes to the
     * android.hardware.Camera it holds. False when that camera isn't open or lacks the mode.
     */
    public static boolean setFlashMode(CameraSource cameraSource, String mode) throws IllegalAccessException {
        for (Field field : CameraSource.class.getDeclaredFields()) {
            if (field.getType() == Camera.class) {
                field.setAccessible(true);
                Camera camera = (Camera) field.get(cameraSource);
                if (camera == null) {
                    return false;
                }
                Camera.Parameters parameters = camera.getParameters();
                List<String> modes = parameters.getSupportedFlashModes();
                if (modes == null || !modes.contains(mode)) {
                    return false;
                }
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
                return true;
            }
        }
        return false;
    }

    /**
     * A code was read (what TaskRunnable 20 did, on the main thread): with no code set for the
     * alarm any code solves the game; otherwise only that one does, and another one only says so,
     * once while it stays in view.
     */
    public final void onDetections(Detector.Detections detections) {
        GameHost host = this.fragment;
        SparseArray items = detections.getDetectedItems();
        if (host == null || items.size() == 0) {
            return;
        }
        String value = ((Barcode) items.valueAt(0)).rawValue;
        TagModel tagModel = this.tag;
        if (tagModel == null || Intrinsics.areEqual(tagModel.getValue(), value)) {
            host.showSuccess(this, tagModel);
        } else if (!Intrinsics.areEqual(value, this.scanResult)) {
            this.scanResult = value;
            Toast.makeText(((CameraUnlockBinding) this.binding).rootLayout.getContext(), R.string.label_alarm_wrong_code, Toast.LENGTH_SHORT).show();
        }
    }
}
