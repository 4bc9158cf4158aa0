/*
 * A settings row that lets the user pick one entry from a string array through ListDialogFragment
 * and shows the pick as its summary. The same class serves several settings: on a selection it
 * converts the chosen index to the value each setting uses and passes it to every registered
 * callback, so a caller normally registers just one. The set methods do the reverse, turning a
 * stored value back into an array index for the summary. setFramgneActivity must be called before
 * the row is tapped, because the dialog is shown with that activity.
 */
package com.cyvalor.puzzlealarmclock.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.DifficultyEnum;
import com.cyvalor.puzzlealarmclock.ui.fragments.dialog.ListDialogFragment;

public class MultiSelectEditAlarm extends RelativeLayout implements ListDialogFragment.OnListItemSelectedListener {

    View root;
    TextView title;
    TextView summary;

    /**
     * Entries shown in the dialog; each setter below assumes the array has enough entries for the
     * indices it uses.
     */
    String[] arrayText;

    FragmentActivity fragmentActivity;

    //Callback
    private OnSelectRepetitionCallback mRepetitionCallback;
    private OnSelectPuzzleNumberCallback mPuzzleNumberCallback;
    private OnSelectPuzzleDifficultyCallback mPuzzleDifficultyCallback;
    private OnSelectShakeCallback mShakeCallback;
    private OnSelectSilenceCallback mSilenceCallback;

    public MultiSelectEditAlarm(Context context, AttributeSet attrs) {
        super(context, attrs);

        String title;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MultiSelectEditAlarm, 0, 0);

        assert (a != null);

        // In the layout editor, placeholder text is used instead of the styled resources.
        if (isInEditMode()) {
            arrayText = new String[]{"text one"};
            title = "Title";
        } else
            try {
                arrayText = context.getResources().getStringArray(a.getResourceId(0, 0));
                title = context.getString(a.getResourceId(1, 0));
            } finally {
                a.recycle();
            }

        LayoutInflater.from(context).inflate(R.layout.view_multiselectedit, this);

        this.root = findViewById(R.id.root);

        this.title = (TextView) findViewById(R.id.title);
        this.title.setText(title);

        summary = (TextView) findViewById(R.id.summary);

        // The local title shadows the field; s carries the string into the listener, which passes
        // it to the dialog together with this view as the selection listener.
        final String s = title;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ListDialogFragment.show(fragmentActivity, s, arrayText, MultiSelectEditAlarm.this);
            }
        });
    }

    public void setBackground(int drawableId) {
        root.setBackgroundResource(drawableId);
    }

    @Override
    public void onListItemSelected(String title, int selectedNumber) {
        // selectedNumber indexes arrayText directly, so the order of the dialog's items must match
        // the array.
        summary.setText(arrayText[selectedNumber]);
        if (mPuzzleDifficultyCallback != null)
            mPuzzleDifficultyCallback.onSelect(selectedNumber == 0 ? DifficultyEnum.Easy : (selectedNumber == 1) ? DifficultyEnum.Medium : DifficultyEnum.Hard);
        // Puzzle counts are 1-based, so index 2 reports 3.
        if (mPuzzleNumberCallback != null) mPuzzleNumberCallback.onSelect(selectedNumber + 1);
        if (mShakeCallback != null)
            mShakeCallback.onSelect(selectedNumber == 0 ? 30 : ((selectedNumber == 1) ? 40 : 50));
        if (mRepetitionCallback != null)
            mRepetitionCallback.onSelect(selectedNumber);
        if (mSilenceCallback != null)
            mSilenceCallback.onSelect(selectedNumber == 0 ? 5 : ((selectedNumber == 1) ? 10 : ((selectedNumber == 2) ? 15 : ((selectedNumber == 3) ? 20 : ((selectedNumber == 4) ? 25 : ((selectedNumber == 5) ? 30 : 0))))));
    }

    public void setFramgneActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    //SET SNOOZE REPETITION
    public void setSnoozeRepetition(int snoozeRepetition) {
        // An index past the end is ignored, and the summary keeps its current text.
        if (snoozeRepetition < arrayText.length) {
            summary.setText(arrayText[snoozeRepetition]);
        }
    }

    public void setPuzzleNumber(int puzzleNumber) {
        // Takes the 1-based count, so 3 shows arrayText[2].
        summary.setText(arrayText[puzzleNumber - 1]);
    }

    public void setSilenceAfter(int selection) {
        // Reverses the silence mapping: 0 goes to index 6, 30 to 5 and so on down to 10 at 1. A
        // value of 5, or any unlisted value, keeps option 0, which matches 5 minutes.
        int option = 0;
        switch (selection) {
            case 0:
                option = 6;
                break;
            case 30:
                option = 5;
                break;
            case 25:
                option = 4;
                break;
            case 20:
                option = 3;
                break;
            case 15:
                option = 2;
                break;
            case 10:
                option = 1;
                break;
        }

        // Skips the update when the array is too short, for example a six-entry array with option
        // 6.
        if (arrayText.length > option) summary.setText(arrayText[option]);
    }

    public void setPuzzleDifficulty(DifficultyEnum puzzleDifficulty) {
        // Needs at least three entries; Hard reads index 2.
        switch (puzzleDifficulty) {
            case Easy:
                summary.setText(arrayText[0]);
                break;
            case Medium:
                summary.setText(arrayText[1]);
                break;
            case Hard:
                summary.setText(arrayText[2]);
                break;
            default:
                summary.setText(arrayText[0]);
                break;
        }
    }

    public void setShakeNumber(int shakeNumber) {
        int option = 0;
        // Values are bucketed rather than matched exactly: 35 falls into index 1 and 45 into index
        // 2.
        if (shakeNumber <= 30) option = 0;
        else if (shakeNumber <= 40) option = 1;
        else option = 2;
        summary.setText(arrayText[option]);
    }

    //CALLBACKS
    public void setOnSelectRepetitionCallback(OnSelectRepetitionCallback mCallback) {
        this.mRepetitionCallback = mCallback;
    }

    public void setOnSelectShakeCallback(OnSelectShakeCallback mCallback) {
        this.mShakeCallback = mCallback;
    }

    public void setOnSelectPuzzleNumberCallback(OnSelectPuzzleNumberCallback mCallback) {
        this.mPuzzleNumberCallback = mCallback;
    }

    public void setOnSelectPuzzleDifficulty(OnSelectPuzzleDifficultyCallback callback) {
        this.mPuzzleDifficultyCallback = callback;
    }

    public void setOnSelectSilenceCallback(OnSelectSilenceCallback mCallback) {
        this.mSilenceCallback = mCallback;
    }

    //CLIENT INTERFACES
    public interface OnSelectRepetitionCallback {
        void onSelect(int selectedNumber);
    }

    public interface OnSelectShakeCallback {
        void onSelect(int selectedNumber);
    }

    public interface OnSelectPuzzleNumberCallback {
        void onSelect(int selectedNumber);
    }

    public interface OnSelectPuzzleDifficultyCallback {
        void onSelect(DifficultyEnum difficulty);
    }

    public interface OnSelectSilenceCallback {
        void onSelect(int selectedNumber);
    }
}
