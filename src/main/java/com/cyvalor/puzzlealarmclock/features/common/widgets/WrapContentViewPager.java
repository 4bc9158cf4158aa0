/*
 * View pager whose height follows the content of the current page. While the user swipes, it
 * blends the heights of the page being left and the page coming in. onPageScrolled measures the
 * two pages around the scroll position once for each position and stores an interpolated height in
 * currentHeight. requestLayout then makes onMeasure turn that height, plus decor views and
 * padding, into an exact height spec. findPageView maps an adapter position to an attached child
 * through the RecyclingPagerAdapter's view cache, which is why setAdapter refuses other adapter
 * types.
 */
package com.cyvalor.puzzlealarmclock.features.common.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import unnamed.RecyclingPagerAdapter;
import unnamed.WrapContentPageListener;

public final class WrapContentViewPager extends ViewPager {
    /**
     * Value currentHeight is reset to; zero makes onMeasure measure the current page again.
     */
    public static final int initialState = 0;
    /**
     * Position whose page heights are cached; -1 forces measuring on the next onPageScrolled call.
     */
    public int currentPosition = -1;
    /**
     * Page content height used by onMeasure, excluding decor and padding; 0 means not measured
     * yet.
     */
    public int currentHeight;
    public int decorHeight;
    /**
     * Width spec from the latest onMeasure, which measurePageHeight reuses to measure pages at the
     * pager's width.
     */
    public int widthSpec;
    @Nullable
    public ValueAnimator heightAnimator;
    /**
     * False when either page around the scroll position wasn't found, which stops interpolation
     * until the position changes.
     */
    public boolean hasPageHeights;
    public int currentPageHeight;
    public int nextPageHeight;

    public WrapContentViewPager(Context context) {
        this(context, null, 2, null);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addOnPageChangeListener(new WrapContentPageListener(this));
    }

    // After the pager's own work, interpolates the pager height between the current and next page.
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        // Heights are measured only when the scroll reaches a new left-hand position, not on every
        // frame of the same swipe.
        if (this.currentPosition != position) {
            this.currentPosition = position;
            View currentView = this.findPageView(position);
            View nextView = this.findPageView(position + 1);

            if (currentView != null && nextView != null) {
                this.currentPageHeight = this.measurePageHeight(currentView);
                this.nextPageHeight = this.measurePageHeight(nextView);
                this.hasPageHeights = true;
                Timber.Forest.d("page heights %d and %d", this.currentPageHeight, this.nextPageHeight);
            } else {
                this.hasPageHeights = false;
            }
        }

