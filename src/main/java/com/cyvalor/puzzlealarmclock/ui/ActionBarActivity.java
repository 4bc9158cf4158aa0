/*
 * Base activity that wires a shared action bar and an inline feedback panel into layouts that
 * include their views. Subclasses call setUpActionBar after setting their content view, and it
 * must run before onResume, which reads actionBarUnlock. The left button toggles the feedback
 * panel. The bug and suggestion buttons set the shared mode flag. Send checks connectivity and
 * text, then starts a Task that builds the request on a background thread, fetches it through
 * ConnectionHelper and, on the UI thread, closes the panel and shows a toast.
 */
package com.cyvalor.puzzlealarmclock.UI;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalor.puzzlealarmclock.helpers.ConnectionHelper;
import com.cyvalor.puzzlealarmclock.R;

import java.net.URI;
import java.net.URLEncoder;

public class ActionBarActivity extends FragmentActivity {

	ImageView actionBarUnlock;
	ImageView actionButtonBack;
	ImageView actionButtonLeft;
	ImageView actionButtonRight;
	ImageView actionLogo;
	Button feedbackCancel;
	Button feedbackSend;
	Button feedbackSuggestion;
	Button feedbackBug;
	EditText feedbackField;
	RelativeLayout feedbackView;
	SharedPreferences prefs;
	/**
	 * True while the bug tab is selected and false for suggestion; Task sends true as mode=0 and
	 * false as mode=1.
	 */
	boolean mode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before any subclass can call setUpActionBar; both onResume and Task read these
		// preferences.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
	}

	/**
	 * Needs a content view holding all of these ids; only the back button is null-checked, so any
	 * other missing view fails when its listener or typeface is set.
	 */
	public void setUpActionBar(Bundle savedInstanceState) {
		actionBarUnlock = (ImageView) findViewById(R.id.action_bar_unlock);
		actionButtonBack = (ImageView) findViewById(R.id.action_bar_back);
		actionButtonRight = (ImageView) findViewById(R.id.action_bar_right_button);
		actionButtonLeft = (ImageView) findViewById(R.id.action_bar_left_button);
		actionLogo = (ImageView) findViewById(R.id.action_bar_icon);
		// FEEDBACK ELREMENTS
		feedbackView = (RelativeLayout) findViewById(R.id.feedback_view_ref);
		// Starts hidden; the left button decides whether to open or close by testing for GONE.
		feedbackView.setVisibility(View.GONE);
		feedbackCancel = (Button) findViewById(R.id.feedback_cancel);
		feedbackSend = (Button) findViewById(R.id.feedback_send);
		feedbackSuggestion = (Button) findViewById(R.id.feedback_suggestion);
		feedbackBug = (Button) findViewById(R.id.feedback_bug);
		feedbackField = (EditText) findViewById(R.id.feedback_field);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Gotham.otf");

		feedbackSuggestion.setTypeface(tf);
		feedbackBug.setTypeface(tf);
		feedbackCancel.setTypeface(tf);
		feedbackSend.setTypeface(tf);

		TextView view = (TextView) findViewById(R.id.action_bar_app_name);
		view.setTypeface(tf);

		// The back button is optional; when it is absent, neither it nor the logo gets a touch
		// listener.
		if (actionButtonBack != null) {
			actionButtonBack.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Masking removes the pointer-index bits, so only a plain down or up matches;
					// any other action falls through unchanged.
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						actionButtonBack.setPressed(true);
						actionLogo.setPressed(true);
						break;
					case MotionEvent.ACTION_UP:
						actionButtonBack.setPressed(false);
						actionLogo.setPressed(false);
						finish();
						break;
					}
					// Returning true consumes ACTION_DOWN, which is what makes the matching
					// ACTION_UP reach this listener.
					return true;
				}
			});

			// Mirrors the back button, so touching either one highlights both and closes the
			// activity.
			actionLogo.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						actionButtonBack.setPressed(true);
						actionLogo.setPressed(true);
						break;
					case MotionEvent.ACTION_UP:
						actionButtonBack.setPressed(false);
						actionLogo.setPressed(false);
						finish();
						break;
					}
					return true;
				}
			});
		}

		actionBarUnlock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ActionBarActivity.this,
						PaypalDialogActivity.class);
				startActivity(intent);
			}
		});

		actionButtonRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActionBarActivity.this,
						ProfileActivity.class);
				startActivity(intent);
			}
		});

		actionButtonLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening always clears the text and resets to bug mode; closing keeps the text
				// and mode as they are.
				if (feedbackView.getVisibility() == View.GONE) {
					actionButtonLeft
							.setImageResource(R.drawable.action_bar_feedback_on);
					feedbackView.setVisibility(View.VISIBLE);
					feedbackView.bringToFront();
					feedbackField.setText("");
					mode = true;
					feedbackBug
							.setBackgroundResource(R.drawable.repeat_button_left_on);
					feedbackBug.setTextColor(Color.rgb(3, 91, 138));
					feedbackSuggestion
							.setBackgroundResource(R.drawable.repeat_button_right_off);
					feedbackSuggestion.setTextColor(Color.rgb(98, 98, 98));
					feedbackField.setHint(R.string.feedback_hint_bug);

				} else {
					actionButtonLeft
							.setImageResource(R.drawable.action_bar_feedback_off);
					feedbackView.setVisibility(View.GONE);
				}
			}
		});

		// Bug and suggestion act as a two-segment toggle: each sets its own "on" drawable and blue
		// text and sets the other to "off" and grey.
		feedbackBug.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mode = true;
				Button view = (Button) v;
				view.setBackgroundResource(R.drawable.repeat_button_left_on);
				view.setTextColor(Color.rgb(3, 91, 138));
				feedbackSuggestion
						.setBackgroundResource(R.drawable.repeat_button_right_off);
				feedbackSuggestion.setTextColor(Color.rgb(98, 98, 98));
				feedbackField.setHint(R.string.feedback_hint_bug);
			}
		});
		feedbackSuggestion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mode = false;
				Button view = (Button) v;
				view.setBackgroundResource(R.drawable.repeat_button_right_on);
				view.setTextColor(Color.rgb(3, 91, 138));
				feedbackBug
						.setBackgroundResource(R.drawable.repeat_button_left_off);
				feedbackBug.setTextColor(Color.rgb(98, 98, 98));
				feedbackField.setHint(R.string.feedback_hint_suggestion);
			}
		});
		feedbackCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				actionButtonLeft
						.setImageResource(R.drawable.action_bar_feedback_off);
				feedbackView.setVisibility(View.GONE);
			}
		});
		feedbackSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Connectivity is checked before text; whitespace-only input has non-zero length
				// and is sent.
				if (ConnectionHelper.HaveNetworkConnection(ActionBarActivity.this)) {
					if (feedbackField.getText().toString().length() != 0) {
						// A new Task is made for every send because an AsyncTask instance can only
						// be executed once.
						Task task = new Task(ActionBarActivity.this);
						task.execute();
					} else {
						Toast.makeText(ActionBarActivity.this, getString(R.string.common_no_text_entered), Toast.LENGTH_LONG).show();	
					}
				} else {
					Toast.makeText(ActionBarActivity.this, getString(R.string.common_no_internet_connection), Toast.LENGTH_LONG).show();
				}
			}
		});

		// When restored text is non-empty, the panel is reopened in bug mode even if suggestion
		// had been selected.
		if (savedInstanceState != null) {
			if (savedInstanceState.getString("com.cyvalor.puzzlealarmclock.feedbackbox").length() > 0) {
				feedbackField.setText(savedInstanceState
						.getString("com.cyvalor.puzzlealarmclock.feedbackbox"));
				if (feedbackView.getVisibility() == View.GONE) {

					actionButtonLeft
							.setImageResource(R.drawable.action_bar_feedback_on);
					feedbackView.setVisibility(View.VISIBLE);
					feedbackView.bringToFront();
					mode = true;
					feedbackBug
							.setBackgroundResource(R.drawable.repeat_button_left_on);
					feedbackBug.setTextColor(Color.rgb(3, 91, 138));
					feedbackSuggestion
							.setBackgroundResource(R.drawable.repeat_button_right_off);
					feedbackSuggestion.setTextColor(Color.rgb(98, 98, 98));
					feedbackField.setHint(R.string.feedback_hint_bug);

				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the "var_is_f" preference is true, the unlock icon is hidden; otherwise it is
		// shown. This is re-checked on every resume.
		if (prefs.getBoolean("var_is_f", false))
			actionBarUnlock.setVisibility(View.GONE);
		else
			actionBarUnlock.setVisibility(View.VISIBLE);

	}

	// SEND FEEDBACK TASK

	private class Task extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Used only to build the progress dialog.
		 */
		private Context context;
		private ProgressDialog dialog;
		private String email;

		/**
		 * The dialog is created here, on the thread that constructs the task, which is the UI
		 * thread in the send listener.
		 */
		public Task(Context context) {
			this.context = context;
			this.dialog = new ProgressDialog(this.context);
		}

		/**
		 * The non-cancelable dialog blocks the screen until onPostExecute dismisses it.
		 */
		protected void onPreExecute() {

			this.dialog.setMessage(getResources().getString(
					R.string.feedback_box_sending));
			this.dialog.setIndeterminate(true);
			this.dialog.setCancelable(false);
			this.dialog.show();
		}

		/**
		 * For example, with bug mode and "var_is_f" false, the query carries mode=0&version=1. Any
		 * exception from URI building, encoding or fetching becomes false.
		 */
		@Override
		protected Boolean doInBackground(Void... args) {
			try {

				// The multi-argument URI constructor quotes characters that are illegal in a
				// query, and toASCIIString escapes non-ASCII ones. The message is form-encoded
				// separately and appended, so all of its characters are escaped. The version parameter is "0" when
				// "var_is_f" is set, otherwise "1".
				String request = new URI(
						"http",
						"feedback.example",
						"/feedback/feedback.php",
						"email=" + ConnectionHelper.getUserId(ActionBarActivity.this)
								+ "&"
								+ "mode" + "="
								+ ((mode == true) ? "0" : "1") + "&"
								+ "version" + "="
								+ ((prefs.getBoolean("var_is_f", false)
										) ? "0" : "1")
								+ "&" + "app_version" + "="
								+ getString(R.string.app_version), null)
						.toASCIIString()
						+ "&" + "message" + "="
						+ URLEncoder.encode(feedbackField.getText().toString(), "UTF-8");
				// The response is discarded, so success means only that fetch did not throw.
				ConnectionHelper.fetch(request);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}

		protected void onProgressUpdate(Void... progress) {

		}

		@Override
		protected void onPostExecute(final Boolean success) {
			// Errors from dismiss are swallowed so the panel still closes and the toast still
			// shows.
			if (this.dialog.isShowing()) {
				try {
					this.dialog.dismiss();
				} catch (Exception e) {
				}
			}

			// The panel closes on both outcomes, but the text is cleared only on success, so a
			// failed message is still there when the panel is reopened without using the left
			// button.
			actionButtonLeft
					.setImageResource(R.drawable.action_bar_feedback_off);
			feedbackView.setVisibility(View.GONE);

			if (!success) {
				Toast.makeText(ActionBarActivity.this,
						getResources().getString(R.string.feedback_sent_failed),
						Toast.LENGTH_LONG).show();

			} else {

				Toast.makeText(
						ActionBarActivity.this,
						getResources().getString(R.string.feedback_sent_success),
						Toast.LENGTH_LONG).show();
				feedbackField.setText("");
			}

		}
	}

}
