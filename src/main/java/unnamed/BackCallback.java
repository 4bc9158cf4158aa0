package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The main list's swipe to dismiss, for an ItemTouchHelper (MainFragment.createTouchHelper): a row
 * swiped either way goes to the presenter, which deletes an alarm (with an undo snackbar) or
 * dismisses a tip or the ad; the row leaves the list when the presenter removes its item. Rows
 * don't move by dragging.
 */
public final class BackCallback extends ItemTouchHelper.SimpleCallback {
    public final MainFragment fragment;

    /** The context is not needed: the rows are swiped with ItemTouchHelper's own drawing. */
    public BackCallback(MainFragment fragment, Context context) {
        super(0, ItemTouchHelper.START | ItemTouchHelper.END);
        this.fragment = fragment;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getBindingAdapterPosition();
        // A swipe that ends after the screen is gone, or on a row no longer in the list, does nothing.
        if (!fragment.isViewAlive() || position == RecyclerView.NO_POSITION) {
            return;
        }
        ActionItem item = fragment.getAdapter().pool.get(position);
        ((AlarmSetupPresenter) fragment.presenter).onItemSwiped(item);
    }
}
