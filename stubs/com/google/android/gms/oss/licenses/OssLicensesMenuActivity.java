// Stands in for com.google.android.gms.oss.licenses.OssLicensesMenuActivity from
// play-services-oss-licenses, which Maven Central doesn't serve. The real screen lists the
// licences that its Gradle plugin gathers into the app's resources at build time; this build has
// no such plugin, so the screen shows its title (the "title" extra) and says no list was made.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OssLicensesMenuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        TextView text = new TextView(this);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText("No licence list was generated for this build.");
        setContentView(text);
    }
}
