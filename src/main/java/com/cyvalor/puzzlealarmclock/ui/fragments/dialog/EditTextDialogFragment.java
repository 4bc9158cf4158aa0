/*
 * Shows a dialog with one text field, filled from a label argument, and hands the entered text and
 * a request id to a listener when OK is pressed on non-empty input. show packs the title, label,
 * error message, request id and line count into the argument bundle. build reads them back to set
 * up the field and buttons. onResume then focuses the field, selects its text and opens the soft
 * keyboard.
 */
package com.cyvalor.puzzlealarmclock.ui.fragments.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyvalor.puzzlealarmclock.R;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class EditTextDialogFragment extends SimpleDialogFragment {
	public static String TAG = "editText";

	public static String ARG_REQUEST = "arg_request";
	public static String ARG_LABEL = "arg_label";
	public static String ARG_LINES_NUMBER = "arg_lines_number";

	public static String ARG_ERROR_MESSAGE = "arg_errorMessage";

	private EditText editBox;


	OnWindowClosedListener mListener;

	public static void show(FragmentActivity activity,
			String title,
			int requestid,
			String label, int linesNumber, String errorMessage, OnWindowClosedListener listner) {
		EditTextDialogFragment f = new EditTextDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		args.putString(ARG_LABEL, label);
		args.putString(ARG_ERROR_MESSAGE, errorMessage);
		args.putInt(ARG_REQUEST, requestid);
		args.putInt(ARG_LINES_NUMBER, linesNumber);
		f.setArguments(args);
		f.mListener = listner;
		f.show(activity.getSupportFragmentManager(), TAG);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A target fragment that implements the interface takes priority over the activity; if
		// neither implements it, the listener passed to show is kept.
		if (getTargetFragment() != null && getTargetFragment() instanceof OnWindowClosedListener) {
			mListener = (OnWindowClosedListener)getTargetFragment();
		} else if (getActivity() instanceof OnWindowClosedListener) {
			mListener = (OnWindowClosedListener)getActivity();
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		// Relies on build having already set editBox; selecting the whole text lets typing replace
		// the current value at once.
		this.editBox.requestFocus();	
		editBox.setSelection(0, editBox.getText().length());
		// The keyboard request runs 200 ms later and checks getActivity, because the fragment may
		// be detached by the time it runs.
		editBox.postDelayed(new Runnable() {

	        public void run() {
	            if (getActivity() != null) {  
	               InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	                inputMethodManager.showSoftInput(editBox, 0);
	            }
	        }
	    }, 200);
	}

	@Override
	public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
		builder.setTitle((CharSequence) getDialogTitle());
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_edit,null);
		layout.setFocusableInTouchMode(true);
		builder.setView(layout);
		
		this.editBox = (EditText)layout.findViewById(R.id.fragment_edit_edit);
		// The line count comes from the arguments, which show always fills.
		editBox.setLines(this.getLinesNumber());
		editBox.setText(this.getCurrentTitle());
		editBox.setSelectAllOnFocus(true);
		

		builder.setPositiveButton(android.R.string.ok, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Empty input shows the error message as a toast and leaves the dialog open; only
				// non-empty text reaches the listener and closes the dialog.
				if(editBox.getText().toString()==null||editBox.getText().toString().equals("")){
					Toast.makeText(getActivity(), getErrorMessage(),Toast.LENGTH_SHORT).show();
				}else{
					if (mListener != null) {
						mListener.onWindowClosed(editBox.getText().toString(),getRequest());
					}
					dismiss();
				}
			}
		});
		builder.setNegativeButton(android.R.string.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel reports through the library's dialog listener rather than mListener, so
				// OnWindowClosedListener only hears about confirmed text.
				ISimpleDialogListener listener = getDialogListener();
				if (listener != null) {
					listener.onNegativeButtonClicked(getRequest());
				}
				dismiss();
			}
		});
		return builder;
	}

	private String getCurrentTitle(){
		return getArguments().getString(ARG_LABEL);
	}

	private String getDialogTitle(){
		return getArguments().getString(ARG_TITLE);
	}

	private int getRequest(){
		return getArguments().getInt(ARG_REQUEST);
	}	
	
	private String getErrorMessage(){
		return getArguments().getString(ARG_ERROR_MESSAGE);
	}
	
	private int getLinesNumber(){
		return getArguments().getInt(ARG_LINES_NUMBER);
	}
	public interface OnWindowClosedListener {
		void onWindowClosed(String newTitle, int requestId);
	}
}
