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
import com.galsalio.foundation.exceptions.NotInitializedException
import java.util.Optional
import kotlinx.coroutines.suspendCancellableCoroutine

class SessionHolder(val repository: TipRepository, val firebaseAuth: FirebaseAuth, private val scope: AppScope2?
) {

    val currentUser: Optional<FirebaseUser>
        get() = Optional.ofNullable(firebaseAuth.currentUser)

    /**
     * Builds a new UserFlow from the repository's userState on every access.
     */
    val userDataSource: UserFlow
        get() = UserFlow((repository as BaseFirebaseRepository).userState, 8)

    suspend fun signInWithCredential(authCredential: AuthCredential): FirebaseUser {
        // Suspends while the sign-in task runs, and reads the current user only after resuming.
        suspendCancellableCoroutine<Unit> {
            firebaseAuth.signInWithCredential(authCredential)
                    .addOnCompleteListener(CompletionListener(it, 5))
        }
        return requireCurrentUser()
    }

    // Deletes the stored user record, then replaces the session with a fresh anonymous one.
    suspend fun resetAnonymousUser() {
        return suspendCancellableCoroutine {
            val e = LogTags.tree
            e.log("resetAnonymousUser")
            e.log(repository.toString())
            val baseRepo = repository as BaseFirebaseRepository
            e.log(baseRepo.toString())
            // Throws IllegalStateException before anything is deleted when no user id is set.
            check(baseRepo.userId.isNotEmpty()) { "no valid userId" }
            val reference: DatabaseReference = baseRepo.databaseProvider.get()
                    .getReference("users")
                    .child(baseRepo.userId)
            reference.removeValue()
            e.log("second")
            (repository as UserRepoImpl).invalidateCache()
            e.log("third")
            // Sign-out comes after the record delete and the cache clear, so the anonymous sign-in
            // starts from an empty cache.
            firebaseAuth.signOut()
            e.log("fourth")
            firebaseAuth.signInAnonymously()
                    .addOnCompleteListener(CompletionListener(it, 3))

        }
    }

    suspend fun shouldRefreshUser(): Boolean {
        // Both flags are always queried before combining them.
        val isPremium = (repository as UserRepoImpl).isPremium()
        val isRemoveAds = (repository as UserRepoImpl).isRemoveAds2()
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


}
