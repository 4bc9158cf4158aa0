package unnamed

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.cyvalor.puzzlealarmclock.R
import com.cyvalor.puzzlealarmclock.api.models.TagModel
import com.cyvalor.puzzlealarmclock.databinding.FlashlightUnlockBinding
import com.cyvalor.puzzlealarmclock.databinding.CameraUnlockBinding
import com.cyvalor.puzzlealarmclock.databinding.GameHostBinding
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * The tag scan's presenter: extra_game_id "nfc" waits for an NFC tag, any other game for a code
 * in the camera. A tag stored already is refused; a new one is stored and returned (tag_id,
 * tag_name) to the game's settings.
 */
class ScannerPresenter constructor(repository: TagRepository) : BasePresenter() {

    var gameId: String? = null
    /**
     * Set while a scanned code is checked and stored, so that further detections wait; cleared
     * when it was refused.
     */
    var isChecking: Boolean = false
    val repository = repository

    /**
     * Whether a tag of this type with this value is stored already.
     */
    suspend fun checkExists(value: String, type: Int): Boolean {
        return repository.exists(value, type)
    }

    /**
     * A code in the camera: the first one is checked and stored, unless one is being checked.
     */
    fun onDetectionsReceived(detections: Detector.Detections<Barcode>) {
        val items = detections.detectedItems
        if (items.size() == 0 || isChecking) return
        isChecking = true
        val barcode = items.valueAt(0)
        scope.launch { BarcodeScanLambda(this@ScannerPresenter, barcode).invoke() }
    }

    /**
     * An NFC tag touched: its id in hex (NfcAlarmModule.tagValue) is checked and stored as a tag of
     * type 1, unless one is being checked.
     */
    fun onNfcIntentReceived(intent: Intent) {
        val value = NfcAlarmModule.tagValue(intent) ?: return
        if (isChecking) return
        isChecking = true
        val barcode = Barcode()
        barcode.rawValue = value
        barcode.displayValue = value
        scope.launch { BarcodeScanLambda(this@ScannerPresenter, barcode, 1).invoke() }
    }

    fun returnTagResult(tag: TagModel) {
        // Throws ClassCastException if the attached view is not a BarcodeScanFragment.
        with (view as BarcodeScanFragment) {
            // Camera, detector and NFC dispatch are released before the result is set and the
            // screen closes.
            cameraPreview?.release()
            barcodeDetector?.release()
            try {
                nfcAdapter?.disableForegroundDispatch(activity)
            } catch (e: IllegalStateException) {
                // Ignored: foreground dispatch can only be changed while the activity is resumed
            }


            val data = Intent().apply {

                // The result carries the tag id and title under these two keys.
                putExtra("tag_id", tag.id())
                putExtra("tag_name", tag.title)
            }

            // The result is set before closeScreen so it is in place when the screen finishes.
            requireActivity().setResult(Activity.RESULT_OK, data)
            closeScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A null bundle or any other value gives false, which selects the barcode path.
        gameId = savedInstanceState?.getString("extra_game_id")
        val isNFC = "nfc" == gameId

        with(view as BarcodeScanFragment) {
            if (isNFC) {
                (binding as GameHostBinding).viewGame.run {
                    titleView.setText(R.string.label_alarm_nfc)

                    val nfcBinding = DataBindingUtil.inflate<FlashlightUnlockBinding>(
                        LayoutInflater.from(context),
                        R.layout.view_nfc,
                        gameViewContainer,
                        true
                    )
                    // INVISIBLE keeps the container's layout space while hiding it.
                    nfcBinding.flashlightContainer.visibility = View.INVISIBLE

                    nfcAdapter = NfcAdapter.getDefaultAdapter(activity)
                    // SINGLE_TOP sends the NFC intent to the running activity instead of starting
                    // a new instance.
                    val intent = Intent(requireActivity(), requireActivity().javaClass).apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) }
                    // The pending intent must be mutable so the system can add the tag data to it.
                    val nfcPendingIntent = PendingIntent.getActivity(requireActivity(), 0,
                        intent, PendingIntent.FLAG_MUTABLE)

                    // Polls every 100 ms on the background scheduler; the first tick, on the main
                    // thread, starts foreground dispatch.
                    initSubscription =
                        Observable.interval(100, 100, TimeUnit.MILLISECONDS, Schedulers.computation())
                            .observeOn(Schedulers.from(ContextCompat.getMainExecutor(requireActivity())))
                            .subscribe { enableNfcDispatch(nfcPendingIntent) }
                }

            } else {
                (binding as GameHostBinding).viewGame.run {
                    titleView.setText(R.string.label_alarm_scan_barcode)

                    val qrBinding = DataBindingUtil.inflate<CameraUnlockBinding>(
                        LayoutInflater.from(context),
                        R.layout.view_qr,
                        gameViewContainer,
                        true
                    )

                    cameraPreview = qrBinding.cameraPreview
                    val flashlightSwitch = qrBinding.flashlightSwitch
                    val flashlightContainer = qrBinding.flashlightContainer

                    // The flash toggle is wired only on devices with a camera flash; otherwise its
                    // container is removed from layout.
                    if(requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
                        flashlightContainer.setOnClickListener { onFlashToggled(flashlightSwitch)  }
                    else
                        flashlightContainer.visibility = View.GONE


                    // Where Play services' detector isn't operational, ZXing reads the frames.
                    val playDetector = BarcodeDetector.Builder(requireActivity())
                        .setBarcodeFormats(Barcode.ALL_FORMATS).build()
                    barcodeDetector = if (playDetector.isOperational) playDetector else ZxingBarcodeDetector().also { playDetector.release() }

                    barcodeDetector?.run {
                        // The enclosing fragment receives the detections.
                        setProcessor(this@with)

                        val display = requireActivity().windowManager.defaultDisplay
                        val point = Point()
                        display.getSize(point)
                        val width = point.x
                        val height = point.y
                        // For example, a 1080x2340 display gives a 1080x1170 preview.
                        val previewHeight = height / 2 // preview uses half of the screen height

                        val builder = CameraSource.Builder(requireActivity(), this)
                        // Sizes outside 1..1000000 throw below, which aborts onCreate.
                        if (width > 0 && width <= 1000000 && previewHeight > 0 && previewHeight <= 1000000) {
                            builder.setRequestedPreviewSize(width, previewHeight)
                            builder.setAutoFocusEnabled(true)
                            // The source asks for 20 frames per second.
                            builder.setRequestedFps(20.0f)
                            val source = builder.build()
                            cameraSource = source

                            // If startPreview throws an IOException, it is only printed and the
                            // screen stays up without a preview.
                            try {
                                cameraPreview?.let { it ->
                                    it.cameraSource = source
                                    it.previewRequested = true
                                    it.startPreview()
                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        } else {
                            throw IllegalArgumentException("Invalid preview size: " + width + "x" + previewHeight)
                        }
                    }
                }
            }
        }
    }
}
