/*
 * Tracks one touch at a time. The row under the finger is found on down, follows the finger once
 * it passes the touch slop, and on release either snaps back or is dismissed if it moved more than
 * a third of the list's width. Only one undo is held, so a new dismiss discards the previous one
 * first. The undo bar is a PopupWindow built on first use and reused after that.
 */
package com.cyvalor.puzzlealarmclock.ui.views;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

/**
 * Swipe a row of a list sideways to dismiss it; a tap on a row goes to the callback's onClick.
 * The callback removes the item and returns an Undoable; a bar at the bottom shows its title with
 * an "undo" button until the next dismiss or discardUndo(), which discards it for good.
 */
public class SwipeDismissList implements View.OnTouchListener {

    public enum UndoMode {
        SINGLE_UNDO
    }

    public interface OnDismissCallback {
        Undoable onDismiss(AbsListView listView, int position);

        void onClick(AbsListView listView, int position);
    }

    public static abstract class Undoable {
        public abstract void undo();

        public String getTitle() {
            return null;
        }

        public void discard() {
        }
    }

    private final AbsListView listView;
    private final OnDismissCallback callback;
    /**
     * Horizontal travel in pixels beyond which a press counts as a swipe rather than a tap.
     */
    private final int slop;
    private Undoable undoable;
    private PopupWindow undoPopup;
    private TextView undoText;

    private View downView;
    private int downPosition;
    private float downX;
    private boolean swiping;

    public SwipeDismissList(AbsListView listView, OnDismissCallback callback, UndoMode mode) {
        this.listView = listView;
        this.callback = callback;
        this.slop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
        listView.setOnTouchListener(this);
    }

    /** Drops the pending undo and lets the last dismissed item go for good. */
    public void discardUndo() {
        if (undoable != null)
            undoable.discard();
        undoable = null;
        if (undoPopup != null)
            undoPopup.dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downView = null;
                // Hit-tests the visible children in list coordinates; a press between rows leaves
                // downView null, so the rest of the gesture is ignored.
                Rect rect = new Rect();
                for (int i = 0; i < listView.getChildCount(); i++) {
                    View child = listView.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) event.getX(), (int) event.getY())) {
                        downView = child;
                        downPosition = listView.getPositionForView(child);
                        downX = event.getRawX();
                        break;
                    }
                }
                swiping = false;
                // Returning false lets the list still receive the press, so it can scroll.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (downView == null)
                    return false;
                float dx = event.getRawX() - downX;
                if (Math.abs(dx) > slop)
                    swiping = true;
                if (swiping) {
                    downView.setTranslationX(dx);
                    // Fades linearly with distance: at a quarter of the width alpha is 0.75, and
                    // at the full width or beyond it is 0.
                    downView.setAlpha(Math.max(0f, 1f - Math.abs(dx) / listView.getWidth()));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downView == null)
                    return false;
                // A release that never passed the slop is a tap; a cancel without a swipe only
                // clears the row.
                if (!swiping) {
                    downView = null;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP)
                        callback.onClick(listView, downPosition);
                    return false;
                }
                // A cancel never dismisses. On a 900-pixel-wide list the threshold is 300 (integer
                // division), so a 310-pixel drag dismisses the row and a 290-pixel drag snaps it
                // back.
                boolean dismiss = event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(event.getRawX() - downX) > listView.getWidth() / 3;
                // The row view is reset before the callback so that it is not left shifted or
                // faded if the list reuses it for another item.
                downView.setTranslationX(0);
                downView.setAlpha(1f);
                downView = null;
                swiping = false;
                if (dismiss) {
                    // The previous undo is discarded first, so its item is gone for good before
                    // the next one is removed.
                    discardUndo();
                    undoable = callback.onDismiss(listView, downPosition);
                    if (undoable != null)
                        showUndo();
                }
                return true;
        }
        return false;
    }

    private void showUndo() {
        if (undoPopup == null) {
            LinearLayout bar = new LinearLayout(listView.getContext());
            undoText = new TextView(listView.getContext());
            Button undoButton = new Button(listView.getContext());
            undoButton.setText(R.string.swipe_undo);
            undoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After an undo nothing is pending, so a later discardUndo does not discard
                    // the restored item.
                    if (undoable != null)
                        undoable.undo();
                    undoable = null;
                    undoPopup.dismiss();
                }
            });
            // Zero width with weight 1 lets the title take whatever space the button leaves.
            bar.addView(undoText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            bar.addView(undoButton);
            undoPopup = new PopupWindow(bar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        undoText.setText(undoable.getTitle());
        // The title is set on every show because the bar and its text view are reused.
        undoPopup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
    }
}
