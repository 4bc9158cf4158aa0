/*
 * Binding for a layout whose one mapped view is a RecyclerView. It marks itself dirty and
 * schedules a rebind when created, onBindingStart clears the flags, and hasPendingBindings reports
 * whether any flags remain.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalor.puzzlealarmclock.R;

public final class RecyclerViewBinding extends DataBindingBase {
    public final RecyclerView recyclerView;
    public long dirtyFlags;

    public RecyclerViewBinding(View view) {
        super(null, view, 0);
        Object[] bindings = DataBindingBase.mapBindings(view, 1, null, null);
        this.recyclerView = (RecyclerView) bindings[0];
        this.dirtyFlags = -1L;
        this.recyclerView.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // The flags are read and written under this lock, so hasPendingBindings sees the latest
        // value from any thread.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        scheduleRebind();
    }

    @Override
    public final void onBindingStart() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
}
