/*
 * A settings row that pairs a title and an optional summary with a checkbox. A tap anywhere on the
 * row flips the checkbox and reports the new state to the OnClickCallback. The title comes from
 * the first styleable attribute, and setEnabled greys out the texts and stops the row from
 * toggling.
 */
package com.cyvalor.puzzlealarmclock.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

public class CheckBoxEditAlarm extends RelativeLayout {

    View root;
    TextView title;
    TextView summary;
    CheckBox checkbox;

    private OnClickCallback mCallback;

    public CheckBoxEditAlarm(Context context, AttributeSet attrs) {
        super(context, attrs);

        String titleText = "";
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CheckBoxEditAlarm, 0, 0);

        try {
            // A missing or unreadable title resource is ignored, which leaves the title empty.
            titleText = context.getString(a.getResourceId(0, 0));
        } catch (Exception e) {
        } finally {
            a.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.view_checkboxedit, this);

        this.root = findViewById(R.id.root);

        title = (TextView) findViewById(R.id.title);
        title.setText(titleText);

        checkbox = (CheckBox) findViewById(R.id.checkbox);

        summary = (TextView) findViewById(R.id.summary);
        summary.setVisibility(View.GONE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled checkbox blocks both the toggle and the callback. The state is
                // flipped first, so the callback receives the value after the tap; for example, it
                // gets true when the box was unchecked.
                if (checkbox.isEnabled()) {
                    checkbox.setChecked(!checkbox.isChecked());
                    if (mCallback != null) mCallback.onClick(checkbox.isChecked());
                }
            }
        });
    }

    /**
     * Enables or disables the checkbox and sets the text colors accordingly.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Only the checkbox is enabled or disabled here; the row stays clickable, and the click
        // listener checks the checkbox state to decide what to do.
        checkbox.setEnabled(enabled);

        if (enabled) {
            title.setTextColor(getResources().getColor(R.color.husky_default_font));
            summary.setTextColor(getResources().getColor(R.color.husky_default_font_dim));
        } else {
            title.setTextColor(getResources().getColor(R.color.husky_inactive_font));
            summary.setTextColor(getResources().getColor(R.color.husky_inactive_font_dim));
        }
    }

    public void setBackground(int drawableId) {
        root.setBackgroundResource(drawableId);
    }

    public void setText(String titleText) {
        title.setText(titleText);
    }

    public void setSummary(String summaryText) {
        // An empty string hides the summary instead of showing a blank line; the argument must not
        // be null.
        if (!summaryText.equals("")) {
            summary.setText(summaryText);
            summary.setVisibility(View.VISIBLE);
        } else summary.setVisibility(View.GONE);
    }

    public void setTextColor(int color) {
        title.setTextColor(color);
    }

    public boolean isChecked() { return false; }

    public void setChecked(boolean checked) { checkbox.setChecked(checked); }

    public void setOnClickCallback(OnClickCallback mCallback) {
        this.mCallback = mCallback;
    }

    public interface OnClickCallback {
        void onClick(boolean isChecked);
    }

}
