/*
 * Runs the screen for editing one alarm: its time and name sit in a collapsing app bar over a list
 * of rows, and all state lives in AlarmEditPresenter. Each edit copies presenter.alarm through its
 * builder, stores the new alarm, sets presenter.changed and calls presenter.refresh(). Edits come
 * from the time picker, the dialogs, row clicks via AdapterCallbacks, and the results of started
 * activities, which are matched by request code. Views are cached in onCreateView and wired in
 * onViewCreated, and the name field's text is debounced through NameValidator. A banner ad is
 * loaded into the binding's ad container and paused, resumed and destroyed with the lifecycle.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmSound;
import com.cyvalor.puzzlealarmclock.api.models.powerups.AppAfterPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.BedtimeReminderPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.SnoozeLimitPowerUpModel;
import com.cyvalor.puzzlealarmclock.databinding.CollapsingListBinding;
import com.cyvalor.puzzlealarmclock.databinding.TimePickerBinding;
import com.cyvalor.puzzlealarmclock.features.common.widgets.KeyboardEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Pair;

public final class EditAlarmFragment extends HiltFragment3<AlarmEditPresenter, CollapsingListBinding> implements EditAlarmView, AppBarLayout.OnOffsetChangedListener, TimePickerDialog.OnTimeSetListener {

    public EditAlarmAdapterFactory editAlarmAdapterFactory;

    public AlarmEditPresenter presenter;

    public AdMobInitializer adMobInitializer;

    public CrashReporter crashReporter;

    /**
     * Built in the constructor around this fragment and handed to the list adapter in
     * createAdapter.
     */
    public final AdapterCallbacks adapterCallbacks;

    /**
     * Holds the last dialog from showOffsetPicker or the sound source choice, so onDestroy can
     * cancel it.
     */
    public AlertDialog dialog;
    public AppBarLayout appBarLayout;
    public KeyboardEditText nameView;
    public TextView timeView;
    public TextView time12HourPostfixView;
    public Toolbar toolbar;
    /**
     * The last offset seen by onOffsetChanged, replayed by updateTime so the collapsed title shows
     * the new time.
     */
    public int appBarOffset;
    public LinearLayout hourNameContainer;
    /**
     * Set once in onViewCreated while null. onDestroyView disposes and nulls it, so a re-created
     * view gets a fresh subscription.
     */
    public Disposable nameChangeSubscription;
    public AdView adView;

    public EditAlarmFragment() {
        adapterCallbacks = new AdapterCallbacks(this);
    }

    /**
     * Shows the time in the device's 12- or 24-hour style. In 24-hour mode the period suffix is
     * cleared and hidden rather than left stale.
     */
    public void updateTime(int hour, int minute) {
        timeView.setText(CoroutineLauncher.formatTime(requireContext(), hour, minute));
        if (!android.text.format.DateFormat.is24HourFormat(requireContext())) {
            time12HourPostfixView.setText(CoroutineLauncher.formatPeriod(hour, minute));
            time12HourPostfixView.setVisibility(View.VISIBLE);
        } else {
            time12HourPostfixView.setText("");
            time12HourPostfixView.setVisibility(View.GONE);
        }
        // showTimePicker reads this pair as the picker's starting time, so the tag must be set
        // before the time view can be tapped.
        timeView.setTag(new Pair<>(hour, minute));

        // Re-running the offset handler with the stored offset rebuilds the toolbar title from the
        // text just set.
        onOffsetChanged(appBarLayout, appBarOffset);
    }

    @Override
    public void showName(String name) {
        // The name is kept as the view's tag too, which tells typed changes from this one.
        nameView.setTag(name);
        nameView.setText(name);
    }

    /**
     * Replaces any earlier banner: the old AdView is destroyed and the container emptied before a
     * new one is added.
     */
    public void loadBannerAd() {
        if (this.adView != null) {
            this.adView.destroy();
        }

        final ViewGroup adContainer = getBinding().ad;

        adContainer.removeAllViews();
        adContainer.setVisibility(View.VISIBLE);

        final AdView adView = new AdView(requireContext());

        final Resources resources = adView.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();

        // Before layout the container's width is still 0, so the screen width is used instead.
        int adWidthPixels = getBinding().ad.getWidth();
        if (adWidthPixels <= 0) {
            adWidthPixels = metrics.widthPixels;
        }

        final float density = metrics.density;
        // Adaptive banner sizes take dp, not pixels: for example, 1080 px at density 2.75 gives
        // 392 dp after truncation.
        final int adWidth = (int) (adWidthPixels / density);

        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth));

        adView.setAdUnitId(getString(R.string.admob_banner_ad));

        adContainer.addView(adView);

        // The ad SDK setup is requested before the first load request goes out.
        this.adMobInitializer.initialize();

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdLoadListener(this, adView));

        // Kept so onPause, onResume, onDestroy and the next call here can reach it.
        this.adView = adView;
    }

    public void showTimePicker() {
        // The picker needs the cached views, so nothing happens once the view is gone.
        if (!isViewAlive()) {
            return;
        }

        nameView.post(new ViewRunnable(nameView, 12));

        // The tag is the (hour, minute) pair stored by updateTime.
        final Pair<Integer, Integer> pickerTime = (Pair<Integer, Integer>) timeView.getTag();
        final int hour = pickerTime.getFirst();
        final int minute = pickerTime.getSecond();

        final boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(getContext());

        // The framework's time picker, in its dark theme; the picked time comes to onTimeSet.
        TimePickerDialog newFragment = new TimePickerDialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_Alert, this, hour, minute, is24HourFormat);
        newFragment.setCancelable(true);

        // Any exception from show() is dropped, and the picker then simply does not appear.
        try {
            newFragment.show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // A time picked in the dialog goes through the same path as any other time edit.
        setAlarmTime(hour, minute);
    }

    /**
     * Each item's label is the pair's text; item i stands for intervals.get(i), whose number
     * becomes the alarm's snooze limit.
     */
    @Override
    public void showSnoozeLimitDialog(List<Pair<Integer, String>> intervals) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        builder.setTitle(R.string.label_popup_snooze_limit);
        final CharSequence[] labels = intervals.stream()
                .map((interval) -> interval.getSecond())
                .toArray(CharSequence[]::new);
        final DialogInterface.OnClickListener listener = (dialog, which) -> {
            // The edit is marked as changed before the null check, so it counts even if no alarm
            // is loaded.
            presenter.changed = true;
            // A new snooze_limit power-up, carrying the number paired with the tapped label, is
            // added to the alarm in place of the one found.
            final AlarmPowerUpModel limit = presenter.findPowerUp(SnoozeLimitPowerUpModel.class, "snooze_limit")
                    .setSnoozeLimit(AlarmPowerUpModel.Companion.fromId("snooze_limit"), intervals.get(which).getFirst());
            if (presenter.alarm != null) {
                presenter.alarm = presenter.alarm.toBuilder().addPowerUp(limit).build();
                presenter.refresh();
            }
        };

        builder.setItems(labels, listener);
        builder.setCancelable(true);

        builder.create().show();
    }

    /**
     * The bedtime reminder's offset before the alarm, in hours and minutes; OK sets it
     * (EditAlarmListener.onOffsetChanged).
     */
    public void showOffsetPicker(int offsetMinutes) {
        // For example, an offset of 90 minutes opens at 1 h 30 min, and OK sends 1 * 60 + 30 = 90
        // back.
        final TimePickerBinding picker = androidx.databinding.DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_hour_minute_picker, null, false);
        picker.hourPicker.setMinValue(0);
        picker.hourPicker.setMaxValue(23);
        picker.hourPicker.setValue(offsetMinutes / 60);
        picker.minutePicker.setMinValue(0);
        picker.minutePicker.setMaxValue(59);
        picker.minutePicker.setValue(offsetMinutes % 60);
        // Kept in dialog so onDestroy cancels it if the fragment goes first.
        this.dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.label_popup_bedtime_reminder)
                .setView(picker.getRoot())
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> new EditAlarmListener(this)
                        .onOffsetChanged(picker.hourPicker.getValue() * 60 + picker.minutePicker.getValue()))
                .show();
    }

    @Override
    public PooledRecyclerAdapter createAdapter() {
        final Context context = requireContext();
        // The adapter's rows report clicks to adapterCallbacks, and their items come from the
        // factory's itemSource.
        return new MainAdapter(context, this.adapterCallbacks, this.editAlarmAdapterFactory.itemSource);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit;
    }

    @Override
    public Presenter2 getPresenter() {
        return this.presenter;
    }

    /**
     * Returns true, consuming the back press, only when there are unsaved edits; it then asks
     * whether to discard them. With no edits it returns false, so the default back handling runs.
     */
    @Override
    public boolean handleBack() {
        final AlarmEditPresenter presenter = (AlarmEditPresenter) this.presenter;
        final boolean changed = presenter.changed;
        if (changed) {
            final EditAlarmFragment fragment = (EditAlarmFragment) presenter.view;
            final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
            builder.setTitle(R.string.label_edit_discard_popup_title);
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.setPositiveButton(R.string.label_edit_discard_popup_yes, new AlarmDialogClickListener(fragment, 0));
            builder.create().show();
        }
        return changed;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results and results without data are ignored for every request code.
        if (intent == null || resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // 100 is the games list started from AdapterCallbacks; the presenter reads the chosen
            // games from the intent.
            case 100: {
                final AlarmEditPresenter presenter = (AlarmEditPresenter) this.presenter;
                presenter.handleIntent(intent);
                break;
            }

            // 101 is the power-ups screen. Its result replaces the alarm's power-ups wholesale, so
            // a missing list leaves the alarm with none. changed is only ever turned on here,
            // never cleared.
            case 101: {
                final AlarmEditPresenter presenter = (AlarmEditPresenter) this.presenter;
                presenter.changed = presenter.changed || intent.getBooleanExtra("extra_changed", false);

                final ArrayList<AlarmPowerUpModel> powerUps = intent.getParcelableArrayListExtra("extra_power_up");
                final AlarmModel alarm = presenter.alarm;
                if (alarm == null) {
                    break;
                }

                final AlarmModel.Builder builder = alarm.toBuilder()
                        .clearPowerUps();
                if (powerUps != null) {
                    for (final AlarmPowerUpModel powerUp : powerUps) {
                        builder.addPowerUp(powerUp);
                    }
                }

                presenter.alarm = builder.build();
                presenter.refresh();

                break;
            }

            // 103 brings a sound choice; nothing is marked changed when no alarm is loaded.
            case 103: {
                final AlarmEditPresenter presenter = (AlarmEditPresenter) this.presenter;

                final AlarmModel alarm = presenter.alarm;
                if (alarm == null) {
                    break;
                }

                presenter.changed = true;

                final String selectedUri = intent.getStringExtra("extra_selected_uri");
                presenter.alarm = alarm.toBuilder()
                        .setAlarmSound(AlarmSound.Companion.builder().setId(selectedUri).build(), presenter.soundKey())
                        .build();

                presenter.refresh();

                break;
            }

            // 106 is the app chosen for the app_after power-up. A missing package name becomes an
            // empty string, and changed is set before the alarm check.
            case 106: {
                final AlarmEditPresenter presenter = (AlarmEditPresenter) this.presenter;
                presenter.changed = true;

                final AlarmPowerUpModel powerUp = AlarmPowerUpModel.Companion.fromId("app_after");
                final AppAfterPowerUpModel appAfter = presenter.findPowerUp(AppAfterPowerUpModel.class, "app_after");
                final String packageName = intent.getStringExtra("extra_package_name");
                final AlarmPowerUpModel appPowerUp = appAfter.setApp(powerUp, packageName == null ? "" : packageName);

                final AlarmModel alarm = presenter.alarm;
                if (alarm == null) {
                    break;
                }

                presenter.alarm = alarm.toBuilder().addPowerUp(appPowerUp).build();

                presenter.refresh();
                break;
            }

            // 109 comes back from the game editor and is handled like the games list.
            case 109: {
                final AlarmEditPresenter presenter = (AlarmEditPresenter) this.presenter;
                presenter.handleIntent(intent);
                break;
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The base class inflates the layout and binding; the views cached below are used by most
        // other methods, so this must run first.
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        this.toolbar = getBinding().toolbar;
        this.nameView = getBinding().name;
        this.timeView = getBinding().time;
        this.time12HourPostfixView = getBinding().time12HourPostfix;
        this.appBarLayout = getBinding().appBar;
        this.hourNameContainer = getBinding().closestAlarmContainer;

        return view;
    }

    @Override
    public void onDestroy() {
        // The subscription may already have been disposed in onDestroyView, so it is checked
        // before disposing.
        if (this.nameChangeSubscription != null) {
            final Disposable subscription = this.nameChangeSubscription;
            if (!subscription.isDisposed()) {
                subscription.dispose();
            }
        }

        if (this.adView != null) {
            this.adView.destroy();
        }
        // Nulled so a late lifecycle call cannot reach a destroyed ad.
        this.adView = null;

        if (dialog != null) {
            dialog.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Disposing removes the text watcher through the emitter's cancellable while the view
        // still exists.
        if (this.nameChangeSubscription != null) {
            if (!this.nameChangeSubscription.isDisposed()) {
                this.nameChangeSubscription.dispose();
            }
            this.nameChangeSubscription = null;
        }
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        // The ad is paused and resumed with the fragment so it does no work while the screen is
        // hidden.
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // A permission result may arrive after the view is gone; it is then ignored.
        if (!isViewAlive()) {
            return;
        }

        final AlarmEditPresenter presenter = (AlarmEditPresenter) this.presenter;
        final AlarmModel alarm = presenter.alarm;
        if (alarm == null) {
            return;
        }

        // Only the first permission and grant are checked. The sound picker opens only when
        // reading the device's audio was granted (READ_MEDIA_AUDIO from API 33, which the presenter
        // asks for there, READ_EXTERNAL_STORAGE before).
        if (permissions.length == 0 || (!Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0]) && !Manifest.permission.READ_MEDIA_AUDIO.equals(permissions[0])) || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // The sound picker needs a context, so a detached view throws here rather than opening it.
        final Context context = presenter.view.getContext();
        if (context == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        final AlarmSound sound = alarm.getAlarmSound(presenter.soundKey());
        AlarmNavigator.showSoundPicker(context, sound);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The done icon saves the alarm, and menu items go to EditAlarmListener.
        this.toolbar.inflateMenu(R.menu.edit_alarm);
        this.toolbar.setNavigationIcon(R.drawable.ic_done);
        this.toolbar.setNavigationOnClickListener(v -> presenter.save());
        this.toolbar.setOnMenuItemClickListener(new EditAlarmListener(this));

        if (this.nameChangeSubscription == null) {
            // The name's text, now and on each change, watched on the main thread.
            final Observable<CharSequence> textChanges = Observable.<CharSequence>create(emitter -> {
                final TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence text, int start, int before, int count) {
                        emitter.onNext(text);
                    }

                    @Override
                    public void afterTextChanged(Editable text) {
                    }
                };
                // The current text is sent first, so the initial name also passes the filter and
                // debounce.
                emitter.onNext(this.nameView.getText());
                this.nameView.addTextChangedListener(textWatcher);
                // Disposing the subscription removes the watcher, so no later text changes are
                // emitted.
                emitter.setCancellable(() -> this.nameView.removeTextChangedListener(textWatcher));
            }).subscribeOn(Schedulers.from(ContextCompat.getMainExecutor(requireContext())));
            final Observable<String> names = textChanges.map(CharSequence::toString);
            // Names rejected by NameValidator(this, 0) are dropped. Accepted ones pass only after
            // 500 ms without a newer one, so typing "Wake" quickly yields a single "Wake".
            final Observable<String> debounced = names.filter(name -> (Boolean) new NameValidator(this, 0).invoke(name))
                    .debounce(500L, TimeUnit.MILLISECONDS);

            // Accepted names go to NameValidator(this, 1), and stream errors go to
            // EditAlarmListener.
            this.nameChangeSubscription = debounced.subscribe(
                    name -> new NameValidator(this, 1).invoke(name),
                    new EditAlarmListener(this));
        }

        this.timeView.setOnClickListener(v -> showTimePicker());
        // Registers this fragment so onOffsetChanged runs as the app bar collapses and expands.
        this.appBarLayout.addOnOffsetChangedListener(this);
        this.getBinding().collapsingToolbar.setContentScrimResource(R.color.white);
    }

    @Override
    public ViewGroup getContainer() {
        // No container is supplied to the base class; the list is reached through getRecyclerView
        // instead.
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.getBinding().list;
    }

    public void setAlarmTime(final int hour, final int minute) {
        final AlarmEditPresenter presenter = (AlarmEditPresenter) this.presenter;
        // Marked changed even when no alarm is loaded, before the null check.
        presenter.changed = true;
        final AlarmModel alarm = presenter.alarm;
        if (alarm == null) {
            return;
        }
        presenter.alarm = alarm.toBuilder()
                .setHour(hour)
                .setMinutes(minute)
                .build();

        presenter.refresh();
    }

    public void hideAdView() {
        // The list's layout params must be margin params (the coordinator's are), or this cast
        // throws.
        final ViewGroup.LayoutParams params = getBinding().list.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) params).bottomMargin = (int) 0;

        getBinding().ad.setVisibility(View.GONE);
        getBinding().ad.removeAllViews();
    }

    /**
     * @param appBarLayout    AppBarLayout
     * @param currentVerticalOffset vertical offset
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int currentVerticalOffset) {
        // Stored so updateTime can replay it after the time text changes.
        this.appBarOffset = currentVerticalOffset;
        final int maxScroll = appBarLayout.getTotalScrollRange();
        // For example, a scroll range of 300 and an offset of -150 give 0.5, so the header is half
        // transparent and the title is empty.
        final float percentage = (float) Math.abs(currentVerticalOffset) / (float) maxScroll;

        // Only when the bar is fully collapsed does the title show the time, with the period
        // suffix lowercased, such as "7:30 am". In 24-hour mode the suffix is empty.
        if (percentage == 1f) {
            this.toolbar.setTitle(this.timeView.getText() + " " + this.time12HourPostfixView.getText()
                    .toString()
                    .toLowerCase(Locale.getDefault()));
        } else {
            this.toolbar.setTitle("");
        }

        hourNameContainer.setAlpha(1 - percentage);
        // At full collapse the header is removed from layout, not just made transparent.
        if (percentage == 1f) {
            hourNameContainer.setVisibility(View.GONE);
        } else {
            hourNameContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * What the rows of the alarm edit screen do: the repeat option and the week days change the
     * alarm's days, the sound opens the sound source choice and the vibration option turns vibration
     * on or off; a game opens the game editor (109) and a power-up its setting, and their delete
     * buttons take them off the alarm; the buttons open the games list (100) and the power-ups (101).
     */
    public static final class AdapterCallbacks extends WorkListHelper {
        public final EditAlarmFragment fragment;

        public AdapterCallbacks(EditAlarmFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(ActionItem item, View view) {
            // Clicks that arrive after the view is gone, or before an alarm is loaded, are
            // ignored.
            if (!fragment.isViewAlive()) {
                return;
            }
            AlarmEditPresenter presenter = fragment.presenter;
            AlarmModel alarm = presenter.alarm;
            if (alarm == null) {
                return;
            }
            Context context = fragment.requireContext();
            Activity activity = fragment.requireActivity();
            AlarmModel.Builder changed = null;
            if (item instanceof RepeatToggleItem) {
                // Repeating starts on every day; the days are then taken off one by one.
                changed = ((RepeatToggleItem) item).checked ? alarm.toBuilder().clearWeekdays() : alarm.toBuilder().setAllWeekdays();
            } else if (item instanceof WeekdaysItem) {
                // The view's tag is the weekday number, and the day is set to the opposite of the
                // view's current selected state.
                changed = alarm.toBuilder().setWeekDay((Integer) view.getTag(), !view.isSelected());
            } else if (item instanceof SoundVibrationItem) {
                if (view.getId() == R.id.vibration) {
                    // Vibration becomes the opposite of the row's current checked state.
                    changed = alarm.toBuilder().setVibrating(!((SoundVibrationItem) item).checked);
                } else {
                    // The listener gets the index of the chosen source: 0 for ringtones, 1 for
                    // music, 2 for silent.
                    CharSequence[] sources = {context.getString(R.string.label_edit_sound_ringtones),
                            context.getString(R.string.label_edit_sound_music), context.getString(R.string.label_sound_silent_ringtone)};
                    fragment.dialog = new AlertDialog.Builder(context)
                            .setTitle(R.string.label_edit_sound_source)
                            .setItems(sources, new AlarmDialogClickListener(fragment, 1))
                            .show();
                }
            } else if (item instanceof EditGameItem) {
                // Row ids carry a one-character prefix before the game or power-up id, which
                // substring(1) strips.
                String gameId = item.getId().substring(1);
                if (view.getId() == R.id.delete) {
                    changed = alarm.toBuilder().removeGame(gameId);
                } else {
                    AlarmNavigator.openGameEditor(context, alarm.getAlarmGame(gameId), true);
                }
            } else if (item instanceof EditPowerUpItem) {
                String powerUpId = item.getId().substring(1);
                if (view.getId() == R.id.delete) {
                    changed = alarm.toBuilder().removePowerUp(powerUpId);
                } else if ("snooze_limit".equals(powerUpId)) {
                    // Only the snooze_limit and bedtime_reminder settings are handled in this
                    // screen; app_after opens another activity.
                    presenter.onPowerUpSettingChange(0);
                } else if ("bedtime_reminder".equals(powerUpId)) {
                    // The picker opens at the reminder's current offset in minutes, read from the
                    // alarm's bedtime_reminder model.
                    fragment.showOffsetPicker(presenter.findPowerUp(BedtimeReminderPowerUpModel.class, powerUpId)
                            .getBedtimeReminderOffset((AlarmPowerUpModel) alarm.getPowerUp(powerUpId).getModel()));
                } else if ("app_after".equals(powerUpId)) {
                    Intent intent = new Intent().setClassName(context, "com.cyvalor.puzzlealarmclock.features.popup.PopupActivityImpl");
                    intent.putExtra("extra_sound", 2);
                    // Request code 106 is the one onActivityResult reads as the chosen app for
                    // app_after.
                    activity.startActivityForResult(intent, 106);
                }
            } else if (item instanceof EditButtonItem) {
                // The button with id "G" opens the games list; any other button opens the
                // power-ups screen.
                if ("G".equals(item.getId())) {
                    ArrayList<String> gameIds = new ArrayList<>();
                    for (AlarmGameModel game : alarm.getGameModels()) {
                        gameIds.add(game.id());
                    }
                    Intent intent = new Intent().setClassName(context, "com.cyvalor.puzzlealarmclock.features.games.GamesSelectActivityImpl");
                    // The ids of the games already on the alarm are passed along.
                    intent.putStringArrayListExtra("extra_game_ids", gameIds);
                    activity.startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent().setClassName(context, "com.cyvalor.puzzlealarmclock.features.powerups.PowerUpsActivityImpl");
                    // The alarm's current power-ups are sent, and the 101 result sends back the
                    // full list that replaces them.
                    intent.putParcelableArrayListExtra("extra_power_up", new ArrayList<AlarmPowerUpModel>(alarm.getPowerUpModels()));
                    activity.startActivityForResult(intent, 101);
                }
            }
            // Only branches that edited the builder mark the alarm changed and refresh; dialogs
            // and started activities report later through their own callbacks.
            if (changed != null) {
                presenter.changed = true;
                presenter.alarm = changed.build();
                presenter.refresh();
            }
        }
    }
}
