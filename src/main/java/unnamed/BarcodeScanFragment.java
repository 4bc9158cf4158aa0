package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.GameHostBinding;
import com.cyvalor.puzzlealarmclock.features.common.widgets.CameraSourcePreview;

import dagger.hilt.internal.GeneratedComponentManager;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import timber.log.Timber;

public final class BarcodeScanFragment extends BasePresenterFragment<ScannerPresenter> implements Detector.Processor<Barcode> {
    public ScannerPresenter scanPresenter;
    /**
     * The camera source, whose flash the flashlight switch drives.
     */
    public CameraSource cameraSource;
    public GameHostBinding binding;

    public CameraSourcePreview cameraPreview;
    public Detector<Barcode> barcodeDetector;
    public NfcAdapter nfcAdapter;

    public Disposable initSubscription;
    public Disposable scanSubscription;

    /**
     * Gets the presenter from the application's graph (no Hilt fragment base was left for this
     * screen).
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (scanPresenter == null) {
            ServiceGraph graph = (ServiceGraph) ((GeneratedComponentManager<?>) context.getApplicationContext()).generatedComponent();
            scanPresenter = new ScannerPresenter((TagRepository) graph.provider42.get());
        }
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.fragment_scan;
    }

    @Override
    public final Presenter2 createPresenter() {
        return scanPresenter;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return binding.getRoot();
    }

    @Override
    public final boolean handleBack() {
        // Either resource may be null if scanning never started.
        if (cameraPreview != null) {
            cameraPreview.release();
        }
        if (barcodeDetector != null) {
            barcodeDetector.release();
        }

        try { // Disable NFC Intent Filter
            // disableForegroundDispatch throws IllegalStateException when the activity is not
            // resumed; that case is ignored so teardown still runs.
            if (nfcAdapter != null) {
                nfcAdapter.disableForegroundDispatch(getActivity());
            }
        } catch (IllegalStateException e) {
            // ignored
        }

        // Base teardown runs last, after camera, detector and NFC dispatch are released.
        super.handleBack();
        return true;
    }

    @Override
    public final void onIntentReceived(Intent intent) {
        final String action = intent.getAction();

        // Only the three NFC discovery actions are handled; other intents, and any intent while
        // inactive, are ignored.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            if (isViewAlive()) {
                observeScanResults(() -> scanPresenter.onNfcIntentReceived(intent));
            }
        }
    }

    // Runs the action once on the main thread; later calls are ignored while a subscription exists
    public final void observeScanResults(Runnable scanAction) {
        // The subscription is cleared once the action ran (what DispatchLambda 19 did), so each
        // result that comes while none is pending reaches the presenter.
        if (scanSubscription == null) {
            synchronized (this) {
                scanSubscription = Observable.just(true)
                        .observeOn(Schedulers.from(ContextCompat.getMainExecutor(requireContext())))
                        .subscribe(ignored -> {
                            scanAction.run();
                            synchronized (this) {
                                Disposable disposable = scanSubscription;
                                if (disposable != null && !disposable.isDisposed()) {
                                    disposable.dispose();
                                }
                                scanSubscription = null;
                            }
                        });
            }
        }
    }

    /**
     * The first tick of the 100 ms NFC poll (what DispatchLambda 20 did): the poll ends and NFC
     * foreground dispatch starts, sending discovered tags to this screen through pendingIntent.
     */
    public final void enableNfcDispatch(PendingIntent pendingIntent) {
        // The init subscription is disposed and cleared first, so this callback acts only once.
        Disposable disposable = initSubscription;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        initSubscription = null;
        try {
            // A null adapter skips dispatch silently.
            if (nfcAdapter != null) {
                nfcAdapter.enableForegroundDispatch(requireActivity(), pendingIntent, null, null);
            }
        } catch (IllegalStateException error) {
            Timber.Forest.e(error, "NFC foreground dispatch not enabled");
        }
    }

    /**
     * The flashlight switch (what ClickActionHandler 6 did): it toggles and the camera's flash
     * follows, "torch" or else "on"; on a failure the switch goes off.
     */
    public final void onFlashToggled(SwitchCompat flashSwitch) {
        // Toggles first, so isChecked below already reflects the new state.
        flashSwitch.toggle();

        try {
            CameraSource cameraSource = this.cameraSource;
            if (cameraSource != null) {
                if (flashSwitch.isChecked()) {
                    // Falls back to "on" when "torch" is not applied.
                    if (!QrScanFragment.setFlashMode(cameraSource, "torch")) {
                        QrScanFragment.setFlashMode(cameraSource, "on");
                    }
                } else {
                    QrScanFragment.setFlashMode(cameraSource, "off");
                }
            }
        } catch (RuntimeException | IllegalAccessException e) {
            Timber.Forest.w(e, "flash mode not set");
            // After any failure, the switch is unchecked so it does not show the flash as on.
            flashSwitch.setChecked(false);
        }
    }

    @Override
    public final void release() {

    }

    @Override
    public final void receiveDetections(Detector.Detections<Barcode> detections) {
        final SparseArray<Barcode> detectedItems = detections.getDetectedItems();

        // An empty batch is skipped so it cannot take the single result slot.
        if (detectedItems.size() > 0 && isViewAlive()) {
            observeScanResults(() -> scanPresenter.onDetectionsReceived(detections));
        }
    }
}
