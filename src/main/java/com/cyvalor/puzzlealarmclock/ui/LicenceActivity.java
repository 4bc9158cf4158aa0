/*
 * Shows the licence layout, sets up the action bar after the content view, and saves the feedback
 * field's current text into the instance state bundle.
 */
package com.cyvalor.puzzlealarmclock.UI;

import android.os.Bundle;

import com.cyvalor.puzzlealarmclock.R;

public class LicenceActivity extends ActionBarActivity {
	@Override
	  public void onCreate(final Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.setContentView(R.layout.zxing_licence);

	    this.setUpActionBar(savedInstanceState);
	  }
	  
	  @Override
	  protected void onSaveInstanceState(final Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // The text goes under this fixed key, so any code restoring it from the saved bundle must
	    // read the same key.
	    outState.putString("com.cyvalor.puzzlealarmclock.feedbackbox", this.feedbackField.getText().toString());
	  }
}
