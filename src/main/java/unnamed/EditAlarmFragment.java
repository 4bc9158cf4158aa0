package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmSound;
import com.cyvalor.puzzlealarmclock.api.models.powerups.AppAfterPowerUpModel;
import com.cyvalor.puzzlealarmclock.databinding.CollapsingListBinding;
import com.cyvalor.puzzlealarmclock.features.common.widgets.KeyboardEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Screen for editing one alarm. It caches view references from the binding and passes every edit
 * to the attached AlarmEditPresenter, which holds the draft alarm and the changed flag.
 */
public final class EditAlarmFragment extends HiltFragment3<AlarmEditPresenterBase, CollapsingListBinding> implements BaseView2, OffsetChangedListener {

    public EditAlarmAdapterFactory editAlarmAdapterFactory;

    public AlarmEditPresenter presenter;

    public AdMobInitializer adMobInitializer;

    public FragmentDependency dependency;

    public final AdapterCallbacks adapterCallbacks;

    public AlertDialog dialog;
    public AppBarLayout appBarLayout;
    public KeyboardEditText nameView;
    public TextView timeView;
    public TextView time12HourPostfixView;
    public Toolbar toolbar;
    /**
     * This is the last vertical offset the app bar reported. It is kept so updateTime can re-run
     * onOffsetChanged once the time text changes.
     */
    public int appBarOffset;
    public LinearLayout hourNameContainer;
    public Disposable nameChangeSubscription;
    public AdView adView;

    public EditAlarmFragment() {
        adapterCallbacks = new AdapterCallbacks(this);
    }

    /**
     * Shows the time, adding the AM/PM suffix only when the device uses 12-hour format. The
     * hour/minute pair is stored as the time view's tag, and showTimePicker reads it back as its
     * initial time.
     */
    public void updateTime(int hour, int minute) {
        timeView.setText(TimeFormatUtils.formatTime(requireContext(), hour, minute));
        if (!android.text.format.DateFormat.is24HourFormat(requireContext())) {
            time12HourPostfixView.setText(TimeFormatUtils.formatAmPm(hour, minute));
            time12HourPostfixView.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden because the collapsed toolbar title appends
            // this text.
            time12HourPostfixView.setText("");
            time12HourPostfixView.setVisibility(View.GONE);
        }
        timeView.setTag(new HourMinutePair(hour, minute));

        // The collapsed toolbar title is built from the time text, so it has to be rebuilt after
        // every change.
        onOffsetChanged(appBarLayout, appBarOffset);
    }

    /**
     * Only one banner exists at a time. Any previous AdView is destroyed and the container emptied
     * before the new one is added.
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

        // The container's width is 0 until it has been laid out, so the full screen width is used
        // instead.
        int adWidthPixels = getBinding().ad.getWidth();
        if (adWidthPixels <= 0) {
            adWidthPixels = metrics.widthPixels;
        }

        final float density = metrics.density;
        // The adaptive size takes the width in dp. For example, 1080 px at density 2.625 gives 411
        // dp, with the fraction truncated.
        final int adWidth = (int) (adWidthPixels / density);

        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth));

        adView.setAdUnitId(getString(R.string.admob_banner_ad));

        adContainer.addView(adView);

        this.adMobInitializer.initialize();

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdLoadListener(this, adView));

        // The banner is kept here so the lifecycle callbacks and the next call to this method can
        // reach it.
        this.adView = adView;
    }

    /**
     * Does nothing once the view is gone. Requires updateTime to have run first, because the
     * picker's initial time comes from the time view's tag.
     */
    public void showTimePicker() {
        if (!isViewAlive()) {
            return;
        }

        nameView.post(new ViewRunnable(nameView, 12));

        final HourMinutePair pickerTime = (HourMinutePair) timeView.getTag();
        final int hour = ((Number) pickerTime.hour).intValue();
        final int minute = ((Number) pickerTime.minute).intValue();

        final boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(getContext());

        TimePickerDialog newFragment = new TimePickerDialog();
        newFragment.onTimeSetListener = this;
        newFragment.initialTime = new TimePoint(hour, minute, 0);
        newFragment.is24HourMode = is24HourFormat;
        newFragment.vibrate = false;
        newFragment.title = "";
        newFragment.themeDark = false;
        newFragment.themeDarkChanged = false;
        newFragment.enablePicker = true;
        newFragment.showSeconds = false;
        newFragment.showMinutes = true;
        newFragment.okResId = R.string.mdtp_ok;
        newFragment.cancelResId = R.string.mdtp_cancel;
        newFragment.version = PickerVersion.VERSION_2;
        newFragment.pickerView = null;
        newFragment.autoDismiss = true;
        newFragment.setCancelable(true);

        // These assignments override the defaults set above, so the picker opens in the dark theme
        // with the accent color.
        newFragment.version = PickerVersion.VERSION_2;
        final int accentColor = getColor2(R.color.aluminum);
        // Alpha is forced to 255, so the accent is fully opaque whatever alpha the color resource
        // has.
        newFragment.accentColor = Color.argb(255, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor));
        newFragment.themeDark = true;
        newFragment.themeDarkChanged = true;

