// Stand-in for SlideExpandableListView's AbstractSlideExpandableListAdapter
// (com.tjerkw.slideexpandable.library), which Maven Central doesn't serve: wraps a list adapter so
// that the view with id "expandable_toggle_button" in a row shows or hides the row's view with id
// "expandable" (ids looked up by name in the app's resources); one row is open at a time.
package com.tjerkw.slideexpandable.library;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Rows open and close at once, with no animation; the library slides the expandable part open and
 * closed.
 */
public abstract class AbstractSlideExpandableListAdapter implements ListAdapter {

    public interface OnViewExpanededListener {
        void onViewExpanded(int position);
    }

    protected final ListAdapter wrapped;
    private int openPosition = -1;
    private OnViewExpanededListener listener;

    public AbstractSlideExpandableListAdapter(ListAdapter wrapped) {
        this.wrapped = wrapped;
    }

    public abstract View getExpandToggleButton(View parent);

    public abstract View getExpandableView(View parent);

    public void setItemExpandCollapseListener(OnViewExpanededListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = wrapped.getView(position, convertView, parent);
        final View toggle = getExpandToggleButton(row);
        final View target = getExpandableView(row);
        if (toggle != null && target != null) {
            target.setVisibility(position == openPosition ? View.VISIBLE : View.GONE);
            final ViewGroup list = parent;
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPosition = openPosition == position ? -1 : position;
                    target.setVisibility(openPosition == position ? View.VISIBLE : View.GONE);
                    if (openPosition == position && listener != null)
                        listener.onViewExpanded(position);
                    list.requestLayout();
                }
            });
        }
        return row;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrapped.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return wrapped.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrapped.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return wrapped.isEmpty();
    }
}
