/*
 * Accessibility delegate whose kind picks one of three targets. Kind 0 is a BottomBar marked
 * dismissable that dismisses on the dismiss action. Kind 1 is a CheckableImageButton whose
 * checkable and checked values are copied onto nodes and events. Kind 2 is a SwipePager reported
 * as scrollable that pages on scroll actions. d fills node info, g performs actions and c fills
 * events, and d and c start from the base behaviour.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.internal.CheckableImageButton;

public final class ViewAccessibilityDelegate extends androidx.core.view.a {
    public final int kind;
    public final Object target;

    public ViewAccessibilityDelegate(Object target, int i) {
        kind = i;
        this.target = target;
    }

    @Override
    public final void d(View view, NodeInfoCompat nodeInfo) {
        Object obj = target;
        switch (this.kind) {
            case 0:
                AccessibilityNodeInfo f = nodeInfo.info;
                a.onInitializeAccessibilityNodeInfo(view, f);
                // 1048576 is AccessibilityNodeInfo.ACTION_DISMISS, which g handles for kind 0.
                nodeInfo.addAction(1048576);
                f.setDismissable(true);
                return;
            case 1:
                AccessibilityNodeInfo f2 = nodeInfo.info;
                a.onInitializeAccessibilityNodeInfo(view, f2);
                CheckableImageButton button = (CheckableImageButton) obj;
                // The node reads the button's e and d each time it is built, so it mirrors their
                // current values.
                boolean z = button.e;
                f2.setCheckable(z);
                boolean z2 = button.d;
                f2.setChecked(z2);
                return;
            default:
                a.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
                nodeInfo.setClassName(SwipePager.class.getName());
                SwipePager pager = (SwipePager) obj;
                PageAdapter adapter = pager.adapter;
                // Scrollable only when an adapter exists and holds more than one item, so 1 item
                // gives false and 2 give true. The adapter must be a RecyclingPagerAdapter.
                nodeInfo.setScrollable(adapter != null && ((RecyclingPagerAdapter) adapter).items.size() > 1);
                if (pager.canScrollHorizontally(1)) {
                    // 4096 and 8192 are the forward and backward scroll actions, offered only in
                    // directions the pager can still move.
                    nodeInfo.addAction(4096);
                }
                if (pager.canScrollHorizontally(-1)) {
                    nodeInfo.addAction(8192);
                }
                return;
        }
    }

    @Override
    public boolean g(View view, int i, Bundle bundle) {
        Object obj = target;
        switch (kind) {
            case 0:
                boolean objSmall;
                // For kind 0 the dismiss action bypasses the base handler, dispatching dismiss
                // with 3 to the target. The target must be a BottomBar that is also a
                // SnackbarBuilder.
                if (i == 1048576) {
                    ((SnackbarBuilder) (BottomBar) obj).dispatchDismiss(3);
                    objSmall = true;
                } else {
                    objSmall = super.g(view, i, bundle);
                }
                return objSmall;
            case 2:
                SwipePager pager = (SwipePager) obj;
                // The base handler gets the first chance. Only when it declines does the pager
                // handle scroll actions, rechecking the direction so a move that is no longer
                // possible returns false.
                boolean objBig = super.g(view, i, bundle);
                if (!objBig) {
                    if (i != 4096) {
                        if (i == 8192 && pager.canScrollHorizontally(-1)) {
                            // For example, at currentItem 3 backward goes to 2 and forward goes to
                            // 4.
                            pager.setCurrentItem(pager.currentItem - 1);
                            return true;
                        }
                    } else if (pager.canScrollHorizontally(1)) {
                        pager.setCurrentItem(pager.currentItem + 1);
                        return true;
                    }
                    objBig = false;
                }
                return objBig;
            default:
                // Kind 1 has no action handling of its own and falls back to the base handler.
                return super.g(view, i, bundle);
        }
    }

    @Override
    public void c(View view, AccessibilityEvent accessibilityEvent) {
        Object obj = target;
        switch (kind) {
            case 1:
                super.c(view, accessibilityEvent);
                // Kind 1 events carry the button's d as their checked state, matching the node
                // info.
                CheckableImageButton button = (CheckableImageButton) obj;
                boolean z = button.d;
                accessibilityEvent.setChecked(z);
                return;
            case 2:
                SwipePager pager = (SwipePager) obj;

                super.c(view, accessibilityEvent);
                CharSequence name = SwipePager.class.getName();
                accessibilityEvent.setClassName(name);

                PageAdapter ad = pager.adapter;
                boolean scrollable = ad != null && ((RecyclingPagerAdapter) ad).items.size() > 1;
                accessibilityEvent.setScrollable(scrollable);
                // 4096 is TYPE_VIEW_SCROLLED. A scroll event reports the item count and sets both
                // indexes to the current page, so page 2 of 5 gives count 5, from 2 and to 2.
                if (accessibilityEvent.getEventType() == 4096) {
                    PageAdapter ad2 = pager.adapter;
                    if (ad2 != null) {
                        accessibilityEvent.setItemCount(((RecyclingPagerAdapter) ad2).items.size());
                        accessibilityEvent.setFromIndex(pager.currentItem);
                        accessibilityEvent.setToIndex(pager.currentItem);
                    }
                }
                return;
            default:
                // Kind 0 adds nothing beyond the base event.
                super.c(view, accessibilityEvent);
                return;
        }
    }
}
