// Stand-in for SlideExpandableListView's ActionSlideExpandableListView
// (com.tjerkw.slideexpandable.library), which Maven Central doesn't serve: a ListView whose adapter
// is wrapped so each row opens and closes its "expandable" part with its
// "expandable_toggle_button", telling the listener which row opened.
package com.tjerkw.slideexpandable.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ActionSlideExpandableListView extends ListView {

    private AbstractSlideExpandableListAdapter.OnViewExpanededListener listener;
    private AbstractSlideExpandableListAdapter adapter;

    public ActionSlideExpandableListView(Context context) {
        super(context);
    }

    public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionSlideExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter wrapped) {
        // The library takes these two ids from its own resources, so an app that defines neither
        // name gets no toggle in any row.
        final int toggleId = getResources().getIdentifier("expandable_toggle_button", "id", getContext().getPackageName());
        final int expandableId = getResources().getIdentifier("expandable", "id", getContext().getPackageName());
        adapter = new AbstractSlideExpandableListAdapter(wrapped) {
            @Override
            public View getExpandToggleButton(View parent) {
                return parent.findViewById(toggleId);
            }

            @Override
            public View getExpandableView(View parent) {
                return parent.findViewById(expandableId);
            }
        };
        adapter.setItemExpandCollapseListener(listener);
        super.setAdapter(adapter);
    }

    public void setViewExpandedListener(AbstractSlideExpandableListAdapter.OnViewExpanededListener listener) {
        this.listener = listener;
        if (adapter != null)
            adapter.setItemExpandCollapseListener(listener);
    }
}
