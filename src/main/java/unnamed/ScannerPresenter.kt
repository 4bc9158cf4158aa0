package unnamed

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.hardware.Camera
import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.cyvalor.puzzlealarmclock.R
import com.cyvalor.puzzlealarmclock.api.models.TagModel
import com.cyvalor.puzzlealarmclock.databinding.FlashlightUnlockBinding
import com.cyvalor.puzzlealarmclock.databinding.CameraUnlockBinding
import com.cyvalor.puzzlealarmclock.databinding.GameHostBinding
import java.io.IOException
import java.util.concurrent.TimeUnit

class ScannerPresenter constructor(repository: GameRepository) : BaseFragment() {

    var gameId: String? = null
    var scanEnabled: Boolean = false
    val repository = repository

    /**
     * Returns false only when the first value is 0; a null first value gives true.
     */
    suspend fun checkExists(name: String, timeMins: Int): Boolean {
        return !(repository.dao.observeAll()
                .map(CallbackDispatcher(NameQuery(name, timeMins, 1), 11)).firstOnly().firstVal()?.let {
            it == 0
        } ?: false)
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
        val isNFC = "nfc" == savedInstanceState?.getString("extra_game_id")

        with(view as BarcodeScanFragment) {
            if (isNFC) {
                (binding as GameHostBinding).viewGame.run {
                    header.setText(R.string.label_alarm_nfc)

                    val nfcBinding = DataBindingUtil.inflate<FlashlightUnlockBinding>(
                        LayoutInflater.from(context),
                        R.layout.view_nfc,
                        viewHolder,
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

                    // Polls every 100 ms on the background scheduler and handles results on the
                    // main thread.
                    scanSubscription =
                        Observable2.wrap(
                            TimerSource(100, 100, TimeUnit.MILLISECONDS,
                                AppSchedulers.instance().background)
                        )
                            .map(this@with::observeScanResults)
                            .observeOn(MainThreadScheduler.get())
                            .subscribe { handleNfcIntent(nfcPendingIntent) }
                }

            } else {
                (binding as GameHostBinding).viewGame.run {
                    header.setText(R.string.label_alarm_scan_barcode)

                    val qrBinding = DataBindingUtil.inflate<CameraUnlockBinding>(
                        LayoutInflater.from(context),
                        R.layout.view_qr,
                        viewHolder,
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


                    barcodeDetector = BarcodeDetector.Builder(requireActivity())
                        .setBarcodeFormats(Barcode.ALL_FORMATS).build()

                    barcodeDetector?.run {
                        // The enclosing fragment receives the detections.
                        setProcessor(this@with)

                        val display = requireActivity().windowManager.defaultDisplay
                        val point = Point()
                        display.getSize(point)
                        val width = point.x
                        val height = point.y
                        // For example, a 1080x2340 display gives a 1080x1170 preview.
                        val screenHeight = height / 2 // preview uses half of the screen height

                        val source = tr()
                        source.context = requireActivity()
                        // Sizes outside 1..1000000 throw below, which aborts onCreate.
                        if (width > 0 && width <= 1000000 && screenHeight > 0 && screenHeight <= 1000000) {
                            source.previewWidth = width
                            source.previewHeight = screenHeight
                            source.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                            // The source asks for 20 frames per second.
                            source.fps = 20.0f
                            source.frameProcessor = CameraProcessor(source, this)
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
                            throw IllegalArgumentException("Invalid preview size: " + width + "x" + screenHeight)
                        }
                    }
                }
            }
        }
    }
}
