/*
 * Lets the user pick an alarm sound from device storage, system audio or, for calm alarms, three
 * bundled tracks, and hands the pick back to the caller. onResume asks once for a source, and the
 * chosen Add method appends a divider row plus one Song per entry to songList, then binds a new
 * ApplicationArrayAdapter. Tapping a row plays a preview through the shared mediaPlayer field,
 * makes that row the only selected one and rebuilds returnIntent, which Save returns. The search
 * box narrows the adapter through its PTypeFilter, and onPause releases any preview.
 */
package com.cyvalor.puzzlealarmclock.UI;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.AlarmTypeEnum;
import com.cyvalor.puzzlealarmclock.Constants;
import com.cyvalor.puzzlealarmclock.R;

import java.util.ArrayList;

public class SongListActivity extends ListActivity {

	/**
	 * Alarm type read from the launching intent; onResume compares it with the Calm value to
	 * decide whether the bundled calm tracks are offered.
	 */
	int Type;
	/**
	 * Built by a row click and null until the first pick, so pressing Save before any pick returns
	 * result code 10 with no extras.
	 */
	Intent returnIntent;
	/**
	 * Preview player shared by every row; each click releases the previous player before creating
	 * another, so at most one preview plays.
	 */
	MediaPlayer mediaPlayer;
	AlertDialog sourceDialog;
	/**
	 * Backs the adapter directly; each chosen source appends its divider and songs in the order
	 * the sources were picked.
	 */
	ArrayList<Song> songList = new ArrayList<Song>();
	Button save, cancel;
	EditText filterText = null;
	ApplicationArrayAdapter adapter;
	int ringtoneUriType;
	long ringtoneId;
	String ringtone;
	/**
	 * Result code that Save passes to setResult; Cancel uses 0.
	 */
	int REQUEST_CODE = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songs);

		// getExtras() must be non-null here, so the launching intent has to carry alarm_type.
		Type = getIntent().getExtras().getInt("alarm_type");

		save = (Button) findViewById(R.id.song_save);
		cancel = (Button) findViewById(R.id.song_cancel);
		filterText = (EditText) findViewById(R.id.song_edit);
		filterText.addTextChangedListener(filterTextWatcher);

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(REQUEST_CODE, returnIntent);
				SongListActivity.this.finish();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(0);
				SongListActivity.this.finish();
			}
		});

		// Keeps the keyboard hidden on entry even though the layout has a focusable filter box.
		getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Constants.alarm holds the current ringtone name used to preselect a row; when it is
		// missing the screen closes at once.
		if (Constants.alarm != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(SongListActivity.this);
			builder.setTitle(R.string.song_pick_dialog_title);

			// Dialog index maps to a source: 0 is device storage, 1 is system audio, 2 is the
			// bundled calm tracks, and the calm entry exists only for calm alarms.
			if (Type == AlarmTypeEnum.GetInt(AlarmTypeEnum.Calm)) {
				builder.setItems(R.array.song_pick_dialog_items, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case 0:
									AddExternalSongs();
									break;
								case 1:
									AddInternalSongs();
									break;
								case 2:
									AddCalmSongs();
									break;
								default:
									break;
								}
							}
						});
			} else {
				builder.setItems(R.array.song_pick_dialog_items_without_calm, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case 0:
									AddExternalSongs();
									break;
								case 1:
									AddInternalSongs();
									break;
								default:
									break;
								}
							}
						});
			}

			// The dialog cannot be cancelled, so the user must pick a source before the list has
			// any rows.
			builder.setCancelable(false);
			// Shown only while the list is empty and no dialog is up, so coming back to the screen
			// after a pick neither asks again nor stacks a second dialog.
			if (songList.isEmpty() && (sourceDialog == null || !sourceDialog.isShowing())) {
				sourceDialog = builder.create();
				sourceDialog.show();
			}

		} else {
			finish();
		}

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Gotham.otf");
		save.setTypeface(tf);
		cancel.setTypeface(tf);
	}

	/**
	 * Queries the internal audio table; each row becomes a Song with uriType 1, which the click
	 * handlers turn back into INTERNAL_CONTENT_URI with the id appended.
	 */
	public void AddInternalSongs() {
		ContentResolver contentResolver = getContentResolver();

		Song internalDivider = new Song();
		internalDivider.setDivider(true);
		internalDivider.setDividerText(getString(R.string.song_divider_internal));
		songList.add(internalDivider);

		Uri uri = android.provider.MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
		Cursor cursor = contentResolver.query(uri, null, null, null, null);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				// A null title becomes an empty name, so the filter's lowercase and contains calls
				// and the name comparison never meet null.
				int titleColumn = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE);
				int idColumn = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media._ID);

				Song song = new Song();
				song.setId(cursor.getLong(idColumn));
				String title = cursor.getString(titleColumn);
				song.setName(title != null ? title : "");
				song.setUriType(1);
				song.setDivider(false);
				// Preselection compares titles only, so every row whose title equals the saved
				// ringtone name is marked.
				if (TextUtils.equals(Constants.alarm.getRingtone(), song.getName())) 
					song.setSelected(true); 
				songList.add(song);

			}
			cursor.close();
		}

		// A new adapter is built after each load so it wraps the grown list.
		adapter = new ApplicationArrayAdapter(
				SongListActivity.this, 0, songList);
		setListAdapter(adapter);
	}

	/**
	 * Works like AddInternalSongs but over external storage, tagging rows with uriType 0.
	 */
	private void AddExternalSongs() {
		ContentResolver contentResolver = getContentResolver();

		Song externalDivider = new Song();
		externalDivider.setDivider(true);
		externalDivider.setDividerText(getString(R.string.song_divider_external));
		songList.add(externalDivider);

		Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = contentResolver.query(uri, null, null, null, null);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				int titleColumn = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE);
				int idColumn = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media._ID);
				int isalarmColumn = cursor
						.getColumnIndex(android.provider.MediaStore.Audio.Media.IS_ALARM);

				Song song = new Song();
				song.setId(cursor.getLong(idColumn));
				String title = cursor.getString(titleColumn);
				song.setName(title != null ? title : "");
				song.setUriType(0);
				song.setDivider(false);
				if (TextUtils.equals(Constants.alarm.getRingtone(), song.getName()))
					song.setSelected(true);
				songList.add(song);
			}
			cursor.close();
		}

		adapter = new ApplicationArrayAdapter(
				SongListActivity.this, 0, songList);
		setListAdapter(adapter);
	}

	/**
	 * Adds the three bundled tracks with uriType 3; their ids 0, 1 and 2 are what the click
	 * handlers switch on to pick the raw resource, so those ids and that switch must change
	 * together.
	 */
	private void AddCalmSongs() {
		Song divider = new Song();
		divider.setDivider(true);
		divider.setDividerText(getString(R.string.song_divider_calm));
		songList.add(divider);

		Song song = new Song();
		song.setId(0);
		song.setName(getString(R.string.calm_asian_night));
		song.setUriType(3);
		song.setDivider(false);
		if (TextUtils.equals(Constants.alarm.getRingtone(), song.getName()))
			song.setSelected(true);
		songList.add(song);

		Song song1 = new Song();
		song1.setId(1);
		song1.setName(getString(R.string.calm_morning_chill));
		song1.setUriType(3);
		song1.setDivider(false);
		if (TextUtils.equals(Constants.alarm.getRingtone(), song1.getName()))
			song1.setSelected(true);
		songList.add(song1);

		Song song2 = new Song();
		song2.setId(2);
		song2.setName(getString(R.string.calm_sunrise));
		song2.setUriType(3);
		song2.setDivider(false);
		if (TextUtils.equals(Constants.alarm.getRingtone(), song2.getName()))
			song2.setSelected(true);
		songList.add(song2);

		adapter = new ApplicationArrayAdapter(SongListActivity.this, 0,
				songList);
		setListAdapter(adapter);
	}

	@Override
	protected void onPause() {
		// Releasing here stops any preview when the screen leaves the foreground; if no preview
		// ran, mediaPlayer is null and the resulting exception is swallowed.
		super.onPause();
		try {
			mediaPlayer.release();
		} catch (Exception e) {
		}
		mediaPlayer = null;
	}

	/**
	 * Sends every change in the search box to the adapter's filter.
	 */
	private TextWatcher filterTextWatcher = new TextWatcher() {

		public void afterTextChanged(Editable optionsText) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// adapter stays null until a source is loaded, so typing before then throws and is
			// ignored.
			try {
				adapter.getFilter().filter(s);
			} catch (Exception e) {
			}
		}

	};

	private class Song {
		private String name = "";
		private long id = 0;
		private int uriType = 0;
		private boolean selected = false;
		private boolean isDivider;
		private String dividerText;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getUriType() {
			return uriType;
		}

		public void setUriType(int uriType) {
			this.uriType = uriType;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public String getDividerText() {
			return dividerText;
		}

		public void setDividerText(String dividerText) {
			this.dividerText = dividerText;
		}

		public boolean isDivider() {
			return isDivider;
		}

		public void setDivider(boolean isDivider) {
			this.isDivider = isDivider;
		}
	}

	/**
	 * Counts and draws from songsFiltered rather than the ArrayAdapter's own list; songs and
	 * songsFiltered start as the same songList object, and the filter swaps songsFiltered for a
	 * narrowed list.
	 */
	public class ApplicationArrayAdapter extends ArrayAdapter<Song> {

		private Context context;
		private ArrayList<Song> songs;
		private ArrayList<Song> songsFiltered;
		private PTypeFilter filter;

		public ApplicationArrayAdapter(Context context,
				int textViewResourceId, ArrayList<Song> songs) {
			super(context, textViewResourceId, songs);
			this.context = context;
			this.songs = songs;
			this.songsFiltered = songs;
		}

		@Override
		public int getCount() {
			return this.songsFiltered.size();
		}

		/**
		 * Inflates a fresh view for every position instead of reusing convertView; dividers get a
		 * title-only layout, songs get a name and a radio button wired to the same
		 * preview-and-select logic.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if (songsFiltered.size() != 0) {

				final Song o = songsFiltered.get(position);

				if (o.isDivider()) {
					LayoutInflater inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = inflater.inflate(R.layout.song_divider, parent,
							false);
					TextView name = (TextView) view
							.findViewById(R.id.song_divider_title);
					name.setText(o.getDividerText());

				} else {
					LayoutInflater inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = inflater.inflate(R.layout.song_line, parent, false);

					TextView name = (TextView) view
							.findViewById(R.id.song_line_name);
					final RadioButton set = (RadioButton) view
							.findViewById(R.id.song_line_set);

					if (name != null)
						name.setText(o.getName());

					set.setChecked(o.isSelected());

					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Stopping and releasing the old player first keeps two previews from
							// overlapping.
							if (mediaPlayer != null) {
								mediaPlayer.stop();
								mediaPlayer.release();
								mediaPlayer = null;
							}

							// Bundled tracks get their player from MediaPlayer.create below, which
							// returns one already prepared, so only content URIs need an empty
							// player here.
							if (mediaPlayer == null && o.getUriType() != 3)
								mediaPlayer = new MediaPlayer();

							try {

								if (o.getUriType() == 3) {
									// An id outside 0 to 2 leaves mediaPlayer null; start then
									// throws and the catch only logs it.
									switch ((int) o.getId()) {
									case 0:
										mediaPlayer = MediaPlayer.create(
												context, R.raw.asian_night);
										break;
									case 1:
										mediaPlayer = MediaPlayer.create(
												context, R.raw.morning_chill);
										break;
									case 2:
										mediaPlayer = MediaPlayer.create(
												context, R.raw.sunrise);
										break;
									default:
										break;
									}
								}

								else {
									Uri contentUri = ContentUris
											.withAppendedId(
													o.getUriType() == 0 ? android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
															: android.provider.MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
													o.getId());
									mediaPlayer.setDataSource(context,
											contentUri);

									// prepare blocks until the source is ready; if it fails, the
									// catch skips playback, but the row is still selected below.
									mediaPlayer.prepare();
								}

								mediaPlayer.start();

							} catch (Exception e) {
								e.printStackTrace();
							}

							set.setChecked(true);
							// Clearing every flag before setting this one leaves exactly one
							// selected row, and the refresh redraws all radio buttons.
							for (int i = 0; i < songList.size(); i++)
								songList.get(i).setSelected(false);
							o.setSelected(true);
							adapter.notifyDataSetChanged();

							// A fresh intent on each click means Save returns only the latest
							// pick: its name, id and uriType.
							returnIntent = new Intent();
							returnIntent.putExtra("ringtone", o.getName());
							returnIntent.putExtra("ringtone_id", o.getId());
							returnIntent.putExtra("ringtone_type_uri",
									o.getUriType());

						}

					});

					// Tapping the radio button itself does the same as tapping the row.
					set.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (mediaPlayer != null) {
								mediaPlayer.stop();
								mediaPlayer.release();
								mediaPlayer = null;
							}

							if (mediaPlayer == null && o.getUriType() != 3)
								mediaPlayer = new MediaPlayer();

							try {
								if (o.getUriType() == 3) {
									switch ((int) o.getId()) {
									case 0:
										mediaPlayer = MediaPlayer.create(
												context, R.raw.asian_night);
										break;
									case 1:
										mediaPlayer = MediaPlayer.create(
												context, R.raw.morning_chill);
										break;
									case 2:
										mediaPlayer = MediaPlayer.create(
												context, R.raw.sunrise);
										break;
									default:
										break;
									}

								}

								else {
									Uri contentUri = ContentUris
											.withAppendedId(
													o.getUriType() == 0 ? android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
															: android.provider.MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
													o.getId());
									mediaPlayer.setDataSource(context,
											contentUri);

									mediaPlayer.prepare();
								}

								mediaPlayer.start();
							} catch (Exception e) {
								e.printStackTrace();
							}

							set.setChecked(true);
							for (int i = 0; i < songList.size(); i++)
								songList.get(i).setSelected(false);
							o.setSelected(true);
							adapter.notifyDataSetChanged();

							returnIntent = new Intent();
							returnIntent.putExtra("ringtone", o.getName());
							returnIntent.putExtra("ringtone_id", o.getId());
							returnIntent.putExtra("ringtone_type_uri",
									o.getUriType());

						}

					});
				}
			}

			else {
				// With nothing to show, the recycled view is returned unchanged.
				view = convertView;
			}

			return view;

		}

		@Override
		public Filter getFilter() {
			// Created once and reused, so every keystroke goes through the same filter.
			if (filter == null) {
				filter = new PTypeFilter();
			}
			return filter;
		}

		@SuppressWarnings("unchecked")
		private class PTypeFilter extends Filter {

			@Override
			protected void publishResults(CharSequence prefix,
					FilterResults results) {
				// Receives the list built in performFiltering; an empty query puts back the full
				// songs list object.
				songsFiltered = (ArrayList<Song>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
				FilterResults results = new FilterResults();

				ArrayList<Song> i = new ArrayList<Song>();
				// Empty or null text returns the whole list; otherwise matching is a
				// case-insensitive substring test, so "rain" matches a title "Morning Rain".
				if (prefix == null || prefix.toString().length() <= 0) {
					synchronized (songs) {
						results.values = songs;
						results.count = songs.size();
					}
				} else {
					// dividers are always kept so the sections stay visible
					for (int s = 0; s < songs.size(); s++) {
						Song si = songs.get(s);
						if (si.isDivider) {
							i.add(si);
						} else if (si.getName().toLowerCase()
								.contains(prefix.toString().toLowerCase())) {
							i.add(si);
						}
					}

					results.values = i;
					results.count = i.size();
				}
				return results;

			}
		}
	}
}
