/*
 * Rebuilds the launcher-activity list on every resume, so apps installed while the screen was away
 * appear. It puts a synthetic ResolveInfo marked with icon -1 first. The adapter draws each row
 * through a view holder. It treats the marker as the "none" choice both when drawing and when a
 * row is tapped.
 */
package com.cyvalor.puzzlealarmclock.UI;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.Constants;
import com.cyvalor.puzzlealarmclock.R;

import java.util.List;

/**
 * Lists launcher activities plus a "none" entry. Tapping a row stores its package name in
 * Constants.alarm (the alarm NewAlarmActivity edits, if any), returns it as "extra_app_name" (to
 * EditAlarmFragment) and closes the screen.
 */
public class ApplicationListActivity extends ListActivity {

	List<ResolveInfo> pkgAppsList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applications);

	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Queried in onResume rather than onCreate, so the list is fresh each time the screen
		// returns.
		pkgAppsList = getPackageManager().queryIntentActivities(mainIntent, 0);
		// placeholder entry for "no application"
		ResolveInfo item = new ResolveInfo();
		// -1 is the marker that getView and the click listener test to recognise the "none" row.
		item.icon = -1;
		// Inserting at index 0 keeps "none" as the first row.
		pkgAppsList.add(0,item);
		setListAdapter(new ApplicationArrayAdapter(this, 0, pkgAppsList));

	}

	public class ApplicationArrayAdapter extends ArrayAdapter<ResolveInfo> {
		private Context context;
		private List<ResolveInfo> applications;

		public ApplicationArrayAdapter(Context context, int textViewResourceId,
				List<ResolveInfo> alarms) {
			super(context, textViewResourceId, alarms);
			this.context = context;
			this.applications = alarms;

		}

		@Override
		public int getCount() {
			return this.applications.size();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			FeedViewHolder viewHolder = null;
			TextView name;
			ImageView icon;
			final ResolveInfo o = applications.get(position);

			// A fresh row gets a new holder; recycled rows get theirs back from the tag set at the
			// end of this method.
			if (convertView == null) {
				viewHolder = new FeedViewHolder();
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = (View) inflater.inflate(
						R.layout.application_line, parent, false);

				viewHolder.name = (TextView) convertView
						.findViewById(R.id.application_line_name);
				viewHolder.icon = (ImageView) convertView
						.findViewById(R.id.application_line_icon);

				name = viewHolder.name;
				icon = viewHolder.icon;

				
			} else {
				viewHolder = (FeedViewHolder) convertView.getTag();
				name = viewHolder.name;
				icon = viewHolder.icon;
			}
			try {
				if (o.icon == -1) {
					name.setText(getString(R.string.application_list_none_item));
					icon.setImageResource(R.drawable.new_alarm_app_after);
				} else {
					// The result is unused. This throws when the package is gone, and the catch
					// below then shows the package name with a default icon.
					getPackageManager()
							.getResourcesForApplication(
									o.activityInfo.packageName);
					name.setText(o.activityInfo.loadLabel(getPackageManager()));
					icon.setImageDrawable(o.activityInfo
							.loadIcon(getPackageManager()));
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Fallback when the package's resources or label can't be loaded: the raw package
				// name and the system default icon.
				name.setText(o.activityInfo.packageName);
				icon.setImageDrawable(getPackageManager().getDefaultActivityIcon());
			}

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The "none" row maps to an empty package name, and that empty string is what
					// gets stored and returned.
					String packageName = o.icon == -1 ? "" : o.activityInfo.packageName;
					if (Constants.alarm != null)
						Constants.alarm.setApplicationToLaunch(packageName);
					setResult(RESULT_OK, new Intent().putExtra("extra_app_name", packageName));
					ApplicationListActivity.this.finish();
				}
			});
			// The tag is set on every bind, so recycled views always carry a holder.
			convertView.setTag(viewHolder);
			return convertView;
		}

		class FeedViewHolder {
			private TextView name;
			private ImageView icon;

		}
	}
}
