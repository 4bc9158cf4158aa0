/*
 * Shows either a clock time with its label or a placeholder text, each time by filling a page that
 * is not on screen and then displaying it, so the page being rewritten is never the visible one.
 * Children 0 and 1 are time pages: each is a group whose child 0 holds the time and period text
 * views and whose child 1 is the label. Children 2 and 3 are plain text views for placeholders.
 * showPlaceholder also resets the stored time, so the next setTime always rebuilds a page.
 */
package com.cyvalor.puzzlealarmclock.features.common.widgets;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.CoroutineLauncher;

public final class MainViewSwitcher extends ViewAnimator {
    /**
     * Marker for "no time shown"; showPlaceholder writes it into currentHour and currentMinutes.
     */
    public final int NOT_SET;
    public final int timeSlot;
    public final int labelSlot;
    public final int alternateSlot;
    /**
     * Starts at -1, so the first setTime call can't match the stored time and always fills a page.
     */
    public int currentHour;
    public int currentMinutes;

    public MainViewSwitcher(Context context) {
        // Mask 2 makes the delegating constructor replace attrs with null.
        this(context, null, 2, null);
    }

    public MainViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.NOT_SET = -1;
        this.timeSlot = 1;
        this.labelSlot = 2;
        this.alternateSlot = 3;
        this.currentHour = -1;
        this.currentMinutes = -1;
    }

    public final void setTime(int hour, int minutes, String label) {
        int displayedChild;
        View child;
        int targetChild;
        displayedChild = this.getDisplayedChild();
        // Toggles between the two time pages: from child 0 it goes to 1, and from any other child
        // (1 or a placeholder) it goes to 0.
        if (displayedChild == 0) {
            targetChild = this.timeSlot;
        } else {
            targetChild = 0;
        }

        // Only a changed hour or minute rewrites a page; e.g. calling setTime(7, 30, ...) twice
        // flips pages once and then only relabels.
        if (hour != this.currentHour || minutes != this.currentMinutes) {
            this.currentHour = hour;
            this.currentMinutes = minutes;
            child = this.getChildAt(targetChild);
            ViewGroup page = (ViewGroup)child;
            View labelChild = page.getChildAt(1);
            TextView labelView = (TextView)labelChild;
            View timeContainerChild = page.getChildAt(0);
            ViewGroup timeContainer = (ViewGroup)timeContainerChild;
            View timeChild = timeContainer.getChildAt(0);
            TextView timeView = (TextView)timeChild;
            View periodChild = timeContainer.getChildAt(1);
            TextView periodView = (TextView)periodChild;
            Context context = this.getContext();
            timeView.setText((CharSequence) CoroutineLauncher.formatTime(context, hour, minutes));
            // In 24-hour mode the period view is cleared and set GONE; otherwise it is filled and
            // set VISIBLE.
            if (!DateFormat.is24HourFormat(this.getContext())) {
                periodView.setText((CharSequence) CoroutineLauncher.formatPeriod(hour, minutes));
                periodView.setVisibility(View.VISIBLE);
            } else {
                periodView.setText("");
                periodView.setVisibility(View.GONE);
            }

            labelView.setText((CharSequence)label);
            // The page is displayed only after all its text is set, and ViewAnimator runs any
            // configured in/out animation at this step.
            this.setDisplayedChild(targetChild);
        } else {
            // Same time already shown: only refresh the label of the visible page.
            child = this.getChildAt(displayedChild);
            View labelChild = ((ViewGroup)child).getChildAt(1);
            ((TextView)labelChild).setText((CharSequence)label);
        }
    }

    public final void showPlaceholder(String label) {
        this.currentHour = this.NOT_SET;
        this.currentMinutes = this.NOT_SET;
        int displayedChild = this.getDisplayedChild();
        int targetChild = this.labelSlot;
        // Alternates the placeholder pages: showing 2 makes the target 3, and from 3 or a time
        // page the target is 2.
        if (displayedChild == this.labelSlot) {
            targetChild = this.alternateSlot;
        }

        View child = this.getChildAt(targetChild);

        TextView labelView;
        labelView = (TextView)child;
        labelView.setText((CharSequence)label);
        this.setDisplayedChild(targetChild);
    }

    public final int getCurrentHour() {
        return this.currentHour;
    }

    public final int getCurrentMinutes() {
        return this.currentMinutes;
    }

    public final int getNOT_SET() {
        return this.NOT_SET;
    }

    public final void setCurrentHour(int currentHour) {
        this.currentHour = currentHour;
    }

    public final void setCurrentMinutes(int currentMinutes) {
        this.currentMinutes = currentMinutes;
    }

    // Kotlin default-argument constructor.
    public MainViewSwitcher(Context context, AttributeSet attrs, int defaultValue, DefaultConstructorMarker marker) {
        this(context, (AttributeSet)((defaultValue & 2) != 0 ? null : attrs));
    }
}
