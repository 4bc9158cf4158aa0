/*
 * View that draws a list of Overlay bitmaps and lets the user drag them by touch. A touch-down
 * picks the first overlay whose bitmap bounds contain the point. Moves update that overlay's touch
 * point, which onDraw reads. Up or cancel records the release position and velocity, then calls
 * the overlay's settle. If there is no overlay list at attach time, the view marks itself hidden
 * and removes itself from its parent on the parent's next layout change.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

public final class DraggableOverlayView extends View implements android.view.View.OnLayoutChangeListener {
	/**
	 * When true, onDraw draws nothing and the next parent layout change detaches this view.
	 */
	public boolean overlayHidden;
	public boolean touchEnabled;
	/**
	 * Drawn in list order, so later entries paint over earlier ones, while touch-down hit testing
	 * takes the first hit in the same order.
	 */
	public ArrayList overlays;
	/**
	 * The overlay being dragged, or null; it is set on touch-down and cleared on up or cancel.
	 */
	public Overlay activeOverlay;

	public DraggableOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		ViewGroup parent = (ViewGroup) this.getParent();
		// Removing first keeps the listener from being registered twice when the view is attached
		// again to the same parent.
		parent.removeOnLayoutChangeListener(this);
		parent.addOnLayoutChangeListener(this);
		// Requesting the parent's layout gives onLayoutChange, which does the removal, a chance to
		// run.
		if (this.overlays == null && !this.overlayHidden) {
			this.overlayHidden = true;
			this.getParent().requestLayout();
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		ViewParent parent = this.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeOnLayoutChangeListener(this);
		}
		super.onDetachedFromWindow();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!this.overlayHidden) {
			// Save and restore keep canvas state changed by Overlay.draw from reaching later
			// drawing.
			canvas.save();
			ArrayList overlays = this.overlays;
			int size = overlays.size();
			int index = 0;
			while (index < size) {
				Object element = overlays.get(index);
				index++;
				Overlay value = (Overlay) element;
				if (value.dragging) {
					// The grab offset keeps the same bitmap point under the finger: x 100 touched
					// at 130 gives offsetX -30, so a finger at 150 draws the bitmap at 120.
					value.draw(canvas, value.touchX + value.offsetX, value.touchY + value.offsetY, value.alpha);
				} else {
					// Overlays not being dragged draw at their own x and y, and only when visible
					// and not hidden.
					if (value.visible && !value.hidden) {
						value.draw(canvas, value.x, value.y, value.alpha);
					}
				}
			}
			canvas.restore();
		}
	}

	@Override
	public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if (this.overlayHidden) {
			ViewParent parent = this.getParent();
			if (parent != null && parent instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup) parent;
				// removeViewInLayout is used because this runs during the parent's layout pass,
				// and unlike removeView it does not request another layout.
				viewGroup.removeViewInLayout((View) this);
				viewGroup.removeOnLayoutChangeListener(this);
				viewGroup.invalidate();
			}
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (this.touchEnabled) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE: {
					if (this.activeOverlay != null) {
						Overlay overlay = this.activeOverlay;
						overlay.touchX = event.getX();
						overlay.touchY = event.getY();
						overlay.velocityTracker.addMovement(event);
						// A units value of 1 gives velocity in pixels per millisecond.
						overlay.velocityTracker.computeCurrentVelocity(1);
						overlay.velocityTracker.getXVelocity();
						overlay.velocityTracker.getYVelocity();
						return true;
					}
					break;
				}
				case MotionEvent.ACTION_DOWN: {
					ArrayList overlays = this.overlays;
					int size = overlays.size();
					int index = 0;
					while (index < size) {
						Object element = overlays.get(index);
						index++;
						Overlay value = (Overlay) element;
						value.getClass();
						float touchX = event.getX();
						float touchY = event.getY();
						Bitmap bitmap = value.bitmap;
						// The hit test is inclusive on every edge of the bitmap placed at the
						// overlay's x and y.
						if (value.x <= touchX && touchX <= ((float) bitmap.getWidth()) + value.x && value.y <= touchY && touchY <= ((float) bitmap.getHeight()) + value.y) {
							value.dragging = true;
							value.touchX = touchX;
							value.touchY = touchY;
							value.offsetX = value.x - touchX;
							value.offsetY = value.y - touchY;
							// A new tracker is obtained for each drag and recycled on release.
							value.velocityTracker = VelocityTracker.obtain();
							value.velocityTracker.addMovement(event);
							this.activeOverlay = value;
							return true;
						}
					}
					break;
				}
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL: {
					if (this.activeOverlay != null) {
						Overlay overlay = this.activeOverlay;
						overlay.velocityTracker.addMovement(event);
						overlay.velocityTracker.computeCurrentVelocity(1);
						// The start position is the release point plus the grab offset, which is
						// where the bitmap was drawn at release; velocity and alpha are captured
						// for settle as well.
						overlay.animationStartTime = -1L;
						overlay.startX = event.getX() + overlay.offsetX;
						overlay.startY = event.getY() + overlay.offsetY;
						overlay.velocityX = overlay.velocityTracker.getXVelocity();
						overlay.velocityY = overlay.velocityTracker.getYVelocity();
						overlay.startAlpha = overlay.alpha;
						// Recycling returns the tracker to the platform's pool, so the reference
						// is dropped right after.
						overlay.velocityTracker.recycle();
						overlay.velocityTracker = null;
						overlay.settle(overlay.mode);
						overlay.dragging = false;
						this.activeOverlay = null;
						return true;
					}
					break;
				}
			}
		}
		// Disabled touch, a touch-down that hits nothing, and events with no active overlay fall
		// back to View's default handling.
		if (super.onTouchEvent(event)) {
			return true;
		}
		return false;
	}

	public void setTouchEnabled(boolean z) {
		this.touchEnabled = z;
	}

}
