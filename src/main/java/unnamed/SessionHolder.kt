/*
 * Keeps the Firebase sign-in session and the stored user record in step. It wraps FirebaseAuth to
 * sign in, sign out and read the current user, and it casts the repository to
 * BaseFirebaseRepository or UserRepoImpl to reach the user record, its cache and the premium
 * checks. The suspending methods pass their continuation to a CompletionListener on each Firebase
 * task. Updates change the cached user first and then write one named field to storage.
 */
package unnamed

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DatabaseReference
import com.cyvalor.puzzlealarmclock.api.models.UserModel
import com.galsalio.foundation.exceptions.NotInitializedException
import java.util.Optional
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class SessionHolder(val repository: TipRepository, val firebaseAuth: FirebaseAuth, private val scope: CoroutineScope?
) {

    val currentUser: Optional<FirebaseUser>
        get() = Optional.ofNullable(firebaseAuth.currentUser)

    /**
     * The repository's userState: the cached user record, null before one is loaded.
     */
    val userDataSource: Flow<UserModel?>
        get() = (repository as BaseFirebaseRepository).userState

    suspend fun signInWithCredential(authCredential: AuthCredential): FirebaseUser {
        // Suspends while the sign-in task runs, and reads the current user only after resuming.
        suspendCancellableCoroutine<Unit> {
            firebaseAuth.signInWithCredential(authCredential)
                    .addOnCompleteListener(CompletionListener(it))
        }
        return requireCurrentUser()
    }

    // Deletes the stored user record, then replaces the session with a fresh anonymous one.
    suspend fun resetAnonymousUser() {
        return suspendCancellableCoroutine {
            val e = Timber.Forest
            e.d("resetAnonymousUser")
            e.d(repository.toString())
            val baseRepo = repository as BaseFirebaseRepository
            e.d(baseRepo.toString())
            // Throws IllegalStateException before anything is deleted when no user id is set.
            check(baseRepo.userId.isNotEmpty()) { "no valid userId" }
            val reference: DatabaseReference = baseRepo.databaseProvider.get()
                    .getReference("users")
                    .child(baseRepo.userId)
            reference.removeValue()
            e.d("second")
            (repository as UserRepoImpl).invalidateCache()
            e.d("third")
            // Sign-out comes after the record delete and the cache clear, so the anonymous sign-in
            // starts from an empty cache.
            firebaseAuth.signOut()
            e.d("fourth")
            firebaseAuth.signInAnonymously()
                    .addOnCompleteListener(CompletionListener(it))

        }
    }

    suspend fun shouldRefreshUser(): Boolean {
        // Both flags are always queried before combining them.
        val isPremium = (repository as UserRepoImpl).isPremium()
        val isRemoveAds = (repository as UserRepoImpl).isRemoveAds()
        // True only when neither flag is set; for example, isPremium false and isRemoveAds true
        // gives false.
        return !(isPremium || isRemoveAds)
    }

    fun requireCurrentUser(): FirebaseUser {
        val optionalUser = currentUser
        if (!optionalUser.isPresent) {
            throw NotInitializedException("user is null")
        } else {
            return optionalUser.get()
        }
    }

    fun setInstanceId(instanceId: String) {
        val repo = repository as UserRepoImpl
        val cached = repo.cachedUser
        val existingId = cached?.instanceId
        // With no cached user, existingId is null, so a non-null id is still written to storage
        // but not cached.
        if (instanceId != existingId) {
            cached?.instanceId = instanceId
            repo.updateUserField(instanceId, "instanceId")
        }
    }

    fun addOwnedProduct(productId: String, token: String) {
        val repo = repository as UserRepoImpl
        repo.clearPreferences()
        val tipUser = requireNotNull(repo.cachedUser)
        val ownedProducts = tipUser.ownedProductsHashMap
        // A product that is already owned keeps its first token, and nothing is written.
        if (!ownedProducts.containsKey(productId)) {
            ownedProducts[productId] = token
            ownedProducts.putAll(tipUser.ownedProductsHashMap)
            tipUser.ownedProducts = ownedProducts
            repo.updateUserField(ownedProducts, "ownedProducts")
        }
    }

    /**
     * Checks only the premium flag, not the remove-ads flag that shouldRefreshUser also uses.
     */
    suspend fun loadUser(): Boolean =
            (repository as UserRepoImpl).isPremium()

    /**
     * Keeps the signed-in user, or signs in a new anonymous one. The first element is true when
     * this call signed in.
     */
    suspend fun signIn(): Pair<Boolean, FirebaseUser> {
        firebaseAuth.currentUser?.let { return false to it }
        suspendCancellableCoroutine<Unit> {
            firebaseAuth.signInAnonymously()
                    .addOnCompleteListener(CompletionListener(it))
        }
        return true to requireCurrentUser()
    }

    suspend fun isLocalStorage(): Boolean =
            repository.getUser().isLocalStorage()

    /**
     * The user record each time it is cached, once one is loaded.
     */
    val user: Flow<UserModel>
        get() = userDataSource.filterNotNull()


}
