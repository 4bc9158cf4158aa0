/*
 * Shows a list of strings in a dialog and reports the tapped item and its position to a listener.
 * In normal mode the strings go through a plain ArrayAdapter. In payment mode the first two
 * strings are paired with two fixed icons and drawn by PaymentAdapter. show builds and displays a
 * normal-mode dialog at once. create returns a fragment that is not yet shown, with the mode
 * chosen by the caller, so a cancel listener can be attached with setCancelListener first.
 */
package com.cyvalor.puzzlealarmclock.ui.fragments.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;

import java.util.ArrayList;

public class ListDialogFragment  extends BaseDialogFragment{
	public static String TAG = "list";

	private static String ARG_TITLE = "title";
	private static String ARG_ITEMS = "items";
	
	OnListItemSelectedListener mListener;
	ICancelListner mCancelListener;
	
	/**
	 * Kept as a plain field rather than in the argument bundle; build reads it to choose between
	 * the two adapters.
	 */
	boolean isPaymentWindow = false;

	public static void show(FragmentActivity activity,
			String title, String[] items, OnListItemSelectedListener listner) {
		ListDialogFragment f = new ListDialogFragment();
		Bundle args = new Bundle();
		f.mListener = listner;
		args.putString(ARG_TITLE, title);
		args.putStringArray(ARG_ITEMS,items);
		f.setArguments(args);
		f.isPaymentWindow = false;
		f.show(activity.getSupportFragmentManager(), TAG);
	}
	public static ListDialogFragment create(FragmentActivity activity,
			String title, String[] items, OnListItemSelectedListener listner, boolean isPaymentWindow) {
		ListDialogFragment f = new ListDialogFragment();
		Bundle args = new Bundle();
		f.mListener = listner;
		args.putString(ARG_TITLE, title);
		args.putStringArray(ARG_ITEMS,items);
		f.isPaymentWindow = isPaymentWindow;
		f.setArguments(args);
		return f;
	}

	@Override
	public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
		builder.setTitle((CharSequence) getTitle());
		final ListView layout = (ListView) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_list,null);
		builder.setView(layout);

		if(isPaymentWindow){
			// Payment mode reads only items[0] and items[1], so the array needs at least two
			// entries; any further entries are not shown.
			final ArrayList<ViewModel> list = new ArrayList<ViewModel>();
			ViewModel googlePlay = new ViewModel();
			googlePlay.iconId = R.drawable.ic_gplay_normal;
			googlePlay.name = getItems()[0];
			list.add(googlePlay);
			ViewModel getJar = new ViewModel();
			getJar.iconId = R.drawable.ic_getjar_normal;
			getJar.name = getItems()[1];
			list.add(getJar);
			PaymentAdapter adapter = new PaymentAdapter(getActivity(), list);
			layout.setAdapter(adapter);
			layout.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					if (mListener != null) {
						// The name reported is the ViewModel's, which equals getItems()[position]
						// for these two rows.
						mListener.onListItemSelected(
								list.get(position).name,
								position);
					}
					// Dismisses whether or not a listener is set.
					dismiss();
				}
			});
		}else{
			// Each string fills the row_line_name view inside a row_list layout.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getActivity(), R.layout.row_list, R.id.row_line_name,
					getItems());
			layout.setAdapter(adapter);

			layout.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
										int position, long arg3) {
					if (mListener != null) {
						mListener.onListItemSelected(
								getItems()[position],
								position);
						dismiss();
					}
				}
			});
		}

		// The cancel action uses the positive-button slot; it notifies mCancelListener when one is
		// set and always dismisses.
		builder.setPositiveButton(R.string.common_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mCancelListener != null){
					mCancelListener.onCancel();
				}
				dismiss();
			}
		});


		return builder;
	}

	private String getTitle() {
		return getArguments().getString(ARG_TITLE);
	}

	private String[] getItems() {
		return getArguments().getStringArray(ARG_ITEMS);
	}

	public interface OnListItemSelectedListener {
		void onListItemSelected(String selectedItem, int position);
	}
	
	public void setCancelListener(ICancelListner listener){
		this.mCancelListener = listener;
	}

	public interface ICancelListner {
		void onCancel();
	}
	/**
	 * Pairs a drawable resource id with the label shown beside it in a payment row.
	 */
	private class ViewModel{
		int iconId;
		String name;
	}

	/**
	 * Draws each ViewModel as a row_payment layout holding its name and icon.
	 */
	public  class PaymentAdapter extends ArrayAdapter<ViewModel>{
		private Context context; 
		private ArrayList<ViewModel> items;

		public PaymentAdapter(Context context,  ArrayList<ViewModel> items) {
			super(context, 0,items);
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = null;
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each call inflates row_payment and fills its name and icon from the ViewModel at
			// this position.
			row = inflater.inflate(R.layout.row_payment, parent, false);
			ViewModel o = items.get(position);
			if(o!=null){
				TextView name = (TextView)row.findViewById(R.id.payment_line_name);
				ImageView icon = (ImageView)row.findViewById(R.id.payment_line_icon);
				name.setText(o.name);
				icon.setImageResource(o.iconId);
				// The row's own click handler reports the item's name and position straight to
				// mListener.
				row.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						mListener.onListItemSelected(items.get(position).name, position);
					}	
				});
			}
			return row;
		}
	}
}
