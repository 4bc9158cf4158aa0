/*
 * Lets the user choose either an alarm type or a wake type for the alarm being edited in the
 * shared Constants.alarm, depending on the "type_selector" int extra: 0 gives alarm types, 1 gives
 * wake types. onCreate inflates the matching layout and binds three or five option views. Each
 * option's click handler writes preset values into Constants.alarm and opens AlarmModeSettings or
 * WakeModeSettings for a result with request code 10. onActivityResult closes this screen once a
 * settings screen reports a non-cancelled result. onResume re-reads Constants.alarm to highlight
 * the current choice and dims options gated by the "var_is_f", "is_nfc_adapter" and
 * "is_camera_present" preferences.
 */
package com.cyvalor.puzzlealarmclock.UI;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyvalor.puzzlealarmclock.AlarmTypeEnum;
import com.cyvalor.puzzlealarmclock.Constants;
import com.cyvalor.puzzlealarmclock.Data.Alarm;
import com.cyvalor.puzzlealarmclock.GameTypeEnum;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.WakeTypeEnum;

public class TypeSelectorActivity extends Activity {

    /**
     * Selector mode read once in onCreate; every click handler and onResume branch on it, so it
     * must stay 0 or 1 for the screen to be usable.
     */
    int Type;
    ImageView logo;
    SharedPreferences prefs;

    /**
     * fourth and fifth are bound only in wake mode (Type 1) and stay null in alarm mode, which is
     * why their listeners are attached behind null checks.
     */
    RelativeLayout first, second, third, fourth, fifth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry extras. If it has extras but no "type_selector" key,
        // getInt returns 0 and the alarm-type layout is used.
        Type = getIntent().getExtras().getInt("type_selector");
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Mode 0 binds calm, normal and bomb as first to third. Mode 1 binds touch, puzzle, shake,
        // NFC and QR as first to fifth.
        switch (Type) {
            case 0:
                setContentView(R.layout.alarm_type_selector);
                first = (RelativeLayout) findViewById(R.id.alarm_type_calm_view);
                second = (RelativeLayout) findViewById(R.id.alarm_type_normal_view);
                third = (RelativeLayout) findViewById(R.id.alarm_type_bomb_view);
                break;
            case 1:
                setContentView(R.layout.wake_type_selector);
                first = (RelativeLayout) findViewById(R.id.wake_type_touch_view);
                second = (RelativeLayout) findViewById(R.id.wake_type_puzzle_view);
                third = (RelativeLayout) findViewById(R.id.wake_type_shake_view);
                fourth = (RelativeLayout) findViewById(R.id.wake_type_nfc_view);
                fifth = (RelativeLayout) findViewById(R.id.wake_type_qr_view);
                break;
            default:
                break;
        }

