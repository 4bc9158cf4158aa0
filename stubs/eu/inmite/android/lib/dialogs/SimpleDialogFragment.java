// Stand-in for android-styled-dialogs' SimpleDialogFragment (eu.inmite.android.lib.dialogs), which
// Maven Central doesn't serve: a title, a message and a positive button, shown through its builder;
// the button is reported by request code to the target fragment or the activity.
package eu.inmite.android.lib.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

public class SimpleDialogFragment extends BaseDialogFragment {

    protected static final String ARG_TITLE = "title";
    protected static final String ARG_MESSAGE = "message";
    protected static final String ARG_POSITIVE_BUTTON = "positive_button";
    protected static final String ARG_REQUEST_CODE = "request_code";

    public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new SimpleDialogBuilder(context, fragmentManager);
    }

    @Override
    protected Builder build(Builder builder) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        builder.setTitle(args.getString(ARG_TITLE));
        builder.setMessage(args.getString(ARG_MESSAGE));
        final int requestCode = args.getInt(ARG_REQUEST_CODE);
        builder.setPositiveButton(args.getInt(ARG_POSITIVE_BUTTON, android.R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ISimpleDialogListener listener = getDialogListener();
                if (listener != null)
                    listener.onPositiveButtonClicked(requestCode);
                dismiss();
            }
        });
        return builder;
    }

    protected String getTitle() {
        return getArguments() != null ? getArguments().getString(ARG_TITLE) : null;
    }

    protected ISimpleDialogListener getDialogListener() {
        if (getTargetFragment() instanceof ISimpleDialogListener)
            return (ISimpleDialogListener) getTargetFragment();
        if (getActivity() instanceof ISimpleDialogListener)
            return (ISimpleDialogListener) getActivity();
        return null;
    }

    public static class SimpleDialogBuilder {
        private final FragmentManager fragmentManager;
        private final Bundle args = new Bundle();

        /**
         * The context is ignored here, while the library's builder keeps it.
         */
        SimpleDialogBuilder(Context context, FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public SimpleDialogBuilder setTitle(String title) {
            args.putString(ARG_TITLE, title);
            return this;
        }

        public SimpleDialogBuilder setMessage(String message) {
            args.putString(ARG_MESSAGE, message);
            return this;
        }

        public SimpleDialogBuilder setPositiveButtonText(int textId) {
            args.putInt(ARG_POSITIVE_BUTTON, textId);
            return this;
        }

        public SimpleDialogBuilder setRequestCode(int requestCode) {
            args.putInt(ARG_REQUEST_CODE, requestCode);
            return this;
        }

        public SimpleDialogFragment show() {
            SimpleDialogFragment fragment = new SimpleDialogFragment();
            fragment.setArguments(args);
            fragment.show(fragmentManager, "simple_dialog");
            return fragment;
        }
    }
}
