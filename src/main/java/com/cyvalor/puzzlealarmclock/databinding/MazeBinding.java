/*
 * Gives typed access to the maze view, a body TextView and the enclosing LinearLayout, and tracks
 * whether a rebind is pending. The constructor takes the maze and the body from slots 1 and 2 and
 * keeps slot 0 as touchPad. It then registers itself on the root view and marks itself dirty
 * before calling requestRebind.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.features.alarm.models.games.maze.MazeView;

import unnamed.ViewBinding;

public final class MazeBinding extends ViewBinding {

    public static final SparseIntArray idMap;

    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.maze_view, 1);
        idMap.put(R.id.maze_body, 2);
    }

    public final LinearLayout touchPad;
    public final TextView mazeBody;
    public final MazeView maze;
    public long dirtyFlags;

    public MazeBinding(View root) {
        super(null, root, 0);
        final Object[] bindings = ViewBinding.mapBindings(root, 3, null, idMap);
        this.mazeBody = (TextView) bindings[2];
        // The cast is to MazeView, so the view at R.id.maze_view must be that type or construction
        // fails with ClassCastException.
        this.maze = (MazeView) bindings[1];
        this.touchPad = (LinearLayout) bindings[0];
        dirtyFlags = -1L;
        this.touchPad.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
