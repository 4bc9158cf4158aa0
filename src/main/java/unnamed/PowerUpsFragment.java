/*
 * Shows the alarm's power-ups as a list under a toolbar and passes user actions to a
 * PowerUpPopupPresenter. List items call back through a callbacks object bound to this fragment,
 * and both the toolbar arrow and the back key end the screen through finishWithResult. A chosen
 * app coming back from another activity is forwarded to the presenter. Two dialogs, for the snooze
 * limit and the bedtime reminder, are held in fields so each is cancelled before it is replaced
 * and when the view is destroyed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.AppAfterPowerUpModel;
import com.cyvalor.puzzlealarmclock.databinding.ListWithAppBarBinding;
import com.cyvalor.puzzlealarmclock.databinding.TimePickerBinding;

import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class PowerUpsFragment extends InjectedFragment<PowerUpPopupPresenter, ListWithAppBarBinding> implements PowerUpsView {
    /**
     * Must be assigned before use: getPresenter throws while it is null, and the toolbar and
     * dialog listeners call it directly.
     */
    public PowerUpPopupPresenter powerUpsPresenter;
    /**
     * The bedtime reminder picker; null until it is first shown.
     */
    public Dialog secondaryDialog;
    /**
     * The snooze limit dialog; null until it is first shown.
     */
    public Dialog snoozeDialog;
    /**
     * Built with this fragment so that adapter items can reach it.
     */
    public final PowerUpsCallbacks callbacks = new PowerUpsCallbacks(this);

    @Override
    public final PooledRecyclerAdapter createAdapter() {
        return new LayoutAdapter(Objects.requireNonNull(requireContext()), this.callbacks);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_simple;
    }

    @Override
    public final Presenter2 getPresenter() {
        // An unset presenter makes Intrinsics throw, so the throw null is never reached and
        // callers receive a non-null presenter.
        PowerUpPopupPresenter powerUpPopupPresenter = this.powerUpsPresenter;
        if (powerUpPopupPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("powerUpsPresenter");
            throw null;
        }
        return powerUpPopupPresenter;
    }

    @Override
    public final boolean handleBack() {
        // Back is always reported as consumed; the presenter returns the power-ups and closes.
        Presenter2 presenter = this.presenter;
        ((PowerUpPopupPresenter) presenter).finishWithResult();
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful result for request 106 that carries data is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 106 && intent != null) {
            Presenter2 presenter = this.presenter;
            PowerUpPopupPresenter powerUpPopupPresenter = (PowerUpPopupPresenter) presenter;
            powerUpPopupPresenter.changed = true;
            // The model is looked up by the fixed id "app_after", and the chosen package name, or
            // "" when the extra is absent, is set on it.
            AlarmPowerUpModel model = AlarmPowerUpModel.Companion.fromId("app_after");
            AppAfterPowerUpModel appAfterPowerUpModel = powerUpPopupPresenter.powerUpRegistry.get(AppAfterPowerUpModel.class, "app_after");
            String stringExtra = intent.getStringExtra("extra_package_name");
            AlarmPowerUpModel alarmPowerUpModel = appAfterPowerUpModel.setApp(model, stringExtra == null ? "" : stringExtra);
            // The app after the alarm takes the place of any earlier one, and the list shows it.
            powerUpPopupPresenter.replacePowerUp(alarmPowerUpModel);
        }
    }

    @Override
    public final void onDestroyView() {
        // Both dialogs are cancelled before the superclass tears the view down, so neither stays
        // open for a destroyed view.
        Dialog dialog = this.snoozeDialog;
        if (dialog != null) {
            dialog.cancel();
        }
        dialog = this.secondaryDialog;
        if (dialog != null) {
            dialog.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((ListWithAppBarBinding) getBinding()).toolbar.setTitle(R.string.label_edit_powerups_header);
        ((ListWithAppBarBinding) getBinding()).toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The toolbar's navigation returns the power-ups (what ClickHandler 7 did).
        ((ListWithAppBarBinding) getBinding()).toolbar.setNavigationOnClickListener(v -> this.powerUpsPresenter.finishWithResult());
        // The recycler view comes from the binding, so this must run after super.onViewCreated has
        // set the view up.
        getRecyclerView().setItemAnimator(createListStyle());
    }

    public final RecyclerView.ItemAnimator createListStyle() {
        return new DefaultItemAnimator();
    }

    @Override
    public final ViewGroup getContainer() {
        FrameLayout frameLayout = ((ListWithAppBarBinding) getBinding()).emptyContainer;
        return frameLayout;
    }

    @Override
    public final RecyclerView getRecyclerView() {
        RecyclerView recyclerView = ((ListWithAppBarBinding) getBinding()).list;
        return recyclerView;
    }

    @Override
    public final void showSnoozeLimits(List<Pair<Integer, String>> list) {
        // An earlier snooze dialog is cancelled first, so the field holds at most the newest one.
        Dialog dialog = this.snoozeDialog;
        if (dialog != null) {
            dialog.cancel();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.label_popup_snooze_limit);
        // Each pair's second value is the shown label and its first value is the limit sent to the
        // presenter; picking row 2 sends list.get(2).getFirst().
        int size = list.size();
        String[] labels = new String[size];
        for (int i = 0; i < size; i++) {
            labels[i] = list.get(i).getSecond();
        }
        CharSequence[] items = labels;
        // A choice sets the snooze limit (what DialogClickHandler 3 did).
        builder.setItems(items, (chosen, which) -> this.powerUpsPresenter.onSnoozeLimitPicked(list.get(which).getFirst()));
        builder.setCancelable(true);
        (this.snoozeDialog = builder.create()).show();
    }

    /**
     * The bedtime reminder's picker: hours 1 to 23 and minutes before the alarm. (This was
     * AlarmPuzzleUtils.showBedtimeReminderPicker, and its OK ViewCallback 18.)
     */
    @Override
    public final void showBedtimeReminderPicker(int value) {
        // Any picker already open is cancelled first, so only one dialog is held at a time.
        Dialog existingDialog = this.secondaryDialog;
        if (existingDialog != null) {
            existingDialog.cancel();
        }
        TimePickerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.view_hour_minute_picker, null, false);
        // value is in minutes. For example, 90 gives hours 90 / 60 = 1 and minutes 90 - 60 = 30,
        // and OK sends 1 * 60 + 30 = 90 back.
        int hours = value / 60;
        binding.hourPicker.setMaxValue(23);
        binding.hourPicker.setMinValue(1);
        binding.hourPicker.setValue(hours);
        binding.minutePicker.setMaxValue(59);
        binding.minutePicker.setMinValue(0);
        binding.minutePicker.setValue(value - hours * 60);
        // The dialog is shown as it is built and then stored. Cancel has no listener, so it only
        // closes the dialog.
        this.secondaryDialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.label_popup_bedtime_reminder)
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> this.powerUpsPresenter.onBedtimeReminderPicked(binding.hourPicker.getValue() * 60 + binding.minutePicker.getValue()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
