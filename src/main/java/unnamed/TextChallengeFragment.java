package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.CaptchaBinding;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

/**
 * The captcha game: retype the text shown, exactly (case and spaces count). Easy shows 5
 * characters and medium 7, each with one space inside; hard shows 11 with no space.
 */
public final class TextChallengeFragment extends AlarmModule {
    static final String CHARACTERS = "abcdefghijklmnopqrstuvwxyz0123456789";

    public String answer;
    public EditText resultView;
    public TextView captchaView;

    public TextChallengeFragment(String gameId, int time, String difficulty, Random random) {
        super(gameId, time, difficulty, random);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_captcha;
    }

    @Override
    public final void onBind(Activity activity, ViewBinding viewBinding) {
        CaptchaBinding binding = (CaptchaBinding) viewBinding;
        this.captchaView = binding.captchaView;
        this.resultView = binding.resultInput;
        binding.checkButton.setOnClickListener(view -> checkAnswer());
    }

    @Override
    public final void start(Activity activity) {
        GameHost host = this.fragment;
        if (host != null) {
            host.setTitle(R.string.label_alarm_rewrite);
        }
        int length;
        // The space goes after 1 to 3 characters on easy and 1 to 5 on medium, never first or last.
        int spaceRange;
        switch (this.difficulty) {
            case "easy":
                length = 5;
                spaceRange = 3;
                break;
            case "medium":
                length = 7;
                spaceRange = 5;
                break;
            case "hard":
                length = 11;
                spaceRange = 0;
                break;
            default:
                Intrinsics.throwIllegalArgument("no such difficulty:" + this.difficulty);
                return;
        }
        StringBuilder text = new StringBuilder(length + 1);
        for (int i = 0; i < length; i++) {
            text.append(CHARACTERS.charAt(this.random.nextInt(CHARACTERS.length())));
        }
        if (spaceRange > 0) {
            text.insert(this.random.nextInt(spaceRange) + 1, ' ');
        }
        this.answer = text.toString();
        if (this.captchaView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("captchaView");
            throw null;
        }
        this.captchaView.setText(this.answer);
        this.resultView.requestFocus();
    }

    @Override
    public final void onResume(Activity activity) {
        EditText resultView = this.resultView;
        if (resultView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resultView");
            throw null;
        }
        // Focuses the field and shows the keyboard once the screen has settled.
        resultView.postDelayed(new ViewRunnable(resultView, 21), 100);
        GameHost host = this.fragment;
        if (host != null) {
            host.startTimer(this);
        }
    }

    @Override
    public final void onUnbind(Activity activity) {
        // Hiding the keyboard may fail on a view already gone; the game leaves all the same.
        try {
            Context context = this.resultView.getContext();
            InputMethodManager imm = context.getSystemService(InputMethodManager.class);
            imm.hideSoftInputFromWindow(this.resultView.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
        super.onUnbind(activity);
    }

    /**
     * The check button (what ClickHandler 0 did): the text as typed, not trimmed, against the one
     * shown, so "ab cde " does not match "ab cde".
     */
    public final void checkAnswer() {
        EditText resultView = this.resultView;
        if (resultView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resultView");
            throw null;
        }
        boolean correct = Intrinsics.areEqual(resultView.getText().toString(), this.answer);
        GameHost host = this.fragment;
        if (host != null) {
            if (correct) {
                host.showSuccess(this, null);
            } else {
                host.showFailure(this);
            }
        }
    }
}
