/*
 * Binds a TagItem to a list row and runs a loader coroutine while the row is attached to a
 * RecyclerView. bind fills the title, subtitle and background, stores the item's tag in the field
 * and as the itemView tag, and shows the action button only when there is action text. onAttach
 * starts the loader job on the main scope and keeps it in loadJob, and onDetach cancels and clears
 * it. Those two calls must pair up, or a job outlives the row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalor.puzzlealarmclock.databinding.ViewTagBinding;

public final class TagViewHolder extends BaseViewHolder {

    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final RelativeLayout rootLayout;
    public String tag;
    @Nullable
    public CoroutineJob loadJob;

    public TagViewHolder(@NonNull ViewTagBinding viewTagBinding, @NonNull Context context) {
        super(viewTagBinding, context);
        titleView = viewTagBinding.title;
        subtitleView = viewTagBinding.subtitle;
        actionButton = viewTagBinding.action;
        rootLayout = viewTagBinding.layout;
    }

    @Override
    public final void bind(@NonNull ViewHolderItem viewHolderItem, @NonNull WorkListHelper listAdapter) {
        TagItem item = (TagItem) viewHolderItem;
        tag = item.tag;
        View view = itemView;
        view.setTag(tag);
        titleView.setText(item.title);
        subtitleView.setText(item.subtitle);
        rootLayout.setBackgroundResource(item.rootBackground);
        String actionText = item.actionText;
        Button actionButton = this.actionButton;
        // Holders are reused, so when the button is hidden its listener and styling from an
        // earlier bind stay in place; they are simply not visible.
        if (actionText.length() == 0) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setText(actionText);
            // The listener gets the adapter, the item and this holder, so a click can refer back
            // to the bound row.
            actionButton.setOnClickListener(new TagActionListener(listAdapter, item, this, 7));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setBackgroundResource(item.actionBackground);
            // actionTextColor is a color resource id, resolved through the holder's context.
            actionButton.setTextColor(this.context.getColor(item.actionTextColor));
        }
    }

    @Override
    public final void onAttach(@NonNull RecyclerView recyclerView) {
        // A second onAttach without onDetach in between replaces loadJob without cancelling the
        // earlier job.
        loadJob = CoroutineLauncher.launch(CoroutineScopes.main(), null, null, new LoaderCoroutine(this, recyclerView, null, 28), 3);
    }

    @Override
    public final void onDetach() {
        // Cancelling and clearing makes a repeated onDetach do nothing.
        if (loadJob != null)
            loadJob.cancel(null);
        loadJob = null;
    }
}
