/*
 * A FrameLayout that clips individual children as they are drawn. A child that is a key in the
 * reveal manager's revealValues map is drawn inside its Path, and every other child draws
 * normally. The entries placed in that map decide which child is clipped and to what shape.
 */
package com.galsalio.compkit.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

import unnamed.ViewRevealManager;

public class RevealFrameLayout extends FrameLayout {

    public final ViewRevealManager revealManager;


    public RevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        ViewRevealManager manager = new ViewRevealManager();
        // The map is created here, so drawChild can look up any child without first checking the
        // map for null.
        manager.revealValues = new HashMap<>();
        revealManager = manager;
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret;

        try {
            // The save here pairs with the restore in finally, so one child's clip never carries
            // over to the next child, even if drawing throws.
            canvas.save();
            // a child with a registered reveal is drawn clipped to its path
            Path reveal = revealManager.revealValues.get(child);
            if (reveal != null) { canvas.clipPath(reveal); }
            ret = super.drawChild(canvas, child, drawingTime);
        } finally {
            canvas.restore();
        }
        return ret;
    }


    public ViewRevealManager getViewRevealManager() {
        return revealManager;
    }
}
