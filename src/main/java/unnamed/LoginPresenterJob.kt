/*
 * The login presenter's (GoogleSignInFragment's) suspending job, moved here from SuspendTask's
 * kind 2: it links the Google credential to the signed-in anonymous user, or, when the Google
 * account already has a user, signs in to that one and carries the anonymous user's data over.
 */
package unnamed

import com.google.firebase.auth.AuthCredential
import com.cyvalor.puzzlealarmclock.R
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

internal class LoginPresenterJob(private val presenter: GoogleSignInFragment, private val auth: AuthCredential) {

    suspend fun link() {
                try {
                    val userRepository = presenter.session
                    val dataSource = userRepository.repository as UserRepoImpl
                    val user = userRepository.requireCurrentUser()
                    // Suspends until the linking task completes and resumes with its success flag,
                    // so a failed link continues below rather than throwing.
                    val isLinked = suspendCancellableCoroutine<Boolean> { continuation ->
                        user.linkWithCredential(auth)
                            .addOnCompleteListener { task -> continuation.resume(task.isSuccessful) }
                    }
                    // When linking fails, the code signs in with the credential and stores the new
                    // user id. It clears the cache so that getUser reads the new user, then
                    // migrates data from the previous user.
                    if (!isLinked) {
                        val previousUser = dataSource.getUser()
                        val signedInUser = userRepository.signInWithCredential(auth)
                        dataSource.clearPreferences()
                        dataSource.initUser(signedInUser.uid)
                        val currentUser = dataSource.getUser()
                        UserMigration.migrate(dataSource, previousUser, currentUser)
                    }
                    dataSource.isPremium()

                    if (presenter.isViewAttached()) {
                        // On success, show a toast and close the screen.
                        presenter.view.showToast(
                            R.string.toast_login_success
                        )
                        presenter.view.closeScreen()
                    }
                } catch (e: Exception) {
                    // Any error from linking, sign-in or migration is logged, and the toast and
                    // close steps are skipped.
                    Timber.e(e)
                }
    }
}
