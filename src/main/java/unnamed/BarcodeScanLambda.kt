package unnamed

import android.widget.Toast
import com.google.android.gms.vision.barcode.Barcode
import com.cyvalor.puzzlealarmclock.R
import com.cyvalor.puzzlealarmclock.api.models.TagModel
import java.util.UUID

/**
 * Checks whether the scanned value is already stored. If so, it is rejected with a toast.
 * Otherwise it is saved as a new tag of tagType (2 a code, 1 an NFC tag).
 */
class BarcodeScanLambda(
    val presenter: ScannerPresenter,
    val barcode: Barcode,
    val tagType: Int = 2,
) {

    suspend operator fun invoke() {
        val rawValue = barcode.rawValue
        // The type passed here matches setType on the tag that gets saved.
        val alreadyStored = presenter.checkExists(rawValue, tagType)

        if (alreadyStored) {
            // The check is over, so the next scan is taken, even when no view is attached.
            presenter.isChecking = false
            if (presenter.isViewAttached()) {
                val view = presenter.view as BarcodeScanFragment
                // The toast is shown only when the fragment is attached, because it needs the
                // fragment's context.
                if (view.isAdded()) {
                    Toast.makeText(
                        view.context,
                        view.getString(R.string.label_you_cannot_scan_same_tag_qr, *emptyArray<String>()),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
            }
        } else {
            // A new tag gets a random id, as TagModel.Companion.builder() gives it.
            val builder = TagModel.Builder().setId(UUID.randomUUID().toString())
            val displayValue = barcode.displayValue
            val titled = builder.setTitle(
                if (displayValue.length > 20) {
                    // The title keeps only the first 20 characters. A 25-character value is cut to
                    // 20, while rawValue is stored in full.
                    displayValue.substring(0, 20)
                } else {
                    displayValue
                }
            ).setType(tagType)
            val model = titled.setValue(rawValue).build()

            // The tag is saved even when the view is gone. The result is returned only while the
            // view is alive.
            presenter.repository.saveTag(model)

            if (presenter.isViewAttached()) {
                presenter.returnTagResult(model)
            }
        }
    }
}
