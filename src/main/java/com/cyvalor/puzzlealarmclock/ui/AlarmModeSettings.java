/*
 * Edits the shared Constants.alarm for one alarm type taken from the "alarm_type" extra. Types 0
 * and 2 get a ringtone picker, a volume bar and a vibration box, each filled from the alarm. Type
 * 1 shows only its layout. A song chosen in SongListActivity arrives in onActivityResult and is
 * held in fields until save. Save writes the type, the present controls and any chosen ringtone
 * into Constants.alarm. Both save and cancel return result code 10, with "is_cancel" telling them
 * apart.
 */
package com.cyvalor.puzzlealarmclock.UI;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.AlarmTypeEnum;
import com.cyvalor.puzzlealarmclock.Constants;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.ui.activities.SongListActivity;

public class AlarmModeSettings extends Activity {

    Button save;
    Button cancel;
    TextView ringtoneView;
    SeekBar volumeBar;
    CheckBox isVibration;

    /**
     * Pending ringtone choice; it stays empty until a song comes back, and an empty name makes
     * save keep the alarm's current ringtone.
     */
    String ringtoneName = "";
    long ringtoneId = 0;
    int ringtoneUriType = 0;
    /**
     * Used as the request code when starting SongListActivity.
     */
    int REQUEST_CODE = 10;

    /**
     * Read once from the launching intent; it selects the layout and the AlarmTypeEnum value that
     * save writes.
     */
    int Type;
    RelativeLayout ringtoneButtonView;
    Button ringtoneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        Type = this.getIntent().getExtras().getInt("alarm_type");
        switch (Type) {
            case 0:
                setContentView(R.layout.alarm_settings_normal);
                ringtoneButton = (Button) findViewById(R.id.alarm_settings_normal_ringtone_ringtone_button);
                ringtoneView = (TextView) findViewById(R.id.alarm_settings_normal_ringtone_ringtone_name);
                ringtoneButtonView = (RelativeLayout) findViewById(R.id.alarm_settings_normal_ringtone);
                // Opens the song picker with this alarm type; the surrounding row forwards its
                // clicks here through performClick.
                ringtoneButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AlarmModeSettings.this, SongListActivity.class);
                        intent.putExtra("alarm_type", Type);
                        startActivityForResult(intent, REQUEST_CODE);

                    }
                });
                ringtoneButtonView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ringtoneButton.performClick();
                    }
                });
                // finish() only schedules closing, so the rest of onCreate still runs when no
                // alarm is being edited.
                if (Constants.alarm != null) {
                    ringtoneView.setText(Constants.alarm.getRingtone());
                    volumeBar = (SeekBar) findViewById(R.id.alarm_settings_normal_volume_bar);
                    volumeBar.setProgress(Constants.alarm.getVolume());
                    isVibration = (CheckBox) findViewById(R.id.alarm_settings_normal_vibration_button);
                    isVibration.setChecked(Constants.alarm.isVibration());
                } else {
                    this.finish();
                }

                break;
            case 1:
                // The bomb layout gets no ringtone, volume or vibration controls; volumeBar and
                // isVibration stay null, and save skips them.
                setContentView(R.layout.alarm_settings_bomb);
                break;
            case 2:
                setContentView(R.layout.alarm_settings_calm);
                ringtoneButton = (Button) findViewById(R.id.alarm_settings_calm_ringtone_ringtone_button);
                ringtoneView = (TextView) findViewById(R.id.alarm_settings_calm_ringtone_ringtone_name);
                ringtoneButtonView = (RelativeLayout) findViewById(R.id.alarm_settings_calm_ringtone);
                ringtoneButtonView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ringtoneButton.performClick();
                    }
                });
                ringtoneButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AlarmModeSettings.this, SongListActivity.class);
                        intent.putExtra("alarm_type", Type);
                        startActivityForResult(intent, REQUEST_CODE);

                    }
                });
                if (Constants.alarm != null) {
                    ringtoneView.setText(Constants.alarm.getRingtone());
                    volumeBar = (SeekBar) findViewById(R.id.alarm_settings_calm_volume_bar);
                    volumeBar.setProgress(Constants.alarm.getVolume());
                    isVibration = (CheckBox) findViewById(R.id.alarm_settings_calm_vibration_button);
                    isVibration.setChecked(Constants.alarm.isVibration());
                } else {
                    this.finish();
                }

                break;
            default:
                break;
        }

        // Save and cancel use the same ids in every layout, so they are looked up once after the
        // switch.
        save = (Button) findViewById(R.id.alarm_settings_button_save);
        cancel = (Button) findViewById(R.id.alarm_settings_button_cancel);

        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Maps the numeric type to its enum value, for example 2 to Calm.
                switch (Type) {
                    case 0:
                        Constants.alarm.setAlarmType(AlarmTypeEnum.GetInt(AlarmTypeEnum.Normal));
                        break;
                    case 1:
                        Constants.alarm.setAlarmType(AlarmTypeEnum.GetInt(AlarmTypeEnum.Bomb));
                        break;
                    case 2:
                        Constants.alarm.setAlarmType(AlarmTypeEnum.GetInt(AlarmTypeEnum.Calm));
                        break;
                    default:
                        break;
                }
                // These null checks are what let type 1 save without volume or vibration controls.
                if (isVibration != null)
                    Constants.alarm.setIsVibration(isVibration.isChecked());
                if (volumeBar != null)
                    Constants.alarm.setVolume(volumeBar.getProgress());
                // The name, id and URI type are written together and only when a song was returned
                // during this visit.
                if (!ringtoneName.equals("")) {
                    Constants.alarm.setRingtone(ringtoneName);
                    Constants.alarm.setRingtoneId(ringtoneId);
                    Constants.alarm.setRingtoneUriType(ringtoneUriType);
                }
                final Intent intent = new Intent();
                intent.putExtra("is_cancel", false);
                // Save and cancel share result code 10; the caller reads "is_cancel" to decide
                // whether anything changed.
                AlarmModeSettings.this.setResult(10, intent);
                AlarmModeSettings.this.finish();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
                intent.putExtra("is_cancel", true);
                AlarmModeSettings.this.setResult(10, intent);
                AlarmModeSettings.this.finish();
            }
        });

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Gotham.otf");

        save.setTypeface(tf);
        cancel.setTypeface(tf);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("PUZZLE", "resultCode: " + resultCode);

        // Only RESULT_OK carries a song. Any other result, such as RESULT_CANCELED (0) after
        // back, keeps the previous choice.
        if (resultCode == RESULT_OK) {
            // requestCode is not checked, so any RESULT_OK is read as a song; a null intent or
            // missing extras throws here and is ignored.
            try {
                ringtoneName = data.getExtras().getString("ringtone");
                ringtoneId = data.getExtras().getLong("ringtone_id");
                ringtoneUriType = data.getExtras().getInt("ringtone_uri_type");
                ringtoneView.setText(ringtoneName);
                Log.i("PUZZLE", "returned song: " + ringtoneName);
            } catch (Exception e) {

            }

        }

    }

}
