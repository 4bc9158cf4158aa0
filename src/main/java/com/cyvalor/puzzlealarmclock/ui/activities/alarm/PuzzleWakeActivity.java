/*
 * Runs the alarm screen that makes the user solve a number of randomly chosen puzzles before the
 * alarm stops. onCreate either shows the ringing screen with a live clock, stop and snooze
 * buttons, or, in preview, opens one game straight from the intent's "game_type" extra. Pressing
 * stop calls showGame, which pauses the alarm media, draws an enabled game type, then builds its
 * view and logic. The shared timeRunner counts down mTimeBarProgress while isGameScreenVisbile
 * holds. Running out of time or failing returns to the ringing screen. Each success either opens
 * the next game or stops the alarm once gamesCount reaches the alarm's puzzle number.
 */
package com.cyvalor.puzzlealarmclock.ui.activities.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.DifficultyEnum;
import com.cyvalor.puzzlealarmclock.GameTypeEnum;
import com.cyvalor.puzzlealarmclock.Helpers.Formatter;
import com.cyvalor.puzzlealarmclock.helpers.GameHelpers;
import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;
import com.cyvalor.puzzlealarmclock.ui.games.Cards;
import com.cyvalor.puzzlealarmclock.ui.games.ColorShapes;
import com.cyvalor.puzzlealarmclock.ui.games.Equation;
import com.cyvalor.puzzlealarmclock.ui.games.IGameInterface;
import com.cyvalor.puzzlealarmclock.ui.games.PhotoRearrange;
import com.cyvalor.puzzlealarmclock.ui.games.Rewrite;
import com.cyvalor.puzzlealarmclock.ui.views.AlarmButton;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PuzzleWakeActivity extends BaseAlarmActivity {

    boolean clicked = false;

    private LinearLayout gameScreen;
    /**
     * The game view now on screen. prepareGameLogic casts it to the class for the game type it is
     * given, so it must be called with the same type last passed to prepareGameView.
     */
    private ViewGroup rootView;
    private RelativeLayout alarmScreen;
    /**
     * Progress bar owned by the current game view, fetched from it in prepareGameView; it is null
     * until a game view has been built.
     */
    private ProgressBar mTimeBar;

    /** The number of played games */
    private int gamesCount;

    private TextView alarmHour, alarmAMPM;
    private InputMethodManager inputManager;
    /**
     * Remaining ticks of the game timer, copied into mTimeBar on each tick; it starts at 30, 45 or
     * 60 depending on difficulty.
     */
    private int mTimeBarProgress;
    /**
     * True while a game is shown; timeRunner only keeps ticking or times out a game while this is
     * set, so clearing it stops the countdown on the next tick.
     */
    private boolean isGameScreenVisbile;

    /**
     * Countdown tick: lowers mTimeBarProgress by one and reschedules itself every 550 ms. The
     * first run is posted without delay, so Easy (30) reaches 0 on the 30th run, at 29 × 550 =
     * 15950 ms; Medium takes 24200 ms and Hard 32450 ms.
     */
    Runnable timeRunner = new Runnable() {
        public void run() {
            Log.i("PAC", "timeRunner:" + mTimeBarProgress + " Isscreen:"
                    + isGameScreenVisbile);
            mTimeBarProgress = mTimeBarProgress - 1;
            // The bar update is posted through the view, so it is applied on the view's UI thread
            // whichever thread the handler runs this on.
            mTimeBar.post(new Runnable() {
                public void run() {
                    mTimeBar.setProgress(mTimeBarProgress);

                }
            });

            // When the alarm is no longer ringing, the runner neither reschedules nor acts, so the
            // countdown simply stops.
            if (isAlarmRinging) {
                // Keep ticking only while time is left and a game is shown; when the game was
                // hidden, the else branch just removes pending ticks and does nothing else.
                if (mTimeBarProgress != 0 && isGameScreenVisbile == true)
                    mTimeHandler.postDelayed(timeRunner, 550);
                else {

                    mTimeHandler.removeCallbacks(timeRunner);
                    // Progress reached 0 with the game still shown, so the game has timed out.
                    if (isGameScreenVisbile == true) {
                        if (!isPreview) {
                            try {
                                // getCurrentFocus can return null when no view has focus; the
                                // resulting exception is swallowed so the time-out still proceeds.
                                inputManager.hideSoftInputFromWindow(
                                        getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            } catch (Exception e) {

                            }
                            isGameScreenVisbile = false;
                            alarmScreen.setVisibility(View.VISIBLE);

                            // Snooze is offered when it is enabled and either the repetition limit
                            // is 0 (no limit in this check) or presses remain; with a limit of 3,
                            // two presses still show the button and a third hides it. The same
                            // test appears in onCreate and OnPuzzleFailed.
                            if (alarm.isSnooze()
                                    && (alarm.getSnoozeRepetition() == 0 || alarm
                                    .getSnoozeRepetition() > alarm
                                    .getSnoozePressedCount()))
                                findViewById(R.id.alarm_screen_snooze)
                                        .setVisibility(View.VISIBLE);
                            else
                                findViewById(R.id.alarm_screen_snooze)
                                        .setVisibility(View.GONE);

                            alarmScreen.setVisibility(View.VISIBLE);
                            gameScreen.setVisibility(View.GONE);
                            // Restarts the alarm media that pauseAlarmForGame stopped, so a
                            // timed-out user hears the alarm again and must press stop for a new
                            // game.
                            resumeAlarmForGame();
                        } else {
                            // In preview, a time-out simply ends the preview instead of returning
                            // to the ringing screen.
                            stopMediaPlayer();
                            isAlarmRinging = false;
                            isGameScreenVisbile = false;
                            finish();
                        }
                    }
                }

            }

        }
    };

    /**
     * On create
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.alarm_screen_puzzle);

        // Called before any views are looked up; the rest of setup is skipped entirely when alarm
        // is null.
        setupWindow();

        if (alarm != null) {
            // Check if user is on a call
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // When a call is active, none of the screen is wired up and every view field stays
            // null.
            boolean callStateIdle = (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE);

            if (callStateIdle) {
                // Layout
                inputManager = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                AlarmButton stop = (AlarmButton) findViewById(R.id.alarm_screen_stop_alarm);
                snooze = (AlarmButton) findViewById(R.id.alarm_screen_snooze);
                alarmHour = (TextView) findViewById(R.id.alarm_screen_alarm_hour);
                alarmAMPM = (TextView) findViewById(R.id.alarm_screen_alarm_am_pm);
                TextView alarmName = (TextView) findViewById(R.id.alarm_screen_alarm_name);

                alarmScreen = (RelativeLayout) findViewById(R.id.alarm_screen);
                gameScreen = (LinearLayout) findViewById(R.id.game_screen);

                // Initialize value
                gamesCount = 0;

                // The normal ringing path; the preview path in the else branch skips the ringing
                // screen entirely.
                if (!isPreview) {

                    // The clock shows the current time, not the alarm's set time, and the receiver
                    // below keeps it current.
                    Calendar cal = Calendar.getInstance();
                    alarmName.setText(alarm.getName());
                    alarmHour.setText(Formatter.GetHourFromInt(this,
                            cal.get(Calendar.HOUR_OF_DAY),
                            cal.get(Calendar.MINUTE)));

                    // The AM/PM label is taken from the same calendar used for the hour text,
                    // where an hour of 12 or more gives PM.
                    if (!DateFormat.is24HourFormat(this)) {

                        if (cal.get(Calendar.HOUR_OF_DAY) >= 12) {
                            alarmAMPM.setText("PM");
                        } else {
                            alarmAMPM.setText("AM");
                        }

                        alarmAMPM.setVisibility(View.VISIBLE);

                    } else {
                        alarmAMPM.setVisibility(View.GONE);

                    }

                    stop.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Stop does not end the alarm directly; it starts the first puzzle,
                            // and only solving the required number stops it.
                            showGame();

                        }
                    });

                    snooze.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The alarm's paid-snooze flag is passed on, and the same flag
                            // switches the button label below.
                            setAlarmSnooze(PuzzleWakeActivity.this, alarm,
                                    alarm.isPaidSnooze());
                        }
                    });

                    if (alarm.isPaidSnooze()) {
                        snooze.setText(R.string.payed_snooze_button);
                    }

                    findViewById(R.id.alarm_screen).setVisibility(
                            View.VISIBLE);

                    if (alarm.isSnooze()
                            && (alarm.getSnoozeRepetition() == 0 || alarm
                            .getSnoozeRepetition() > alarm
                            .getSnoozePressedCount())) {
                        findViewById(R.id.alarm_screen_snooze).setVisibility(
                                View.VISIBLE);
                    } else {
                        findViewById(R.id.alarm_screen_snooze).setVisibility(
                                View.GONE);
                    }

                    // Refreshes the hour and AM/PM labels with the same rules used above each time
                    // a tick broadcast arrives.
                    mTimeChangedReceiver = new BroadcastReceiver() {

                        @Override
                        public void onReceive(Context context, Intent intent) {

                            Calendar cal = Calendar.getInstance();
                            alarmHour.setText(Formatter.GetHourFromInt(
                                    PuzzleWakeActivity.this,
                                    cal.get(Calendar.HOUR_OF_DAY),
                                    cal.get(Calendar.MINUTE)));

                            if (!DateFormat
                                    .is24HourFormat(PuzzleWakeActivity.this)) {

                                if (cal.get(Calendar.HOUR_OF_DAY) >= 12) {
                                    alarmAMPM.setText("PM");
                                } else {
                                    alarmAMPM.setText("AM");
                                }

                                alarmAMPM.setVisibility(View.VISIBLE);

                            } else {
                                alarmAMPM.setVisibility(View.GONE);

                            }
                        }
                    };

                    IntentFilter intentFilter = new IntentFilter();
                    // ACTION_TIME_TICK is sent by the system once a minute and can only be
                    // received by a receiver registered in code, as done here.
                    intentFilter.addAction(Intent.ACTION_TIME_TICK);
                    registerReceiver(mTimeChangedReceiver, intentFilter);

                    Map<String, String> parameters = new HashMap<String, String>();
                    parameters.put("alarm_started_type", alarm.getWakeType()
                            .toString());
                    parameters.put("alarm_started_puzzledifficulty",
                            alarm.getPuzzleDifficulty().toString());
                    parameters.put("alarm_started_puzzlenumber", ""
                            + alarm.getPuzzleNumber());
                    parameters.put("alarm_started_puzzle", "" + alarm.getGames());
                    // The final argument makes this a timed event; OnPuzzleSuccess ends it with
                    // endTimedEvent once the last puzzle is solved.
                    FlurryAgent.logEvent("alarm_started", parameters, true);

                    unlockScreen();
                } else {
                    // Preview marks the alarm as ringing and the game as shown so that timeRunner
                    // will count down; without these flags the first tick would stop the timer.
                    isAlarmRinging = true;
                    isGameScreenVisbile = true;
                    // The game type comes as an int under "game_type" in the intent extras; a
                    // missing extras bundle here would throw.
                    prepareGameView(GameTypeEnum.FromInt(getIntent()
                            .getExtras().getInt("game_type")));
                    prepareGameLogic(GameTypeEnum.FromInt(getIntent()
                            .getExtras().getInt("game_type")));
                }
            }
        }

        clicked = false;
    }

    /**
     * Starts a new puzzle, both for the first stop press and after each success.
     */
    private void showGame() {
        try {
            // Drops any tick still pending from a previous game so two countdowns never run on the
            // shared progress value.
            mTimeHandler.removeCallbacks(timeRunner);
        } catch (Exception e) {

        }

        clicked = false;

        isGameScreenVisbile = true;

        // Silences the alarm media for the length of the game; resumeAlarmForGame restarts it on
        // failure or time-out.
        pauseAlarmForGame();

        // Select a random game
        GameTypeEnum game;
        // Draws again until the alarm has the drawn type enabled, so the loop ends only if the
        // alarm has at least one enabled type among those the draw can give.
        do {
            int tempGameType = GameHelpers.getRandomInt(4) + 1;
            game = GameTypeEnum.FromInt(tempGameType);
        } while (!alarm.getGames(GameTypeEnum.GetInt(game)));

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("alarm_puzzle_gametype",
                game.toString());
        parameters.put("alarm_puzzle_gamedifficulty", alarm
                .getPuzzleDifficulty().toString());

        // Starts a timed event per game, ended with a success flag in OnPuzzleSuccess or
        // OnPuzzleFailed.
        FlurryAgent.logEvent("alarm_puzzle", parameters, true);

        // The view must be built first, because prepareGameLogic uses the mTimeBar and rootView
        // that prepareGameView sets.
        prepareGameView(game);
        prepareGameLogic(game);
    }

    /**
     * (non-Javadoc)
     *
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // In preview, Back stops the sound and closes the screen; outside preview Back is
                // only passed on to the superclass.
                if (isPreview) {
                    stopMediaPlayer();
                    isGameScreenVisbile = false;
                    finish();
                }

                break;

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Prepare and show the UI for the game
     *
     * @param gameType Type of game {@link GameTypeEnum}
     */
    private void prepareGameView(GameTypeEnum gameType) {

        // Fills the game container; the same params object is given to whichever game view the
        // switch builds.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        alarmScreen.setVisibility(View.GONE);

        gameScreen.setVisibility(View.VISIBLE);
        // Clears the previous game's view so only one game is in the container at a time.
        gameScreen.removeAllViews();

        switch (gameType) {
            case PhotoRearrange:
                rootView = new PhotoRearrange(this, new IGameInterface() {
                    // Called by the game view when its timed play begins: removes any pending tick
                    // and re-posts the runner, so ticking resumes from the current
                    // mTimeBarProgress.
                    public void onStartGame() {
                        try {
                            mTimeHandler.removeCallbacks(timeRunner);
                        } catch (Exception e) {

                        }

                        // Reset game timer
                        mTimeHandler.post(timeRunner);

                        // Starts a ticker sound
                        playTicker();

                    }

                    @Override
                    public void onPuzzleSuccessCallback() {
                        OnPuzzleSuccess();
                    }

                    @Override
                    public void onPuzzleFailedCallback() {
                        OnPuzzleFailed();
                    }
                });
                rootView.setLayoutParams(params);
                if (rootView != null) {
                    // The bar must come from the new view before prepareGameLogic sets its
                    // maximum.
                    mTimeBar = ((PhotoRearrange) rootView).getTimebar();
                    gameScreen.addView(rootView);
                }

                break;
            case Equation:
                rootView = new Equation(this, new IGameInterface() {
                    public void onStartGame() {
                        try {
                            mTimeHandler.removeCallbacks(timeRunner);
                        } catch (Exception e) {

                        }
                        mTimeHandler.post(timeRunner);

                        // Starts a ticker sound
                        playTicker();
                    }

                    @Override
                    public void onPuzzleSuccessCallback() {
                        OnPuzzleSuccess();
                    }

                    @Override
                    public void onPuzzleFailedCallback() {
                        OnPuzzleFailed();
                    }
                });
                rootView.setLayoutParams(params);
                // The Equation and Rewrite games also open the soft keyboard for typed answers;
                // OnPuzzleFailed and the time-out hide it again.
                if (rootView != null) {
                    mTimeBar = ((Equation) rootView).getTimebar();
                    gameScreen.addView(rootView);
                    ((Equation) rootView).showKeyboard(this);
                }

                break;
            case ColorShapes:
                rootView = new ColorShapes(this, new IGameInterface() {
                    public void onStartGame() {
                        try {
                            mTimeHandler.removeCallbacks(timeRunner);
                        } catch (Exception e) {

                        }

                        // Reset game timer
                        mTimeHandler.post(timeRunner);

                        // Starts a ticker sound
                        playTicker();
                    }

                    @Override
                    public void onPuzzleSuccessCallback() {
                        OnPuzzleSuccess();
                    }

                    @Override
                    public void onPuzzleFailedCallback() {
                        OnPuzzleFailed();
                    }
                });
                rootView.setLayoutParams(params);
                if (rootView != null) {
                    mTimeBar = ((ColorShapes) rootView).getTimebar();

                    gameScreen.addView(rootView);
                }
                break;
            case Cards:
                rootView = new Cards(this, new IGameInterface() {
                    public void onStartGame() {
                        try {
                            mTimeHandler.removeCallbacks(timeRunner);
                        } catch (Exception e) {

                        }

                        // Reset game timer
                        mTimeHandler.post(timeRunner);

                        // Starts a ticker sound
                        playTicker();
                    }

                    @Override
                    public void onPuzzleSuccessCallback() {
                        OnPuzzleSuccess();
                    }

                    @Override
                    public void onPuzzleFailedCallback() {
                        OnPuzzleFailed();
                    }
                });
                rootView.setLayoutParams(params);
                if (rootView != null) {
                    mTimeBar = ((Cards) rootView).getTimeBar();
                    gameScreen.addView(rootView);
                }
                break;

            case Rewrite:
                rootView = new Rewrite(this, new IGameInterface() {
                    public void onStartGame() {
                        try {
                            mTimeHandler.removeCallbacks(timeRunner);
                        } catch (Exception e) {

                        }

                        // Reset game timer
                        mTimeHandler.post(timeRunner);

                        // Starts a ticker sound
                        playTicker();
                    }

                    @Override
                    public void onPuzzleSuccessCallback() {
                        OnPuzzleSuccess();
                    }

                    @Override
                    public void onPuzzleFailedCallback() {
                        OnPuzzleFailed();
                    }
                });
                rootView.setLayoutParams(params);
                if (rootView != null) {
                    mTimeBar = ((Rewrite) rootView).getTimebar();

                    gameScreen.addView(rootView);
                    ((Rewrite) rootView).showKeyboard(this);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Prepare the logic for the game specified in parameter
     *
     * @param gameType type of game {@link GameTypeEnum}
     */
    private void prepareGameLogic(GameTypeEnum gameType) {

        // Sets the bar and the counter to the same value: 30, 45 or 60 ticks for Easy, Medium and
        // Hard; any other difficulty leaves both unchanged.
        switch (alarm.getPuzzleDifficulty()) {
            case Easy:
                mTimeBar.setMax(30);
                mTimeBar.setProgress(30);
                mTimeBarProgress = 30;
                break;
            case Medium:
                mTimeBar.setMax(45);
                mTimeBar.setProgress(45);
                mTimeBarProgress = 45;
                break;
            case Hard:
                mTimeBar.setMax(60);
                mTimeBar.setProgress(60);
                mTimeBarProgress = 60;
                break;
        }

        switch (gameType) {
            case PhotoRearrange:
                ((PhotoRearrange) rootView).createSequence(alarm
                        .getPuzzleDifficulty());

                ((PhotoRearrange) rootView).prepareGameLogic(this);

                // PhotoRearrange, Equation and Rewrite start the countdown and ticker as soon as
                // the logic is ready.
                mTimeHandler.post(timeRunner);

                playTicker();

                break;
            case Equation:
                ((Equation) rootView)
                        .prepareGameLogic(alarm.getPuzzleDifficulty());
                mTimeHandler.post(timeRunner);

                playTicker();
                break;
            // ColorShapes and Cards do not start the timer here; their countdown begins only when
            // the view calls onStartGame, after the sequence has been shown.
            case ColorShapes:
                ((ColorShapes) rootView).createColorShapesSequence(this,
                        alarm.getPuzzleDifficulty());
                ((ColorShapes) rootView).showColorShapesSequence(this);
                break;
            case Cards:
                ((Cards) rootView)
                        .createCardsSequence(alarm.getPuzzleDifficulty());
                ((Cards) rootView).showCardsSequence(this);
                ((Cards) rootView).prepareGameLogic(this);
                break;

            case Rewrite:
                ((Rewrite) rootView)
                        .prepareGameLogic(alarm.getPuzzleDifficulty());
                mTimeHandler.post(timeRunner);
                playTicker();
                break;
        }
    }

    /**
     * When a user failed the puzzle
     */
    private void OnPuzzleFailed() {
        // The flag is cleared first so that a tick arriving after this point stops without
        // repeating the time-out steps.
        clicked = false;
        isGameScreenVisbile = false;
        try {
            // getCurrentFocus can be null; the exception is swallowed so failure handling goes on.
            inputManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }

        if (!isPreview) {
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("alarm_puzzle_success", "false");
            // Closes the timed "alarm_puzzle" event opened in showGame, marked as a failure.
            FlurryAgent.endTimedEvent("alarm_puzzle", parameters);

            findViewById(R.id.alarm_screen).setVisibility(View.VISIBLE);
            if (alarm.isSnooze()
                    && (alarm.getSnoozeRepetition() == 0 || alarm
                    .getSnoozeRepetition() > alarm.getSnoozePressedCount())) {
                findViewById(R.id.alarm_screen_snooze).setVisibility(
                        View.VISIBLE);
            } else {
                findViewById(R.id.alarm_screen_snooze).setVisibility(View.GONE);
            }

            gameScreen.setVisibility(View.GONE);
            // Stops the countdown so the failed game cannot also time out.
            mTimeHandler.removeCallbacks(timeRunner);
            resumeAlarmForGame();
            // Keeps the keyboard hidden while the ringing screen is back.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            // A failed preview ends the screen instead of returning to the ringing screen.
            isAlarmRinging = false;
            stopMediaPlayer();
            finish();
        }

        // Shown in both the normal and preview paths.
        Toast.makeText(this,
                getString(R.string.toast_wrong_answer), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * When a user solved a puzzle
     */
    private void OnPuzzleSuccess() {
        if (!isPreview) {
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("alarm_puzzle_success", "true");
            FlurryAgent.endTimedEvent("alarm_puzzle", parameters);

            // Counts only outside preview; a preview ends after one solved game. With a puzzle
            // number of 3, the first two successes give counts 1 and 2 and open new games, and the
            // third reaches 3 and stops the alarm.
            gamesCount++;

            if (gamesCount < alarm.getPuzzleNumber()) {
                // Puzzle not over, show next puzzle
                mTimeHandler.removeCallbacks(timeRunner);
                try {
                    inputManager
                            .hideSoftInputFromWindow(getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {

                }

                // showGame removes the pending tick and draws a new random game, which may be the
                // same type as the one just solved.
                showGame();
            } else {
                // Puzzle over, stop the alarm
                stopAlarm();

                // Plays after stopAlarm so the confirmation sound is heard once the alarm itself
                // has been stopped.
                playPing();

                // Clears the flag so the next tick sees no game shown and stops rescheduling.
                isGameScreenVisbile = false;
                // Closes the timed "alarm_started" event opened in onCreate.
                FlurryAgent.endTimedEvent("alarm_started");
            }
        } else {
            // Preview only stops the media and closes the screen, with no alarm state or analytics
            // involved.
            stopAlarmMedia();
            playPing();
            finish();
            isGameScreenVisbile = false;

        }
    }

    /**
     * Pause alarm media and depending on the puzzle difficulty, apply some
     * others effects
     */
    public void pauseAlarmForGame() {
        // The difficulty check below has an empty body, so every difficulty takes the same path.
        LogHelper.logMessage("Puzzle pauseAlarmForGame");
        if (alarm.getPuzzleDifficulty() == DifficultyEnum.Hard
                || alarm.getPuzzleDifficulty() == DifficultyEnum.Medium) {
        }
        // Silences the alarm while the user plays; resumeAlarmForGame undoes this.
        stopAlarmMedia();
    }

    /** Resume media alarm */
    public void resumeAlarmForGame() {
        // Called after a time-out or failure to bring the alarm sound back on the ringing screen.
        startAlarmMedia();

    }

}
