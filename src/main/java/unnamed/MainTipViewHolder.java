package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cyvalor.puzzlealarmclock.databinding.NotificationCardBinding;

/**
 * A tip row of the main list: title, body and an action button in the tip's colours. The button
 * shows only when the tip has an action text, and its click goes to the list's listener.
 */
public final class MainTipViewHolder extends BaseViewHolder {
    public final NotificationCardBinding tipBinding;

    public MainTipViewHolder(NotificationCardBinding binding, Context context) {
        super(binding, context);
        this.tipBinding = binding;
    }

    @Override
    public void bind(ActionItem item, WorkListHelper listener) {
        AdItem tip = (AdItem) item;
        tipBinding.titleView.setText(tip.title);
        tipBinding.bodyView.setText(tip.body);
        tipBinding.container.setBackgroundResource(tip.backgroundColor);
        Button action = tipBinding.clickToActionButton;
        if (tip.actionText.isEmpty()) {
            action.setVisibility(View.GONE);
            action.setOnClickListener(null);
        } else {
            action.setText(tip.actionText);
            action.setBackgroundResource(tip.actionBackground);
            action.setTextColor(context.getColor(tip.actionTextColor));
            action.setOnClickListener(view -> listener.onItemClick(tip, view));
            action.setVisibility(View.VISIBLE);
        }
    }
}
