package unnamed;

import android.app.KeyguardManager;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.TagModel;
import com.cyvalor.puzzlealarmclock.databinding.CameraUnlockBinding;
import com.cyvalor.puzzlealarmclock.features.common.widgets.CameraSourcePreview;

import java.util.ArrayList;

/**
 * Alarm unlock module that scans a barcode with the camera. On the lock screen it hides the
 * preview and shows an unlock button instead. Detected codes are handed to the UI thread for
 * handling.
 */
public final class QrScanFragment extends AlarmModule implements Detector.Processor {
    public CameraController cameraSource;
    public CameraSourcePreview cameraPreview;
    public BarcodeDetector barcodeDetector;
    public LinearLayout flashlightContainer;
    public SwitchCompat flashSwitch;
    public Button unlockButton;
    public final TagModel tag;
    public String scanResult;

    public QrScanFragment(TagModel tag) {
        super("qr", 50, "easy");
        this.tag = tag;
    }

    @Override
    public final void onStop(ViewContext context) {
        // Errors while stopping or releasing the camera are caught here. That way the detector is
        // still released and super.onStop still runs.
        try {
            if (this.cameraPreview == null) {
                Check.throwUninitialized("cameraPreview");
                throw null;
            }
            CameraController cameraSource = this.cameraPreview.cameraSource;
            if (cameraSource != null) {
                cameraSource.stop();
            }
            if (this.cameraPreview == null) {
                Check.throwUninitialized("cameraPreview");
                throw null;
            }
            this.cameraPreview.release();
        } catch (Exception e) {
        }
        // This check sits outside the try, so a missing detector still throws.
        if (this.barcodeDetector == null) {
            Check.throwUninitialized("barcodeDetector");
            throw null;
        }
        this.barcodeDetector.release();
        super.onStop(context);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_qr;
    }

    @Override
    public final void bindViews(ViewContext context, BindingBase binding) {
        CameraUnlockBinding v = (CameraUnlockBinding) binding;
        v.getClass();
        // Format mask 0 accepts every barcode format. Registering this class as the processor
        // routes results to receiveDetections.
        BarcodeDetector build = new BarcodeDetector.Builder(context).setBarcodeFormats(0).build();
        build.getClass();
        this.barcodeDetector = build;
        build.setProcessor(this);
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
        BarcodeDetector detector = this.barcodeDetector;
        if (detector == null) {
            Check.throwUninitialized("barcodeDetector");
            throw null;
        }
        CameraController cameraSource = new CameraController();
        cameraSource.context = context;

        // Preview uses the full screen width and half of its height
        int i = p.x;
        int i2 = p.y / 2;
        // Each dimension must lie in 1..1000000. For example, a 1080x2340 display asks for a
        // 1080x1170 preview. On rejection, the method returns before cameraSource and flashSwitch
        // are assigned.
        if (i <= 0 || i > 1000000 || i2 <= 0 || i2 > 1000000) {
            ArgumentErrors.reject(StringBuilderFactory.twoNumbers(i, i2, "Invalid preview size: ", "x"));
            return;
        }
        cameraSource.previewWidth = i;
        cameraSource.previewHeight = i2;
        // Requests continuous autofocus at 20 frames per second. Frames pass through
        // FrameProcessor to the detector.
        cameraSource.focusMode = "continuous-picture";
        cameraSource.requestedFps = 20.0f;
        cameraSource.frameListener = new FrameProcessor(cameraSource, detector);
        this.cameraSource = cameraSource;
        SwitchCompat switchCompat = v.flashlightSwitch;
        switchCompat.getClass();
        this.flashSwitch = switchCompat;
        // The flash row is clickable only on devices that report a camera flash. Otherwise it is
        // hidden (8 is View.GONE).
        if (context.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            linearLayout.setOnClickListener(new ClickHandler(this, 8));
        } else {
            linearLayout.setVisibility(8);
        }
    }