        if (this.hasPageHeights) {
            // For example, heights 200 and 300 at offset 0.25 give 200*0.75 + 300*0.25 = 225; the
            // cast drops any fraction.
            int interpolatedHeight = (int) ((float) this.currentPageHeight * (1 - positionOffset) + (float) this.nextPageHeight * positionOffset);
            if (this.currentHeight != interpolatedHeight) {
                Timber.Forest.d("height %d while scrolling", interpolatedHeight);
                this.currentHeight = interpolatedHeight;
                // requestLayout leads to onMeasure, which uses the non-zero currentHeight without
                // measuring again.
                this.requestLayout();
                this.invalidate();
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(@NonNull MotionEvent motionEvent) {
        if (this.heightAnimator != null) {
            ValueAnimator animator = this.heightAnimator;
            // A touch stops and drops any running height animation, so from then on only scrolling
            // drives the height.
            animator.pause();
            animator = this.heightAnimator;
            animator.cancel();
            this.heightAnimator = null;
        }

        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass measures the children, which gives the decor views measured heights and
        // stores the width spec used for pages.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.widthSpec = widthMeasureSpec;
        int measuredSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 0 is UNSPECIFIED; an EXACTLY spec from the
        // parent is left unchanged.
        if (measuredSpecMode == Integer.MIN_VALUE || measuredSpecMode == 0) {
            if (this.currentHeight == 0) {
                this.decorHeight = 0;
                int i = 0;

                for (int childCount = this.getChildCount(); i < childCount; ++i) {
                    View child = this.getChildAt(i);
                    ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                    ViewPager.LayoutParams decorParams = (ViewPager.LayoutParams) layoutParams;
                    if (decorParams.isDecor) {
                        // 112 is Gravity.VERTICAL_GRAVITY_MASK, and 48 and 80 are TOP and BOTTOM,
                        // so only decor stacked above or below the pages adds height.
                        int verticalGravity = decorParams.gravity & 112;
                        if (verticalGravity == 48 || verticalGravity == 80) {
                            this.decorHeight = this.decorHeight + child.getMeasuredHeight();
                        }
                    }
                }

                int currentItem = this.getCurrentItem();
                View currentView = this.findPageView(currentItem);
                // If the current page isn't attached yet, currentHeight stays 0 and the next
                // measure tries again.
                if (currentView != null) {
                    this.currentHeight = this.measurePageHeight(currentView);
                }

                Timber.Forest.d("page height %d, decor height %d", this.currentHeight, this.decorHeight);
            }

            int contentHeight = this.currentHeight + this.decorHeight;
            int heightWithBottomPadding = this.getPaddingBottom() + contentHeight;
            // For example, a 200 page, 48 of decor and 8 padding top and bottom give exactly 264.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.getPaddingTop() + heightWithBottomPadding, View.MeasureSpec.EXACTLY);
            Timber.Forest.d("measured height %d", View.MeasureSpec.getSize(heightMeasureSpec));
        }

        // The second pass measures the children against the exact height just built.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        // A null adapter is accepted; the resets make the pages of the new adapter be measured
        // from scratch.
        if (adapter == null || adapter instanceof RecyclingPagerAdapter) {
            this.currentHeight = initialState;
            this.currentPosition = -1;
            this.hasPageHeights = false;
            super.setAdapter(adapter);
        } else {
            // Throws IllegalArgumentException for any adapter that isn't a RecyclingPagerAdapter.
            Intrinsics.throwIllegalArgument("WrapContentViewPage requires that PagerAdapter will implement ObjectAtPositionInterface");
        }
    }

    public final View findPageView(int position) {
        View pageView = null;

        if (this.getAdapter() != null) {
            PagerAdapter adapter = this.getAdapter();
            // The cast relies on setAdapter accepting only RecyclingPagerAdapter; the cached
            // object is then matched to a child by identity.
            Object pageObject = ((RecyclingPagerAdapter)adapter).viewCache.get(position);
            if (pageObject != null) {
                int i = 0;

                for (int childCount = this.getChildCount(); i < childCount; ++i) {
                    View child = this.getChildAt(i);
                    if (child != null) {
                        if (child == pageObject) {
                            pageView = child;
                            break;
                        }
                    }
                }
            }
        }

        // Null when there is no adapter, nothing is cached for the position, or the cached view
        // isn't a current child.
        return pageView;
    }

    public final int measurePageHeight(View pageView) {
        int parentWidthSpec = this.widthSpec;
        int horizontalPadding = this.getPaddingLeft() + this.getPaddingRight();
        ViewGroup.LayoutParams layoutParams = pageView.getLayoutParams();
        // Height spec 0 is UNSPECIFIED, so the page reports its full natural height at the pager's
        // inner width.
        pageView.measure(getChildMeasureSpec(parentWidthSpec, horizontalPadding, layoutParams.width), View.MeasureSpec.makeMeasureSpec(0, 0));
        return pageView.getMeasuredHeight();
    }

    // Kotlin default-argument constructor.
    public WrapContentViewPager(Context context, AttributeSet attrs, int defaultValue, DefaultConstructorMarker marker) {
        this(context, (AttributeSet)((defaultValue & 2) != 0 ? null : attrs));
    }

}
