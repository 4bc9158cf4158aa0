/*
 * Activity that shows the zxing_licence layout, sets up the action bar through its parent class
 * and, when instance state is saved, stores feedbackField's text under a fixed key.
 */
package com.cyvalor.puzzlealarmclock.UI;

import android.os.Bundle;

import com.cyvalor.puzzlealarmclock.R;

public class ZxingLicenceActivity extends ActionBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxing_licence);
		setUpActionBar(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("com.cyvalor.puzzlealarmclock.feedbackbox", feedbackField.getText().toString());
	}
}
