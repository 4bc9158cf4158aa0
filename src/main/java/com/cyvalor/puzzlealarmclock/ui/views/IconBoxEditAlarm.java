/*
 * A settings row with a title and an icon, both read from the first two styleable attributes at
 * inflation. Any tap on the row is forwarded to the OnClickCallback when one is set. Setters let
 * callers change the text, text color, background and image later.
 */
package com.cyvalor.puzzlealarmclock.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

public class IconBoxEditAlarm extends RelativeLayout {

    View root;
    TextView title;
    ImageView image;

    private OnClickCallback mCallback;

    public IconBoxEditAlarm(Context context, AttributeSet attrs) {
        super(context, attrs);

        String titleText;
        Drawable Icon;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IconBoxEditAlarm, 0, 0);

        try {
            // Index 0 holds the title string resource and index 1 the icon drawable. Both are
            // required, since a missing one gives id 0 and its lookup throws, and the finally
            // block recycles the array either way.
            titleText = context.getString(a.getResourceId(0, 0));
            Icon = context.getResources().getDrawable(a.getResourceId(1, 0));
        } finally {
            a.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.view_iconboxedit, this);

        this.root = findViewById(R.id.root);

        title = (TextView) findViewById(R.id.title);
        title.setText(titleText);

        image = (ImageView) findViewById(R.id.image);
        image.setImageDrawable(Icon);


        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) mCallback.onClick();
            }
        });
    }

    public void setBackground(int drawableId) {
        // Applies the background to the inner root view, not to this layout.
        root.setBackgroundResource(drawableId);
    }

    public void setText(String title) {
        this.title.setText(title);
    }

    /**
     * setIcon and setImageResource do the same thing on the image view.
     */
    public void setIcon(int resid) {
        image.setImageResource(resid);
    }

    public void setTextColor(int color) {
        title.setTextColor(color);
    }

    public void setImageResource(int icGplayNormal) {
        image.setImageResource(icGplayNormal);
    }

    public void setImageDrawable(Drawable applicationIcon) {
        image.setImageDrawable(applicationIcon);
    }

    public void setOnClickCallback(OnClickCallback mCallback) {
        this.mCallback = mCallback;
    }

    public interface OnClickCallback {
        void onClick();
    }

}
