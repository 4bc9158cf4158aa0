// Stand-in for android-styled-dialogs' BaseDialogFragment (eu.inmite.android.lib.dialogs), which
// Maven Central doesn't serve: a support-library dialog fragment whose subclass fills a Builder
// (title, message, a custom view, two buttons with click listeners); the dialog is built from it.
package eu.inmite.android.lib.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog holding an unstyled vertical layout stands in for the library's own
        // styled dialog layout, which the library builds from the Builder's parts.
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(build(new Builder(getActivity())).create());
        return dialog;
    }

    protected abstract Builder build(Builder initialBuilder);

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private int positiveText;
        private View.OnClickListener positiveListener;
        private int negativeText;
        private View.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(int textId, View.OnClickListener listener) {
            positiveText = textId;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, View.OnClickListener listener) {
            negativeText = textId;
            negativeListener = listener;
            return this;
        }

        /** The dialog's content: the title, the message, the custom view and the buttons. */
        public View create() {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                content.addView(titleView);
            }
            if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                content.addView(messageView);
            }
            if (view != null)
                content.addView(view);
            LinearLayout buttons = new LinearLayout(context);
            if (negativeListener != null)
                buttons.addView(button(negativeText, negativeListener));
            if (positiveListener != null)
                buttons.addView(button(positiveText, positiveListener));
            content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return content;
        }

        private Button button(int textId, View.OnClickListener listener) {
            Button button = new Button(context);
            button.setText(textId);
            button.setOnClickListener(listener);
            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            return button;
        }
    }
}
