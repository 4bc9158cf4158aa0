/*
 * Collects flow values and applies them to the main screen through AlarmSetupPresenter, with the
 * constructor's mode fixing which kind of value each instance expects. Row changes arrive as
 * (kind, item) pairs and update a TipStore that remembers each id's last hour and minute. Tip
 * lists pick the first tip not in hiddenTipIds, then add or remove one row next to an existing tip
 * or ad. Next-alarm pairs rebuild MainFragment's collapsing header: label, background, scrim,
 * title, click listener and minute timer. The header is rebuilt only when the label changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.SortedList;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.api.models.tips.TipModel;
import com.cyvalor.puzzlealarmclock.features.common.widgets.MainViewSwitcher;

import java.time.LocalDateTime;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;
import timber.log.Timber;

/**
 * Handles three streams chosen by mode: 0 takes a row change, 1 takes a list of tips, and any
 * other value takes a next-alarm pair. Every path returns unit except the alpha-length failure,
 * which throws.
 */
public final class AlarmUpdateAction implements FlowCollector<Object> {
	public final int mode;
	public final AlarmSetupPresenter presenter;

	public AlarmUpdateAction(AlarmSetupPresenter presenter, int mode) {
		this.mode = mode;
		this.presenter = presenter;
	}

	/**
	 * Finishes without suspending, so the continuation is never used, and casts the value to the
	 * type its mode expects; a value of the wrong type throws ClassCastException.
	 */
	@Override
	public final Object emit(Object any, Continuation<? super Unit> $completion) {
		int mode = this.mode;
		int index = 0;
		Unit unit = Unit.INSTANCE;
		AlarmSetupPresenter presenter = this.presenter;
		Pair update = null;
		switch (mode) {
			case 0:
				Pair hourMinutePair = (Pair) any;
				// Values that arrive while no view is attached are dropped, not queued, so nothing
				// is rendered for them later.
				if (presenter.isViewAttached()) {
					Object first = hourMinutePair.getFirst();
					Object second = hourMinutePair.getSecond();
					int kind = ((Number) first).intValue();
					// A first value of 0 shows or updates the alarm's row and 1 removes it.
					// Any other value renders nothing.
					if (kind == 0) {
						TipItem tipItem = (TipItem) second;
						TipStore tipStore = presenter.state;
						String id = tipItem.id;
						int hour = tipItem.hour;
						int minute = tipItem.minute;
						tipStore.getClass();
						// TipStore holds the last hour and minute rendered per id. When the
						// incoming time differs, the stored one is copied into pickedHour and
						// pickedMinute before rendering, e.g. stored 7:30 and item 8:00 give
						// pickedHour 7 and pickedMinute 30.
						Pair storedPair = (Pair) tipStore.entries.get(id);
						if (storedPair != null) {
							Object storedMinute = storedPair.getSecond();
							int storedHour = ((Number) storedPair.getFirst()).intValue();
							if (storedHour != hour || ((Number) storedMinute).intValue() != minute) {
								tipItem.pickedHour = storedHour;
								tipItem.pickedMinute = ((Number) storedMinute).intValue();
							}
						}
						((MainFragment) presenter.view).addItem(tipItem);
						// The new time is saved only after the row is added, so the lookup above
						// still saw the previous value; saving first would make every comparison
						// equal.
						TipStore tipStore2 = presenter.state;
						String id2 = tipItem.id;
						Pair newPair = new Pair(hour, minute);
						tipStore2.entries.put(id2, newPair);
						return unit;
					}
					if (((Number) hourMinutePair.getFirst()).intValue() == 1) {
						((MainFragment) presenter.view).removeItem((ActionItem) second);
						return unit;
					}
				}
				return unit;
			case 1:
				List list = (List) any;
				Integer populatedKind = 0;
				if (presenter.isViewAttached()) {
					// The anchor row is the pool's tip or ad-banner item if there is one, else the
					// pool's first entry; on an empty pool it is null and nothing changes.
					ActionItem foundItem = ((MainFragment) presenter.view).getAdapter().findInPool(R.layout.viewholder_main_tip, R.layout.viewholder_main_ad_banner);
					SortedList<ActionItem> itemList = ((MainFragment) presenter.view).getAdapter().pool;
					ActionItem firstItem = itemList.size() > 0 ? itemList.get(0) : null;
					Context context = presenter.getContextOrThrow();
					ActionItem actionItem = foundItem != null ? foundItem : firstItem;
					// Tips whose ids are in this set are skipped when choosing which tip to show.
					TreeSet shownIds = presenter.hiddenTipIds;
					shownIds.getClass();
					if (actionItem != null) {
						// First tip whose id has not been shown yet
						TipModel tipModel = null;
						if (list != null) {
							Iterator it = list.iterator();
							while (true) {
								if (!it.hasNext()) {
									break;
								}
								Object next = it.next();
								if (!shownIds.contains(((TipModel) next).getId())) {
									tipModel = (TipModel) next;
									break;
								}
							}
						}
						// A shown tip or ad with no unseen tip is removed.
						// An unseen tip whose id equals the ad's id produces no update.
						if (actionItem instanceof AdItem) {
							if (tipModel == null) {
								update = new Pair(1, actionItem);
							} else if (!Intrinsics.areEqual(tipModel.getId().toString(), ((AdItem) actionItem).tipKey)) {
								AdItem adItem = (AdItem) actionItem;
								// A replacement tip takes the anchor's hour and its minute plus
								// one, e.g. an ad at 7:30 yields a view model for 7 and 31.
								update = new Pair(populatedKind, tipModel.getViewModel(context, adItem.hour, adItem.minute + 1));
							}
						} else if (tipModel != null) {
							// Any anchor that is not an AdItem is read as a TipItem here.
							TipItem tipItem2 = (TipItem) actionItem;
							update = new Pair(populatedKind, tipModel.getViewModel(context, tipItem2.hour, tipItem2.minute + 1));
						}
					}
					// update stays null when there is no anchor, when a tip anchor has no unseen
					// tip, or when the ad already holds the chosen tip, leaving the list
					// untouched.
					if (update != null) {
						Object item = update.getSecond();
						int kind = ((Number) update.getFirst()).intValue();
						if (kind == 0) {
							((MainFragment) presenter.view).addItem((ActionItem) item);
						} else if (kind == 1) {
							((MainFragment) presenter.view).removeItem((ActionItem) item);
						}
					}
				}
				return unit;
			default:
				// The pair holds a kind number and a nullable AlarmModel. The number chooses the
				// text only when the model is null: 0 gives common_no_alarm and any other value
				// gives common_no_alarm_set.
				Pair hourMinutePair3 = (Pair) any;
				if (presenter.isViewAttached()) {
					Context context = presenter.getContextOrThrow();
					hourMinutePair3.getClass();
					AlarmModel alarmModel = (AlarmModel) hourMinutePair3.getSecond();
					NextAlarmLabel nextAlarmLabel = alarmModel != null
							? new NextAlarmLabel(alarmModel.getHour(), alarmModel.getMinutes(), alarmModel.getWeekDays(), alarmModel.id())
							: ((Number) hourMinutePair3.getFirst()).intValue() == 0
							? new NextAlarmLabel(Objects.requireNonNull(context.getString(R.string.common_no_alarm)))
							: new NextAlarmLabel(Objects.requireNonNull(context.getString(R.string.common_no_alarm_set)));
					MainFragment mainFragment = (MainFragment) presenter.view;
					NextAlarmLabel previousLabel = mainFragment.nextAlarm;
					// Equal labels skip the rest, so repeated emissions neither restart the
					// cross-fade nor recreate the minute timer.
					if (previousLabel == null || !nextAlarmLabel.equals(previousLabel)) {
						mainFragment.nextAlarm = nextAlarmLabel;
						View view = mainFragment.collapsingToolbar;
						if (view == null) {
							Intrinsics.throwUninitializedPropertyAccessException("collapsingToolbar");
							throw null;
						}
						Context backgroundContext = mainFragment.requireContext();
						backgroundContext.getClass();
						int minute = nextAlarmLabel.minute;
						int hour = nextAlarmLabel.hour;
						boolean enabled = nextAlarmLabel.enabled;
						// A disabled label gets a flat ebony_clay background; an enabled one gets
						// the sky drawable for its hour and minute.
						Drawable backgroundDrawable = !enabled
								? new ColorDrawable(backgroundContext.getColor(R.color.ebony_clay))
								: SkyGradientDrawables.createSkyDrawable(hour, minute);
						Drawable background = view.getBackground();
						// Fading from layer 1 of an existing TransitionDrawable starts at the last
						// target instead of nesting transitions; with no background the fade
						// begins from transparent.
						Drawable previousBackground = background instanceof TransitionDrawable
								? ((TransitionDrawable) background).getDrawable(1)
								: background == null
								? new ColorDrawable(0)
								: background;
						// Two layers, old then new, cross-faded over 1200 milliseconds by
						// startTransition.
						TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previousBackground, backgroundDrawable});
						view.setBackground(transitionDrawable);
						transitionDrawable.startTransition(1200);
						CollapsingToolbarLayout collapsingToolbarLayout = mainFragment.collapsingToolbar;
						if (collapsingToolbarLayout == null) {
							Intrinsics.throwUninitializedPropertyAccessException("collapsingToolbar");
							throw null;
						}
						Context scrimContext = mainFragment.requireContext();
						scrimContext.getClass();
						Drawable scrimDrawable;
						if (!enabled) {
							scrimDrawable = new ColorDrawable(scrimContext.getColor(R.color.ebony_clay));
						} else {
							// One layer per gradient (its last colour), blended by per-layer alphas for the alarm time
							int[][] gradientColors = SkyGradientDrawables.hourColors;
							int length = gradientColors.length;
							Drawable[] layers = new Drawable[length];
							for (; index < length; index++) {
								int[] colors = gradientColors[index];
								// Each layer is the final colour of one hourColors gradient, so
								// the scrim has as many layers as there are gradients.
								int lastColor = colors[colors.length - 1];
								layers[index] = new ColorDrawable(lastColor);
							}
							AlphaBlendDrawable blendDrawable = new AlphaBlendDrawable(layers);
							scrimDrawable = blendDrawable;
							// hourAlphas gives the weight of each layer for this hour and minute.
							int[] alphas = SkyGradientDrawables.hourAlphas(hour, minute);
							// The blend needs one alpha per layer. On a mismatch this throws.
							if (alphas.length != blendDrawable.drawableCount) {
								Intrinsics.throwIllegalArgument("alphas length and drawableCount are not equal");
								return null;
							}
							blendDrawable.alphas = alphas;
							// Redraws after the alphas are swapped in, since assigning the field
							// by itself triggers nothing.
							scrimDrawable.invalidateSelf();
						}
						collapsingToolbarLayout.setContentScrim(scrimDrawable);
						MainViewSwitcher mainViewSwitcher = mainFragment.nextAlarmTitle;
						if (enabled) {
							if (mainViewSwitcher == null) {
								Intrinsics.throwUninitializedPropertyAccessException("nextAlarmTitle");
								throw null;
							}
							Context titleContext = mainFragment.requireContext();
							titleContext.getClass();
							mainViewSwitcher.setTime(hour, minute, nextAlarmLabel.getNextAlarmText(titleContext));
						} else {
							if (mainViewSwitcher == null) {
								Intrinsics.throwUninitializedPropertyAccessException("nextAlarmTitle");
								throw null;
							}
							String label = nextAlarmLabel.label;
							// A null text is shown as an empty placeholder.
							mainViewSwitcher.showPlaceholder(label == null ? "" : label);
						}
						View titleView = mainFragment.nextAlarmTitle;
						if (enabled) {
							if (titleView == null) {
								Intrinsics.throwUninitializedPropertyAccessException("nextAlarmTitle");
								throw null;
							}
							// ClickActionHandler 4: the header opens its alarm.
							titleView.setOnClickListener(v -> presenter.onNextAlarmClick(nextAlarmLabel));
						} else {
							if (titleView == null) {
								Intrinsics.throwUninitializedPropertyAccessException("nextAlarmTitle");
								throw null;
							}
							// A label without an alarm leaves the title unclickable.
							titleView.setOnClickListener(null);
						}
						Disposable timerDisposable = mainFragment.headerTimer;
						if (enabled) {
							// Any earlier timer is taken out of the fragment's disposables before
							// a new one replaces it.
							if (timerDisposable != null) {
								mainFragment.disposables.remove(timerDisposable);
							}
							// First tick at the start of the next minute, then every minute
							long delaySeconds = 60 - LocalDateTime.now().getSecond();
							// Ticks are observed on the main executor of the presenter's context,
							// so they can touch views; e.g. at second 45 the first tick comes 15
							// seconds later, then one every 60 seconds.
							Observable<Long> observable2 = Observable.interval(delaySeconds, 60L, TimeUnit.SECONDS).observeOn(Schedulers.from(ContextCompat.getMainExecutor(context)));
							// Each tick renews the header's "in ..." text of the shown alarm.
							timerDisposable = mainFragment.headerTimer = observable2.subscribe(tick -> {
								// Ticks that come while the fragment is not isReady do nothing.
								if (mainFragment.isReady()) {
									mainFragment.nextAlarmTitle.setTime(hour, minute, nextAlarmLabel.getNextAlarmText(mainFragment.requireContext()));
									// Re-runs onOffsetChanged with the saved scrollOffset after
									// the title text changes.
									mainFragment.onOffsetChanged(mainFragment.appBarLayout, mainFragment.scrollOffset);
								}
							}, error -> Timber.Forest.e(error, "Next alarm timer"));
							// The timer is tracked in disposables alongside the fragment's other
							// subscriptions.
							mainFragment.disposables.add(timerDisposable);
						} else if (timerDisposable != null) {
							// A disabled label takes the running timer out of disposables without
							// starting another.
							mainFragment.disposables.remove(timerDisposable);
						}
						AppBarLayout appBarLayout = mainFragment.appBarLayout;
						if (appBarLayout == null) {
							Intrinsics.throwUninitializedPropertyAccessException("appBarLayout");
							throw null;
						}
						// Finally onOffsetChanged is called with the app bar and the saved
						// scrollOffset, so the new header state is applied at the current scroll
						// position.
						mainFragment.onOffsetChanged(appBarLayout, mainFragment.scrollOffset);
					}
				}
				return unit;
		}
	}
}