    @Override
    public final void startScanning(ViewContext context) {
        Object cls = context.getSystemService(KeyguardManager.class);
        cls.getClass();
        // On the keyguard no scanning pipeline is built. The lock-screen title is shown and the
        // unlock button replaces the preview and flash row.
        if (((KeyguardManager) cls).inKeyguardRestrictedInputMode()) {
            AlarmFragmentBase alarmFragmentBase = this.fragment;
            if (alarmFragmentBase != null) {
                alarmFragmentBase.setTitle(R.string.label_alarm_qr_lock_screen);
            }
            View unlockButton = this.unlockButton;
            if (unlockButton != null) {
                unlockButton.setVisibility(0);
                View flashlightContainer = this.flashlightContainer;
                if (flashlightContainer != null) {
                    flashlightContainer.setVisibility(8);
                    View cameraPreview = this.cameraPreview;
                    if (cameraPreview != null) {
                        cameraPreview.setVisibility(8);
                        View unlockButton2 = this.unlockButton;
                        if (unlockButton2 != null) {
                            unlockButton2.setOnClickListener(new ClickActionHandler(5, this, context));
                            return;
                        }
                        Check.throwUninitialized("unlockButton");
                        throw null;
                    }
                    Check.throwUninitialized("cameraPreview");
                    throw null;
                }
                Check.throwUninitialized("flashlightContainer");
                throw null;
            }
            Check.throwUninitialized("unlockButton");
            throw null;
        }
        // Builds the scanning stream. The WorkTask source is combined with a timer-driven sequence
        // limited to 4 items. The result is observed on SchedulerHolder.DEFAULT and delivered to a
        // DelegatingAdapter.
        WorkTask workTask = new WorkTask(this, 7);
        SourceSubscription source = new SourceSubscription(workTask, 0);
        ArrayList list = new ArrayList();
        ArrayList list1 = new ArrayList();
        ObservableFactory.timer(0L);
        BaseObservable delay = ObservableFactory.timer(1L);
        IntMapper mapper = new IntMapper(26);
        FlatMapOp mapped = new FlatMapOp(delay, mapper, 0);
        TakeOp repeated = new TakeOp(mapped);
        long count = 4;
        if (count >= 0L) {
            TakeOp limited = new TakeOp(repeated, count);
            WorkScheduler workScheduler = Schedulers2.DEFAULT;
            MapHolder holder = new MapHolder(14, list1, list);
            GameIntentFactory factory = new GameIntentFactory(limited, holder, workScheduler, 29);
            ConcatOp concat = new ConcatOp(source, 0);
            FlatMapOp combined = new FlatMapOp(concat, factory, 1);
            SourceSubscription upstream = new SourceSubscription(combined, 1);
            HandlerScheduler e = SchedulerHolder.DEFAULT;
            // Subscription stops here when the default scheduler is null.
            if (e == null) {
                NullChecks.fail("scheduler == null");
                return;
            }
            DelegatingAdapter adapter = new DelegatingAdapter(this, 12);
            try {
                ScheduledObserver dnt1 = new ScheduledObserver(adapter, e);
                try {
                    ScheduledObserver bnt1 = new ScheduledObserver(dnt1, upstream);
                    dnt1.setDownstream(bnt1);
                    TaskHandle handle = e.subscribe(bnt1);
                    DisposableSlot slot = (DisposableSlot) bnt1.value;
                    slot.getClass();
                    AndroidRxPlugins.bind(slot, handle);
                } catch (NullPointerException e2) {
                    throw e2;
                } catch (Throwable th) {
                    NodeBase.propagateError(th);
                    BaseSingleton.reportError(th);
                    NullPointerException undeliverable = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                    undeliverable.initCause(th);
                    throw undeliverable;
                }
            } catch (NullPointerException e2) {
                throw e2;
            } catch (Throwable th) {
                NodeBase.propagateError(th);
                BaseSingleton.reportError(th);
                NullPointerException undeliverable = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                undeliverable.initCause(th);
                throw undeliverable;
            }
            // Flash row visibility is refreshed only after the stream has been subscribed.
            updateFlashlightVisibility(context);
            return;
        }
        ArgumentErrors.rejectCount("count >= 0 required but it was 4");
    }

    @Override
    public final void onResume(ViewContext context) {
        updateTitle(context);
        AlarmFragmentBase alarmFragmentBase = this.fragment;
        if (alarmFragmentBase != null) {
            alarmFragmentBase.startTimer(this);
        }
    }

    public final void updateTitle(ViewContext context) {
        AlarmFragmentBase alarmFragmentBase = this.fragment;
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
            TextView textView = alarmFragmentBase.titleView;
            if (textView != null) {
                textView.setText(string);
            }
        }
    }

    public final void updateFlashlightVisibility(ViewContext context) {
        LinearLayout linearLayout = this.flashlightContainer;
        if (linearLayout == null) {
            Check.throwUninitialized("flashlightContainer");
            throw null;
        }
        // 0 is View.VISIBLE and 8 is View.GONE.
        linearLayout.setVisibility(context.getPackageManager().hasSystemFeature("android.hardware.camera.flash") ? 0 : 8);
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
                    root.post(new TaskRunnable(20, this, receiver));
                }
            }
        }
    }

    /**
     * Nothing to free here; onStop releases the detector.
     */
    @Override
    public final void release() {
    }
}
