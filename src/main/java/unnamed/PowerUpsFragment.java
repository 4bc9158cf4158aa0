package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.AppAfterPowerUpModel;
import com.cyvalor.puzzlealarmclock.databinding.ListWithAppBarBinding;

import java.util.List;
import java.util.Objects;

public final class PowerUpsFragment extends InjectedFragment<PowerUpsContract, ListWithAppBarBinding> {
    public PowerUpPopupPresenter powerUpsPresenter;
    public m5 secondaryDialog;
    public m5 snoozeDialog;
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
    public final Presenter providePresenter() {
        PowerUpPopupPresenter powerUpPopupPresenter = this.powerUpsPresenter;
        if (powerUpPopupPresenter == null) {
            // Fails when the presenter was not injected before use.
            Objects2.throwUninitialized("powerUpsPresenter");
            throw null;
        }
        return powerUpPopupPresenter;
    }

    @Override
    public final boolean handleBack() {
        // Back is always reported as consumed; the presenter handles closing.
        Presenter presenter = this.presenter;
        ((PowerUpPopupPresenter) (PowerUpsContract) presenter).close();
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK; only a successful result for request 106 that carries data is
        // handled.
        if (resultCode == -1 && requestCode == 106 && intent != null) {
            Presenter presenter = this.presenter;
            PowerUpPopupPresenter powerUpPopupPresenter = (PowerUpPopupPresenter) (PowerUpsContract) presenter;
            powerUpPopupPresenter.modified = true;
            AlarmPowerUpModel model = AlarmPowerUpModel.Companion.fromId("app_after");
            AppAfterPowerUpModel appAfterPowerUpModel = (AppAfterPowerUpModel) powerUpPopupPresenter.modelStore.find(AppAfterPowerUpModel.class, "app_after");
            // A missing package extra becomes an empty string rather than null.
            String stringExtra = intent.getStringExtra("extra_package_name");
            AlarmPowerUpModel alarmPowerUpModel = appAfterPowerUpModel.setApp(model, stringExtra == null ? "" : stringExtra);
            // Removed first so that an equal earlier entry is not kept alongside the new one.
            powerUpPopupPresenter.selected.remove(alarmPowerUpModel);
            powerUpPopupPresenter.selected.add(alarmPowerUpModel);
            powerUpPopupPresenter.refresh();
        }
    }

    @Override
    public final void onDestroyView() {
        // Both dialogs are cancelled before the view goes so they do not outlive it.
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
        ((ListWithAppBarBinding) getBinding()).toolbar.setNavigationOnClickListener(new ClickHandler(this, 7));
    }

    @Override
    public final ListStyle createListStyle() {
        return new SimpleListStyle();
    }

    @Override
    public final ViewGroup getEmptyContainer() {
        FrameLayout frameLayout = ((ListWithAppBarBinding) getBinding()).emptyContainer;
        return frameLayout;
    }

    @Override
    public final RecyclerView getRecyclerView() {
        RecyclerView recyclerView = ((ListWithAppBarBinding) getBinding()).list;
        return recyclerView;
    }

    public final void showSnoozeLimits(List list) {
        // Any snooze dialog still open is cancelled; the new one is stored so a later call or view
        // teardown can cancel it.
        Dialog dialog = this.snoozeDialog;
        if (dialog != null) {
            dialog.cancel();
        }
        DialogBuilder builder = new DialogBuilder(requireContext());
        builder.setTitleRes(R.string.label_popup_snooze_limit);
        // Labels follow list order, so the click handler can map a chosen position back to the
        // same list entry.
        int size = list.size();
        String[] labels = new String[size];
        for (int i = 0; i < size; i++) {
            labels[i] = ((HourMinutePair) list.get(i)).label;
        }
        CharSequence[] items = labels;
        DialogClickHandler clickHandler = new DialogClickHandler(3, this, list);
        DialogParams params = (DialogParams) builder.params;
        params.items = items;
        params.itemListener = clickHandler;
        params.cancelable = true;
        (this.snoozeDialog = builder.build()).show();
    }
}
