package unnamed

import android.widget.Toast
import com.google.android.gms.vision.barcode.Barcode
import com.cyvalor.puzzlealarmclock.R
import com.cyvalor.puzzlealarmclock.api.models.TagModel

/**
 * Checks whether the scanned value is already stored. If so, it is rejected with a toast.
 * Otherwise it is saved as a new tag.
 */
class BarcodeScanLambda(
    val presenter: ScannerPresenter,
    val barcode: Barcode,
    completion: l40?
) : m93(2, completion), nz0 {

    var label = 0

    override fun create(value: Any?, completion: l40): l40 {
        return BarcodeScanLambda(presenter, barcode, completion)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o as l50, o1 as l40) as BarcodeScanLambda).invokeSuspend(li3.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        when (label) {
            0 -> {
                jh3.W(outcome)
                val rawValue = barcode.rawValue
                label = 1
                // The type 2 passed here matches setType(2) on the tag that gets saved.
                outcome = ScannerPresenter.checkExists(presenter, rawValue, 2, this)
                val suspended = m50.COROUTINE_SUSPENDED
                if (outcome === suspended) {
                    return suspended
                }
            }
            1 -> jh3.W(outcome)
            else -> {
                g1.n("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        val scanned = outcome as Boolean
        val unit = li3.a
        if (scanned) {
            // Scanning is disabled even when no view is attached.
            presenter.scanEnabled = false
            if (presenter.isViewAlive()) {
                val scanView = presenter.view as ScanView
                val view = scanView as BaseFragment
                // The toast is shown only when the fragment is attached, because it needs the
                // fragment's context.
                if (view.isAttached()) {
                    Toast.makeText(
                        view.context,
                        view.getString(R.string.label_you_cannot_scan_same_tag_qr, *emptyArray<String>()),
                        Toast.LENGTH_SHORT
                    ).show()
                    return unit
                }
            }
        } else {
            val builder = TagModel.Companion.builder()
            val displayValue = barcode.displayValue
            val titled = builder.setTitle(
                if (displayValue.length > 20) {
                    // The title keeps only the first 20 characters. A 25-character value is cut to
                    // 20, while rawValue is stored in full.
                    displayValue.substring(0, 20)
                } else {
                    displayValue
                }
            ).setType(2)
            val rawValue = barcode.rawValue
            val model = titled.setValue(rawValue).build()

            // The tag is saved even when the view is gone. The result is returned only while the
            // view is alive.
            presenter.repository.storage.saveTag(model)

            if (presenter.isViewAlive()) {
                ScannerPresenter.returnTagResult(presenter, model)
            }
        }
        return unit
    }
}