        // The first option is Calm in alarm mode or Touch in wake mode.
        first.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (Type) {
                    case 0:
                        // Calm is available only when "var_is_f" is true; otherwise the click
                        // opens PaypalDialogActivity and leaves Constants.alarm unchanged. The
                        // preset uses ringtone id 2, URI type 3 and turns vibration off.
                        if (prefs.getBoolean("var_is_f", false)) {
                            Constants.alarm.setRingtone(getString(R.string.calm_sunrise));
                            Constants.alarm.setRingtoneId(2L);
                            Constants.alarm.setRingtoneUriType(3);
                            Constants.alarm.setIsVibration(false);

                            Intent intent = new Intent(TypeSelectorActivity.this, AlarmModeSettings.class);
                            intent.putExtra("alarm_type", AlarmTypeEnum.GetInt(AlarmTypeEnum.Calm));
                            startActivityForResult(intent, 10);
                        } else {
                            Intent intent = new Intent(TypeSelectorActivity.this, PaypalDialogActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        // Touch wake mode turns snooze on before opening its settings, so the
                        // touch alarm screen can offer snooze buttons.
                        Constants.alarm.setIsSnooze(true);

                        Intent intent = new Intent(TypeSelectorActivity.this, WakeModeSettings.class);
                        intent.putExtra("wake_type", WakeTypeEnum.GetInt(WakeTypeEnum.Touch));
                        startActivityForResult(intent, 10);
                        break;
                    default:
                        break;
                }
            }
        });

        // The second option, Normal or Puzzle, is never gated by a preference.
        second.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = null;

                switch (Type) {
                    case 0:
                        // Normal starts with the system default alarm sound and a resource title,
                        // with id 4 and URI type 2. If no default alarm URI exists, it falls back
                        // to the default notification sound and takes that ringtone's title with
                        // id 2. The default ringtone is tried only when the notification URI is
                        // also null. URI type stays 2 on every fallback path.
                        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                        Constants.alarm.setRingtone(getString(R.string.normal_default_ringtone));
                        Constants.alarm.setRingtoneId(4L);
                        Constants.alarm.setRingtoneUriType(2);

                        if (alert == null) {
                            // alert is null, using backup
                            alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            Constants.alarm.setRingtone(RingtoneManager.getRingtone(TypeSelectorActivity.this, alert).getTitle(getBaseContext()));
                            Constants.alarm.setRingtoneId(2L);

                            if (alert == null) {
                                // alert backup is null, using 2nd backup
                                alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                                Constants.alarm.setRingtone(RingtoneManager.getRingtone(TypeSelectorActivity.this, alert).getTitle(getBaseContext()));
                                Constants.alarm.setRingtoneId(2L);
                            }
                        }

                        intent = new Intent(TypeSelectorActivity.this, AlarmModeSettings.class);
                        intent.putExtra("alarm_type", AlarmTypeEnum.GetInt(AlarmTypeEnum.Normal));
                        break;
                    case 1:
                        // Puzzle enables all four games by index. It also turns snooze off and
                        // sets the repetition limit to 0, so no snooze state from an earlier
                        // choice survives.
                        Constants.alarm.setGames(GameTypeEnum.GetInt(GameTypeEnum.Cards), true);
                        Constants.alarm.setGames(GameTypeEnum.GetInt(GameTypeEnum.ColorShapes), true);
                        Constants.alarm.setGames(GameTypeEnum.GetInt(GameTypeEnum.Equation), true);
                        Constants.alarm.setGames(GameTypeEnum.GetInt(GameTypeEnum.Rewrite), true);

                        Constants.alarm.setIsSnooze(false);
                        Constants.alarm.setSnoozeRepetition(0);

                        intent = new Intent(TypeSelectorActivity.this, WakeModeSettings.class);
                        intent.putExtra("wake_type", WakeTypeEnum.GetInt(WakeTypeEnum.Puzzle));
                        break;

                    default:
                        break;
                }

                // The intent is launched with request code 10, the same code every option uses.
                // onActivityResult checks only the result code, not this request code.
                startActivityForResult(intent, 10);
            }
        });

        third.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (Type) {
                    case 0:
                        // Bomb is gated by "var_is_f" like Calm and uses ringtone id 0 and URI
                        // type 3. Unlike Calm, it leaves the vibration setting as it was.
                        if (prefs.getBoolean("var_is_f", false)) {
                            Constants.alarm.setRingtone(getString(R.string.bomb));
                            Constants.alarm.setRingtoneId(0L);
                            Constants.alarm.setRingtoneUriType(3);

                            Intent intent = new Intent(TypeSelectorActivity.this, AlarmModeSettings.class);
                            intent.putExtra("alarm_type", AlarmTypeEnum.GetInt(AlarmTypeEnum.Bomb));
                            startActivityForResult(intent, 10);
                        } else {
                            Intent intent = new Intent(TypeSelectorActivity.this, PaypalDialogActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        // Shake turns snooze on, like Touch.
                        Constants.alarm.setIsSnooze(true);

                        Intent intent = new Intent(TypeSelectorActivity.this, WakeModeSettings.class);
                        intent.putExtra("wake_type", WakeTypeEnum.GetInt(WakeTypeEnum.Shake));
                        startActivityForResult(intent, 10);
                        break;

                    default:
                        break;
                }
            }
        });

        if (fourth != null) {
            fourth.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // NFC is selectable only when the "is_nfc_adapter" preference is true;
                    // otherwise a short toast is shown and nothing changes. Choosing it turns
                    // snooze off.
                    if (prefs.getBoolean("is_nfc_adapter", false)) {
                        Intent intent = null;

                        switch (Type) {
                            case 1:
                                Constants.alarm.setIsSnooze(false);

                                intent = new Intent(TypeSelectorActivity.this, WakeModeSettings.class);
                                intent.putExtra("wake_type", WakeTypeEnum.GetInt(WakeTypeEnum.Nfc));
                                break;
                            default:
                                break;
                        }
                        startActivityForResult(intent, 10);
                    } else Toast.makeText(TypeSelectorActivity.this, R.string.type_seletor_no_nfc, Toast.LENGTH_SHORT).show();
                }
            });
        }

        if (fifth != null) {
            fifth.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // QR follows the same pattern as NFC, gated by "is_camera_present", and also
                    // turns snooze off.
                    if (prefs.getBoolean("is_camera_present", false)) {
                        Intent intent = null;
                        switch (Type) {
                            case 1:
                                Constants.alarm.setIsSnooze(false);

                                intent = new Intent(TypeSelectorActivity.this, WakeModeSettings.class);
                                intent.putExtra("wake_type", WakeTypeEnum.GetInt(WakeTypeEnum.Qr));
                                break;
                            default:
                                break;
                        }
                        startActivityForResult(intent, 10);
                    } else Toast.makeText(TypeSelectorActivity.this, R.string.type_selector_no_camera, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The test is on resultCode, not requestCode. A settings screen that returns 10 with
        // "is_cancel" false closes this selector too, while any other result leaves it open for
        // another choice. When the result is 10, data must carry extras.
        if (resultCode == 10)
            if (!data.getExtras().getBoolean("is_cancel"))
                finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs after returning from a settings screen, so the highlighted logo and
        // the dimmed options are refreshed from the latest Constants.alarm and preference values.
        switch (Type) {
            case 0:
                setAlarmType(Constants.alarm);

                // With "var_is_f" true, Calm and Bomb get the normal background and their "pro"
                // badges are hidden. Otherwise they are dimmed and the badges are shown; the
                // badges never cover Normal.
                if (prefs.getBoolean("var_is_f", false)) {
                    first.setBackgroundResource(R.drawable.new_alarm_mode);
                    third.setBackgroundResource(R.drawable.new_alarm_mode);
                    findViewById(R.id.alarm_type_bomb_pro).setVisibility(View.GONE);
                    findViewById(R.id.alarm_type_calm_pro).setVisibility(View.GONE);
                } else {
                    first.setBackgroundResource(R.drawable.dim_background);
                    third.setBackgroundResource(R.drawable.dim_background);
                    findViewById(R.id.alarm_type_bomb_pro).setVisibility(View.VISIBLE);
                    findViewById(R.id.alarm_type_calm_pro).setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                setWakeType(Constants.alarm);

                // Shake always gets the normal background. NFC and QR are dimmed only when their
                // preference is false, matching the checks in their click handlers.
                third.setBackgroundResource(R.drawable.new_alarm_mode);

                if (!prefs.getBoolean("is_nfc_adapter", false)) {
                    fourth.setBackgroundResource(R.drawable.dim_background);
                }

                if (!prefs.getBoolean("is_camera_present", false)) {
                    fifth.setBackgroundResource(R.drawable.dim_background);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Exactly one of the five wake logos is switched to its "on" image and the other four to
     * "off". An unmatched wake type leaves all logos as they are. A null alarm finishes the
     * activity instead.
     */
    private void setWakeType(Alarm alarm) {
        if (alarm != null) {
            switch (alarm.getWakeType()) {
                case Puzzle:
                    logo = (ImageView) findViewById(R.id.wake_type_puzzle_logo);
                    logo.setImageResource(R.drawable.puzzle_on);

                    logo = (ImageView) findViewById(R.id.wake_type_shake_logo);
                    logo.setImageResource(R.drawable.shake_off);

                    logo = (ImageView) findViewById(R.id.wake_type_touch_logo);
                    logo.setImageResource(R.drawable.button_off);

                    logo = (ImageView) findViewById(R.id.wake_type_nfc_logo);
                    logo.setImageResource(R.drawable.nfc_off);

                    logo = (ImageView) findViewById(R.id.wake_type_qr_logo);
                    logo.setImageResource(R.drawable.qr_off);

                    break;
                case Shake:
                    logo = (ImageView) findViewById(R.id.wake_type_puzzle_logo);
                    logo.setImageResource(R.drawable.puzzle_off);

                    logo = (ImageView) findViewById(R.id.wake_type_shake_logo);
                    logo.setImageResource(R.drawable.shake_on);

                    logo = (ImageView) findViewById(R.id.wake_type_touch_logo);
                    logo.setImageResource(R.drawable.button_off);

                    logo = (ImageView) findViewById(R.id.wake_type_nfc_logo);
                    logo.setImageResource(R.drawable.nfc_off);

                    logo = (ImageView) findViewById(R.id.wake_type_qr_logo);
                    logo.setImageResource(R.drawable.qr_off);


                    break;
                case Touch:
                    logo = (ImageView) findViewById(R.id.wake_type_puzzle_logo);
                    logo.setImageResource(R.drawable.puzzle_off);

                    logo = (ImageView) findViewById(R.id.wake_type_shake_logo);
                    logo.setImageResource(R.drawable.shake_off);

                    logo = (ImageView) findViewById(R.id.wake_type_touch_logo);
                    logo.setImageResource(R.drawable.button_on);

                    logo = (ImageView) findViewById(R.id.wake_type_nfc_logo);
                    logo.setImageResource(R.drawable.nfc_off);

                    logo = (ImageView) findViewById(R.id.wake_type_qr_logo);
                    logo.setImageResource(R.drawable.qr_off);

                    break;
                case Nfc:
                    logo = (ImageView) findViewById(R.id.wake_type_puzzle_logo);
                    logo.setImageResource(R.drawable.puzzle_off);

                    logo = (ImageView) findViewById(R.id.wake_type_shake_logo);
                    logo.setImageResource(R.drawable.shake_off);

                    logo = (ImageView) findViewById(R.id.wake_type_touch_logo);
                    logo.setImageResource(R.drawable.button_off);

                    logo = (ImageView) findViewById(R.id.wake_type_nfc_logo);
                    logo.setImageResource(R.drawable.nfc_on);

                    logo = (ImageView) findViewById(R.id.wake_type_qr_logo);
                    logo.setImageResource(R.drawable.qr_off);

                    break;
                case Qr:
                    logo = (ImageView) findViewById(R.id.wake_type_puzzle_logo);
                    logo.setImageResource(R.drawable.puzzle_off);

                    logo = (ImageView) findViewById(R.id.wake_type_shake_logo);
                    logo.setImageResource(R.drawable.shake_off);

                    logo = (ImageView) findViewById(R.id.wake_type_touch_logo);
                    logo.setImageResource(R.drawable.button_off);

                    logo = (ImageView) findViewById(R.id.wake_type_nfc_logo);
                    logo.setImageResource(R.drawable.nfc_off);

                    logo = (ImageView) findViewById(R.id.wake_type_qr_logo);
                    logo.setImageResource(R.drawable.qr_on);

                    break;
                default:
                    break;
            }
        } else finish();
    }

    /**
     * Same scheme for the three alarm types: the chosen logo is "on" and the other two are "off".
     * A null alarm finishes the activity.
     */
    private void setAlarmType(Alarm alarm) {
        if (alarm != null) {
            switch (alarm.getAlarmType()) {
                case Normal:
                    logo = (ImageView) findViewById(R.id.alarm_type_normal_logo);
                    logo.setImageResource(R.drawable.normal_on);

                    logo = (ImageView) findViewById(R.id.alarm_type_calm_logo);
                    logo.setImageResource(R.drawable.calm_off);

                    logo = (ImageView) findViewById(R.id.alarm_type_bomb_logo);
                    logo.setImageResource(R.drawable.bomb_off);

                    break;
                case Bomb:
                    logo = (ImageView) findViewById(R.id.alarm_type_normal_logo);
                    logo.setImageResource(R.drawable.normal_off);

                    logo = (ImageView) findViewById(R.id.alarm_type_calm_logo);
                    logo.setImageResource(R.drawable.calm_off);

                    logo = (ImageView) findViewById(R.id.alarm_type_bomb_logo);
                    logo.setImageResource(R.drawable.bomb_on);

                    break;
                case Calm:
                    logo = (ImageView) findViewById(R.id.alarm_type_normal_logo);
                    logo.setImageResource(R.drawable.normal_off);

                    logo = (ImageView) findViewById(R.id.alarm_type_calm_logo);
                    logo.setImageResource(R.drawable.calm_on);

                    logo = (ImageView) findViewById(R.id.alarm_type_bomb_logo);
                    logo.setImageResource(R.drawable.bomb_off);

                    break;
                default:
                    break;
            }
        } else finish();
    }
}
