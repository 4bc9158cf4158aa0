/*
 * Drives a popup from touches on an anchor view in two phases, tracked by pressing. Before
 * pressing starts, a down event posts tap and long-press runnables, and an up or cancel removes
 * them. A move beyond the view plus the touch slop also removes them and calls handleLongPress.
 * When that returns true, the view gets a synthetic cancel, and later events are moved into the
 * popup list's coordinates and forwarded until forwarding stops or the gesture ends, when the
 * popup is dismissed. Detaching from the window resets pressing and the pointer id.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class AbstractPopupTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    /**
     * Created on the first down and reused for later gestures; cancelling only unposts them.
     */
    public PressRunnable pendingLongPressRunnable;
    public PressRunnable pendingTapRunnable;

    public boolean pressing;
    public final int tapTimeout;
    public final View view;
    public final float touchSlop;

    public int activePointerId;
    public final int longPressTimeout;
    /**
     * Scratch array reused for both screen-location lookups on every forwarded event.
     */
    public final int[] locationBuffer = new int[2];

    public AbstractPopupTouchListener(View view) {
        this.view = view;
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.tapTimeout = ViewConfiguration.getTapTimeout();
        // Halfway between the tap and long-press timeouts, e.g. tap 100 ms and long-press 500 ms
        // give (100 + 500) / 2 = 300 ms.
        this.longPressTimeout = (ViewConfiguration.getLongPressTimeout() + this.tapTimeout) / 2;
    }

    public final void cancelPendingPresses() {
        PressRunnable pressRunnable = this.pendingLongPressRunnable;
        View view = this.view;
        if (pressRunnable != null) {
            view.removeCallbacks(pressRunnable);
        }
        PressRunnable pressRunnable2 = this.pendingTapRunnable;
        if (pressRunnable2 != null) {
            view.removeCallbacks(pressRunnable2);
        }
    }

    public abstract MenuPopup getPopup();

    public abstract boolean handleLongPress();

    /**
     * Returning true lets onTouch leave pressing once forwarding stops; the method is not final,
     * so subclasses may change that.
     */
    public boolean dismissPopup() {
        MenuPopup popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean result;
        boolean wasPressing = this.pressing;
        View view2 = this.view;
        if (wasPressing) {
            boolean forwarded = false;
            MenuPopup popup = getPopup();
            if (popup != null && popup.isShowing()) {
                PopupContentView popupContentView = popup.getListView();
                if (popupContentView != null && popupContentView.isShown()) {
                    // A copy without history leaves the caller's event unchanged. Adding the
                    // anchor's screen position and subtracting the list's turns anchor-local into
                    // list-local coordinates, e.g. touch (10, 5), anchor at (100, 200) and list at
                    // (80, 260) give (30, -55).
                    MotionEvent motionEventObtainNoHistory = MotionEvent.obtainNoHistory(motionEvent);
                    int[] location = this.locationBuffer;
                    view2.getLocationOnScreen(location);
                    motionEventObtainNoHistory.offsetLocation(location[0], location[1]);
                    popupContentView.getLocationOnScreen(location);
                    motionEventObtainNoHistory.offsetLocation(-location[0], -location[1]);
                    boolean forwardedTouch = popupContentView.forwardTouch(motionEventObtainNoHistory, this.activePointerId);
                    motionEventObtainNoHistory.recycle();
                    int actionMasked = motionEvent.getActionMasked();
                    // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL, so forwarding ends with the
                    // gesture even when the list accepted that last event.
                    forwarded = forwardedTouch && (actionMasked != 1 && actionMasked != 3);
                }
            }
            result = forwarded || !dismissPopup();
        } else {
            result = false;
            if (view2.isEnabled()) {
                int actionMasked2 = motionEvent.getActionMasked();
                if (actionMasked2 == 0) {
                    this.activePointerId = motionEvent.getPointerId(0);
                    if (this.pendingTapRunnable == null) {
                        this.pendingTapRunnable = new PressRunnable(this, 0);
                    }
                    view2.postDelayed(this.pendingTapRunnable, this.tapTimeout);
                    if (this.pendingLongPressRunnable == null) {
                        this.pendingLongPressRunnable = new PressRunnable(this, 1);
                    }
                    view2.postDelayed(this.pendingLongPressRunnable, this.longPressTimeout);
                } else if (actionMasked2 != 1) {
                    if (actionMasked2 != 2) {
                        if (actionMasked2 == 3) {
                            cancelPendingPresses();
                        }
                    } else {
                        int pointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                        if (pointerIndex >= 0) {
                            float x = motionEvent.getX(pointerIndex);
                            float y = motionEvent.getY(pointerIndex);
                            float f = this.touchSlop;
                            // The bounds test widens the view by the slop on every side, e.g.
                            // width 100 and slop 8 keep x from -8 up to but not including 108.
                            if (!(x >= (-f) && y >= (-f) && x < ((float) (view2.getRight() - view2.getLeft())) + f && y < ((float) (view2.getBottom() - view2.getTop())) + f)) {
                                cancelPendingPresses();
                                // Stops the parent from intercepting, so the rest of the gesture
                                // keeps reaching this listener.
                                view2.getParent().requestDisallowInterceptTouchEvent(true);
                                if (handleLongPress()) {
                                    result = true;
                                }
                            }
                        }
                    }
                } else {
                    cancelPendingPresses();
                }
            }
            if (result) {
                long uptimeMillis = SystemClock.uptimeMillis();
                // A cancel event at (0, 0) makes the view end its own press handling once the
                // popup has taken over the gesture.
                MotionEvent motionEventObtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                view2.onTouchEvent(motionEventObtain);
                motionEventObtain.recycle();
            }
        }
        this.pressing = result;
        // An event that ends pressing is still reported as consumed because wasPressing was true.
        return result || wasPressing;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        this.pressing = false;
        this.activePointerId = -1;
        PressRunnable pressRunnable = this.pendingTapRunnable;
        if (pressRunnable != null) {
            this.view.removeCallbacks(pressRunnable);
        }
    }
}
