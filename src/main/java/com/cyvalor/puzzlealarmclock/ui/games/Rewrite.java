/*
 * A typing puzzle view. It inflates its layout, shows a generated character string and tells the
 * IGameInterface listener whether the user retyped that string exactly. prepareGameLogic must run
 * before play, because it fills in the text and attaches both the check-button handler and the
 * keyboard-action handler. After that, showKeyboard can focus the answer box and raise the soft
 * keyboard, and the host reads the progress bar through getTimebar.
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
import com.cyvalor.puzzlealarmclock.helpers.GameHelpers;

public class Rewrite extends RelativeLayout{

    TextView rewrite;
    EditText answerBox;
    Button check;

    /**
     * Set by the first check-button tap, so that button reports a result at most once; the
     * keyboard-action path does not read this flag.
     */
    private boolean clicked;
    int equationResult;
    InputMethodManager inputManager;

    IGameInterface mGameInterface;

    private RelativeLayout rootView;
    private ProgressBar timeBar;

    public Rewrite(Context context, IGameInterface listener) {
        super(context);
        mGameInterface = listener;
        LayoutInflater.from(context).inflate(R.layout.puzzle_rewrite, this);
        this.inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        rootView = (RelativeLayout) this.findViewById(R.id.root);

        // Child views are looked up only when the root exists; otherwise every view field stays
        // null.
        if(rootView != null){
            timeBar = (ProgressBar) rootView.findViewById(R.id.puzzle_time_bar);
            rewrite = (TextView)rootView.findViewById(R.id.puzzle_rewrite_rewrite);
            answerBox = (EditText)rootView.findViewById(R.id.puzzle_rewrite_edit);
            check = (Button)rootView.findViewById(R.id.puzzle_rewrite_check);
        }

    }

    public void showKeyboard(Activity activity) {

        // Focus is requested before showSoftInput, which acts on the focused view, and any
        // exception from the request is ignored.
        try{
            answerBox.requestFocus();
        }catch (Exception ex){}


        inputManager.showSoftInput(answerBox, InputMethodManager.SHOW_IMPLICIT);

        // Also asks the window to keep the soft keyboard visible.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public ProgressBar getTimebar() {
        return timeBar;
    }

    public void prepareGameLogic(DifficultyEnum puzzleDifficulty){
        rewrite.setText(createRewrite(puzzleDifficulty));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!clicked) {
                    clicked = true;
                    // The shown text is trimmed but the typed answer is not, and equals is
                    // case-sensitive, so extra leading or trailing spaces or a case difference
                    // count as a failure.
                    if (rewrite.getText().toString().trim().equals(answerBox.getText().toString())) {
                        if (mGameInterface != null) mGameInterface.onPuzzleSuccessCallback();
                    } else {
                        if (mGameInterface != null) mGameInterface.onPuzzleFailedCallback();
                    }
                }
            }
        });

        answerBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A key-up event is consumed without a check, so a hardware Enter press, which
                // sends down then up, is judged once on the down event; an action with no event is
                // judged directly.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (rewrite.getText().toString().trim().equals(answerBox.getText().toString())) {
                    if (mGameInterface != null) mGameInterface.onPuzzleSuccessCallback();
                } else {
                    if (mGameInterface != null) mGameInterface.onPuzzleFailedCallback();
                }
                return true;
            }
        });

        try{
            answerBox.requestFocus();
        }catch (Exception ex){}
    }

    private CharSequence createRewrite(DifficultyEnum puzzleDifficulty) {
        String toReturn = "";
        switch (puzzleDifficulty){

            case Easy:
                for(int i = 0; i<  5; i++)
                    toReturn += GameHelpers.getChar();
                // Math.random is in [0,1), so temp ranges from 1 to 3. With 0.5 drawn, temp =
                // (int) 2.5 = 2 and the space goes after the first two characters, never at either
                // end.
                int temp = (int) (Math.random() * 3 + 1);
                toReturn = toReturn.substring(0,temp) + " " + toReturn.substring(temp);
                break;
            case Medium:
                for(int i = 0; i<  7; i++)
                    toReturn += GameHelpers.getChar();
                // Here temp ranges from 1 to 5 for the seven-character string, which again keeps
                // the space inside.
                temp = (int) (Math.random() * 5 + 1);
                toReturn = toReturn.substring(0,temp) + " " + toReturn.substring(temp);
                break;
            case Hard:
                // Hard builds eleven characters and inserts no space.
                for(int i = 0; i<  11; i++)
                    toReturn += GameHelpers.getChar();
                break;
        }

        return toReturn.trim();
    }
}
