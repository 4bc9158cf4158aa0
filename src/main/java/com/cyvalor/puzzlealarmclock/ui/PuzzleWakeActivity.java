/*
 * Runs the ringing alarm screen and the wake-up puzzles that must be solved to silence it: an
 * arithmetic equation, copying a random string, repeating a color or shape sequence, and
 * remembering highlighted cards in a grid. onCreate shows the alarm, with or without snooze
 * buttons, and starts sound and vibration. Its stop buttons lead to ShowGame, which pauses the
 * sound, draws a random enabled game type, then calls prepareGameView to inflate and bind that
 * puzzle and prepareGameLogic to fill it and arm its listeners. The shared countdown timeRunner
 * drains timeBar; a correct answer goes to OnPuzzleSuccess, which chains further puzzles until
 * alarm.getPuzzleNumber() is reached, while a wrong answer or timeout returns to the ringing
 * alarm. In preview mode the game comes from the intent, and any result or back press finishes the
 * activity.
 */
package com.cyvalor.puzzlealarmclock.UI;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.cyvalor.puzzlealarmclock.DifficultyEnum;
import com.cyvalor.puzzlealarmclock.GameTypeEnum;
import com.cyvalor.puzzlealarmclock.Helpers.Formatter;
import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;
import com.cyvalor.puzzlealarmclock.R;

import java.util.ArrayList;
import java.util.Calendar;

public class PuzzleWakeActivity extends BaseAlarmActivity 
{
	/**
	 * Views of the two alarm layouts, the plain one and the one with snooze buttons; both stop
	 * buttons open a puzzle instead of stopping the alarm directly.
	 */
	Button stopButton;
	Button stopButtonSnooze;
	Button snoozeFive;
	Button snoozeTen;
	Button snoozeFiveTeen;
	TextView alarmHourSnooze;
	TextView alarmHour;
	TextView alarmNameSnooze;
	TextView alarmName;
	/**
	 * alarmScreen and gameScreen are swapped by prepareGameView, timeRunner and OnPuzzleFailed;
	 * gameScreen holds one inflated puzzle at a time.
	 */
	LinearLayout alarmScreen;
	LinearLayout gameScreen;
	
	/**
	 * Number of highlighted cards to find: 4, 7 or 11 by difficulty, set in createCardsSequence
	 * and compared with cardGuessed.
	 */
	int cardToGuess;
	/**
	 * Countdown shown before a color or shape sequence; set to 3 and lowered once per second by
	 * sequenceShowerRunner.
	 */
	int number;
	/**
	 * Index into the active sequence, used first to step through the showing and then, after being
	 * reset to 0, to track which element the next tap must match.
	 */
	int currentShowcase;
	/**
	 * Puzzles solved since onCreate; it is only incremented, so successes before a failure still
	 * count toward alarm.getPuzzleNumber().
	 */
	int gamesCount;
	/**
	 * Expected answer, written by createEquation together with the displayed text.
	 */
	int equationResult;
	int cardGuessed;
	/**
	 * True while a puzzle is on screen; timeRunner stops rescheduling once it is false, and the
	 * preview-mode delayed callbacks check it so they do nothing after a back press.
	 */
	boolean isGameScreenVisbile;
	/**
	 * Blocks card and choice taps while a sequence is being shown; set true only when the showing
	 * ends, and false again as soon as a card round is decided.
	 */
	boolean buttonsActive;
	/**
	 * colorListEnum and shapeListEnum serve twice: first as pools that randomizeChoosen empties
	 * while dealing distinct values to the four choices, then one of them is refilled by
	 * createColorShapesSequence with the sequence to repeat. Whichever list is non-empty decides
	 * between color and shape mode.
	 */
	ArrayList<Color> colorListEnum;

	ArrayList<Shape> shapeListEnum;

	/**
	 * Pairs the color and shape image views of one tile with the enum values they currently show,
	 * so taps are graded by value rather than by drawable.
	 */
	private class ColorShapeButton
	{
		ImageView color;
		Color colorEnum;
		ImageView shape;
		Shape shapeEnum;
	}
	
	private enum Color
	{
		Red,
		Green,
		Blue,
		Yellow;
		
		/**
		 * Two nested coin flips pick one of four values, each with probability 1/4; e.g. a first
		 * draw of 0.7 then 0.3 gives Green.
		 */
		public static Color getRandom() {
	        return Math.random() > 0.5 ? (Math.random() > 0.5 ? Red : Green)
	                									: (Math.random() > 0.5 ? Blue : Yellow);
	    }
	}
	
	private enum Shape
	{
		Circle,
		Square,
		Triangle,
		Cross;
		
		/**
		 * Same two-flip draw as Color.getRandom, so each shape has probability 1/4 and consecutive
		 * draws may repeat.
		 */
		public static Shape getRandom() {
	        return Math.random() > 0.5 ? (Math.random() > 0.5 ? Circle : Square)
	                									: (Math.random() > 0.5 ? Triangle : Cross);
	    }
	}
	
	/**
	 * The showcase tile displays the current sequence element; the four choose tiles are the
	 * answers numbered 1 to 4 in CheckIfAnwserCorrect.
	 */
	ColorShapeButton showCaseButton = new ColorShapeButton();
	ColorShapeButton chooseOne = new ColorShapeButton();
	ColorShapeButton chooseTwo = new ColorShapeButton();
	ColorShapeButton chooseThree = new ColorShapeButton();
	ColorShapeButton chooseFour = new ColorShapeButton();
		
    AnimationDrawable whiteToBlue;
	AnimationDrawable whiteToBlack;
	
	Handler timeHandler;
	/**
	 * Remaining ticks of the countdown, set from difficulty in prepareGameLogic; static, so one
	 * value is shared by all instances of this activity.
	 */
	static int timeBarProgress;
	ProgressBar timeBar;
	EditText answerBox;
	TextView equation;
	TextView title;
	TextView rewrite;
	TextView counting;
	Button check;
	
	/**
	 * The 25 cards of the 5 by 5 grid in row-major order, rebuilt each time the Cards layout is
	 * inflated, so no isActive flag carries over from an earlier round.
	 */
	ArrayList<Card> cardList;
	
	/**
	 * row and column run 0 to 4; isActive marks a card that is flashed blue and must be found.
	 */
	private class Card
	{
		int row;
		int column;
		ImageView view;
		boolean isActive = false;
	}
	
	InputMethodManager inputManager;
	/**
	 * Only when the device reports a camera flash does OnPuzzleFailed try to blink it.
	 */
	boolean hasCamera = false;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// isPreview, alarm and prefs are inherited and read right after this call, so they must be
		// ready once super.onCreate returns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_screen_puzzle);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		hasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	
		stopButton = (Button) findViewById(R.id.alarm_screen_stop_alarm);
		stopButtonSnooze = (Button) findViewById(R.id.alarm_screen_stop_alarm_with_snooze);
		snoozeFive = (Button) findViewById(R.id.alarm_screen_snooze_five);
		snoozeTen = (Button) findViewById(R.id.alarm_screen_snooze_ten);
		snoozeFiveTeen = (Button) findViewById(R.id.alarm_screen_snooze_fiveteen);
		alarmHourSnooze = (TextView) findViewById(R.id.alarm_screen_alarm_hour_with_snooze);
		alarmHour = (TextView) findViewById(R.id.alarm_screen_alarm_hour);
		alarmNameSnooze = (TextView) findViewById(R.id.alarm_screen_alarm_name_with_snooze);
		alarmName = (TextView) findViewById(R.id.alarm_screen_alarm_name);
		alarmScreen = (LinearLayout) findViewById(R.id.alarm_screen);
		gameScreen = (LinearLayout) findViewById(R.id.game_screen);
				
