package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.AlarmItemBinding;

import java.util.Locale;

/**
 * An alarm row of the main list: its time, its name with its week days, its games and power-ups,
 * and an on/off switch. A click on the row and a click on the switch go to the list's listener.
 */
public final class MainAlarmViewHolder extends BaseViewHolder {
    public final AlarmItemBinding alarmBinding;

    public MainAlarmViewHolder(AlarmItemBinding binding, Context context) {
        super(binding, context);
        this.alarmBinding = binding;
    }

    @Override
    public void bind(ActionItem item, WorkListHelper listener) {
        TipItem alarm = (TipItem) item;
        AlarmItemBinding binding = alarmBinding;
        binding.timeView.setText(CoroutineLauncher.formatTime(context, alarm.hour, alarm.minute));
        // The period shows only in 12-hour mode; in 24-hour mode it takes no space.
        if (!DateFormat.is24HourFormat(context)) {
            binding.timePostfixView.setText(CoroutineLauncher.formatPeriod(alarm.hour, alarm.minute));
            binding.timePostfixView.setVisibility(View.VISIBLE);
        } else {
            binding.timePostfixView.setText("");
            binding.timePostfixView.setVisibility(View.GONE);
        }
        String name = alarm.name == null ? "" : alarm.name;
        String days = CoroutineLauncher.formatWeekDays(alarm.weekDays, Locale.getDefault());
        // An alarm without week days rings once, and only its name shows.
        binding.nameView.setText(days.isEmpty() ? name
                : name.isEmpty() ? days : context.getString(R.string.label_main_name_days, name, days));
        binding.gamesView.setText(countText(alarm.gameCount, alarm.gameName, R.string.label_main_no_games));
        binding.powerupsView.setText(countText(alarm.powerUpCount, alarm.powerUpName, R.string.label_main_no_powerups));
        binding.activeSwitch.setChecked(alarm.active);
        binding.activeSwitch.setOnClickListener(view -> listener.onAlarmActiveClick(alarm, view));
        itemView.setOnClickListener(view -> listener.onItemClick(alarm, view));
    }

    /** "No games", the one game's name, or a name "and 2 more" for three. */
    private String countText(int count, String name, int noneText) {
        if (count == 0) {
            return context.getString(noneText);
        }
        if (count == 1) {
            return name;
        }
        return context.getResources().getQuantityString(R.plurals.label_main_and_more, count - 1, name, count - 1);
    }
}
