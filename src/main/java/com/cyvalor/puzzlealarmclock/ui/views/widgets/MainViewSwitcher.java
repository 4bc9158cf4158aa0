/*
 * Shows either a time with a message or a message alone, flipping between two children for each
 * kind so the ViewAnimator animates from the old content to freshly filled content. Children 0 and
 * 1 must each be a group holding a time group (time text, then AM/PM text) followed by a message
 * text, and children 2 and 3 must be text views. The stored hour and minute link the two methods:
 * showMessage clears them to -1, so the next setTimeText always fills and shows a new child.
 */
package com.cyvalor.puzzlealarmclock.ui.views.widgets;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import unnamed.TimeFormatter;

public class MainViewSwitcher extends ViewAnimator {

    private final int firstIndex = 0;
    private final int secondIndex = 1;
    private final int thirdIndex = 2;
    private final int fourthIndex = 3;
    public final int unsetValue = -1;
    int hour = -1;
    int minute = -1;

    public MainViewSwitcher(Context context) {
        super(context);
    }

    public MainViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setTimeText(int hour, int minute, String text) {
        int displayedChild = getDisplayedChild();
        int newChildIndex;

        // From any child other than 0, including a message child, the time goes to child 0.
        if (displayedChild == firstIndex) {
            newChildIndex = secondIndex;
        } else {
            newChildIndex = firstIndex;
        }

        // An unchanged time only replaces the message on the visible child, with no flip. For
        // example, after 7:30 is shown, setTimeText(7, 30, text) keeps the same child.
        if (hour == this.hour &&
            minute == this.minute) {
            ViewGroup group1 = (ViewGroup) getChildAt(displayedChild);
            TextView messageText = (TextView) group1.getChildAt(1);
            messageText.setText(text);
        } else {
            this.hour = hour;
            this.minute = minute;
            ViewGroup group = (ViewGroup) getChildAt(newChildIndex);
            TextView messageText = (TextView) group.getChildAt(1);
            ViewGroup timeGroup = (ViewGroup) group.getChildAt(0);
            TextView timeText = (TextView) timeGroup.getChildAt(0);
            TextView amPmText = (TextView) timeGroup.getChildAt(1);
            timeText.setText(TimeFormatter.formatTime(getContext(), hour, minute));
            if (!DateFormat.is24HourFormat(getContext())) {
                amPmText.setText(TimeFormatter.formatAmPm(hour, minute));
                amPmText.setVisibility(View.VISIBLE);
            } else {
                amPmText.setText("");
                amPmText.setVisibility(View.GONE);
            }
            messageText.setText(text);
            setDisplayedChild(newChildIndex);
        }
    }

    public final void showMessage(String text) {
        hour = minute = -1;

        int displayedChild = getDisplayedChild();
        int newChildIndex;

        if (displayedChild == thirdIndex) {
            newChildIndex = fourthIndex;
        } else {
            newChildIndex = thirdIndex;
        }

        TextView main = (TextView) getChildAt(newChildIndex);
        main.setText(text);
        setDisplayedChild(newChildIndex);
    }
}