		// The font asset goes to the clock labels and all five buttons; the alarm name labels keep
		// their default font.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Gotham.otf");
		
		alarmHourSnooze.setTypeface(tf);
		alarmHour.setTypeface(tf);
		stopButton.setTypeface(tf);
		stopButtonSnooze.setTypeface(tf);
		snoozeFive.setTypeface(tf);
		snoozeTen.setTypeface(tf);
		snoozeFiveTeen.setTypeface(tf);
		
		// Created during onCreate on the UI thread, so timeRunner runs on that thread's looper.
		timeHandler = new Handler();
		gamesCount = 0;
		
		// A real alarm shows the ringing screen first; a preview goes straight to the game named
		// by the game_type extra, with no ringtone, vibration or clock receiver.
		if(!isPreview)
		{	
			Calendar cal = Calendar.getInstance();
			
			alarmNameSnooze.setText(alarm.getName());
			alarmName.setText(alarm.getName());
			
			// The clock labels show the current time, not the alarm's set time;
			// timeChangedReceiver keeps them current.
			alarmHourSnooze.setText(Formatter.GetHourFromInt(this,cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE)));
			alarmHour.setText(Formatter.GetHourFromInt(this,cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE)));
			
			// Both stop buttons only open a puzzle; the alarm is stopped in OnPuzzleSuccess once
			// enough puzzles are solved.
			stopButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ShowGame();
				}			
			});
			
			stopButtonSnooze.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ShowGame();
				}			
			});
	
			// Snooze buttons pass 5, 10 or 15 to setSnooze and skip the puzzle entirely.
			snoozeFive.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					setSnooze(PuzzleWakeActivity.this, alarm, 5);
				}			
			});
			
			snoozeTen.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					setSnooze(PuzzleWakeActivity.this, alarm, 10);
				}			
			});
			
			snoozeFiveTeen.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					setSnooze(PuzzleWakeActivity.this, alarm, 15);
				}			
			});
			
			// PLAY CUSTOM RINGTONE
			playSound(this, getAlarmUri());
	
			// PLAY VIBRATOR IF ENABLED
			startVibrator();	
			
			setUpKeygourd();
			
			// The snooze layout is used when snooze is on and the alarm's repetition limit is 0 or
			// exceeds the count stored under snooze_repetition; e.g. limit 3 with stored 2 shows
			// snooze buttons, stored 3 hides them. OnPuzzleFailed repeats this test.
			if (alarm.isSnooze() && (alarm.getSnoozeRepetition() == 0 || alarm.getSnoozeRepetition() > prefs.getInt("snooze_repetition", 0)))
			{
				findViewById(R.id.alarm_screen_with_snooze).setVisibility(View.VISIBLE);
				findViewById(R.id.alarm_screen).setVisibility(View.GONE);
			}
			else
			{		
				findViewById(R.id.alarm_screen).setVisibility(View.VISIBLE);
				findViewById(R.id.alarm_screen_with_snooze).setVisibility(View.GONE);			
			}
				
			// ACTION_TIME_TICK arrives once a minute and rewrites both clock labels while the
			// alarm screen is up.
			timeChangedReceiver = new BroadcastReceiver() 
			{
				@Override
				public void onReceive(Context context, Intent intent) 
				{
				    Calendar cal = Calendar.getInstance();
					alarmHourSnooze.setText(Formatter.GetHourFromInt(PuzzleWakeActivity.this,cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE)));
					alarmHour.setText(Formatter.GetHourFromInt(PuzzleWakeActivity.this,cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE)));
				}
			};  
			
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_TIME_TICK);

			registerReceiver(timeChangedReceiver, intentFilter);
		}
		else
		{
			// Set before prepareGameLogic so the preview checks in the delayed showing callbacks
			// and in timeRunner see the game as visible.
			isGameScreenVisbile = true;
			// prepareGameView must run first, because it binds timeBar, answerBox, check and the
			// other views that prepareGameLogic writes to.
			prepareGameView(GameTypeEnum.FromInt(getIntent().getExtras().getInt("game_type")));
			prepareGameLogic(GameTypeEnum.FromInt(getIntent().getExtras().getInt("game_type")));
		}
		
	}

	/**
	 * Also called from OnPuzzleSuccess to chain the next puzzle, so the same game type can come up
	 * more than once.
	 */
	private void ShowGame() 
	{
		isGameScreenVisbile = true;
		// Ringtone and vibration stay off during the puzzle; OnPuzzleFailed and the timeout
		// restart them.
		pauseAlarmForGame();
		GameTypeEnum game;
		
		// pick random games until one enabled for this alarm is found
		do
		{
			// getRandomInt(4) yields 0 to 3, so after the increment the candidate is 1 to 4; the
			// loop ends only when alarm.getGames reports that game enabled, so it needs at least
			// one of the four enabled.
			int random = getRandomInt(4);
			random++;
			game = GameTypeEnum.FromInt(random);
		} while (!alarm.getGames(GameTypeEnum.GetInt(game)));
		prepareGameView(game);
		prepareGameLogic(game);
	}
	
	/**
	 * Back in preview stops the sound and clears isGameScreenVisbile before finishing, which halts
	 * timeRunner and the pending preview callbacks; outside preview the key only goes on to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_BACK:
			if(isPreview)
			{
				stopMediaPlayer();
				isGameScreenVisbile = false;
				finish();
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Inflates the chosen puzzle layout without attaching it, gives it MATCH_PARENT parameters,
	 * and binds the shared view fields to it. Each call replaces the previous bindings, so views
	 * of an earlier puzzle are no longer reached through these fields.
	 */
	private void prepareGameView(GameTypeEnum gameType) 
	{
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup rootView = null;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				
		alarmScreen.setVisibility(View.GONE);
		gameScreen.setVisibility(View.VISIBLE);
		// Clearing first keeps a single puzzle in gameScreen; a chained puzzle would otherwise be
		// added after the previous one.
		gameScreen.removeAllViews();
		
		switch(gameType)
		{
		case Equation:
			rootView = (ViewGroup) inflater.inflate(R.layout.puzzle_equation, rootView, false);
			rootView.setLayoutParams(params);
			if (rootView != null)
			{	
				timeBar = (ProgressBar) rootView.findViewById(R.id.puzzle_time_bar);
				equation = (TextView) rootView.findViewById(R.id.puzzle_equation_equation);				
				answerBox = (EditText) rootView.findViewById(R.id.puzzle_equation_edit);
				check = (Button) rootView.findViewById(R.id.puzzle_equation_check);
				
				Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Gotham.otf");
				check.setTypeface(tf);
				
				gameScreen.addView(rootView);
			}
			break;
		case ColorShapes:			
			rootView = (ViewGroup) inflater.inflate(R.layout.puzzle_colorshapes, rootView, false);
			rootView.setLayoutParams(params);
			if (rootView != null)
			{	
				timeBar = (ProgressBar) rootView.findViewById(R.id.puzzle_time_bar);
				
				showCaseButton.color = (ImageView) rootView.findViewById(R.id.puzzle_colorshapes_showcase_color);
				showCaseButton.shape = (ImageView) rootView.findViewById(R.id.puzzle_colorshapes_showcase_shape);

				chooseOne.color = (ImageView) rootView.findViewById(R.id.puzzle_colorshapes_choose_first_color);
				// Only the color image of each choice gets a click listener, in both color and
				// shape mode; the number passed names the tile for CheckIfAnwserCorrect.
				chooseOne.color.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						CheckIfAnwserCorrect(1);
					}				
				});
				
				chooseTwo.color = (ImageView) rootView.findViewById(R.id.puzzle_colorshapes_choose_second_color);
				chooseTwo.color.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						CheckIfAnwserCorrect(2);
					}				
				});

				
				chooseThree.color = (ImageView) rootView.findViewById(R.id.puzzle_colorshapes_choose_third_color);
				chooseThree.color.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						CheckIfAnwserCorrect(3);
					}				
				});

				
				chooseFour.color = (ImageView) rootView.findViewById(R.id.puzzle_colorshapes_choose_fourth_color);
				chooseFour.color.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						CheckIfAnwserCorrect(4);
					}				
				});

				
				chooseOne.shape = (ImageView) rootView.findViewById(R.id.puzzle_colorshapes_choose_first_shape);
				chooseTwo.shape = (ImageView) rootView.findViewById(R.id.puzzle_colorshapes_choose_second_shape);
				chooseThree.shape = (ImageView) rootView.findViewById(R.id.puzzle_colorshapes_choose_third_shape);
				chooseFour.shape = (ImageView) rootView.findViewById(R.id.puzzle_colorshapes_choose_fourth_shape);
				
				title = (TextView) rootView.findViewById(R.id.puzzle_colorshapes_title);
				counting = (TextView) rootView.findViewById(R.id.puzzle_colorshapes_showcase_count);
				
				gameScreen.addView(rootView);
		   }
			break;
		case Cards:
			rootView = (ViewGroup) inflater.inflate(R.layout.puzzle_cards, rootView, false);
			rootView.setLayoutParams(params);
			if (rootView != null)
			{	
				timeBar = (ProgressBar) rootView.findViewById(R.id.puzzle_time_bar);
				
				// Cards are added row by row, five per row, so index equals row * 5 + column;
				// createCardsSequence selects cards by their row and column fields, not by index.
				cardList = new ArrayList<Card>();
				
				Card card = new Card();
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_first_first);
				card.column = 0;
				card.row = 0;
				cardList.add(card);
				
				card = new Card();			
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_first_second);
				card.column = 1;
				card.row = 0;
				cardList.add(card);
					
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_first_third);
				card.column = 2;
				card.row = 0;
				cardList.add(card);
				
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_first_fourth);
				card.column = 3;
				card.row = 0;
				cardList.add(card);
				
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_first_five);
				card.column = 4;
				card.row = 0;
				cardList.add(card);
				
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_second_first);
				card.column = 0;
				card.row = 1;
				cardList.add(card);
				
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_second_second);
				card.column = 1;
				card.row = 1;
				cardList.add(card);
					
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_second_third);
				card.column = 2;
				card.row = 1;
				cardList.add(card);
				
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_second_fourth);
				card.column = 3;
				card.row = 1;
				cardList.add(card);
				
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_second_five);
				card.column = 4;
				card.row = 1;
				cardList.add(card);
				
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_third_first);
				card.column = 0;
				card.row = 2;
				cardList.add(card);
				
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_third_second);
				card.column = 1;
				card.row = 2;
				cardList.add(card);
					
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_third_third);
				card.column = 2;
				card.row = 2;
				cardList.add(card);
				
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_third_fourth);
				card.column = 3;
				card.row = 2;
				cardList.add(card);
				
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_third_five);
				card.column = 4;
				card.row = 2;
				cardList.add(card);
				
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_fourth_first);
				card.column = 0;
				card.row = 3;
				cardList.add(card);
				
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_fourth_second);
				card.column = 1;
				card.row = 3;
				cardList.add(card);
					
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_fourth_third);
				card.column = 2;
				card.row = 3;
				cardList.add(card);
				
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_fourth_fourth);
				card.column = 3;
				card.row = 3;
				cardList.add(card);
				
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_fourth_five);
				card.column = 4;
				card.row = 3;
				cardList.add(card);
				
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_five_first);
				card.column = 0;
				card.row = 4;
				cardList.add(card);
				
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_five_second);
				card.column = 1;
				card.row = 4;
				cardList.add(card);
					
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_five_third);
				card.column = 2;
				card.row = 4;
				cardList.add(card);
				
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_five_fourth);
				card.column = 3;
				card.row = 4;
				cardList.add(card);
				
				card = new Card();		
				card.view = (ImageView) rootView.findViewById(R.id.puzzle_cards_five_five);
				card.column = 4;
				card.row = 4;
				cardList.add(card);
				
				gameScreen.addView(rootView);
		   }
			break;
		case Rewrite:
			rootView = (ViewGroup) inflater.inflate(R.layout.puzzle_rewrite, rootView, false);
			rootView.setLayoutParams(params);
			if (rootView != null)
			{	
				timeBar = (ProgressBar) rootView.findViewById(R.id.puzzle_time_bar);
				
				rewrite = (TextView) rootView.findViewById(R.id.puzzle_rewrite_rewrite);
				
				answerBox = (EditText) rootView.findViewById(R.id.puzzle_rewrite_edit);
				check = (Button) rootView.findViewById(R.id.puzzle_rewrite_check);
				
				Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Gotham.otf");
				check.setTypeface(tf);
				
				gameScreen.addView(rootView);
			}
			break;
		}
	}

	/**
	 * Sets the countdown length from difficulty, then fills the puzzle and wires its listeners.
	 * Equation and Rewrite start timeRunner and the ticker at once; ColorShapes and Cards start
	 * them only after their showing phase ends, from sequenceShowerRunner or showCardsSequence.
	 */
	private void prepareGameLogic(GameTypeEnum gameType) 
	{
		// Ticks are 550 ms apart and the first runs immediately, so Easy (30) reaches 0 after 29 ×
		// 550 ms, about 16 s; Medium (45) about 24 s; Hard (60) about 32 s.
		switch(alarm.getPuzzleDifficulty())
		{
			case Easy:			
				timeBar.setMax(30);
				timeBar.setProgress(30);
				timeBarProgress = 30;
				break;
			case Medium:
				timeBar.setMax(45);
				timeBar.setProgress(45);	
				timeBarProgress = 45;	
				break;
			case Hard:
				timeBar.setMax(60);
				timeBar.setProgress(60);
				timeBarProgress = 60;
				break;
		}
		
		switch(gameType)
		{
			case Equation:
				// createEquation also stores the expected value in equationResult, which both
				// listeners below compare against.
				equation.setText(createEquation());
				
				check.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						int userAnswer = 0;
						try
						{
							// Spaces are removed before parsing, so "- 48" reads as -48. An empty
							// or non-numeric answer fails the puzzle.
							userAnswer = Integer.parseInt(answerBox.getText().toString().replaceAll(" ",""),10);
						}
						catch(Exception e)
						{
							OnPuzzleFailed();
							return;
						}
						
						if(userAnswer == equationResult)
						{
							OnPuzzleSuccess();
						}
						else
						{
							OnPuzzleFailed();
						}
					}				
				});
				
				answerBox.setOnEditorActionListener(new OnEditorActionListener()
				{
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
					{
						// Key releases are consumed without grading, so a key press and its
						// release do not each grade the answer; IME action buttons pass a null
						// event and are graded.
						if(event != null && event.getAction() == KeyEvent.ACTION_UP)
							return true;
						int userAnswer = 0;
						try
						{
							userAnswer = Integer.parseInt(answerBox.getText().toString().replaceAll(" ",""),10);
						}
						catch(Exception e)
						{
							OnPuzzleFailed();
							return true;
						}
						
						if(userAnswer == equationResult)
						{
							OnPuzzleSuccess();
						}
						else
						{
							OnPuzzleFailed();
						}
						
						return true;
					}				
				});
				
				try
				{
					answerBox.requestFocus();
				}
				catch(Exception e)
				{
				}
				// post runs the first tick right away, so the bar drops by one as soon as the
				// puzzle appears.
				timeHandler.post(timeRunner);	
				playTicker(this);
				break;
			case ColorShapes:
				// Fresh full pools of four colors and four shapes; each randomizeChoosen call
				// removes what it deals, so the four tiles get distinct colors and distinct shapes
				// and both pools end empty.
				colorListEnum = new ArrayList<Color>();
				shapeListEnum = new ArrayList<Shape>();
				colorListEnum.add(Color.Red);
				colorListEnum.add(Color.Blue);
				colorListEnum.add(Color.Green);
				colorListEnum.add(Color.Yellow);
				shapeListEnum.add(Shape.Circle);
				shapeListEnum.add(Shape.Cross);
				shapeListEnum.add(Shape.Square);
				shapeListEnum.add(Shape.Triangle);
				
				randomizeChoosen(chooseOne);
				randomizeChoosen(chooseTwo);
				randomizeChoosen(chooseThree);
				randomizeChoosen(chooseFour);
				
				buttonsActive = false;
				
				// Replaces one of the now-empty lists with the sequence; the other stays empty,
				// which is how showing and grading tell color mode from shape mode.
				createColorShapesSequence();
				// Countdown 3, 2, 1 comes before the first element; currentShowcase 0 starts the
				// showing at the first element.
				number = 3;
				currentShowcase = 0;
				
				showColorShapesSequence();
				
				break;
			case Cards:
				// createCardsSequence must run before showCardsSequence, whose callbacks read
				// isActive; the resets below still happen well before the delayed callback enables
				// taps 6 s later.
				createCardsSequence();
				showCardsSequence();
				cardGuessed = 0;
				buttonsActive = false;
				for(int i=0; i<cardList.size(); i++)
				{
					// Each listener finds its Card by comparing view ids, since it does not
					// capture which card it was attached to.
					cardList.get(i).view.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							if(buttonsActive)
							{
								ImageView view = (ImageView) v;
								for(int i=0; i<cardList.size(); i++)
								{
									if(cardList.get(i).view.getId() == v.getId())
									{
										// A found card is counted and loses its listener, so a
										// second tap cannot count it again; reaching cardToGuess
										// blocks further taps and reports success after 700 ms,
										// letting the blue animation play.
										if(cardList.get(i).isActive)
										{
											cardGuessed++;
											view.setOnClickListener(null);
											view.setBackgroundResource(R.drawable.white_to_blue);
											view.setImageDrawable(null);
											AnimationDrawable animation = (AnimationDrawable) view.getBackground();
								            animation.start();
											if(cardGuessed == cardToGuess)
											{
												buttonsActive = false;
												 new Handler().postDelayed(new Runnable()
												 {
													@Override
													public void run() 
													{
														OnPuzzleSuccess();
										        	}
										        }, 700);
											}
										}
										else
										{
											// Any wrong card ends the round: taps are blocked, the
											// card turns black and failure is reported after 700
											// ms.
											buttonsActive = false;
											view.setBackgroundResource(R.drawable.white_to_black);
											AnimationDrawable animation = (AnimationDrawable) view.getBackground();
								            view.setImageDrawable(null);
								            animation.start();
								            new Handler().postDelayed(new Runnable()
											{
												@Override
												public void run() 
												{
													OnPuzzleFailed();
									        	}
									        }, 700);
										}
									}
								}
							}
						}
					});
				}
				
				break;
			case Rewrite:
				// The answer must equal the shown text exactly, letter case and the inserted space
				// included.
				rewrite.setText(createRewrite());
				
				check.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						if(rewrite.getText().toString().equals(answerBox.getText().toString()))
						{
							OnPuzzleSuccess();
						}
						else
						{
							OnPuzzleFailed();
						}
					}				
				});
				
				answerBox.setOnEditorActionListener(new OnEditorActionListener()
				{
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
					{
						if(event != null && event.getAction() == KeyEvent.ACTION_UP)
							return true;
						if(rewrite.getText().toString().equals(answerBox.getText().toString()))
						{
							OnPuzzleSuccess();
						}
						else
						{
							OnPuzzleFailed();
						}
						
						return true;
					}				
				});
				
				try
				{
					answerBox.requestFocus();
				}
				catch(Exception e)
				{
				}
				
				timeHandler.post(timeRunner);	
				playTicker(this);
				break;
		}
	}
	
	/**
	 * Records the failure in prefs, hides the keyboard, blinks the flash if present, then either
	 * returns to the ringing alarm or, in preview, finishes. gamesCount is left as is, so earlier
	 * successes are kept.
	 */
	private void OnPuzzleFailed()
	{
		prefs.edit().putInt("puzzle_failed", prefs.getInt("puzzle_failed",0) + 1).commit();
		isGameScreenVisbile = false;
		
		try
		{
			// getCurrentFocus can return null; the resulting exception is swallowed and the
			// keyboard is left as it is.
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		catch(Exception e)
		{
			
		}
		
		if(hasCamera)
		{
			// blink the flash light three times
			new Handler().post(new Runnable()
			{
				@Override
				public void run() 
				{
					try
					{
						 Camera cam = Camera.open();
						 Camera.Parameters p = cam.getParameters();
						 p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
						 cam.setParameters(p);
						 for(int i=0; i<3; i++)
						 {
							 cam.startPreview();
							 try 
							 {
								 Thread.sleep(200);
							 } catch (InterruptedException e) {
								 e.printStackTrace();
							 }
							 cam.stopPreview();
						 }
						 cam.release();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}			
			});
		}
		
		// Same snooze-layout rule as onCreate; the timer is cancelled and ringtone and vibration
		// restart, so the user must press stop again to get a new random puzzle.
		if(!isPreview)
		{	
			if (alarm.isSnooze() && (alarm.getSnoozeRepetition() == 0 
							 		 || alarm.getSnoozeRepetition() > prefs.getInt("snooze_repetition", 0)))
			{
				findViewById(R.id.alarm_screen_with_snooze).setVisibility(View.VISIBLE);
				findViewById(R.id.alarm_screen).setVisibility(View.GONE);
			}
			else
			{		
				findViewById(R.id.alarm_screen).setVisibility(View.VISIBLE);
				findViewById(R.id.alarm_screen_with_snooze).setVisibility(View.GONE);			
			}	
			
			gameScreen.setVisibility(View.GONE);
			timeHandler.removeCallbacks(timeRunner);
			resumeAlarmForGame();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		else
		{
			stopMediaPlayer();
			finish();
		}
		
		// Shown in both modes, in preview after finish has been called.
		Toast.makeText(this, getString(R.string.toast_wrong_answer), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Counts the success in prefs. Outside preview it chains another random puzzle until
	 * gamesCount reaches alarm.getPuzzleNumber(); e.g. with 3 required, the first two successes
	 * open new puzzles and the third stops the alarm. In preview one success finishes the
	 * activity.
	 */
	private void OnPuzzleSuccess()
	{
		prefs.edit().putInt("puzzle_success",prefs.getInt("puzzle_success", 0) + 1).commit();
		
		if(!isPreview)
		{	
			gamesCount++;		
			if(gamesCount < alarm.getPuzzleNumber())
			{
				// Cancelling the pending tick before ShowGame keeps two tick chains from running
				// once the next puzzle posts timeRunner again.
				timeHandler.removeCallbacks(timeRunner);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				ShowGame();
			}
			else
			{
				stopAlarm();
				playPing(this);
				// Clearing the flag makes timeRunner stop at its next tick.
				isGameScreenVisbile = false;
			}
		}
		else
		{
			stopMediaPlayer();
			playPing(this);
			finish();
			isGameScreenVisbile = false;
		}
	}
	
	/**
	 * Grades one tap against the element at currentShowcase, in color mode when colorListEnum
	 * holds the sequence and shapeListEnum is empty, otherwise in shape mode. A match on the last
	 * element succeeds, an earlier match advances, a mismatch fails; e.g. for Blue, Blue, Red the
	 * taps must show Blue, Blue, then Red.
	 */
	protected void CheckIfAnwserCorrect(int viewSelected) 
	{
		if(buttonsActive)
		{
			//Show animation
			Animation anim = new AlphaAnimation(0.2f, 1.0f);
			anim.setDuration(1000);
			boolean colorSequence = false;
			Color colorChoosen = null;
			Shape shapeChoosen = null;
			
			// Relies on randomizeChoosen having emptied both pools and createColorShapesSequence
			// refilling only one.
			if(colorListEnum.size() >0 && shapeListEnum.size()==0)
			{
				colorSequence = true;
			}
			
			switch(viewSelected)
			{
				case 1:
					colorChoosen = chooseOne.colorEnum;
					shapeChoosen = chooseOne.shapeEnum;
					chooseOne.color.startAnimation(anim);
					break;
				case 2:
					colorChoosen = chooseTwo.colorEnum;
					shapeChoosen = chooseTwo.shapeEnum;
					chooseTwo.color.startAnimation(anim);
					break;
				case 3:
					colorChoosen = chooseThree.colorEnum;
					shapeChoosen = chooseThree.shapeEnum;
					chooseThree.color.startAnimation(anim);
					break;
				case 4:
					colorChoosen = chooseFour.colorEnum;
					shapeChoosen = chooseFour.shapeEnum;
					chooseFour.color.startAnimation(anim);
					break;
			}
			
			if(colorSequence)
			{
				if(currentShowcase<colorListEnum.size())
				{
					if(colorChoosen == colorListEnum.get(currentShowcase))
					{
						if(colorListEnum.size() != 0 && colorListEnum.size()-1 == currentShowcase)
						{
							OnPuzzleSuccess();
						}
						else
						{
							currentShowcase++;
						}
					}
					else
					{
						OnPuzzleFailed();
					}
				}
				else
				{
					OnPuzzleFailed();
				}
			}
			else
			{
				if(currentShowcase<shapeListEnum.size())
				{
					if(shapeChoosen == shapeListEnum.get(currentShowcase))
					{
						if(shapeListEnum.size() != 0 && shapeListEnum.size()-1 == currentShowcase)
						{
							OnPuzzleSuccess();
						}
						else
						{
							currentShowcase++;
						}
					}
					else
					{
						OnPuzzleFailed();
					}
				}
				else
				{
					OnPuzzleFailed();
				}
			}
		}
	}

	/**
	 * Builds the string to copy from getChar: Easy 5 characters with one space inserted, Medium 7
	 * with one space, Hard 11 with none. temp is 1 to 3 on Easy and 1 to 5 on Medium, so the space
	 * is never first or last; e.g. "aB3xQ" with temp 2 becomes "aB 3xQ".
	 */
	private CharSequence createRewrite() 
	{
		String toReturn = "";
		int temp;
		
		switch(alarm.getPuzzleDifficulty())
		{
			case Easy:
				for(int i=0; i<5; i++)
				{
					toReturn += getChar();
				}		
				temp = (int)(Math.random() * 3 + 1);
				toReturn = toReturn.substring(0, temp) + " " + toReturn.substring(temp);
				break;
			case Medium:
				for(int i=0; i<7; i++)
				{
					toReturn += getChar();
				}		
				temp = (int)(Math.random() * 5 + 1);
				toReturn = toReturn.substring(0, temp) + " " + toReturn.substring(temp);
				break;
			case Hard:
				for(int i=0; i<11; i++)
				{
					toReturn += getChar();
				}			
				break;
		}
		
		return toReturn;
	}
	
	/**
	 * Draws 0 to 9: 0 to 2 give a digit (48 is ASCII '0'), 3 to 5 a lowercase letter (97 is 'a'),
	 * 6 to 9 an uppercase letter (65 is 'A'), roughly 30, 30 and 40 percent.
	 */
	private char getChar()
	{
		int random = (int)(Math.random() * 10);
		if(random < 3)
		{
			return (char)(Math.random()*10 + 48);
		}
		
		if(random < 6)
		{
			return (char)(Math.random()*26 + 97);
		}
		else
		{
			return (char)(Math.random()*26 + 65);
		}
	}
	
	/**
	 * Two-stage showing: 2 s after the call the active cards animate to blue and the rest to
	 * black; 4 s later all animate back to white, taps are enabled and the timer and ticker start.
	 * The preview branch is the same, but each stage first checks isGameScreenVisbile, so nothing
	 * happens after back has finished the preview.
	 */
	private void showCardsSequence() 
	{
		if(!isPreview)
		{
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run() 
				{
					Toast.makeText(getApplicationContext(), getString(R.string.puzzle_cards_watch_blue_cards), Toast.LENGTH_SHORT).show();
					
					for(int i=0; i<cardList.size(); i++)
					{
						// Clearing the foreground image lets the animated background show.
						cardList.get(i).view.setImageDrawable(null);
						if(cardList.get(i).isActive)
						{
							cardList.get(i).view.setBackgroundResource(R.drawable.white_to_blue);
						}
						else
						{
							cardList.get(i).view.setBackgroundResource(R.drawable.white_to_black);
						}
						
						AnimationDrawable animation = (AnimationDrawable) cardList.get(i).view.getBackground();
			            animation.start();
					}
					
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run() 
						{
							Toast.makeText(getApplicationContext(), getString(R.string.puzzle_cards_pick_blue_cards), Toast.LENGTH_SHORT).show();
							// Taps and the countdown start only here, so the 6 s of showing take
							// no time from the player.
							buttonsActive = true;
							
							for(int i=0; i<cardList.size(); i++)
							{
								cardList.get(i).view.setImageDrawable(null);
								if(cardList.get(i).isActive)
								{
									cardList.get(i).view.setBackgroundResource(R.drawable.black_to_white);						
								}
								else
								{
									cardList.get(i).view.setBackgroundResource(R.drawable.blue_to_white);						
								}
								
								AnimationDrawable animation = (AnimationDrawable) cardList.get(i).view.getBackground();
					            animation.start();
							}
							
							timeHandler.post(timeRunner);
							playTicker(getBaseContext());
				        }
					}, 4000);	
		        }
	        }, 2000);
		}
		else
		{
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run() 
				{
					if(isGameScreenVisbile)
					{
						Toast.makeText(getApplicationContext(), getString(R.string.puzzle_cards_watch_blue_cards), Toast.LENGTH_SHORT).show();
	
						for(int i=0; i<cardList.size(); i++)
						{
							cardList.get(i).view.setImageDrawable(null);
							if(cardList.get(i).isActive)
							{
								cardList.get(i).view.setBackgroundResource(R.drawable.white_to_blue);				
							}
							else
							{
								cardList.get(i).view.setBackgroundResource(R.drawable.white_to_black);
							}
							
							AnimationDrawable animation = (AnimationDrawable) cardList.get(i).view.getBackground();
				            animation.start();
						}
					}
					
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run() 
						{
							if(isGameScreenVisbile)
							{
								Toast.makeText(getApplicationContext(), getString(R.string.puzzle_cards_pick_blue_cards), Toast.LENGTH_SHORT).show();
								buttonsActive = true;
								
								for(int i=0; i<cardList.size(); i++)
								{
									cardList.get(i).view.setImageDrawable(null);
									if(cardList.get(i).isActive)
									{
										cardList.get(i).view.setBackgroundResource(R.drawable.black_to_white);
									}
									else
									{
										cardList.get(i).view.setBackgroundResource(R.drawable.blue_to_white);						
									}
									
									AnimationDrawable animation = (AnimationDrawable) cardList.get(i).view.getBackground();
						            animation.start();
								}
								
								timeHandler.post(timeRunner);	
								playTicker(getBaseContext());
							}
				        }
					}, 4000);	
		        }
	        }, 2000);
		}
	}
	
	/**
	 * Returns an int from 0 to range - 1: dividing by 1/range scales the draw into [0, range);
	 * e.g. range 5 with 0.73 gives 3.65, truncated to 3.
	 */
	private int getRandomInt(int range)
	{
		double random = Math.random();
		double period = 1.0d/(double)range;
		int toReturn = (int)(random/period);
		
		return toReturn;	
	}
	
	/**
	 * Marks cardToGuess distinct visible cards active by rejection sampling: a random row and
	 * column are drawn until they hit a visible, not yet active card. Easy hides the fifth row and
	 * every card in row 4 or column 4, leaving a 4 by 4 grid of 16 with 4 active; Medium uses all
	 * 25 with 7, Hard with 11.
	 */
	private void createCardsSequence() 
	{
		switch(alarm.getPuzzleDifficulty())
		{
			case Easy:			
				((LinearLayout) findViewById(R.id.puzzle_cards_first_row)).setWeightSum(4);
				((LinearLayout) findViewById(R.id.puzzle_cards_second_row)).setWeightSum(4);
				((LinearLayout) findViewById(R.id.puzzle_cards_third_row)).setWeightSum(4);
				((LinearLayout) findViewById(R.id.puzzle_cards_fourth_row)).setWeightSum(4);
				findViewById(R.id.puzzle_cards_five_row).setVisibility(View.GONE);
				
				cardToGuess = 4;
				for(int i=0; i<cardList.size(); i++)
				{
					if(cardList.get(i).row == 4 || cardList.get(i).column == 4)
					{
						cardList.get(i).view.setVisibility(View.GONE);
					}
				}
				
				for(int l=0; l<4; l++)
				{
					boolean isSet = false;
					while(!isSet)
					{
						// Draws of 0 to 3 stay inside the visible 4 by 4 area; the visibility test
						// below still rejects hidden cards.
						int row = getRandomInt(4);
						int column = getRandomInt(4);
						
						for(int c=0; c<cardList.size(); c++)
						{
							if(cardList.get(c).row == row && cardList.get(c).column == column && cardList.get(c).view.getVisibility() == View.VISIBLE && cardList.get(c).isActive == false)
							{
								cardList.get(c).isActive = true;
								isSet = true;
								break;
							}
						}
					}
				}
				break;
			case Medium:
				cardToGuess = 7;
				for(int l=0; l<7; l++)
				{
					boolean isSet = false;
					while(!isSet)
					{
						int row = getRandomInt(5);
						int column = getRandomInt(5);
						
						for(int c=0; c<cardList.size(); c++)
						{
							if(cardList.get(c).row == row && cardList.get(c).column == column && cardList.get(c).view.getVisibility() == View.VISIBLE && cardList.get(c).isActive == false)
							{
								cardList.get(c).isActive = true;
								isSet = true;
								break;
							}
						}
					}
				}
				break;
			case Hard:
				cardToGuess = 11;
				for(int l=0; l<11; l++)
				{
					boolean isSet = false;
					while(!isSet)
					{
						int row = getRandomInt(5);
						int column = getRandomInt(5);
						
						for(int c=0; c<cardList.size(); c++)
						{
							if(cardList.get(c).row == row && cardList.get(c).column == column && cardList.get(c).view.getVisibility() == View.VISIBLE && cardList.get(c).isActive == false)
							{
								cardList.get(c).isActive = true;
								isSet = true;
								break;
							}
						}
					}
				}
				break;
		}
	}

	/**
	 * Waits 1 s, fades in the title and prompts the user to watch, then starts
	 * sequenceShowerRunner 1.2 s later.
	 */
	private void showColorShapesSequence()
	{
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run() 
			{
				Animation anim = new AlphaAnimation(0.2f, 1.0f);
				anim.setDuration(1000);
				title.startAnimation(anim);
				Toast.makeText(PuzzleWakeActivity.this, getString(R.string.puzzle_colorshape_watch_sequence), Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(sequenceShowerRunner, 1200);
			}
		}, 1000);
	}

	/**
	 * Deals one random color and one random shape from the pools to a tile and removes them, so
	 * four calls give four distinct values of each. The index is below size because Math.random()
	 * is below 1; the decrement only guards the equality case.
	 */
	private void randomizeChoosen(ColorShapeButton view) 
	{
		int colorIndex = (int) (colorListEnum.size() * Math.random());
		int shapeIndex = (int) (shapeListEnum.size() * Math.random());
		
		if(colorIndex == colorListEnum.size())
		{
			colorIndex--;
		}
		
		if(shapeIndex == shapeListEnum.size())
		{
			shapeIndex--;
		}
		
		switch(colorListEnum.get(colorIndex))
		{
			case Red:
				view.color.setImageResource(R.drawable.color_red);
				colorListEnum.remove(Color.Red);
				view.colorEnum = Color.Red;
				break;
			case Green:
				view.color.setImageResource(R.drawable.color_green);
				colorListEnum.remove(Color.Green);
				view.colorEnum = Color.Green;
				break;
			case Blue:
				view.color.setImageResource(R.drawable.color_blue);
				colorListEnum.remove(Color.Blue);
				view.colorEnum = Color.Blue;
				break;
			case Yellow:
				view.color.setImageResource(R.drawable.color_yellow);
				colorListEnum.remove(Color.Yellow);
				view.colorEnum = Color.Yellow;
				break;
		}
		
		switch(shapeListEnum.get(shapeIndex))
		{
			case Circle:
				view.shape.setImageResource(R.drawable.shape_circle);
				shapeListEnum.remove(Shape.Circle);
				view.shapeEnum = Shape.Circle;
				break;
			case Square:
				view.shape.setImageResource(R.drawable.shape_square);
				shapeListEnum.remove(Shape.Square);
				view.shapeEnum = Shape.Square;
				break;
			case Triangle:
				view.shape.setImageResource(R.drawable.shape_triangle);
				shapeListEnum.remove(Shape.Triangle);
				view.shapeEnum = Shape.Triangle;
				break;
			case Cross:
				view.shape.setImageResource(R.drawable.shape_cross);
				shapeListEnum.remove(Shape.Cross);
				view.shapeEnum = Shape.Cross;
				break;
		}
	}

	/**
	 * Picks color or shape mode with equal odds and fills that list with 3, 5 or 8 independent
	 * random values by difficulty; repeats are allowed, e.g. Red, Red, Blue. The title tells the
	 * user which attribute to follow.
	 */
	private void createColorShapesSequence()
	{
		if(Math.random()>0.5)
		{
			//Color sequence
			colorListEnum = new ArrayList<Color>();
			title.setText(getString(R.string.puzzle_colorshapes_title_color));
			switch(alarm.getPuzzleDifficulty())
			{
				case Easy:
					colorListEnum.add(Color.getRandom());
					colorListEnum.add(Color.getRandom());
					colorListEnum.add(Color.getRandom());
					break;
				case Medium:
					colorListEnum.add(Color.getRandom());
					colorListEnum.add(Color.getRandom());
					colorListEnum.add(Color.getRandom());
					colorListEnum.add(Color.getRandom());
					colorListEnum.add(Color.getRandom());
					break;
				case Hard:
					colorListEnum.add(Color.getRandom());
					colorListEnum.add(Color.getRandom());
					colorListEnum.add(Color.getRandom());
					colorListEnum.add(Color.getRandom());
					colorListEnum.add(Color.getRandom());
					colorListEnum.add(Color.getRandom());
					colorListEnum.add(Color.getRandom());
					colorListEnum.add(Color.getRandom());
					break;
			}
		}
		else
		{
			//Shape sequence
			shapeListEnum = new ArrayList<Shape>();
			title.setText(getString(R.string.puzzle_colorshapes_title_shape));
			switch(alarm.getPuzzleDifficulty())
			{
				case Easy:
					shapeListEnum.add(Shape.getRandom());
					shapeListEnum.add(Shape.getRandom());
					shapeListEnum.add(Shape.getRandom());
					break;
				case Medium:
					shapeListEnum.add(Shape.getRandom());
					shapeListEnum.add(Shape.getRandom());
					shapeListEnum.add(Shape.getRandom());
					shapeListEnum.add(Shape.getRandom());
					shapeListEnum.add(Shape.getRandom());
					break;
				case Hard:
					shapeListEnum.add(Shape.getRandom());
					shapeListEnum.add(Shape.getRandom());
					shapeListEnum.add(Shape.getRandom());
					shapeListEnum.add(Shape.getRandom());
					shapeListEnum.add(Shape.getRandom());
					shapeListEnum.add(Shape.getRandom());
					shapeListEnum.add(Shape.getRandom());
					shapeListEnum.add(Shape.getRandom());
					break;
			}
		}
	}

	/**
	 * Builds the equation text and its value. Easy: a number from 10 to 19 plus or minus 2 to 9,
	 * e.g. 14 - 6 = 8. Medium: (a ± b) * c with a from 1 to 10, b from 1 to 11 - a (1 to 6 when a
	 * is 5) and c from 2 to 9, e.g. (7 + 3) * 4 = 40. Hard: a product of a 1 to 10 and a 1 to 90
	 * number, with a third number added or subtracted, in one of four orders.
	 */
	private String createEquation()
	{
		String tempString = "";
		int tempInt = 0;
		int number;
		
		switch(alarm.getPuzzleDifficulty())
		{
			case Easy:
				number = (int) (Math.random() * 10 + 10);
				tempString += number;
				tempInt = number;
				number = (int) (Math.random() * 8 + 2);
				if(Math.random()>0.5)
				{
					tempString += " + ";
					tempString += number;
					tempInt += number;
				}
				else
				{
					tempString += " - ";
					tempString += number;
					tempInt -= number;
				}
				break;
			case Medium:
				number = (int) (Math.random() * 10 + 1);
				tempString += "(";
				tempString += number;
				tempInt = number;
				if(number!=5)
				{
					number = (int) (Math.random() * (11 - number) + 1);
				}
				else
				{
					number = (int) (Math.random() * 6 + 1);
				}
				if(Math.random()>0.5)
				{
					tempString += " + ";
					tempString += number;
					tempInt += number;
				}
				else
				{
					tempString += " - ";
					tempString += number;
					tempInt -= number;
				}
				tempString += ")";
				
				tempString += " * ";
				number = (int) (Math.random() * 8 + 2);
				tempString += number;
				tempInt *= number;
				break;
			case Hard:
				int numberOne = (int) (Math.random() * 10 + 1);
				int numberTwo = (int) (Math.random() * 90 + 1);
				// numberThree is below numberOne * numberTwo, so the forms ending in "-
				// numberThree" stay positive while "numberThree - product" is always negative;
				// e.g. 100 - 45 * 3 = -35.
				int numberThree = (int) (Math.random() * numberOne * numberTwo);
				
				if(Math.random()>0.5)
				{
					if(Math.random()>0.5)
					{
						tempString += numberThree;
						tempString += " + ";
						tempString += numberTwo;
						tempString += " * ";
						tempString += numberOne;
						// tempInt follows normal precedence, multiplying first, matching how the
						// text reads.
						tempInt = numberTwo * numberOne + numberThree;
					}
					else
					{
						tempString += numberThree;
						tempString += " - ";
						tempString += numberTwo;
						tempString += " * ";
						tempString += numberOne;
						tempInt = numberThree - numberTwo * numberOne;
					}
				}
				else
				{
					if(Math.random()>0.5)
					{
						tempString += numberOne;
						tempString += " * ";
						tempString += numberTwo;
						tempString += " - ";
						tempString += numberThree;
						tempInt = numberTwo * numberOne - numberThree;
					}
					else
					{
						tempString += numberOne;
						tempString += " * ";
						tempString += numberTwo;
						tempString += " + ";
						tempString += numberThree;
						tempInt = numberTwo * numberOne + numberThree;
					}
				}

				break;
		}
		
		equationResult =  tempInt;
		// The trailing " =" is for display only; equationResult already holds the answer.
		return tempString + " =";
	}
	
	/**
	 * Each run removes one tick and posts the bar update, then reschedules itself every 550 ms
	 * while ticks remain and a game is visible. On reaching 0 with the game still up, a real alarm
	 * returns to the ringing alarm screen and restarts sound, while a preview finishes.
	 */
	Runnable timeRunner = new Runnable() 
	{	
		@Override
		public void run() 
		{
			Log.i("PAC","timeRunner:" + timeBarProgress + " Isscreen:" + isGameScreenVisbile);
			timeBarProgress--;
			timeBar.post(new Runnable()
			{
				@Override
				public void run() 
				{
					timeBar.setProgress(timeBarProgress);					
				}				
			});
			// Once isGameScreenVisbile is false the chain stops without the timeout handling
			// below.
			if(timeBarProgress != 0 && isGameScreenVisbile)
			{
				timeHandler.postDelayed(this,550);
			}
			else
			{
				if(isGameScreenVisbile)
				{
					if(!isPreview)
					{	
						isGameScreenVisbile = false;
						alarmScreen.setVisibility(View.VISIBLE);
						gameScreen.setVisibility(View.GONE);
						timeHandler.removeCallbacks(timeRunner);
						resumeAlarmForGame();
					}
					else
					{
						stopMediaPlayer();
						isGameScreenVisbile = false;
						finish();
					}
				}
			}			
		}		
	};
	
	
	/**
	 * Reschedules itself through the whole showing: three 1 s countdown steps, one 2 s step per
	 * element, and a final step that resets currentShowcase, enables taps and starts the timer.
	 * E.g. for 3 elements, they appear 3, 5 and 7 s after the first run and input opens at 9 s.
	 */
	Runnable sequenceShowerRunner = new Runnable()
	{
		@Override
		public void run() 
		{
			if(number != 0)
			{
				counting.setText(String.valueOf(number));
				counting.setVisibility(View.VISIBLE);
				showCaseButton.color.setVisibility(View.INVISIBLE);
				showCaseButton.shape.setVisibility(View.INVISIBLE);
				number--;
				new Handler().postDelayed(sequenceShowerRunner,1000);
			}
			else
			{
				showCaseButton.color.setVisibility(View.VISIBLE);
				showCaseButton.shape.setVisibility(View.VISIBLE);
				counting.setVisibility(View.GONE);
				// Which list is non-empty selects the mode, as in CheckIfAnwserCorrect.
				if(colorListEnum.size() != 0)
				{
					 if(currentShowcase<colorListEnum.size())
					 {
						 switch(colorListEnum.get(currentShowcase))
						 {
							case Red:
								showCaseButton.color.setImageResource(R.drawable.color_red);
								break;
							case Green:
								showCaseButton.color.setImageResource(R.drawable.color_green);
								break;
							case Blue:
								showCaseButton.color.setImageResource(R.drawable.color_blue);
								break;
							case Yellow:
								showCaseButton.color.setImageResource(R.drawable.color_yellow);
								break;			
						 }
						 
						 // The shape shown here is random and is not graded in color mode;
						 // likewise the color in shape mode.
						 switch(Shape.getRandom())
						 {
						 	case Circle:
						 		showCaseButton.shape.setImageResource(R.drawable.shape_circle);
						 		break;
							case Square:
								showCaseButton.shape.setImageResource(R.drawable.shape_square);
								break;
							case Triangle:
								showCaseButton.shape.setImageResource(R.drawable.shape_triangle);
								break;
							case Cross:
								showCaseButton.shape.setImageResource(R.drawable.shape_cross);
								break;
						 }
						 
						 	Animation anim = new AlphaAnimation(0.2f, 1.0f);
						    anim.setDuration(1000);
						    showCaseButton.color.startAnimation(anim);
						    currentShowcase++;
						    
						 new Handler().postDelayed(sequenceShowerRunner,2000);
					 }
					 else
					 {
						 // Equivalent to !isPreview || isGameScreenVisbile: a preview already
						 // ended by back does not start input or the timer.
						 if((isPreview && isGameScreenVisbile) || !isPreview)
						 {
							 currentShowcase = 0;
							 buttonsActive = true;
							 timeHandler.post(timeRunner);	
							 playTicker(getBaseContext());
							 showCaseButton.color.setVisibility(View.INVISIBLE);
							 showCaseButton.shape.setVisibility(View.INVISIBLE);
							 Toast.makeText(getApplicationContext(), getString(R.string.puzzle_colorshape_repeat_sequence), Toast.LENGTH_SHORT).show();
						 }
					 }
				}
				else
				{
					 if(shapeListEnum.size() != 0)
					 {
						 if(currentShowcase<shapeListEnum.size())
						 {
							 switch(Color.getRandom())
							 {
								case Red:
									showCaseButton.color.setImageResource(R.drawable.color_red);
									break;
								case Green:
									showCaseButton.color.setImageResource(R.drawable.color_green);
									break;
								case Blue:
									showCaseButton.color.setImageResource(R.drawable.color_blue);
									break;
								case Yellow:
									showCaseButton.color.setImageResource(R.drawable.color_yellow);
									break;			
							 }
							 
							 switch(shapeListEnum.get(currentShowcase))
							 {
							 	case Circle:
							 		showCaseButton.shape.setImageResource(R.drawable.shape_circle);
							 		break;
								case Square:
									showCaseButton.shape.setImageResource(R.drawable.shape_square);
									break;
								case Triangle:
									showCaseButton.shape.setImageResource(R.drawable.shape_triangle);
									break;
								case Cross:
									showCaseButton.shape.setImageResource(R.drawable.shape_cross);
									break;
							 }
							 
							 	Animation anim = new AlphaAnimation(0.2f, 1.0f);
							    anim.setDuration(1000);
							    showCaseButton.color.startAnimation(anim);
							    currentShowcase++;
							    
							 new Handler().postDelayed(sequenceShowerRunner,2000);
						 }
						 else
						 {
							 if((isPreview && isGameScreenVisbile) || !isPreview)
							 {
								 currentShowcase = 0;
								 buttonsActive = true;
								 showCaseButton.color.setVisibility(View.INVISIBLE);
								 showCaseButton.shape.setVisibility(View.INVISIBLE);
								 timeHandler.post(timeRunner);	
								 playTicker(getBaseContext());
								 Toast.makeText(getApplicationContext(), getString(R.string.puzzle_colorshape_repeat_sequence), Toast.LENGTH_SHORT).show();
							 }
						 }
					}
			    }
			}
	    }
	};
	
	/**
	 * Only sound and vibration stop here; stopping the alarm is left to OnPuzzleSuccess.
	 */
	public void pauseAlarmForGame()
	{
		LogHelper.LogMessage("Puzzle pauseAlarmForGame");
		
		// STOP RINGTONE
		stopMediaPlayer();
		
		// STOP VIBRATOR IF ENABLED
		stopVibrator();
	}
	
	/**
	 * The player is stopped first so the ringtone restarts from a stopped state.
	 */
	public void resumeAlarmForGame()
	{	
		// PLAY CUSTOM RINGTONE	
		stopMediaPlayer();
		playSound(getBaseContext(),getAlarmUri());
		
		// PLAY VIBRATOR IF ENABLED
		startVibrator();
	}
	
	/**
	 * Screen handling is split across lifecycle steps: wakeScreen on start, unlockScreen on every
	 * resume, shutScreen on stop.
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		unlockScreen();
	}

	@Override
	protected void onStart() 
	{
		super.onStart();	
		wakeScreen();
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();	
		shutScreen();
	}
}
