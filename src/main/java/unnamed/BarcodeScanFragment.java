package unnamed;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.GameHostBinding;
import com.cyvalor.puzzlealarmclock.features.common.widgets.CameraSourcePreview;

public final class BarcodeScanFragment extends BaseBindingFragment<ScannerPresenter, GameHostBinding> implements ScanView, Detector.Processor<Barcode> {
    public ScannerPresenter scanPresenter;
    public ScreenRouter router;

    public CameraSourcePreview cameraPreview;
    public BarcodeDetector barcodeDetector;
    public NfcAdapter nfcAdapter;

    public l83 initSubscription;
    public l83 scanSubscription;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_scan;
    }

    @Override
    public final Presenter2 getPresenter() {
        return scanPresenter;
    }

    @Override
    public final boolean stopScanning() {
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
        super.stopScanning();
        return true;
    }

    @Override
    public final void handleNfcIntent(Intent intent) {
        final String action = intent.getAction();

        // Only the three NFC discovery actions are handled; other intents, and any intent while
        // inactive, are ignored.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            if (isActive()) {
                observeScanResults(() -> scanPresenter.onNfcIntentReceived(intent));
            }
        }
    }

    // Runs the action once on the main thread; later calls are ignored while a subscription exists
    public final void observeScanResults(v1 scanAction) {
        // This class never clears scanSubscription, so only the first barcode or NFC result
        // reaches the presenter.
        if (scanSubscription == null) {
            scanSubscription = new pr2(true)
                    .r(j9.a())
                    .u(ignored -> scanAction.run());
        }
    }

    @Override
    public final void release() {

    }

    @Override
    public final void receiveDetections(Detector.Detections<Barcode> detections) {
        final SparseArray<Barcode> detectedItems = detections.getDetectedItems();

        // An empty batch is skipped so it cannot take the single result slot.
        if (detectedItems.size() > 0 && isActive()) {
            observeScanResults(() -> scanPresenter.onDetectionsReceived(detections));
        }
    }
}
