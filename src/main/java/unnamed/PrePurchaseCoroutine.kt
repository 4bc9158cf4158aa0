package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Runs one of three presenter jobs, chosen by variant: 0 loads the products,
// 1 collects the interactor's updates, anything else observes the purchase state.
class PrePurchaseCoroutine(
	val presenter: PurchaseViewModel,
	completion: Continuation<*>?,
	val variant: Int,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any> {
	/**
	 * 0 on the first run and 1 after resuming from a suspension; any other value means resume came
	 * before invoke, which throws.
	 */
	var label = 0

	/**
	 * Variants other than 0 and 1 are copied as 2, and both run the same observe branch.
	 */
	override fun create(p: Any?, completion: Continuation<*>): Continuation<Unit> =
		when (variant) {
			0 -> PrePurchaseCoroutine(presenter, completion, 0)
			1 -> PrePurchaseCoroutine(presenter, completion, 1)
			else -> PrePurchaseCoroutine(presenter, completion, 2)
		}

	override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any =
		(create(p1, p2) as PrePurchaseCoroutine).invokeSuspend(Unit)

	override fun invokeSuspend(p1: Any?): Any {
		when (variant) {
			0 -> {
				var value = p1
				when (label) {
					0 -> {
						value.orThrow()
						try {
							val productsSource = presenter.interactor.observeProducts(
								requireNotNull((presenter.view as PrePurchaseFragment).context) as AppContext,
							)
							// Set before the suspending call so that a resume enters branch 1 with
							// the products delivered in p1.
							label = 1
							val products =
								AlarmPuzzleUtils.awaitFirstValue(
									productsSource,
									this,
								)
							if (products === COROUTINE_SUSPENDED) {
								return COROUTINE_SUSPENDED
							}

							value = products
						} catch (cause: CancellationException) {
							// Cancellation is rethrown so the generic catch below never logs it
							// and swallows it.
							throw cause
						} catch (cause: Exception) {
							Logging.logger.error()
							// A failed load leaves productsFlow untouched.
							return Unit
						}
					}

					1 -> {
						try {
							// On resume p1 holds the awaited result; a failure carried in it is
							// rethrown here and logged.
							value.orThrow()
						} catch (cause: CancellationException) {
							throw cause
						} catch (cause: Exception) {
							Logging.logger.error()
							return Unit
						}
					}

					else -> {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
				}

				try {
					// A value that is not Products fails the cast and is only logged.
					presenter.productsFlow.setValue(
						value as Products,
					)
				} catch (cause: CancellationException) {
					throw cause
				} catch (cause: Exception) {
					Logging.logger.error()
				}
			}

			1 -> {
				when (label) {
					0 -> {
						p1.orThrow()
						try {
							val interactor = presenter.interactor
							Logging.logger.debug()
							val updatesFlow = AlarmPuzzleUtils.toFlowOf(interactor.updates)
							val collector =
								PurchaseFragmentPresenter(
									presenter,
									0,
								)
							// Collection resumes through branch 1 once the updates flow completes.
							label = 1
							val innerAdapter =
								FlowCollectorAdapter(
									collector,
									9,
								)
							// The outer adapter wraps the inner one, which wraps the collector.
							val outerAdapter =
								FlowCollectorAdapter(
									innerAdapter,
									8,
								)
							if (updatesFlow.collect(
									outerAdapter,
									this,
								) === COROUTINE_SUSPENDED
							) {
								return COROUTINE_SUSPENDED
							}
						} catch (cause: CancellationException) {
							throw cause
						} catch (cause: Exception) {
							Logging.logger.error()
						}
					}

					1 -> {
						try {
							p1.orThrow()
						} catch (cause: CancellationException) {
							throw cause
						} catch (cause: Exception) {
							Logging.logger.error()
						}
					}

					else -> {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
				}
			}

			else -> {
				when (label) {
					0 -> {
						p1.orThrow()
						try {
							// Saved-state updates are sampled with a period of 500 before being
							// combined with the products.
							val timeFlow =
								FlowBuilders.sample(
									AlarmPuzzleUtils.toFlowOf(presenter.savedState.observe()),
									500L,
								)
							val sampledFlow = FlowWrapper2(timeFlow, 2)
							val tagsProductsFlow =
								FlowWrapper2(
									presenter.productsFlow,
									3,
								)
							val purchaseFlow =
								FlowBuilders.combine(
									sampledFlow,
									tagsProductsFlow,
								)
							val collector =
								PurchaseFragmentPresenter(
									presenter,
									1,
								)
							label = 1
							if (purchaseFlow.collect(
									collector,
									this,
								) === COROUTINE_SUSPENDED
							) {
								return COROUTINE_SUSPENDED
							}
						} catch (cause: CancellationException) {
							// Failures in this branch go to the error reporter, not the logger.
							throw cause
						} catch (cause: Exception) {
							(presenter.errorReporter as ErrorReporter).reportError(
								cause,
								null,
								"PrePurchasePresenterImpl.observe",
							)
						}
					}

					1 -> {
						try {
							p1.orThrow()
						} catch (cause: CancellationException) {
							throw cause
						} catch (cause: Exception) {
							(presenter.errorReporter as ErrorReporter).reportError(
								cause,
								null,
								"PrePurchasePresenterImpl.observe",
							)
						}
					}

					else -> {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
				}
			}
		}

		return Unit
	}
}
