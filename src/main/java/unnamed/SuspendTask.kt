/*
 * Runs one of three suspending jobs from a single class, chosen by an integer tag that each public
 * constructor fixes. Each constructor also decides which of the generic slots target, first and
 * context holds which object. Kind 0 waits a shared delay, runs an action on a result and records
 * it. Kind 1 rebuilds the game edit screen from repository data, and any other kind links or signs
 * in with a credential and then closes the login view. Callers construct an instance and call
 * invoke, and each branch casts the slots back, so constructor and branch must agree on slot
 * positions.
 */
package unnamed

import com.google.firebase.auth.AuthCredential
import com.cyvalor.puzzlealarmclock.R
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

/** Coroutine body shared by the result delivery, game edit and login flows, selected by [kind]. */
class SuspendTask private constructor(
    private val kind: Int,
    private val flag: Boolean,
    private val target: Any?,
    private val first: Any?,
    private val context: Any?,
) {
    /**
     * Puts the action in target, the result in first and the holder in context; flag later picks
     * which holder field receives the result.
     */
    constructor(action: DelayedAction, result: GameResult, flag: Boolean, holder: ResultHolder) :
            this(kind = 0, flag, action, result, holder)

    /**
     * Only context is filled, and branch 1 reads the presenter from there.
     */
    constructor(presenter: GameEditPresenter) : this(kind = 1, false, null, null, presenter)

    /**
     * Puts the presenter in target and the credential in first; context stays null.
     */
    constructor(presenter: GoogleSignInFragment, auth: AuthCredential) :
            this(kind = 2, false, presenter, auth, null)

    /**
     * Runs exactly one branch per call; if the coroutine is cancelled during the kind 0 delay, the
     * action never runs and the holder keeps its old values.
     */
    suspend operator fun invoke() {
        when (kind) {
            // Delivers a game result after a delay and stores it in the holder.
            0 -> {
                val action = target as DelayedAction
                val result = first as GameResult
                val holder = context as ResultHolder
                delay(Delays.delayMillis)
                action.run(result)
                // The result is stored only after the action has run: flag true writes secondary,
                // false writes primary.
                if (flag) holder.secondary = result else holder.primary = result
            }

            // Refreshes the game edit screen for the selected game.
            1 -> run {
                val presenter = context as GameEditPresenter
                val gameRepository = presenter.gameRepository
                val userRepository = presenter.userRepository
                try {
                    // With no selected game the branch ends before touching any repository or the
                    // view.
                    val model = presenter.game.value ?: return@run
                    val owned = userRepository.dataSource.getOwnedProducts()
                    val isOwnershipUnknown = userRepository.isPremium()
                    // Maps the game id to the power-up type: "qr" gives 2, "nfc" gives 1, and
                    // every other id gives 0.
                    val gameType = when (model.id()) {
                        "qr" -> 2
                        "nfc" -> 1
                        else -> 0
                    }
                    val powerUpApplied = gameRepository.getPowerUps(gameType)

                    // The view is checked only after the data is gathered; if it has been
                    // detached, that data is dropped and nothing is shown.
                    if (!presenter.isViewAttached()) return@run
                    val view = presenter.view as GameEditView
                    // A null context throws, which the generic catch below hands to the error
                    // handler.
                    val context = view.getContext() ?: throw IllegalArgumentException("Required value was null.")
                    val userModel = gameRepository.getGame(model)
                    val items = IntentFactory.createGameEditItems(
                        context = context as BaseActivity,
                        powerUpModel = model,
                        ownedProducts = owned,
                        userModel = userModel,
                        isOwnershipUnknown = isOwnershipUnknown,
                        powerUpList = powerUpApplied
                    )
                    // Item type 0 is added to the view and type 1 updates an existing entry; any
                    // other type is skipped.
                    for ((type, item) in items) {
                        when (type) {
                            0 -> {
                                // Keeps the carousel at the position it currently shows.
                                val finalItem = if (item is CarouselItem) {
                                    val currentItem = view.itemAdapter().findItem(R.layout.viewholder_game_edit_carousel)
                                    val currentPosition =
                                        if (currentItem != null) (currentItem as CarouselItem).position else
                                            -1
                                    // For example, if the adapter's carousel shows position 3, the
                                    // new carousel is rebuilt at 3; with no carousel found, the
                                    // value -1 keeps the new item's own position.
                                    if (currentPosition != -1)
                                        item.toBuilder().apply { position = currentPosition }.build()
                                    else item
                                } else item

                                view.addItem(finalItem)
                            }

                            1 ->
                                view.updateItem(item)
                        }
                    }

                    // Purchase buttons appear only for "qr" or "nfc" games, when isPremium is
                    // false and the id is not among owned products; for example, "nfc" not owned
                    // and not premium shows them.
                    val showPurchaseButtons = (userModel.getId() == "qr" || userModel.getId() == "nfc") && !isOwnershipUnknown && !owned.contains(userModel.getId())
                    view.showGameInfo(
                        userModel.getName(),
                        userModel.getDescription(),
                        userModel.getId() == "qr" || userModel.getId() == "nfc",
                        showPurchaseButtons,
                        userModel.getId()
                    )

                    // Without premium, difficulties are shown only if at least one is free or owned.
                    val hasAvailableDifficulty = if (isOwnershipUnknown) {
                        true
                    } else {
                        userModel.getDifficulties().any { difficulty ->
                            if (!difficulty.getPaid()) {
                                true
                            } else {
                                owned.contains(difficulty.getProductName())
                            }
                        }
                    }
                    // Stops before showDifficulties when every difficulty is paid and none of
                    // their products is owned.
                    if (!hasAvailableDifficulty) return@run

                    view.showDifficulties(presenter.difficultyState)

                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that it stops the coroutine instead of being
                    // reported as an error.
                    throw e
                } catch (e: Exception) {
                    presenter.errorHandler.handle(
                        e,
                        null,
                        "GameEditPresenterImpl.update"
                    )
                }
            }

            // Links the credential to the current user, or signs in with it and merges the previous
            // user's data (the login presenter's job, in LoginPresenterJob).
            else -> LoginPresenterJob(target as GoogleSignInFragment, first as AuthCredential).link()
        }
    }
}