        // Any exception from show is swallowed. In that case no picker appears and nothing is
        // reported.
        try {
            newFragment.show(getParentFragmentManager(), "timepicker");
        } catch (Exception ignored) {
        }
    }

    /**
     * Each item's label is the pair's minute field, which must be a CharSequence or toArray throws
     * ArrayStoreException. The click listener gets the same list, so item i stands for
     * intervals.get(i).
     */
    public void showSnoozeLimitDialog(List<HourMinutePair> intervals) {
        final AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());

        builder.setTitle(R.string.label_popup_snooze_limit);
        final CharSequence[] labels = intervals.stream()
                .map((interval) -> interval.minute)
                .toArray(CharSequence[]::new);
        final SnoozeLimitClickListener listener = new SnoozeLimitClickListener(0, this, intervals);

        final AlertParams params = (AlertParams) builder.params;
        params.items = labels;
        params.onClickListener = listener;
        params.cancelable = true;

        builder.create().show();
    }

    @Override
    public PooledRecyclerAdapter createAdapter() {
        final Context context = requireContext();
        return new EditAlarmAdapter(context, this.adapterCallbacks, this.editAlarmAdapterFactory.adapterConfig);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_edit;
    }

    @Override
    public Presenter2 createPresenter() {
        return this.presenter;
    }

    /**
     * Returns the presenter's changed flag. When the flag is set, a discard confirmation is shown.
     */
    @Override
    public boolean onBackPressed() {
        final AlarmEditPresenter presenter = (AlarmEditPresenter) this.attachedPresenter;
        final boolean changed = presenter.changed;
        if (changed) {
            final EditAlarmFragment fragment = (EditAlarmFragment) (BaseView2) presenter.view;
            final AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireContext());
            builder.setTitle(R.string.label_edit_discard_popup_title);
            builder.setNegativeButton(android.R.string.cancel, new DialogDismissListener(1));
            builder.setPositiveButton(R.string.label_edit_discard_popup_yes, new AlarmDialogClickListener(fragment, 0));
            builder.create().show();
        }
        return changed;
    }

    /**
     * Results without an intent, or with any code other than RESULT_OK, are ignored. This includes
     * cancelled screens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (intent == null || resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 100: {
                final AlarmEditPresenter presenter = (AlarmEditPresenter) this.attachedPresenter;
                presenter.handleIntent(intent);
                break;
            }

            case 101: {
                final AlarmEditPresenter presenter = (AlarmEditPresenter) this.attachedPresenter;
                // This branch only raises the flag and never clears it, so an earlier edit stays
                // marked.
                presenter.changed = presenter.changed || intent.getBooleanExtra("extra_changed", false);

                final ArrayList<AlarmPowerUpModel> powerUps = intent.getParcelableArrayListExtra("extra_power_up");
                final AlarmModel alarm = presenter.alarm;
                if (alarm == null) {
                    break;
                }

                // Power-ups are replaced wholesale rather than merged. A null or empty result
                // leaves the alarm with none.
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

            case 103: {
                final AlarmEditPresenter presenter = (AlarmEditPresenter) this.attachedPresenter;

                final AlarmModel alarm = presenter.alarm;
                if (alarm == null) {
                    break;
                }

                presenter.changed = true;

                final String selectedUri = intent.getStringExtra("extra_selected_uri");
                presenter.alarm = alarm.toBuilder()
                        .setAlarmSound(AlarmSound.Companion.builder().setId(selectedUri).build(), presenter.timeSource.clock.now())
                        .build();

                presenter.refresh();

                break;
            }

            case 106: {
                final AlarmEditPresenter presenter = (AlarmEditPresenter) this.attachedPresenter;
                // The flag is raised before the null check, so it stays set even when there is no
                // alarm to update.
                presenter.changed = true;

                final AlarmPowerUpModel powerUp = AlarmPowerUpModel.Companion.fromId("app_after");
                final AppAfterPowerUpModel appAfter = (AppAfterPowerUpModel) presenter.powerUpRegistry.get(AppAfterPowerUpModel.class, "app_after");
                final String packageName = intent.getStringExtra("extra_package_name");
                // A missing package name is stored as an empty string instead of null.
                final AlarmPowerUpModel appPowerUp = appAfter.setApp(powerUp, packageName == null ? "" : packageName);

                final AlarmModel alarm = presenter.alarm;
                if (alarm == null) {
                    break;
                }

                // The new power-up is added on top of the existing ones; they are not cleared
                // first.
                presenter.alarm = alarm.toBuilder().addPowerUp(appPowerUp).build();

                presenter.refresh();
                break;
            }

            case 109: {
                final AlarmEditPresenter presenter = (AlarmEditPresenter) this.attachedPresenter;
                presenter.handleIntent(intent);
                break;
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The view fields are filled here from the binding, and onViewCreated and the other
        // callbacks rely on them being set.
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
        if (this.nameChangeSubscription != null) {
            final Disposable subscription = this.nameChangeSubscription;
            if (!subscription.isDisposed()) {
                subscription.dispose();
            }
        }

        if (this.adView != null) {
            this.adView.destroy();
        }
        // Nulled so that a later loadBannerAd does not destroy the same banner again.
        this.adView = null;

        if (dialog != null) {
            dialog.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.adView != null) {
            // The banner is paused before super.onPause and resumed after super.onResume.
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (!isViewAlive()) {
            return;
        }

        final AlarmEditPresenter presenter = (AlarmEditPresenter) this.attachedPresenter;
        final AlarmModel alarm = presenter.alarm;
        if (alarm == null) {
            return;
        }

        // Only the first permission and grant are checked. The sound picker opens only when
        // reading external storage was granted.
        if (permissions.length == 0 || !Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0]) || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        final Context context = ((BaseView2) presenter.view).getContext();
        if (context == null) {
            Checks.fail("Required value was null.");
            return;
        }
        final AlarmSound sound = alarm.getAlarmSound(presenter.timeSource.clock.now());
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
        this.toolbar.m(R.menu.edit_alarm);
        this.toolbar.setNavigationIcon(R.drawable.ic_done);
        this.toolbar.setNavigationOnClickListener(new EditAlarmClickListener(this, 0));
        this.toolbar.setOnMenuItemClickListener(new EditAlarmListener(this));

        // The name subscription is created only while none exists.
        if (this.nameChangeSubscription == null) {
            final TextViewTextChangeSource textWatcher = new TextViewTextChangeSource(this.nameView, 7);
            SchedulerProvider.INSTANCE.scheduler();
            final Scheduler scheduler = Schedulers.DEFAULT;
            final Observable textChanges = Observable.wrap(new ScheduledObservableSource(textWatcher, scheduler, 1));
            final Observable names = textChanges.map(new RxFunctionAdapter(new ToStringMapper(15), 6));
            // Each text change is mapped to a string and validated. Only the value present 500 ms
            // after the last change reaches the subscriber, so a burst of quick typing emits once.
            final Observable debounced = names.map(new RxFunctionAdapter(new NameValidator(this, 0), 7))
                    .debounce(500L, TimeUnit.MILLISECONDS);

            this.nameChangeSubscription = debounced.subscribe(
                    new RxFunctionAdapter(new NameValidator(this, 1), 8),
                    new EditAlarmListener(this));
        }

        this.timeView.setOnClickListener(new EditAlarmClickListener(this, 1));
        this.appBarLayout.a(this);
        this.getBinding().collapsingToolbar.setContentScrimResource(R.color.white);
    }

    @Override
    public ViewGroup getSnackbarContainer() {
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.getBinding().list;
    }

    public void setAlarmTime(final int hour, final int minute) {
        // Like the result handlers, this marks the alarm as changed even when no alarm is loaded.
        final AlarmEditPresenter presenter = (AlarmEditPresenter) this.attachedPresenter;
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
        // The list's layout params must be ContainerLayoutParams, or this cast throws.
        final ViewGroup.LayoutParams params = getBinding().list.getLayoutParams();
        ((ContainerLayoutParams) params).bottomMargin = (int) 0;

        getBinding().ad.setVisibility(View.GONE);
        getBinding().ad.removeAllViews();
    }

    /**
     * @param appBarLayout    AppBarLayout
     * @param currentVerticalOffset vertical offset
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int currentVerticalOffset) {
        this.appBarOffset = currentVerticalOffset;
        final int maxScroll = appBarLayout.getTotalScrollRange();
        // The ratio runs from 0 when expanded to 1 when fully collapsed. For example, offset -150
        // with a range of 300 gives 0.5, so the header is half transparent. A range of 0 at offset
        // 0 gives NaN, which never equals 1.
        final float percentage = (float) Math.abs(currentVerticalOffset) / (float) maxScroll;

        // Only at full collapse does the toolbar show the time with the suffix lowercased.
        if (percentage == 1f) {
            this.toolbar.setTitle(this.timeView.getText() + " " + this.time12HourPostfixView.getText()
                    .toString()
                    .toLowerCase(Locale.getDefault()));
        } else {
            this.toolbar.setTitle("");
        }

        hourNameContainer.setAlpha(1 - percentage);
        if (percentage == 1f) {
            hourNameContainer.setVisibility(View.GONE);
        } else {
            hourNameContainer.setVisibility(View.VISIBLE);
        }
    }
}
