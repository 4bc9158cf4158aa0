/*
 * A clickable settings row. It inflates its layout, takes its title from the first attribute of
 * its styleable and keeps the summary hidden until setSummary supplies text. Any tap on the whole
 * row is forwarded to the registered OnClickCallback, if one is set.
 */
package com.cyvalor.puzzlealarmclock.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

public class ButtonBoxEditAlarm extends RelativeLayout {

    View root;
    TextView title;
    TextView summary;

    private OnClickCallback mCallback;

    public ButtonBoxEditAlarm(Context context, AttributeSet attrs) {
        super(context, attrs);

        String titleText;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ButtonBoxEditAlarm, 0, 0);

        try {
            // The attribute at index 0 is read as a string resource id; if it is absent the id is
            // 0 and getString throws Resources.NotFoundException, so the attribute is required.
            titleText = context.getString(a.getResourceId(0, 0));
        } finally {
            a.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.view_buttonboxedit, this);

        this.root = findViewById(R.id.root);

        title = (TextView) findViewById(R.id.title);
        title.setText(titleText);

        summary = (TextView) findViewById(R.id.summary);
        summary.setVisibility(View.GONE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) mCallback.onClick();
            }
        });
    }

    /**
     * Applies the drawable to the inner root view, not to this layout itself.
     */
    public void setBackground(int drawableId) {
        root.setBackgroundDrawable(getResources().getDrawable(drawableId));
    }

    /**
     * Once shown, the summary stays visible for later calls.
     */
    public void setSummary(String summaryText) {
        summary.setText(summaryText);
        summary.setVisibility(View.VISIBLE);
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.mCallback = onClickCallback;
    }

    public interface OnClickCallback {
        void onClick();
    }

}
