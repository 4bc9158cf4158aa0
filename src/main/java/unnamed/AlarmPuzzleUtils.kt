/*
 * Holds shared helpers for the alarm app, all as static members on the companion of one abstract
 * class. They build the adapter rows for the product store, tag libraries and game-edit screens,
 * and show a bedtime reminder dialog. They also bridge callback-style APIs (Play Services Task,
 * event streams) into continuations and do coroutine context switching. The rest is Compose-style
 * plumbing: a horizontal list with remembered defaults, layout read observation, accessibility
 * page actions and hash-based key lookup. Most helpers are stateless and read only their arguments
 * plus the constant resource tables below.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.view.LayoutInflater

import com.google.android.gms.tasks.Task
import com.cyvalor.puzzlealarmclock.R
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel
import com.cyvalor.puzzlealarmclock.api.models.GameModel
import com.cyvalor.puzzlealarmclock.api.models.TagModel
import com.cyvalor.puzzlealarmclock.databinding.TimePickerBinding

import java.lang.reflect.InvocationTargetException
import java.util.Objects
import java.util.concurrent.CancellationException

import kotlinx.serialization.MissingFieldException

/**
 * Subclasses must supply the three abstract callbacks at the bottom; the companion members need no
 * instance.
 */
abstract class AlarmPuzzleUtils {
	companion object {
		/**
		 * A shared zero-length array that callers can reuse instead of allocating a new empty one
		 * each time.
		 */
		@JvmField val EMPTY_CONTINUATIONS: Array<Continuation2?> = arrayOfNulls<Continuation2?>(0)

		/**
		 * Companion initializers run in source order, so this block runs after EMPTY_CONTINUATIONS
		 * is set and before lockOne is created.
		 */
		init {
			// Constructed only for its side effects; the instance is not kept.
			EventCallback(-39202156, false, CombiningFunction(4))
		}

		@JvmField val lockOne = EventCallback(1582488484, false, CombiningFunction(5))
		@JvmField val lockTwo = EventCallback(414328099, false, CombiningFunction(6))
		@JvmField val lockThree = EventCallback(-1514016380, false, CombiningFunction(7))
		/**
		 * Indexed by a difficulty's position in GameModel.difficulties, so index 0, 1 and 2 give
		 * the easy, medium and hard title strings.
		 */
		@JvmField val difficultyTitleIds = intArrayOf(R.string.common_easy, R.string.common_medium, R.string.common_hard)
		/**
		 * This and the three body tables that follow are indexed the same way as
		 * difficultyTitleIds; buildGameEditItems picks one table by game id.
		 */
		@JvmField val captchaBodyIds = intArrayOf(R.string.captcha_body_easy, R.string.captcha_body_medium, R.string.captcha_body_hard)
		@JvmField val equationBodyIds = intArrayOf(R.string.equation_body_easy, R.string.equation_body_medium, R.string.equation_body_hard)
		@JvmField val mazeBodyIds = intArrayOf(R.string.maze_body_easy, R.string.maze_body_medium, R.string.maze_body_hard)
		@JvmField val cardsBodyIds = intArrayOf(R.string.cards_body_easy, R.string.cards_body_medium, R.string.cards_body_hard)
		/**
		 * One row per difficulty index, used only for the "shapes" game; the rows hold 4, 6 and 4
		 * icons respectively.
		 */
		@JvmField val shapeIconIds = arrayOf<IntArray>(intArrayOf(R.drawable.ic_shape_easy_4, R.drawable.ic_shape_easy_1, R.drawable.ic_shape_easy_3, R.drawable.ic_shape_easy_2), intArrayOf(R.drawable.ic_shape_easy_4, R.drawable.ic_shape_easy_1, R.drawable.ic_shape_easy_3, R.drawable.ic_shape_easy_2, R.drawable.ic_shape_easy_1, R.drawable.ic_shape_easy_3), intArrayOf(R.drawable.ic_shape_hard_3, R.drawable.ic_shape_hard_6, R.drawable.ic_shape_hard_1, R.drawable.ic_shape_hard_10))
		@JvmField val sharedBuffer = ResultValue(2)
		@JvmField val code015 = byteArrayOf(48, 49, 53, 0)
		@JvmField val code010 = byteArrayOf(48, 49, 48, 0)
		@JvmField val code009 = byteArrayOf(48, 48, 57, 0)
		@JvmField val code005 = byteArrayOf(48, 48, 53, 0)
		@JvmField val code001 = byteArrayOf(48, 48, 49, 0)
		@JvmField val code001Alt = byteArrayOf(48, 48, 49, 0)
		@JvmField val code002 = byteArrayOf(48, 48, 50, 0)
		@JvmField val sharedStateHolder = BaseSingleton()

		// Always ends in an exception: either the class cannot be loaded/instantiated,
		// or the loaded instance is reported as not being a GlideModule.
		@JvmStatic
		fun loadGlideModule(value: String): Unit {
			// An unknown class name becomes an IllegalArgumentException that keeps the
			// ClassNotFoundException as its cause.
			val clazz = try {
				Class.forName(value)
			} catch (error: ClassNotFoundException) {
				throw IllegalArgumentException("Unable to find GlideModule implementation", error)
			}
			// Each of the four reflective failures is passed to throwInstantiationFailure, which
			// rethrows it wrapped in a RuntimeException naming the class.
			val instance: Any? = try {
				clazz.getDeclaredConstructor().newInstance()
			} catch (error: InstantiationException) {
				throwInstantiationFailure(clazz, error)
				throw NullPointerException()
			} catch (error: IllegalAccessException) {
				throwInstantiationFailure(clazz, error)
				throw NullPointerException()
			} catch (error: NoSuchMethodException) {
				throwInstantiationFailure(clazz, error)
				throw NullPointerException()
			} catch (error: InvocationTargetException) {
				throwInstantiationFailure(clazz, error)
				throw NullPointerException()
			}
			throw RuntimeException("Expected instanceof GlideModule, but found: $instance")
		}

		@JvmStatic
		fun showBedtimeReminderPicker(
			context: Context,
			value: Int,
			callback: TimePickedCallback,
		): AlertDialogWindow {
			// The layout is inflated with no parent, and the dialog later takes ownership of the
			// root view.
			val binding = BindingInflater.inflate(LayoutInflater.from(context), R.layout.view_hour_minute_picker, null, false) as TimePickerBinding
			// The value is a count of minutes since midnight, split into hours and remainder
			// minutes. For example, 450 gives hour 7 and minute 30.
			val hours = value / 60
			binding.hourPicker.maxValue = 23
			binding.hourPicker.minValue = 1
			binding.hourPicker.value = hours
			binding.minutePicker.maxValue = 59
			binding.minutePicker.minValue = 0
			binding.minutePicker.value = value - hours * 60
			val builder = AlertDialogLike(context)
			builder.setTitle(R.string.label_popup_bedtime_reminder)
			(builder.params as DialogParams).view = binding.root
			// The positive listener receives the binding so it can read both pickers when OK is
			// pressed and report them through the callback.
			builder.setPositiveButton(android.R.string.ok, PositiveListener(1, callback, binding))
			builder.setNegativeButton(android.R.string.cancel, NegativeListener(2))
			// The dialog is shown before it is returned, so callers get an already visible window
			// they can dismiss.
			val dialog = builder.create()
			dialog.show()
			return dialog
		}

		@JvmStatic
		fun throwInstantiationFailure(
			first: Class<*>,
			second: ReflectiveOperationException,
		): Unit {
			// The reflective exception is kept as the cause, and the class appears in the message.
			throw RuntimeException("Unable to instantiate GlideModule implementation for $first", second)
		}

		@JvmStatic
		fun throwMissingFieldException(
			seen: Int,
			goldenMask: Int,
			descriptor: ScreenCallback,
		): Unit {
			// Builds the list of required field names that were not seen during decoding, then
			// throws with the descriptor's serial name.
			val missingFields = ArrayList<String>()
			// Bit i is set when field i is required by goldenMask but absent from seen. For
			// example, seen=0b0101 and goldenMask=0b0111 give 0b0010, so only element 1 is
			// reported.
			var missingBits = seen.inv() and goldenMask
			for (i in 0..<32) {
				if (missingBits and 1 != 0) {
					missingFields.add(descriptor.elementNameAt(i))
				}
				// An unsigned shift keeps the high bit from being copied downward, so the loop
				// reports each of the 32 bits at most once.
				missingBits = missingBits ushr 1
			}
			throw MissingFieldException(missingFields, descriptor.serialName())
		}

		@JvmStatic
		fun withContextUndispatched(
			oldContext: CoroutineContextChain,
			context: Any?,
			countOrElement: Any?,
			block: BlockFunction?,
			completion: Continuation2,
		): Any? {
			// The thread context is switched before the block runs, and the returned state is what
			// restoreContext needs to undo the switch.
			val state = ThreadContextHelpers.updateContext(oldContext, countOrElement)
			val result = try {
				// The completion is wrapped with the old context, so the block's result reaches
				// the original continuation.
				val receiver = ContinuationJob(completion, oldContext)
				if (block == null) startUndispatched(block, context, receiver) else block.invoke(context, receiver)
			} finally {
				// The restore sits in finally, so the thread context is put back even when the
				// block throws.
				ThreadContextHelpers.restoreContext(oldContext, state)
			}
			return result
		}

		@JvmStatic
		fun startUndispatched(
			block: BlockFunction?,
			receiver: Any?,
			completion: Continuation2,
		): Any? {
			// A null block fails here with a NullPointerException before any continuation is
			// created.
			val nonNullBlock = block!!
			val context = completion.context
			// The check uses identity against DispatcherProvider.DEFAULT and selects the lighter
			// wrapper when the completion has that default context.
			val coroutine = if (context === DispatcherProvider.DEFAULT) LambdaContinuation(completion) else ContextContinuation(completion, context)
			return nonNullBlock.invoke(receiver, coroutine)
		}

		@JvmStatic
		fun createEmptyState(): ComposerEmpty {
			// The state is created and then explicitly set to null, so callers receive a holder
			// whose current value is null.
			val state = ComposerEmpty(true)
			state.setValue(null)
			return state
		}

		@JvmStatic
		fun HorizontalList(
			modifier: LayoutModifier,
			state: ListScrollState,
			contentPadding: ContentPadding,
			arrangement: HorizontalSpacing,
			alignment: VerticalPlacement,
			flingHandler: FlingHandler,
			scrollEnabled: Boolean,
			overscroll: OverscrollHandler?,
			content: ComposableContent,
			composerBase: ComposerBase,
			changed: Int,
		): Unit {
			val composer = composerBase as RuntimeComposer
			// The body runs inside a restart group, so the runtime can re-invoke this function
			// alone on recomposition.
			composer.startRestartGroup(53695811)
			val dirty = changed or 0x2cb2d90 or (if (composer.changedInstance(content)) 536870912 else 268435456)
			var userScrollEnabled = scrollEnabled
			val resolvedState: ListScrollState
			val resolvedPadding: ContentPadding
			val resolvedArrangement: HorizontalSpacing
			val resolvedAlignment: VerticalPlacement
			val resolvedFling: FlingHandler
			val resolvedOverscroll: OverscrollHandler?
			if (composer.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378)) {
				composer.startDefaults()
				val defaultsDirty: Int
				// When the caller marked defaults as already applied and they are still valid, the
				// defaults group is skipped and every argument is passed through unchanged.
				if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
					composer.skipToGroupEnd()
					defaultsDirty = dirty and 0xf1c71f8f.toInt()
					resolvedState = state
					resolvedPadding = contentPadding
					resolvedArrangement = arrangement
					resolvedAlignment = alignment
					resolvedFling = flingHandler
					resolvedOverscroll = overscroll
				} else {
					// The list state is restored through its saver. Its initializer is remembered,
					// and a new one is created only when the remembered slot is empty or
					// invalidated.
					val saver = ListScrollState.saver
					val stateInvalid = composer.changedInt(0) or composer.changedInt(0)
					var initializer = composer.rememberedValue()
					val empty = ComposerDefaults.EMPTY
					if (stateInvalid || initializer === empty) {
						initializer = SharedInitializer(17)
						composer.updateRememberedValue(initializer)
					}
					resolvedState = SaveableHelpers.rememberSaved(arrayOf<Any>(), saver, initializer as ProviderFunction, composer, 0) as ListScrollState
					val zero = 0f
					val padding = FixedPadding(zero, zero, zero, zero)
					val start = SpacingDefaults.start
					resolvedAlignment = PlacementDefaults.top
					// The decay spec depends on screen density and is rebuilt only when density
					// changes or nothing is remembered yet. The fling handler below depends on the
					// decay spec in the same way.
					val density = composer.consume(LocalValues.density) as DensityInfo
					val densityChanged = composer.changedFloat(density.density())
					var decay = composer.rememberedValue()
					if (densityChanged || decay === empty) {
						decay = DecaySpec(MergedAdapter(density))
						composer.updateRememberedValue(decay)
					}
					val decaySpec = decay as DecaySpec
					val decayChanged = composer.changed(decaySpec)
					var fling = composer.rememberedValue()
					if (decayChanged || fling === empty) {
						fling = FlingHandler(decaySpec)
						composer.updateRememberedValue(fling)
					}
					resolvedFling = fling as FlingHandler
					// The replace group wraps the optional overscroll lookup, so both branches
					// close it. With no config, overscroll is null.
					composer.startReplaceGroup(282942128)
					val config = composer.consume(OverscrollLocals.config) as OverscrollConfig?
					if (config == null) {
						composer.endReplaceGroup(false)
						resolvedOverscroll = null
					} else {
						val configChanged = composer.changed(config)
						var handler = composer.rememberedValue()
						// A new overscroll handler is built from the config's three values only
						// when the config instance changes.
						if (configChanged || handler === empty) {
							handler = OverscrollHandler(config.primary, config.secondary, config.tertiary)
							composer.updateRememberedValue(handler)
						}
						resolvedOverscroll = handler as OverscrollHandler
						composer.endReplaceGroup(false)
					}
					defaultsDirty = dirty and 0xf1c71f8f.toInt()
					resolvedPadding = padding
					// When defaults are computed, user scrolling is turned on regardless of the
					// scrollEnabled argument.
					userScrollEnabled = true
					resolvedArrangement = start
				}
				composer.endDefaults()
				// The resolved values are forwarded to the generic lazy list with the horizontal
				// arrangement and vertical alignment.
				CommonUtils.lazyList(modifier, resolvedState, resolvedPadding, resolvedFling, userScrollEnabled, resolvedOverscroll, resolvedAlignment, resolvedArrangement, content, composer, 806907270, (defaultsDirty shr 18) and 0x1c00)
			} else {
				composer.skipToGroupEnd()
				resolvedState = state
				resolvedPadding = contentPadding
				resolvedArrangement = arrangement
				resolvedAlignment = alignment
				resolvedFling = flingHandler
				resolvedOverscroll = overscroll
			}
			// When a restart scope exists, it stores a block that calls this function again with
			// the resolved values and the original changed flags.
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = HorizontalListRestart(modifier, resolvedState, resolvedPadding, resolvedArrangement, resolvedAlignment, resolvedFling, userScrollEnabled, resolvedOverscroll, content, changed)
			}
		}

		@JvmStatic
		fun buildProductItems(
			context: AppContext,
			selectedProduct: String?,
			skuList: SkuList,
			owned: List<String>,
			discounted: Boolean,
		): ArrayList<HourMinutePair>? {
			// Each row pairs a view type with a product model: 1 for owned products and 0 for the
			// rest.
			val items = ArrayList<HourMinutePair>()
			val productIds = ProductIds.ALL
			// Reads the first 11 entries of ProductIds.ALL, so that array must hold at least that
			// many ids.
			for (index in 0..<11) {
				val element = productIds[index]
				// The two premium bundle ids are not listed as rows; buyAllLabel covers them
				// instead.
				if (element == "premium_version" || element == "premium_version_sale") {
					continue
				}
				val definition = when (element) {
					"equation_hard" -> ActionItem(R.string.equation_hard_name, R.string.equation_hard_description, R.drawable.icon_equation_hard, R.drawable.background_equation_hard)
					"captcha_hard" -> ActionItem(R.string.captcha_hard_name, R.string.captcha_hard_description, R.drawable.icon_captcha_hard, R.drawable.background_captcha_hard)
					"qr" -> ActionItem(R.string.qr_name, R.string.qr_description, R.drawable.icon_qr, R.drawable.background_qr)
					"nfc" -> ActionItem(R.string.nfc_name, R.string.nfc_description, R.drawable.icon_nfc, R.drawable.background_nfc)
					"remove_ads_30" -> ActionItem(R.string.remove_ads_30_name, R.string.remove_ads_30_description, R.drawable.icon_remove_ads_30, R.drawable.background_remove_ads_30)
					"cards_hard" -> ActionItem(R.string.cards_hard_name, R.string.cards_hard_description, R.drawable.icon_cards_hard, R.drawable.background_cards_hard)
					"maze_hard" -> ActionItem(R.string.maze_hard_name, R.string.maze_hard_description, R.drawable.icon_maze_hard, R.drawable.background_maze_hard)
					"shapes_hard" -> ActionItem(R.string.shapes_hard_name, R.string.shapes_hard_description, R.drawable.icon_shapes_hard, R.drawable.background_shapes_hard)
					"app_after" -> ActionItem(R.string.app_after_name, R.string.app_after_description, R.drawable.icon_app_after, R.drawable.background_app_after)
					else -> {
						// An id without a mapping is passed to throwIllegalArgument, and null is
						// returned only if that call comes back.
						ErrorThrowers.throwIllegalArgument("Unknown product: $element")
						return null
					}
				}
				val selected = element == selectedProduct
				val isOwned = owned.contains(element)
				// The price comes from findPrice, which can be null or empty. The flag passed
				// after it is the inverse of discounted.
				val itemModel = ProductItem(element, R.layout.viewholder_product, definition.iconRes, context.getString(definition.nameRes), context.getString(definition.descriptionRes), selected, findPrice(element, skuList), !discounted, definition.backgroundRes)
				if (isOwned) {
					items.add(HourMinutePair(1, itemModel))
				} else {
					items.add(HourMinutePair(0, itemModel))
				}
			}
			return items
		}

		@JvmStatic
		fun buyAllLabel(
			context: AppContext,
			skuList: SkuList,
			discounted: Boolean,
		): String {
			// With no SKU data loaded yet, the label has no price in it.
			if (skuList.isEmpty()) {
				return context.getString(R.string.common_buy_all)
			}
			// The sale bundle's price is used when discounted is set, and the regular bundle's
			// price otherwise.
			val productKey = if (discounted) "premium_version_sale" else "premium_version"
			return context.getString(R.string.common_buy_all_for, findPrice(productKey, skuList))
		}

		@JvmStatic
		fun buildTagItems(
			context: AppContext,
			model: AlarmGameModel,
			tags: List<TagModel>,
			defaultTagRes: Int,
			addButtonRes: Int,
			headerRes: Int,
		): ArrayList<HourMinutePair> {
			val items = ArrayList<HourMinutePair>()
			val isEmpty = model.tags.isEmpty()
			// The default tag row is keyed "A" and is selected exactly when the model has no tags.
			items.add(HourMinutePair(0, DragPayload("A", context.getString(defaultTagRes), isEmpty, R.layout.viewholder_tag, !isEmpty, false)))
			for (element in tags) {
				val title = element.title
				// Each user tag row gets the key "C__" joined with its id and is selected when the
				// model's tag list contains that id.
				items.add(HourMinutePair(0, DragPayload(KeyBuilder.join("C__", element.id()), title, model.tags.contains(element.id()), R.layout.viewholder_tag, true, true)))
			}
			val editTag = EditButtonItem("Z", R.layout.viewholder_edit_button, context.getString(addButtonRes))
			// Once there are 10 or more tags, the add button is emitted with view type 1 instead
			// of 0.
			if (tags.size < 10) {
				items.add(HourMinutePair(0, editTag))
			} else {
				items.add(HourMinutePair(1, editTag))
			}
			// The header row is appended last, after the add button.
			items.add(HourMinutePair(0, EditHeaderItem("B", R.layout.viewholder_edit_header, context.getString(headerRes), false)))
			return items
		}

		@JvmStatic
		fun observeLayoutReads(
			data: BaseLayout,
			producer: ProviderFunction,
		): Unit {
			// The read observer is created on first use and cached on the layout, so later calls
			// reuse the same instance.
			var readObserver = data.readObserver
			if (readObserver == null) {
				readObserver = SnapshotReader(data as ReaderOwner)
				data.readObserver = readObserver
			}
			// Reads made while running the producer are recorded, and the relayout callback fires
			// when they change.
			val observer = (ComposeHost.requireOwner(data) as SnapshotHost).snapshotObserver
			observer.observer.observeReads(readObserver, NodeCallbacks.relayout, producer)
		}

		@JvmStatic
		fun boxValue(value: Int): Unit {
			Integer(value)
		}

		@JvmStatic
		fun indexOfKey(
			target: HashedArray,
			props: Any?,
			value: Int,
		): Int {
			// Keys are kept sorted by hash in a parallel hashes array, and equal hashes can sit
			// next to each other for different keys.
			val size = target.size
			if (size == 0) {
				return -1
			}
			// An IndexOutOfBoundsException during the search is treated as the array being changed
			// concurrently.
			val index = try {
				ArraySearch.binarySearch(size, value, target.hashes)
			} catch (error: IndexOutOfBoundsException) {
				ErrorThrowers.throwConcurrentModification()
				return 0
			}
			// A negative index means no entry has this hash at all, and it is returned as is.
			if (index < 0 || Objects2.areEqual(props, target.keys[index])) {
				return index
			}
			// Scans forward and then backward through the run of equal hashes, looking for an
			// equal key.
			var left = index + 1
			while (left < size && target.hashes[left] == value) {
				if (Objects2.areEqual(props, target.keys[left])) {
					return left
				}
				++left
			}
			var right = index - 1
			while (right >= 0 && target.hashes[right] == value) {
				if (Objects2.areEqual(props, target.keys[right])) {
					return right
				}
				--right
			}
			// When no key matches, the result is the bitwise inverse of the slot just past the
			// equal-hash run. For example, hashes [3,5,5,8] with value 5 and no match end with
			// left=3 and return -4.
			return left.inv()
		}

		@JvmStatic
		fun intercepted(completion: Continuation2): Continuation2 {
			// A continuation that supports interception is replaced by its intercepted form.
			// Anything else is returned unchanged.
			val intercepted = completion as? InterceptedContinuation
			return intercepted?.intercepted() ?: completion
		}

		@JvmStatic
		fun buildSequenceIterator(block: BlockFunction): LazySequenceIterator {
			val iterator = LazySequenceIterator()
			// The iterator is both the receiver and the completion of the block, so each yield
			// resumes through the iterator. nextStep is set before the iterator is returned.
			iterator.nextStep = createContinuation(iterator, iterator, block)
			return iterator
		}

		@JvmStatic
		fun buildGameEditItems(
			context: AppContext,
			model: AlarmGameModel,
			purchases: List<String>,
			game: GameModel,
			hasPremium: Boolean,
			tags: List<TagModel>,
		): ArrayList<HourMinutePair> {
			// NFC and QR games show tag libraries instead of difficulty options, and each passes
			// its own strings to buildTagItems.
			if (Objects2.areEqual(game.id, "nfc")) {
				return buildTagItems(context, model, tags, R.string.default_tag_nfc, R.string.label_game_edit_tap_to_add_tag_nfc, R.string.label_nfc_library)
			}
			if (Objects2.areEqual(game.id, "qr")) {
				return buildTagItems(context, model, tags, R.string.default_tag_qr, R.string.label_game_edit_tap_to_add_tag_qr, R.string.label_qr_library)
			}
			val items = ArrayList<HourMinutePair>()
			val carouselItems = ArrayList<DifficultyItem>()
			var selectedIndex = -1
			// The table lookups by index assume at most three difficulties, matching the
			// three-entry resource tables.
			for ((index, difficulty) in game.difficulties.withIndex()) {
				val selected = Objects2.areEqual(model.difficulty, difficulty.id)
				if (selected) {
					selectedIndex = index
				}
				// Only the shapes game carries icons. Other games get an empty array.
				val shapeIcons = if (Objects2.areEqual(game.id, "shapes")) shapeIconIds[index] else IntArray(0)
				// An unknown game id selects resource 0, which formatLocalizedNumbers turns into
				// an empty body.
				val body = formatLocalizedNumbers(
					context,
					when (game.id) {
						"maze" -> mazeBodyIds[index]
						"cards" -> cardsBodyIds[index]
						"captcha" -> captchaBodyIds[index]
						"equation" -> equationBodyIds[index]
						else -> 0
					}
				)
				val time = NumberFormats.formatNumber(difficulty.time) + "s"
				// A difficulty is unlocked if it is free, if the user has premium, or if purchases
				// holds "<gameId>_<difficultyId>", for example "maze_hard".
				val unlocked = !difficulty.paid || hasPremium || purchases.contains(game.id + "_" + difficulty.id)
				carouselItems.add(DifficultyItem(index.toString(), R.layout.viewholder_game_edit_difficulty, unlocked, formatLocalizedNumbers(context, difficultyTitleIds[index]), body, time, difficulty.id, difficulty.productName, selected, game.id, shapeIcons))
			}
			// When no difficulty matches the model, the first item is rebuilt as selected. This
			// needs at least one difficulty, since removeAt(0) throws on an empty list.
			if (selectedIndex == -1) {
				val first = carouselItems.removeAt(0)
				carouselItems.add(0, DifficultyItem(first.key, first.layoutId, first.unlocked, first.title, first.body, first.time, first.difficultyId, first.productName, true, first.gameId, first.shapeIcons))
				selectedIndex = 0
			}
			// firstSelected is true only when there are several difficulties and the selection is
			// the first one.
			val firstSelected = carouselItems.size > 1 && selectedIndex == 0
			items.add(HourMinutePair(0, DifficultyCarouselViewModel("1", R.layout.viewholder_game_edit_carousel, CollectionsUtils.snapshot(carouselItems), selectedIndex).apply {
				this.firstSelected = firstSelected
			}))
			val repeatLabel = context.getString(R.string.label_game_edit_repeat)
			// The plural form is chosen by the raw repeat count, while the displayed number is
			// locale-formatted.
			val repeatCount = context.resources.getQuantityString(R.plurals.label_game_edit_repeat_count, model.repeatCount, NumberFormats.formatNumber(model.repeatCount))
			items.add(HourMinutePair(0, SettingsOption("2", R.layout.viewholder_settings_option, repeatLabel, repeatCount, true, SettingsStyle.REGULAR)))
			return items
		}

		// Replaces every number in the string with its locale-formatted form.
		@JvmStatic
		fun formatLocalizedNumbers(
			context: AppContext,
			value: Int,
		): String {
			// Resource id 0 means there is no string, and the result is empty without a lookup.
			if (value == 0) {
				return ""
			}
			var formatted = context.getString(value)
			val matcher = NumberFormats.digitsPattern.matcher(formatted)
			// Each matched run of digits is parsed and reformatted, and String.replace swaps every
			// occurrence of that matched text in the current string.
			while (matcher.find()) {
				val replaced = matcher.group()
				val localized = NumberFormats.localeFormat.format(Integer.valueOf(Integer.parseInt(matcher.group())))
				formatted = formatted.replace(replaced, localized)
			}
			return formatted
		}

		@JvmStatic
		fun findPrice(
			productId: String,
			tag: List<*>,
		): String? {
			// Every element must be a SkuEntry, otherwise the cast throws. The first entry with a
			// matching product id decides the result.
			for (item in tag) {
				val entry = item as SkuEntry
				if (productId == entry.productId) {
					// A matching entry without pricing yields an empty string, while no matching
					// entry at all yields null.
					val pricing = entry.pricing() ?: return ""
					return pricing.formattedPrice
				}
			}
			return null
		}

		@JvmStatic
		fun asCallbackFlow(stream: EventStream): BufferedCallbackFlow {
			// The event stream is wrapped in a lambda that the flow runs when collected, and the
			// flow suspends the sender when its buffer is full.
			val block = StreamLambda(stream, null, 23)
			return BufferedCallbackFlow(block, DispatcherProvider.DEFAULT, -2, OverflowStrategy.SUSPEND)
		}

		@JvmStatic
		fun await(
			task: Task<*>,
			continuation: Continuation2,
		): Any? {
			// For a finished task, its exception is checked first, then cancellation, and only
			// then the result is read.
			if (task.isComplete) {
				val error = task.exception
				if (error != null) {
					throw error
				}
				if (task.isCanceled) {
					throw CancellationException("Task $task was cancelled normally.")
				}
				return task.result
			}
			// A running task is awaited by attaching a listener on a direct executor, which
			// resumes the waiter when the task completes.
			val waiter = CancellableWaiter(1, intercepted(continuation))
			waiter.initCancellability()
			val listener = TaskResumeListener(waiter, 2)
			task.addOnCompleteListener(DirectExecutors.direct, listener)
			return waiter.getResult()
		}

		@JvmStatic
		fun awaitFirst(
			stream: EventStream,
			continuation: Continuation2,
		): Any? {
			// Subscribes to the stream's first item, with separate handlers for a value, an error
			// and completion, all resuming the same waiter.
			val waiter = CancellableWaiter(1, intercepted(continuation))
			waiter.initCancellability()
			val first = stream.firstOnly()
			val resumer = ValueResumer(waiter, 1)
			val subscription = first.subscribe(MergedAdapter(resumer, 17), TaskResumeListener(waiter, 0), CompletionCallback(waiter, 0))
			// Cancelling the waiter disposes the subscription, so the stream stops delivering.
			waiter.invokeOnCancellation(DisposeOnCancel(subscription, 0))
			return waiter.getResult()
		}

		@JvmStatic
		fun awaitFirstResult(
			stream: EventStream,
			continuation: StreamContinuation,
		): Any? {
			// Same flow as awaitFirst, but the resumer and callbacks are created with different
			// mode arguments.
			val waiter = CancellableWaiter(1, intercepted(continuation))
			waiter.initCancellability()
			val first = stream.firstOnly()
			val resumer = ValueResumer(waiter, 2)
			val subscription = first.subscribe(MergedAdapter(resumer, 17), TaskResumeListener(waiter, 1), CompletionCallback(waiter, 1))
			waiter.invokeOnCancellation(DisposeOnCancel(subscription, 1))
			return waiter.getResult()
		}

		@JvmStatic
		fun createContinuation(
			context: Continuation2,
			number: Continuation2,
			value: BlockFunction,
		): Continuation2 {
			// Blocks that can build their own continuation do so directly. Otherwise a wrapper is
			// chosen by whether the completion's context is the default one.
			if (value is CreatableContinuation) {
				return value.create(context, number)
			}
			val coroutine = number.context
			return if (coroutine === DispatcherProvider.DEFAULT) UnconfinedLambda(number, context, value) else ContextLambda(number, coroutine, value, context)
		}

		// Emits every element of the queue; when consume is set, the queue is cancelled afterwards.
		@JvmStatic
		suspend fun emitAllFromQueue(
			collector: FlowSink,
			queue: ReceiveQueue,
			consume: Boolean,
		): Unit {
			// A sink that has already failed rethrows its stored error before anything is read
			// from the queue.
			if (collector is FailedSink) {
				throw collector.error
			}
			try {
				val iterator = queue.iterator()
				while (iterator.hasNext()) {
					collector.emit(iterator.next())
				}
			} catch (error: Throwable) {
				// With consume set, a failure cancels the queue. A non-cancellation error is
				// wrapped as the cause of a CancellationException, and the original error is
				// rethrown in both cases.
				if (consume) {
					val cancellation = error as? CancellationException
						?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(error) }
					queue.cancel(cancellation)
				}
				throw error
			}
			// After a normal finish, a consuming call cancels the queue with no cause.
			if (consume) {
				queue.cancel(null)
			}
		}

		@JvmStatic
		fun createActivityViewModelFactory(
			context: HostActivity,
			callback: DelegateFactory,
		): AlarmStateFactory {
			CommonUtils.getEntryPoint(context, ActivityComponentAccess::class.java) as ActivityComponentImpl
			val holder = ActivityFactoryHolder(18)
			// requireNonNull makes a null callback fail right away. Each call creates a new
			// holder.
			return AlarmStateFactory(Objects.requireNonNull(callback), holder)
		}

		@JvmStatic
		fun findApplication(context: Context): Application? {
			// Each base context in the wrapper chain is checked in turn, and the first Application
			// found is returned.
			if (context is Application) {
				return context
			}
			var walk = context
			while (walk is ContextWrapper) {
				walk = walk.baseContext
				if (walk is Application) {
					return walk
				}
			}
			// When the chain ends without an Application, the context is reported and null is
			// returned.
			ErrorReporter.reportMissing(context, "Could not find an Application in the given context: ")
			return null
		}

		@JvmStatic
		fun createFragmentViewModelFactory(
			context: HostFragment,
			callback: DelegateFactory,
		): AlarmStateFactory {
			(CommonUtils.getEntryPoint(context, FragmentComponentAccess::class.java) as FragmentComponentImpl).activityComponent
			val holder = ActivityFactoryHolder(18)
			// Built the same way as the activity variant, with the required callback and a new
			// holder.
			return AlarmStateFactory(Objects.requireNonNull(callback), holder)
		}

		@JvmStatic
		fun addPageActions(
			behavior: ActionList,
			value: SemanticsNodeRef,
		): Unit {
			val properties = value.config
			val semanticsConfiguration = properties.entries
			val role = properties.entries.get(SemanticsKeys.role) as RoleValue?
			if (NodeChecks.hasScrollActions(value) && (role == null || role.value != 8)) {
				val action = semanticsConfiguration.get(PageActionKeys.pageUp) as PageAction?
				if (action != null) {
					behavior.addAction(ActionEntry(android.R.id.accessibilityActionPageUp, action.label))
				}
				val nextAction = semanticsConfiguration.get(PageActionKeys.pageDown) as PageAction?
				if (nextAction != null) {
					behavior.addAction(ActionEntry(android.R.id.accessibilityActionPageDown, nextAction.label))
				}
				val leftAction = semanticsConfiguration.get(PageActionKeys.pageLeft) as PageAction?
				if (leftAction != null) {
					behavior.addAction(ActionEntry(android.R.id.accessibilityActionPageLeft, leftAction.label))
				}
				val rightAction = semanticsConfiguration.get(PageActionKeys.pageRight) as PageAction?
				if (rightAction != null) {
					behavior.addAction(ActionEntry(android.R.id.accessibilityActionPageRight, rightAction.label))
				}
			}
		}

	}

	/**
	 * Subclasses receive failures here.
	 */
	abstract fun onFailure(error: Throwable)

	/**
	 * Subclasses return their bounds as a Rect.
	 */
	abstract fun getBounds(): Rect

	/**
	 * Subclasses handle each StateEvent here.
	 */
	abstract fun onEvent(event: StateEvent)
}
