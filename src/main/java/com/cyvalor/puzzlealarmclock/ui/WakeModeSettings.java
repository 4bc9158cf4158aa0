/*
 * Lets the user edit how the alarm held in Constants.alarm is dismissed, with one screen per wake
 * type picked by the integer extra "wake_type" (0 puzzle, 1 shake, 2 touch, 3 NFC, 4 QR). onCreate
 * loads the matching layout and fills its controls from that alarm. Save writes the values back
 * into the same object and returns result code 10 with "is_cancel" false; Cancel returns code 10
 * with "is_cancel" true. Saving the NFC or QR type is refused until a default-preference flag is
 * set: writeTag sets the NFC flag after enableWriteMode and onNewIntent have delivered a tag, and
 * QRTask sets the QR flag. Two background tasks post the user's account email to a server through
 * WebConnection.
 */
package com.cyvalor.puzzlealarmclock.UI;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalor.puzzlealarmclock.Constants;
import com.cyvalor.puzzlealarmclock.DifficultyEnum;
import com.cyvalor.puzzlealarmclock.GameTypeEnum;
import com.cyvalor.puzzlealarmclock.helpers.ConnectionHelper;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.Views.DifficultyButtons;
import com.cyvalor.puzzlealarmclock.Views.PuzzleNumberButtons;
import com.cyvalor.puzzlealarmclock.Views.SnoozeRepetitionButtons;
import com.cyvalor.puzzlealarmclock.Views.SnoozeTimeButtons;
import com.cyvalor.puzzlealarmclock.ui.activities.alarm.PuzzleWakeActivity;
import com.cyvalor.puzzlealarmclock.WakeTypeEnum;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class WakeModeSettings extends Activity {

	/**
	 * Filled by AddGames only for the puzzle type. The adapter and the puzzle save branch share
	 * this same list, so checkbox changes made in rows reach the save loop.
	 */
	ArrayList<Game> gameList;
	/**
	 * The wake type from the intent picks both the layout here and the branch in the save
	 * listener, so the two switches must stay in step. Controls that belong to other types stay
	 * null.
	 */
	int Type;
	Button save, cancel, nfcSetup, nfcBuy, qrSend;
	SeekBar shakeStrengthBar, shakeNumberBar;
	TextView shakeNumberText;
	ListView gameListView;
	DifficultyButtons difficulty;
	SnoozeRepetitionButtons snoozeRepetitionButtons;
	SnoozeTimeButtons snoozeTimeButtons;
	PuzzleNumberButtons puzzleNumberButtons;
	CheckBox isSnooze, isTicking;
	SharedPreferences prefs;
	NfcAdapter mAdapter;
	/**
	 * Set while a tag write is armed. onPause and onResume use it to keep foreground dispatch on
	 * only while waiting for a tag, and onNewIntent clears it after one tag.
	 */
	boolean mInWriteMode = false;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Intent i =  getIntent();
		Type = i.getExtras().getInt("wake_type");
		switch (Type) {
		case 0: // Puzzle
			setContentView(R.layout.wake_settings_puzzle);
			difficulty = (DifficultyButtons)findViewById(R.id.wake_settings_puzzle_check_buttons);
			gameListView = (ListView)findViewById(R.id.wake_settings_puzzle_games_list);
			snoozeRepetitionButtons = (SnoozeRepetitionButtons)findViewById(R.id.wake_settings_puzzle_snooze_number_buttons);
			puzzleNumberButtons = (PuzzleNumberButtons)findViewById(R.id.wake_settings_puzzle_number_buttons);
			isSnooze = (CheckBox)findViewById(R.id.wake_settings_puzzle_snooze_button);
			isTicking = (CheckBox)findViewById(R.id.wake_settings_puzzle_is_ticking_button);

			if (Constants.alarm!=null) {
				snoozeRepetitionButtons.setAlarm(Constants.alarm);
				puzzleNumberButtons.setAlarm(Constants.alarm);
				isSnooze.setChecked(Constants.alarm.isSnooze());
				isTicking.setChecked(Constants.alarm.isTicking());
				difficulty.setAlarm(Constants.alarm);
				AddGames();
			}
			else {
				finish();
			}
			gameListView.setAdapter(new GameArrayAdapter(this, 0, gameList));
			break;
		case 1: // Shake
			setContentView(R.layout.wake_settings_shake);
			shakeStrengthBar = (SeekBar)findViewById(R.id.wake_settings_shake_strength_bar);
			shakeNumberBar = (SeekBar)findViewById(R.id.wake_settings_shake_number_bar);
			shakeNumberText = (TextView)findViewById(R.id.wake_settings_shake_number_number);
			snoozeRepetitionButtons = (SnoozeRepetitionButtons)findViewById(R.id.wake_settings_shake_snooze_number_buttons);
			snoozeTimeButtons = (SnoozeTimeButtons)findViewById(R.id.wake_settings_shake_snooze_length_buttons);
			if (Constants.alarm!=null) {
				// The stored strength is the bar position plus 7, so a strength of 12 shows as
				// progress 5. Save adds the 7 back.
				shakeStrengthBar.setProgress(Constants.alarm.getShakeStrength()-7);
				shakeNumberText.setText(Constants.alarm.getShakeNumber()+"");
				// The same scheme with an offset of 10: 25 shakes is progress 15, while the label
				// shows the real count of 25.
				shakeNumberBar.setProgress(Constants.alarm.getShakeNumber()-10);
				snoozeRepetitionButtons.setAlarm(Constants.alarm);
				snoozeTimeButtons.setAlarm(Constants.alarm);
			}
			else {
				finish();
			}
			shakeNumberBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Reads the bar again instead of using the progress argument; both hold the
					// same value. The label shows it with the 10 offset so it matches what save
					// stores.
					shakeNumberText.setText((shakeNumberBar.getProgress()+10)+"");
				}
			});
			break;
		case 2: // Touch
			setContentView(R.layout.wake_settings_touch);

			snoozeRepetitionButtons = (SnoozeRepetitionButtons)findViewById(R.id.wake_settings_touch_snooze_number_buttons);
			isSnooze = (CheckBox)findViewById(R.id.wake_settings_touch_snooze_button);

			if (Constants.alarm!=null) {
				snoozeRepetitionButtons.setAlarm(Constants.alarm);
				isSnooze.setChecked(Constants.alarm.isSnooze());
			}
			else {
				finish();
			}
			break;
		case 3: // NFC
			setContentView(R.layout.wake_settings_nfc);

			snoozeRepetitionButtons = (SnoozeRepetitionButtons)findViewById(R.id.wake_settings_nfc_snooze_number_buttons);
			isSnooze = (CheckBox)findViewById(R.id.wake_settings_nfc_snooze_button);
			nfcSetup = (Button)findViewById(R.id.wake_settings_nfc_setup_button);
			nfcBuy = (Button)findViewById(R.id.wake_settings_nfc_buy_tags_button);

			mAdapter = NfcAdapter.getDefaultAdapter(this);
			if (mAdapter == null || !mAdapter.isEnabled()) {
				Toast.makeText(this, R.string.wake_settings_nfc_not_enabled, Toast.LENGTH_SHORT).show();
				// Leaving the switch here still reaches the save and cancel wiring at the end of
				// onCreate, with the snooze controls showing the alarm's own values.
				if (Constants.alarm!=null) {
					snoozeRepetitionButtons.setAlarm(Constants.alarm);
					isSnooze.setChecked(Constants.alarm.isSnooze());
				}
				break;
			}

			else if (Constants.alarm!=null) {
				snoozeRepetitionButtons.setAlarm(Constants.alarm);
				isSnooze.setChecked(Constants.alarm.isSnooze());

				Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Gotham.otf");
				nfcSetup.setTypeface(tf);

				nfcSetup.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Disabling the button stops the user from arming a second write;
						// onNewIntent enables it again once a tag has been handled.
						enableWriteMode();
						v.setEnabled(false);
					}
				});

				nfcBuy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The task posts the account email. Without a network connection it is
						// never started and only the toast is shown.
						if (ConnectionHelper.HaveNetworkConnection(WakeModeSettings.this)) {
							new NfcBuyTask(WakeModeSettings.this, "https://alarm-vendor.example/paypal/send_nfc_buy.php").execute();
						}
						else {
							Toast.makeText(WakeModeSettings.this, 
									getString(R.string.common_no_internet_connection), Toast.LENGTH_SHORT)
									.show();
						}

					}
				});
			}
			else {
				finish();
			}
			break;
		case 4: // Qr
			setContentView(R.layout.wake_settings_qr);

			snoozeRepetitionButtons = (SnoozeRepetitionButtons)findViewById(R.id.wake_settings_qr_snooze_number_buttons);
			isSnooze = (CheckBox)findViewById(R.id.wake_settings_qr_snooze_button);
			qrSend = (Button)findViewById(R.id.wake_settings_qr_sender_button);

			if (Constants.alarm!=null) {
				snoozeRepetitionButtons.setAlarm(Constants.alarm);
				isSnooze.setChecked(Constants.alarm.isSnooze());

				Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Gotham.otf");
				qrSend.setTypeface(tf);

				qrSend.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A successful QRTask sets is_qr_code_sent, which the save branch for type
						// 4 checks.
						if (ConnectionHelper.HaveNetworkConnection(WakeModeSettings.this)) {
							new QRTask(WakeModeSettings.this, "https://alarm-vendor.example/paypal/send_qr.php").execute();
						}
						else {
							Toast.makeText(WakeModeSettings.this, 
									getString(R.string.common_no_internet_connection), Toast.LENGTH_SHORT)
									.show();
						}

					}
				});
			}
			else {
				finish();
			}
			break;
		}

		save = (Button)findViewById(R.id.wake_settings_button_save);
		cancel = (Button)findViewById(R.id.wake_settings_button_cancel);

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every branch that saves returns code 10, so the caller can tell save from cancel
				// only through the is_cancel extra.
				Intent i = new Intent();
				switch (Type) {
				case 0:
					Constants.alarm.setWakeType(WakeTypeEnum.GetInt(WakeTypeEnum.Puzzle));
					Constants.alarm.setPuzzleDifficulty(difficulty.getDifficulty());
					// Each row's active flag is written back by the game's integer id, so
					// unchecked games are stored as false rather than skipped.
					for (int j = 0; j < gameList.size(); j++) {
						Constants.alarm.setGames(GameTypeEnum.GetInt(gameList.get(j).getType()), gameList.get(j).isActive());
					}
					Constants.alarm.setSnoozeRepetition(snoozeRepetitionButtons.getSnoozeRepetition());
					Constants.alarm.setPuzzleNumber(puzzleNumberButtons.getPuzzleNumber());
					Constants.alarm.setIsSnooze(isSnooze.isChecked());
					Constants.alarm.setIsTicking(isTicking.isChecked());

					i.putExtra("is_cancel", false);
					setResult(10, i);

					finish();
					break;
				case 1:
					Constants.alarm.setWakeType(WakeTypeEnum.GetInt(WakeTypeEnum.Shake));
					// Adds back the offsets used when the bars were filled: progress 5 becomes
					// strength 12, and progress 15 becomes 25 shakes.
					Constants.alarm.setShakeStrength(shakeStrengthBar.getProgress()+7);
					Constants.alarm.setShakeNumber(shakeNumberBar.getProgress()+10);
					Constants.alarm.setSnoozeLenght(snoozeTimeButtons.getSnoozeTime());
					Constants.alarm.setSnoozeRepetition(snoozeRepetitionButtons.getSnoozeRepetition());
					
					i.putExtra("is_cancel", false);
					setResult(10, i);

					finish();
					break;
				case 2:
					Constants.alarm.setWakeType(WakeTypeEnum.GetInt(WakeTypeEnum.Touch));
					Constants.alarm.setSnoozeRepetition(snoozeRepetitionButtons.getSnoozeRepetition());
					Constants.alarm.setIsSnooze(isSnooze.isChecked());
					
					i.putExtra("is_cancel", false);
					setResult(10, i);

					finish();
					break;
				case 3:
					// writeTag sets this flag and keeps it in default preferences, so a tag
					// written in an earlier session also counts. Without the flag the screen stays
					// open and shows a toast.
					if(prefs.getBoolean("is_nfc_tag_set", false)) {
						Constants.alarm.setWakeType(WakeTypeEnum.GetInt(WakeTypeEnum.Nfc));
						Constants.alarm.setSnoozeRepetition(snoozeRepetitionButtons.getSnoozeRepetition());
						Constants.alarm.setIsSnooze(isSnooze.isChecked());

						i.putExtra("is_cancel", false);
						setResult(10, i);
						
						finish();
					}
					else {
						Toast.makeText(WakeModeSettings.this, R.string.wake_mode_no_nfc_tag, Toast.LENGTH_SHORT).show();
					}
					break;
				case 4:
					// QRTask sets this flag only when the server returned a body, and resets it on
					// failure; without it the screen stays open and shows a toast.
					if(prefs.getBoolean("is_qr_code_sent", false)) {
						Constants.alarm.setWakeType(WakeTypeEnum.GetInt(WakeTypeEnum.Qr));
						Constants.alarm.setSnoozeRepetition(snoozeRepetitionButtons.getSnoozeRepetition());
						Constants.alarm.setIsSnooze(isSnooze.isChecked());

						i.putExtra("is_cancel", false);
						setResult(10, i);

						finish();
					}
					else {
						Toast.makeText(WakeModeSettings.this, R.string.wake_mode_no_qr_code, Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("is_cancel", true);
				setResult(10, i);
				finish();
			}
		});

		//
		// APPLY TYPEFACE
		//
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Gotham.otf");
		save.setTypeface(tf);
		cancel.setTypeface(tf);
	}

	/**
	 * Posts the pairs as a URL-encoded form and returns the response body. It returns null when
	 * the status is 400 or higher, or when any exception occurs, such as a 10 second timeout while
	 * connecting or while waiting for data.
	 */
	private static InputStream WebConnection (String URL, ArrayList<NameValuePair> nameValuePairs) {

		InputStream is = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			// The default value is zero, that means the timeout is not used. 
			int timeoutConnection = 10000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT) 
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 10000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			try {
				HttpPost httppost = new HttpPost(URL);
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				// A server error's body is not taken as an answer, so it counts as a failed request.
				if (response.getStatusLine().getStatusCode() < 400) {
					HttpEntity entity = response.getEntity();
					is = new ByteArrayInputStream(EntityUtils.toByteArray(entity));
				}
			}
			finally {
				httpclient.getConnectionManager().shutdown();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	@TargetApi(10)
	private void enableWriteMode() {
		mInWriteMode = true;
		// The pending intent targets this activity with FLAG_ACTIVITY_SINGLE_TOP, so a discovered
		// tag reaches onNewIntent on this instance instead of starting a new one.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 
				0);
		IntentFilter tagDetected = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
		IntentFilter[] filters = { tagDetected };
		// The ACTION_TAG_DISCOVERED filter with null tech lists sends any tag here while this
		// activity is in the foreground.
		mAdapter.enableForegroundDispatch(this, pendingIntent, filters, null);
		Toast.makeText(this, R.string.wake_settings_nfc_writing_nfc_tag, Toast.LENGTH_SHORT).show();
	}

	@Override
	@TargetApi(10)
	protected void onPause() {
		super.onPause();
		// Foreground dispatch may only be active while the activity is resumed. It is turned off
		// here and armed again in onResume while a write is still pending.
		if (mInWriteMode && mAdapter != null) {
			mAdapter.disableForegroundDispatch(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mInWriteMode && mAdapter != null) {
			// Arming again also shows the writing toast again.
			enableWriteMode();
		}
	}

	@Override
	@TargetApi(10)
	public void onNewIntent(Intent intent) {
		if(mInWriteMode) {
			// The flag is cleared before writing, so one tap writes one tag; another write needs
			// the setup button again.
			mInWriteMode = false;
			Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			writeTag(tag);
			// Runs whether or not the write succeeded, because writeTag reports its outcome
			// through its own toasts.
			nfcSetup.setEnabled(true);
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(14)
	private boolean writeTag( Tag tag ) {
		boolean writeResult = false;
		// The message holds a MIME record with the app's own type and an empty id and payload,
		// followed by an Android application record that names this package. The MIME record comes
		// first because a tag's type is taken from its first record.
		NdefRecord appRecord = NdefRecord.createApplicationRecord("com.cyvalor.puzzlealarmclock");
		byte[] mimeBytes = "application/vnd.cyvalor.nfc".getBytes(Charset.forName("US-ASCII"));
		NdefRecord cardRecord = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, mimeBytes,
				new byte[0], new byte[0]);
		NdefMessage message = new NdefMessage(new NdefRecord[] { cardRecord, appRecord });
		Ndef ndef = null;
		NdefFormatable format = null;
		try {
			ndef = Ndef.get(tag);
			if (ndef != null) {
				ndef.connect();
				if (!ndef.isWritable()) {
					Toast.makeText(this, R.string.wake_mode_nfc_read_only_tag, Toast.LENGTH_SHORT).show();
					return false;
				}
				// Compares the encoded message length with the tag's capacity before writing
				// anything.
				int size = message.toByteArray().length;
				if (ndef.getMaxSize() < size) {
					Toast.makeText(this, R.string.wake_mode_nfc_not_enough_space, Toast.LENGTH_SHORT).show();
					return false;
				}
				ndef.writeNdefMessage(message);
				// commit writes the flag synchronously, so the save listener sees it at once.
				prefs.edit().putBoolean("is_nfc_tag_set", true).commit();

				Toast.makeText(this, R.string.wake_mode_nfc_write_success, Toast.LENGTH_SHORT).show();
				writeResult = true;
			} else {
				// A tag without NDEF data may still be formattable; formatting writes the message
				// in the same step.
				format = NdefFormatable.get(tag);
				if (format != null) {
					try {
						format.connect();
						format.format(message);
						prefs.edit().putBoolean("is_nfc_tag_set", true).commit();
						Toast.makeText(this, R.string.wake_mode_nfc_write_success, Toast.LENGTH_SHORT).show();
						writeResult = true;
					} catch (IOException e) {
						Toast.makeText(this, R.string.wake_mode_nfc_unable_to_format, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, R.string.wake_mode_nfc_no_support_for_ndef, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			Toast.makeText(this, R.string.wake_mode_nfc_failed_writing, Toast.LENGTH_SHORT).show();
		} finally {
			try {
				// Each handle is closed only if it is still connected, and a failure to close is
				// ignored so the result set above is still returned.
				if (ndef != null && ndef.isConnected()) ndef.close();
				if (format != null && format.isConnected()) format.close();
			} catch (IOException e) {
			}
		}

		return writeResult;
	}

	/**
	 * Builds the four puzzle games in a fixed order. Each starts checked or unchecked from the
	 * alarm's stored flag for that game's integer id, and each is made clickable, so every
	 * checkbox can change its flag.
	 */
	private void AddGames () {
		gameList = new ArrayList<Game>();
		Game game = new Game();
		game.setName(getString(R.string.game_colorshape));
		game.setType(GameTypeEnum.ColorShapes);
		game.setActive(Constants.alarm.getGames(GameTypeEnum.GetInt(GameTypeEnum.ColorShapes)));
		game.setClickable(true);
		gameList.add(game);
		game = new Game();
		game.setName(getString(R.string.game_cards));
		game.setType(GameTypeEnum.Cards);
		game.setActive(Constants.alarm.getGames(GameTypeEnum.GetInt(GameTypeEnum.Cards)));
		game.setClickable(true);
		gameList.add(game);
		game = new Game();
		game.setName(getString(R.string.game_equation));
		game.setType(GameTypeEnum.Equation);
		game.setActive(Constants.alarm.getGames(GameTypeEnum.GetInt(GameTypeEnum.Equation)));
		game.setClickable(true);
		gameList.add(game);
		game = new Game();
		game.setName(getString(R.string.game_rewrite));
		game.setType(GameTypeEnum.Rewrite);
		game.setActive(Constants.alarm.getGames(GameTypeEnum.GetInt(GameTypeEnum.Rewrite)));
		game.setClickable(true);
		gameList.add(game);
	}

	/**
	 * Row model for the game list. The checkbox updates isActive only when isClickable is set.
	 */
	private class Game {

		private GameTypeEnum type;
		private String name;
		private boolean isActive, isClickable;

		public GameTypeEnum getType() {
			return type;
		}

		public void setType(GameTypeEnum type) {
			this.type = type;
		}

		public boolean isActive() {
			return isActive;
		}

		public void setActive(boolean isActive) {
			this.isActive = isActive;
		}

		public boolean isClickable() {
			return isClickable;
		}

		public void setClickable(boolean isClickable) {
			this.isClickable = isClickable;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Each row shows one game with a checkbox bound to that Game object and a preview button.
	 */
	public class GameArrayAdapter extends ArrayAdapter<Game> {

		private ArrayList<Game> games;
		private Context context;

		public GameArrayAdapter(Context context, int textViewResourceId, ArrayList<Game> songs) {
			super(context, textViewResourceId, songs);
			this.context = context;
			this.games = songs;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return (games != null ? games.size() : 0);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Game o = games.get(position);
			LayoutInflater vi = (LayoutInflater)
			context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call and convertView is not reused, so listeners are
			// always attached to fresh views.
			View row = vi.inflate(R.layout.game_line, parent, false);
			TextView name = (TextView)row.findViewById(R.id.game_name);
			final CheckBox check = (CheckBox)row.findViewById(R.id.game_checkbox_button);
			RelativeLayout checkView = (RelativeLayout)row.findViewById(R.id.game_checkbox_view);
			final Button preview = (Button)row.findViewById(R.id.game_preview);
			final RelativeLayout previewView = (RelativeLayout)row.findViewById(R.id.game_preview_view);

			name.setText(o.getName());
			check.setChecked(o.isActive());
			row.setBackgroundDrawable(null);

			check.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CheckBox view = (CheckBox)v;
						// The checkbox has already toggled itself when this runs, so its new state
						// is copied into the model.
						if (o.isClickable())
							o.setActive(view.isChecked());
					}
				}
			);

			checkView.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// performClick toggles the checkbox and fires its listener, so tapping
							// the area around the box acts like tapping the box.
							check.performClick();
						}
					}
				);

			preview.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(WakeModeSettings.this, PuzzleWakeActivity.class);
							i.putExtra("game_type", GameTypeEnum.GetInt(o.type));
							i.putExtra("is_puzzle_preview", true);
							// Uses the difficulty currently picked on screen rather than the saved
							// one, so a preview reflects unsaved changes.
							i.putExtra("puzzle_difficulty", 
									DifficultyEnum.GetInt(difficulty.getDifficulty()));
							startActivity(i);
						}
					}
				);

			previewView.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							preview.performClick();
						}
					}
				);

			return row;
		}
	}

	/**
	 * Sends the first matching account email to the given address behind a modal progress dialog;
	 * the server's reply is not read.
	 */
	private class NfcBuyTask extends AsyncTask<Void, Void, Void> {

		private Context context;
		private ProgressDialog dialog;
		private String URL;
		@SuppressWarnings("unused")
		private String email;

		public NfcBuyTask(Context context, String URL) {
			this.context = context;
			this.URL = URL;
			dialog = new ProgressDialog(this.context);
		}

		@Override
		protected void onPreExecute() {
			dialog.setMessage(getString(R.string.sending_nfc_buy_email));
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... source) {
			try {
				// GET USER'S EMAIL
				ArrayList<String> toSend = new ArrayList<String>();
				Account [] accounts = AccountManager.get(context).getAccounts();
				for (Account account : accounts) {
					// Only accounts of this one type are collected, in the order the account
					// manager returns them.
					if (account.type.equals("com.google"))
						toSend.add(account.name);
				}
				// With no such account, get(0) throws, the catch below swallows it and no request
				// is sent; onPostExecute still runs.
				email = toSend.get(0);
				// POST REQUEST
				ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

				nameValuePairs.add(new BasicNameValuePair("email", toSend.get(0)));
				@SuppressWarnings("unused")
				InputStream is = WebConnection(URL, nameValuePairs);

				return null;
			}
			catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... progress) { 
		} 

		@Override
		protected void onPostExecute(Void result) {
			if (dialog.isShowing()) {
				try {
					dialog.dismiss();
				}
				catch (Exception e) {
				}
			}
			
			// This toast appears whether or not the request went through.
			Toast.makeText(context, 
					getString(R.string.wake_settings_nfc_buy_toast), 
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Works like NfcBuyTask, but it records success in is_qr_code_sent, the flag that allows
	 * saving the QR wake type.
	 */
	private class QRTask extends AsyncTask<Void, Void, Void> {

		private Context context;
		private ProgressDialog dialog;
		private String URL;
		private String email;

		public QRTask(Context context, String URI) {
			this.context = context;
			this.URL = URI;
			dialog = new ProgressDialog(this.context);
		}

		@Override
		protected void onPreExecute() {
			dialog.setMessage(getString(R.string.sending_qr_code));
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... source) {
			try {
				// GET USER'S EMAIL
				ArrayList<String> toSend = new ArrayList<String>();
				Account [] accounts = AccountManager.get(context).getAccounts();
				for (Account account : accounts) {
					if (account.type.equals("com.google"))
						toSend.add(account.name);
				}
				email = toSend.get(0);
				// POST REQUEST
				ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

				nameValuePairs.add(new BasicNameValuePair("email", toSend.get(0)));
				@SuppressWarnings("unused")
				InputStream is = WebConnection(URL, nameValuePairs);
				// A null stream from WebConnection means the request failed; throwing routes that
				// case to the catch that stores false.
				if (is == null) throw new IOException();
				prefs.edit().putBoolean("is_qr_code_sent", true).commit();
				return null;
			}
			catch (Exception e) {
				// Any failure, including having no matching account, resets the flag, so an
				// earlier success no longer allows saving.
				prefs.edit().putBoolean("is_qr_code_sent", false).commit();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... progress) { 
		} 

		@Override
		protected void onPostExecute(Void result) {
			if (dialog.isShowing()) {
				try {
					dialog.dismiss();
				}
				catch (Exception e) {
				}
			}
			// Runs on the UI thread after the background work, so it reads the flag just
			// committed, and the confirmation with the email appears only on success.
			if (prefs.getBoolean("is_qr_code_sent", false))
				Toast.makeText(context, 
						getString(R.string.qr_code_sent)
						+email,
						Toast.LENGTH_LONG).show();
		}
	}
}
