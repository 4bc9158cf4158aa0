/*
 * Lets the user pick an alarm sound from one of three sources chosen by the ringtone_uri_type
 * extra: audio in external storage, internal audio, or four sounds bundled as raw resources.
 * onCreate fills songList once and wraps it in ApplicationArrayAdapter, and a text watcher narrows
 * the list through the adapter's filter. Tapping a row or its radio button plays a preview through
 * the shared mediaPlayer, marks that song as the only selected one and rebuilds returnIntent with
 * its details. Save returns that intent with RESULT_OK, cancel returns RESULT_CANCELED, and
 * onPause releases the preview player.
 */
package com.cyvalor.puzzlealarmclock.ui.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.flurry.android.FlurryAgent;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.data.model.Alarm;

import java.util.ArrayList;

public class SongListActivity extends SherlockListActivity {
	Alarm alarm;
	Button save;
	Button cancel;
	ArrayList<Song> songList = new ArrayList<Song>();
	ApplicationArrayAdapter adapter;
	/**
	 * This stays null until a song is tapped; each tap replaces it, so save returns the last
	 * tapped song.
	 */
	Intent returnIntent;
	/**
	 * This is the source selector from the launching intent: 0 means external, 1 internal and 2
	 * bundled. Any other value loads no songs and sets no adapter.
	 */
	int type;
	private boolean isReplace;
	/**
	 * At most one preview player exists at a time: each tap stops and releases the previous one
	 * before creating another, and onPause releases it.
	 */
	MediaPlayer mediaPlayer; 
	EditText filterText = null;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_songs);
		
		alarm = getIntent().getParcelableExtra("extra_alarm");
		type = getIntent().getIntExtra("ringtone_uri_type", 0);
		isReplace = getIntent().getBooleanExtra("is_replace", false);
		
		save = (Button) findViewById(R.id.song_save);
		cancel = (Button) findViewById(R.id.song_cancel);
		filterText = (EditText) findViewById(R.id.song_edit);

		filterText.addTextChangedListener(filterTextWatcher);		
		
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If no song was tapped, returnIntent is still null, and RESULT_OK is sent with no
				// data.
				setResult(Activity.RESULT_OK, returnIntent);
				finish();		
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});		

		 // Keep the soft keyboard hidden until the user taps the filter field
	    getWindow().setSoftInputMode(
	            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		
		// Each loader tags its songs with a uriType that the preview code later switches on:
		// external gives 0, internal gives 1 and bundled gives 3. Source type 2 therefore maps to
		// uriType 3, not 2.
		switch (type)
		{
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
	
	@Override
	public void finish()
	{
		super.finish();
		// This slides the screen down on close. It applies to save, cancel and back alike, since
		// all of them end in finish().
		overridePendingTransition(0, R.anim.slide_to_bottom);	
	}
	
	public void AddInternalSongs()
	{
		   ContentResolver contentResolver = getContentResolver();
		   Uri uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
		   // This queries every column of the internal audio table with no selection or sort
		   // order, so rows arrive in the provider's default order.
		   Cursor cursor = contentResolver.query(uri, null, null, null, null);
		   
		
		   
		   if (cursor != null)
		   {
		    while (cursor.moveToNext())
		    {
		     int dataIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
		     int audioId = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
		     
		     Song newSong = new Song();
		     newSong.setId(cursor.getLong(audioId));
		     String title = cursor.getString(dataIndex);
		     // A null title becomes an empty string, so the filter's toLowerCase call never sees
		     // null.
		     newSong.setName(title != null ? title : "");
		     newSong.setUriType(1);
		     songList.add(newSong);		     
		    }
		    
		    cursor.close();
		   }
		   
		   
		   // The adapter wraps songList itself, so selection flags set later on these Song objects
		   // show up in the list.
		   adapter = new ApplicationArrayAdapter(this, 0, songList);
		  setListAdapter(adapter);
	}
	

	/**
	 * This mirrors AddInternalSongs over external-storage audio, tagging songs with uriType 0,
	 * which the preview code maps back to EXTERNAL_CONTENT_URI.
	 */
	private void AddExternalSongs() {
		   ContentResolver contentResolver = getContentResolver();
		   Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		   Cursor cursor = contentResolver.query(uri, null, null, null, null);
		   
		
		   
		   if (cursor != null)
		   {
		    while (cursor.moveToNext())
		    {
		     int dataIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
		     int audioId = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
				     
		     
		     Song newSong = new Song();
		     newSong.setId(cursor.getLong(audioId));
		     String title = cursor.getString(dataIndex);
		     newSong.setName(title != null ? title : "");
		     newSong.setUriType(0);
		     songList.add(newSong);

		     
		    }
		    
		    cursor.close();
		   }
		   
		   
		   adapter = new ApplicationArrayAdapter(this, 0, songList);
		  setListAdapter(adapter);
	}




	
	private TextWatcher filterTextWatcher = new TextWatcher() { 
	
	    public void afterTextChanged(Editable s) {
	    }
	
	    public void beforeTextChanged(CharSequence s, 
	    int start, int count, int after) {
	    }
	
	    public void onTextChanged(CharSequence s, 
	    int start, int before, int count) {
	        try {
	            // Filter.filter runs the match off the UI thread and publishes the result later.
	            // Any exception here, such as when no adapter was set, is ignored.
	            adapter.getFilter().filter(s);
	        } catch (Exception e) {
	        }
	    }
	
	}; 

	/**
	 * These ids 0 to 3 are not MediaStore ids: the preview switch uses them to pick raw resources,
	 * so ids and names must stay in step with that switch.
	 */
	private void AddCalmSongs() {
		Song newSong = new Song();
	     newSong.setId(0);
	     newSong.setName(getString(R.string.calm_asian_night));
	     newSong.setUriType(3);
	     songList.add(newSong);
	     
	     newSong = new Song();
	     newSong.setId(1);
	     newSong.setName(getString(R.string.calm_morning_chill));
	     newSong.setUriType(3);
	     songList.add(newSong);
	     
	     newSong = new Song();
	     newSong.setId(2);
	     newSong.setName(getString(R.string.calm_sunrise));
	     newSong.setUriType(3);
	     songList.add(newSong);
	     
		 newSong = new Song();
		 newSong.setId(3);
		 newSong.setName(getString(R.string.bomb));
		 newSong.setUriType(3);
		 songList.add(newSong);
	     
	     adapter = new ApplicationArrayAdapter(this, 0, songList);
		 setListAdapter(adapter);		
	}

	/**
	 * songs holds the full list and songsFiltered the visible one. Both refer to the same list
	 * until the first filter result arrives, and getCount and getView read only songsFiltered.
	 */
	public class ApplicationArrayAdapter extends ArrayAdapter<Song> {
	 private PTypeFilter filter;
	 private final ArrayList<Song> songs;
	 private ArrayList<Song> songsFiltered;
	 private Context context;
	 LayoutInflater layoutInflater;

	 public ApplicationArrayAdapter(Context context, int textViewResourceId, ArrayList<Song> songs) {
		 super(context, textViewResourceId, songs);
		 this.context = context;
		 this.songs = songs;
		 this.songsFiltered=songs;
		 this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 }
	 	 
	 @Override
	 public int getCount() {
	     return songsFiltered.size();
	 }	  

	 public View getView(int position, View convertView, ViewGroup parent) {
		 // With nothing to show, getCount is already 0, and this guard hands back the passed-in
		 // view untouched.
		 if (songsFiltered.size() == 0)
			 return convertView;
		 
		 
	         final Song song = songsFiltered.get(position);
	        
	         // A new row is inflated on every call and convertView is not reused, so each row gets
	         // fresh listeners bound to its own song.
	         convertView = layoutInflater.inflate(R.layout.row_song, parent, false);
	         assert convertView != null;
	         final TextView name = (TextView) convertView.findViewById(R.id.song_line_name);		         
	         final RadioButton set = (RadioButton) convertView.findViewById(R.id.song_line_set);
	         
	         if (name != null) 
	         {
	        	 name.setText(song.getName());
	         }
	         
	         // The radio state is read from the song rather than the view, so notifyDataSetChanged
	         // after a tap clears the buttons on other rows.
	         set.setChecked(song.isSelected());
	         


	         // Set a click listener on the View object
	         convertView.setOnClickListener(new View.OnClickListener() {
	           
	        // Plays a preview of the song and selects it when the row is clicked.
	       
	        @Override
	        public void onClick(View view)
	        {
	    		// The previous preview is stopped and freed first, so two previews never overlap.
	    		if(mediaPlayer != null)
	    		{
	    			mediaPlayer.stop();
	    			mediaPlayer.release();	
	    			mediaPlayer = null;
	        	}
	    		
	    		mediaPlayer = new MediaPlayer();
	    		try 
	    		{
	    			
		    		if (song.getUriType()==3)
		    		{
		    			// For bundled sounds, the fresh player is released because
		    			// MediaPlayer.create returns its own prepared instance, which replaces it.
		    			mediaPlayer.release();
		    			
		    			// The song id picks the raw resource: 0 asian_night, 1 morning_chill, 2
		    			// sunrise, 3 bomb, matching the order in AddCalmSongs.
		    			switch ((int)song.getId())
	    			    {

	    			    case 0:
	    			   
		    				 	mediaPlayer = MediaPlayer.create(ApplicationArrayAdapter.this.context, R.raw.asian_night);
		    			        break;
	    			    case 1:

		    						mediaPlayer = MediaPlayer.create(ApplicationArrayAdapter.this.context, R.raw.morning_chill);
		    						
	    						    break;
	    						    
	    			    case 2:

		    						mediaPlayer = MediaPlayer.create(ApplicationArrayAdapter.this.context, R.raw.sunrise);
		    						
									break;	
	    						    
	    			    case 3:
		    						mediaPlayer = MediaPlayer.create(ApplicationArrayAdapter.this.context, R.raw.bomb);
	    						
		    						break;	
	    				}
	    			    
		    		}
		    		
		    		else
		    		{
	    			
	    			
		    			// uriType 0 selects the external table and any other value the internal
		    			// one; internal id 42, for example, becomes the internal audio URI with
		    			// /42 appended.
		    			Uri trackUri = ContentUris.withAppendedId(	(song.getUriType()==0)?MediaStore.Audio.Media.EXTERNAL_CONTENT_URI:MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
		    			        song.getId());
		    			assert trackUri != null;
		    			
		    			Log.i("PAC", trackUri.toString());					        		    			
		    				
					
							mediaPlayer.setDataSource(ApplicationArrayAdapter.this.context, trackUri);
		    				// prepare() blocks until the source is ready, so start() below only
		    				// runs on a prepared player.
		    				mediaPlayer.prepare();	
		    				
				    			
	    			}
		    			mediaPlayer.start();	
	    			   
	    			 
	    		}		    			
	    		
	    		catch (Exception e)
	    		{
	    			// Any failure in setup or playback is only logged, and the song is still
	    			// selected below.
	    			e.printStackTrace();
	    		}
	    		
	    		 set.setChecked(true);
	    		 
	        	 // This clears the flag on every song in the full list, not only the visible ones,
	        	 // so exactly one song ends up selected.
	        	 for (Song selectSong : songList)
	        		 selectSong.setSelected(false);
	        	 
	        	 song.setSelected(true);
	        	 adapter.notifyDataSetChanged();	        	 
	        	 // The intent is rebuilt on each tap with the song's name, id, source type and
	        	 // isReplace; this is what save hands back to the caller.
	        	 returnIntent = new Intent();
	        	 returnIntent.putExtra("ringtone", song.getName());
	        	 returnIntent.putExtra("ringtone_id", song.getId());
	        	 returnIntent.putExtra("ringtone_uri_type", song.getUriType());
	        	 returnIntent.putExtra("is_replace", isReplace);
	        }
	      });
	         
	         // The radio button is a separate click target from the row, so it repeats the row's
	         // preview and selection steps.
	         set.setOnClickListener(new View.OnClickListener() {
		           
				        // Plays a preview of the song and selects it when the radio button is clicked.
				       
				        @Override
				        public void onClick(View view)
				        {
				    		if(mediaPlayer != null)
				    		{
				    			mediaPlayer.stop();
				    			mediaPlayer.release();	
				    			mediaPlayer = null;
				        	}
				    		
				    		mediaPlayer = new MediaPlayer();
				    		try 
				    		{
				    			
					    		if (song.getUriType()==3)
					    		{
					    			mediaPlayer.release();
					    			
					    			switch ((int)song.getId())
				    			    {

				    			    case 0:
				    			   
					    				 	mediaPlayer = MediaPlayer.create(ApplicationArrayAdapter.this.context, R.raw.asian_night);
					    			        break;
				    			    case 1:

					    						mediaPlayer = MediaPlayer.create(ApplicationArrayAdapter.this.context, R.raw.morning_chill);
					    						
				    						    break;
				    						    
				    			    case 2:

					    						mediaPlayer = MediaPlayer.create(ApplicationArrayAdapter.this.context, R.raw.sunrise);
					    						
											break;	
				    						    
				    			    case 3:
					    						mediaPlayer = MediaPlayer.create(ApplicationArrayAdapter.this.context, R.raw.bomb);
				    						
					    						break;
				    				}
					    		}
					    		
					    		else
					    		{
				    			
				    			
					    			Uri trackUri = ContentUris.withAppendedId(	(song.getUriType()==0)?MediaStore.Audio.Media.EXTERNAL_CONTENT_URI:MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
					    			        song.getId());
					    			
					    				
								
										mediaPlayer.setDataSource(ApplicationArrayAdapter.this.context, trackUri);
					    				mediaPlayer.prepare();	
					    				
							    			
				    			}
					    			mediaPlayer.start();	
				    			   
				    			 
				    		}		    			
				    		
				    		catch (Exception e)
				    		{
				    			e.printStackTrace();
				    		}
				    		
				    		 set.setChecked(true);
				    		 
				        	 for (Song selectSong : songList)
				        		 selectSong.setSelected(false);
				        	 
				        	 song.setSelected(true);
				        	 adapter.notifyDataSetChanged();        	 
				        	 returnIntent = new Intent();
				        	 returnIntent.putExtra("ringtone", song.getName());
				        	 returnIntent.putExtra("ringtone_id", song.getId());
				        	 returnIntent.putExtra("ringtone_uri_type", song.getUriType());
				        	 returnIntent.putExtra("is_replace", isReplace);
				        }
				      });	        
	         
	     
	     return convertView;
	 }

	 @Override
	 public Filter getFilter() 
	 {
	      // One Filter is created lazily and reused for every filtering call.
	      if (filter == null)
	           filter = new PTypeFilter();
	         return filter;
	
	 }
	
	 private class PTypeFilter extends Filter {
	
	     public void publishResults(CharSequence prefix, FilterResults results) {
	         // This swaps in the filter result as the visible list, leaving the full songs list
	         // unchanged.
	         songsFiltered = (ArrayList<Song>) results.values;
	         notifyDataSetChanged();
	     }
	
	     public FilterResults performFiltering(CharSequence prefix) {
	         FilterResults results = new FilterResults();
	
	         // This is a case-insensitive substring match on the name, so typing "sun" keeps
	         // "Sunrise". A null or empty prefix restores the full list.
	         if (prefix != null && prefix.toString().length() > 0) 
	         {
	             ArrayList<Song> filtered = new ArrayList<Song>();
	             
	             for (Song song : songs)
	             {
	            	 if (song.getName().toLowerCase().contains(prefix.toString().toLowerCase()))
	            		 filtered.add(song);
	             }
	             
	             results.values = filtered;
	             results.count = filtered.size();
	         }
	         
	         else 
	         {
	             synchronized (songs)
	             {
	             	results.values = songs;
	                 results.count = songs.size();
	             }
	         }
	         
	         return results;
	     }
	
	 }

}

	 @Override
	protected void onPause() {
		 super.onPause();
		try
		{
		 // This releases the preview when the screen leaves the foreground so playback stops.
		 // Setting the field to null makes the next tap create a new player.
		 mediaPlayer.release();
		}
		catch (Exception e)
		{
			//If no mediaPLayer available ignore.
		}
		 mediaPlayer=null;
		}

	    @Override
	    public void onStart()
	    {
	            super.onStart();
	            // The analytics session opens here and closes in onStop, so it spans the time the
	            // screen is visible.
	            FlurryAgent.onStartSession(this);
	    }

	    @Override
	    public void onStop()
	    {
	            super.onStop();
	            FlurryAgent.onEndSession(this);
	    }


	 /**
	  * Holds one list entry. id is a MediaStore row id for uriType 0 and 1, and an index into the
	  * bundled sounds for uriType 3.
	  */
	 private class Song
	 {
		 private String name = "";
		 private long id=0;
		 private int uriType = 0;
		 private boolean selected = false;
		 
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
	}
}
