package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a PooledRecyclerAdapter over the row's binding. The adapter binds it to an item with
 * its listener, and tells it when the row is attached to the list's window, detached from it or
 * recycled.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public final ViewBinding binding;
    public final Context context;
    public final View root;

    public BaseViewHolder(ViewBinding binding, Context context) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
        this.root = binding.getRoot();
    }

    public abstract void bind(ActionItem item, WorkListHelper listener);

    public void onViewAttachedToWindow(RecyclerView recyclerView) {
    }

    public void onViewDetachedFromWindow() {
    }

    public void onViewRecycled() {
    }
}
