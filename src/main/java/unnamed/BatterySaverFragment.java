package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.ManufactureInfoBinding;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * How to keep the phone's battery saver from stopping alarms (fragment_battery_saver): the maker's
 * steps, a button that reschedules every alarm and one that opens the system settings.
 */
public final class BatterySaverFragment extends BasePresenterFragment<BatterySettingsPresenter> {
    /** Set by the screen's injection (ServiceGraph). */
    public BatterySettingsPresenter batteryPresenter;
    public ManufactureInfoBinding binding;

    /** Injects the presenter from the singleton graph, once, before the presenter is made. */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (this.batteryPresenter == null) {
            ServiceGraph graph = ((FragmentComponentImpl) new FragmentComponentManager(this).generatedComponent()).graph;
            this.batteryPresenter = new BatterySettingsPresenter((AlarmInteractor) graph.provider2.get(), (AlarmNavigator) graph.provider39.get(),
                    (CrashReporter) graph.provider10.get());
        }
    }

    @Override
    public Presenter2 createPresenter() {
        BatterySettingsPresenter current = this.batteryPresenter;
        if (current != null) {
            return current;
        }
        Intrinsics.throwUninitializedPropertyAccessException("batteryPresenter");
        throw null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_battery_saver;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.binding.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        this.binding.toolbar.setNavigationOnClickListener(new ClickHandler2(this, 0));
        this.binding.rescheduleButton.setOnClickListener(new ClickHandler2(this, 1));
        this.binding.settingsButton.setOnClickListener(new ClickHandler2(this, 2));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    /** The maker's name in the help text, e.g. "Your Samsung phone may stop alarms...". */
    public void showManufacturer(String manufacturer) {
        String name = manufacturer.isEmpty() ? manufacturer
                : manufacturer.substring(0, 1).toUpperCase(Locale.ROOT) + manufacturer.substring(1);
        this.binding.manufactureInfo.setText(getString(R.string.label_battery_manufacturer_info, name));
    }
}
