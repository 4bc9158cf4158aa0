/*
 * Reacts to each emitted value on the object held in that, with the integer type choosing both the
 * reaction and the class that is cast to, so a mismatched pair fails with a ClassCastException.
 * Most branches act only while the presenter's view is attached and otherwise drop the value. Only
 * the collection, placeholder, setup-error and fallback branches read the emitted value; the rest
 * treat it as a bare signal to close, reload or refresh.
 */
package unnamed

import android.text.util.Linkify
import android.view.View
import com.google.firebase.FirebaseApiNotAvailableException
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseNetworkException
import com.cyvalor.puzzlealarmclock.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ErrorEmitHandler(
    val that: Any,
    val type: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                if ((that as AlarmPresenterImpl).isViewAttached()) {
                    AlarmPresenterImpl.stopAlarmAndClose(that)
                }
            }
            // A repository already in ErrorState is left there instead of being loaded again on
            // each emission.
            1 ->
                if ((that as AlarmRepository).state.current() !is ErrorState) {
                    that.load(true)
                }
            2 ->
                (that as MutableCollection<Any?>).add(value)
            3 ->
                // null is sent as a placeholder value
                (that as xe2).d.f(value ?: h12.a)
            4 -> {
                if ((that as GameEditPresenter).isViewAttached()) {
                    // Cancelling the earlier job first means a burst of emissions ends with one
                    // reload from the latest, not several racing ones.
                    that.loadJob?.cancel(null)
                    that.loadJob = that.presenterScope.launch {
                        that.reload()
                    }
                }
            }
            5 -> {
                if ((that as GameListPresenterImpl).isViewAttached()) {
                    that.onUserUpdated()
                }
            }
            6 -> {
                if ((that as AccountPresenterImpl).isViewAttached()) {
                    that.onUserUpdated()
                }
            }
            7 -> {
                if ((that as SoundPresenterImpl).isViewAttached()) {
                    // Same pattern as the edit presenter: the newest emission replaces any sound
                    // load still running.
                    that.soundJob?.cancel(null)
                    that.soundJob = that.presenterScope.launch {
                        that.loadSounds()
                    }
                }
            }
            8 -> {
                val error = value as Throwable
                if ((that as SetupPresenterImpl).isViewAttached()) {
                    // FirebaseNetworkException and FirebaseApiNotAvailableException are subclasses
                    // of FirebaseException, so they must be tested first or the generic branch
                    // would catch them; anything that is not a FirebaseException is passed on as
                    // fatal.
                    when (error) {
                        is FirebaseNetworkException -> {
                            (that.errorHandler as ErrorHandlerImpl).logNonFatal(null, error)
                            val setupView = that.view as SetupView
                            setupView.progress.visibility = View.GONE
                            setupView.title.setText(R.string.error_no_internet_access)
                        }
                        is FirebaseApiNotAvailableException -> {
                            (that.errorHandler as ErrorHandlerImpl).logNonFatal(null, error)
                            val setupView = that.view as SetupView
                            setupView.progress.visibility = View.GONE
                            setupView.title.setText(R.string.error_auth_api_not_available)
                        }
                        is FirebaseException -> {
                            (that.errorHandler as ErrorHandlerImpl).logNonFatal(null, error)
                            val setupView = that.view as SetupView
                            // A FirebaseException with no message leaves the title blank.
                            val stringExtra =
                                error.message ?: ""
                            setupView.progress.visibility = View.GONE
                            setupView.title.text = stringExtra
                            Linkify.addLinks(setupView.title, 1)
                        }
                        else -> (that.errorHandler as ErrorHandlerImpl).handleFatal(error, null, "SetupPresenterImpl.errorSubscription")
                    }
                }
            }
            else -> (that as SettingsView).state.setValue((value as Number).toFloat())
        }
    }
}
