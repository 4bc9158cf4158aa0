/*
 * Shows a random arithmetic problem shaped by the difficulty and checks a typed integer answer
 * against it. prepareGameLogic builds the text through createEquation, which also stores the
 * expected value in equationResult, then wires the check button and the keyboard's editor action
 * to the same comparison. Either path strips spaces, parses the text in base 10 and reports
 * through the listener's success or failure callback; with no listener nothing is reported.
 * showKeyboard focuses the answer box and asks for the soft keyboard.
 */
package com.cyvalor.puzzlealarmclock.ui.games;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.DifficultyEnum;

import java.util.Random;

public class Equation extends RelativeLayout {
    TextView equation;
    private RelativeLayout rootView;
    EditText answerBox;
    Button check;
    private ProgressBar timeBar;
    IGameInterface mGameInterface;
    /**
     * Expected answer, written by each createEquation call and read by both answer listeners, so
     * it matches the problem text last set by prepareGameLogic.
     */
    int equationResult;
    /**
     * Set while the button handler judges an answer and runs the callbacks, so a re-entrant click
     * in that span is ignored; the editor path does not check it and only clears it.
     */
    private boolean clicked;
    InputMethodManager inputManager;


    public Equation(Context context, IGameInterface listener) {
        super(context);
        mGameInterface = listener;
        LayoutInflater.from(context).inflate(R.layout.puzzle_equation, this);

        inputManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Child views are looked up inside the inflated root; when the layout has no view with
        // that id they stay null.
        rootView = (RelativeLayout) findViewById(R.id.root);
        if (rootView != null) {
            timeBar = (ProgressBar) rootView.findViewById(R.id.puzzle_time_bar);
            equation = (TextView) rootView.findViewById(R.id.puzzle_equation_equation);
            answerBox = (EditText) rootView.findViewById(R.id.puzzle_equation_edit);
            check = (Button) rootView.findViewById(R.id.puzzle_equation_check);
        }
    }

    /**
     * Focus is requested first because showSoftInput targets answerBox; an exception from
     * requestFocus is swallowed so the keyboard request still runs, and the window's soft-input
     * state is also set to visible.
     */
    public void showKeyboard(Activity activity) {
        try {
            answerBox.requestFocus();
        } catch (Exception e1) {
        }
        inputManager.showSoftInput(answerBox, 1);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public ProgressBar getTimebar() {
        return timeBar;
    }

    /**
     * Must run before any answer is checked: it replaces both the shown problem and
     * equationResult, then installs both listeners; calling it again gives a new problem.
     */
    public void prepareGameLogic(DifficultyEnum difficulty) {
        equation.setText(createEquation(difficulty));
        check.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clicked) {
                    clicked = true;
                    // Blank or non-numeric input is judged as a wrong answer.
                    int userAnswer = 0;
                    boolean parsed = false;
                    try {
                        // Spaces are removed first, so "1 2" reads as 12; a leading minus is kept,
                        // which matters because Medium and Hard answers can be negative, and a
                        // value outside int range throws and counts as wrong.
                        userAnswer = Integer.parseInt(answerBox
                                .getText()
                                .toString()
                                .replaceAll(" ", ""), 10);
                        parsed = true;
                    } catch (Exception e) {
                    }
                    if (parsed && userAnswer == equationResult) {
                        if (mGameInterface != null) {
                            mGameInterface.onPuzzleSuccessCallback();
                        }
                    } else {
                        if (mGameInterface != null) {
                            mGameInterface.onPuzzleFailedCallback();
                        }
                    }
                    clicked = false;
                }
            }
        });
        answerBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A key press sends a down and an up event; returning early on ACTION_UP keeps one
                // press from being judged twice, while IME actions that arrive with a null event
                // are judged.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                int userAnswer = 0;
                boolean parsed = false;
                try {
                    userAnswer = Integer.parseInt(answerBox
                            .getText()
                            .toString()
                            .replaceAll(" ", ""), 10);
                    parsed = true;
                } catch (Exception e) {
                }
                if (parsed && userAnswer == equationResult) {
                    if (mGameInterface != null) {
                        mGameInterface.onPuzzleSuccessCallback();
                    }
                } else {
                    if (mGameInterface != null) {
                        mGameInterface.onPuzzleFailedCallback();
                    }
                }
                clicked = false;
                // Returning true consumes the action, so the editor does not also run its default
                // handling.
                return true;
            }
        });
        try {
            answerBox.requestFocus();
        } catch (Exception e1) {
        }
    }

    /**
     * Builds the problem text ending in " = " and, as a side effect, stores its value in
     * equationResult; a difficulty matching no case yields just " = " with an expected answer of
     * 0.
     */
    private String createEquation(DifficultyEnum difficulty) {
        String tempString = "";
        int tempInt = 0;
        Random rand = new Random();
        int number;
        switch (difficulty) {
            case Easy:
                // Easy: a in 11..20 plus or minus b in 3..10, for example "14 - 7" gives 7, so
                // results lie in 1..30.
                number = rand.nextInt(10) + 11;
                tempString += number;
                tempInt = number;
                number = rand.nextInt(8) + 3;
                if (Math.random() > 0.5) {
                    tempString += " + ";
                    tempString += number;
                    tempInt = tempInt + number;
                } else {
                    tempString += " - ";
                    tempString += number;
                    tempInt = tempInt - number;
                }
                break;
            case Medium:
                number = rand.nextInt(10) + 11;
                // Medium: (a ± b) * c with a in 11..20, which takes the first branch and draws b
                // from 2..12, and c from 2..9; for example (11 - 12) * 2 = -2, so answers can be
                // negative.
                tempString += "(";
                tempString += number;
                tempInt = number;
                if (number != 5) {
                    number = rand.nextInt(11) + 2;
                } else {
                    number = rand.nextInt(6) + 3;
                }
                if (Math.random() > 0.5) {
                    tempString += " + ";
                    tempString += number;
                    tempInt += number;
                } else {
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
                // Hard: a in 11..20, b in 12..101 and c between half and one and a half times a*b,
                // joined so the product binds first; a=12, b=20 with factor 0.75 gives c=180 and
                // "180 - 20 * 12" = -60.
                int numberOne = rand.nextInt(10) + 11;
                int numberTwo = rand.nextInt(90) + 12;
                int numberThree = (int) ((rand.nextDouble() + 0.5) * numberOne * numberTwo);
                if (Math.random() > 0.5) {
                    if (Math.random() > 0.5) {
                        tempString = numberThree + " + " + numberTwo + " * " + numberOne;
                        tempInt = numberThree + (numberTwo * numberOne);
                    } else {
                        tempString = numberThree + " - " + numberTwo + " * " + numberOne;
                        tempInt = numberThree - (numberTwo * numberOne);
                    }
                } else {
                    if (Math.random() > 0.5) {
                        tempString = numberOne + " * " + numberTwo + " - " + numberThree;
                        tempInt = (numberTwo * numberOne) - numberThree;
                    } else {
                        tempString = numberOne + " * " + numberTwo + " + " + numberThree;
                        tempInt = (numberTwo * numberOne) + numberThree;
                    }
                }
                break;
            default:
                break;
        }
        equationResult = tempInt;
        tempString += " = ";
        return tempString;
    }
}
