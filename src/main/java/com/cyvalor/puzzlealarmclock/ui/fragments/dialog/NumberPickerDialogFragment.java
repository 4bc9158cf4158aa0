/*
 * Shows a dialog with one or two number pickers, each displaying two-digit values, and passes both
 * picked values to a listener on OK. show stores arrays of per-picker minimum, maximum and
 * starting values in the arguments. Index 0 configures the first picker and index 1 the second.
 * build reads the arrays and hides the second picker when mins has fewer than two entries. create
 * stores only a title, so the first picker keeps its default range and the second is hidden.
 */
package com.cyvalor.puzzlealarmclock.ui.fragments.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvalor.puzzlealarmclock.R;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import org.holoeverywhere.widget.NumberPicker;

public class NumberPickerDialogFragment extends SimpleDialogFragment {
	public static String TAG = "numberpicker";
	private static String ARG_TITLE = "title";
	private static String ARG_MINS = "mins";
	private static String ARG_MAXS = "maxs";
	private static String ARG_VALUES = "values";
	
	OnNumberPickedListener mNumberPickerListener;

	public static void show(FragmentActivity activity,
			String title, OnNumberPickedListener listner, int[] mins, int[] maxs, int[] values) {
		NumberPickerDialogFragment f = new NumberPickerDialogFragment();
		Bundle args = new Bundle();
		f.mNumberPickerListener = listner;
		args.putString(ARG_TITLE, title);
		args.putIntArray(ARG_MINS,mins);
		args.putIntArray(ARG_VALUES,values);
		args.putIntArray(ARG_MAXS,maxs);
		f.setArguments(args);
		f.show(activity.getSupportFragmentManager(), TAG);
	}
	public static NumberPickerDialogFragment create(
			String title, OnNumberPickedListener listner) {
		NumberPickerDialogFragment f = new NumberPickerDialogFragment();
		Bundle args = new Bundle();
		f.mNumberPickerListener = listner;
		args.putString(ARG_TITLE, title);
		f.setArguments(args);
		return f;
	}

	@Override
	public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
		builder.setTitle((CharSequence) getTitle());
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_numberpicker,null);
		builder.setView(layout);
		final NumberPicker picker = (NumberPicker)layout.findViewById(R.id.number_picker);
		final NumberPicker picker2 = (NumberPicker)layout.findViewById(R.id.number_picker_two);
		picker.setFormatter(new NumberPicker.Formatter(){
			@Override
			public String format(int value) {
				// Pads to two digits, so 5 shows as "05" and 12 as "12".
				return String.format("%02d", value);
			}
			
		});
		picker2.setFormatter(new NumberPicker.Formatter(){
			@Override
			public String format(int value) {
				return String.format("%02d", value);
			}
			
		});
		// maxs and values are indexed in step with mins, so both must be at least as long as mins;
		// the range is set first, then the starting value.
		if(getMins()!=null){
			picker.setMinValue(getMins()[0]);
			picker.setMaxValue(getMaxs()[0]);
			picker.setValue(getValues()[0]);
		}
		if(getMins()!=null && getMins().length>1){
			picker2.setMinValue(getMins()[1]);
			picker2.setMaxValue(getMaxs()[1]);
			picker2.setValue(getValues()[1]);
		}else{
			// With a null or one-entry mins the second picker is hidden, yet OK still passes its
			// value as secondVal.
			picker2.setVisibility(View.GONE);
		}
		// Cancel only dismisses; the listener is not called.
		builder.setNegativeButton(R.string.common_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		
		builder.setPositiveButton(android.R.string.ok, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(mNumberPickerListener!=null){
					mNumberPickerListener.onNumberPicked(picker.getValue(),picker2.getValue());
				}
				dismiss();
			}	
		});


		return builder;
	}

	private int[] getMins() {
		return getArguments().getIntArray(ARG_MINS);
	}
	private int[] getMaxs() {
		return getArguments().getIntArray(ARG_MAXS);
	}
	private int[] getValues() {
		return getArguments().getIntArray(ARG_VALUES);
	}

	public interface OnNumberPickedListener {
		void onNumberPicked(int firstVal, int secondVal);
	}
	/**
	 * Lets a listener be attached to a fragment made by create before it is shown.
	 */
	public void setNumberPickerListener(OnNumberPickedListener listener){
		this.mNumberPickerListener =listener;
	}

}
