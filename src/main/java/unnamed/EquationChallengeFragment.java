/*
 * An alarm challenge that shows a random arithmetic equation and checks the integer the user
 * types. onBind keeps the equation and answer views, wires the check button to checkAnswer and
 * installs the input filter. start sets the title, builds the equation and its answer for the
 * difficulty, and shows the equation with per-character colors. onResume posts a delayed task on
 * the answer field and starts the host timer. onUnbind hides the keyboard. onBind must run before
 * start and onResume, which throw when the views are unset.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.EquationCaptchaBinding;

import java.util.Random;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class EquationChallengeFragment extends AlarmModule {
	public int answer;

	public EditText resultView;

	public TextView equationView;



	public EquationChallengeFragment(String gameId, int time, String difficulty, Random random) {
		super(gameId, time, difficulty, random);
	}

	@Override
	public final void onResume(Activity presenter) {
		final EditText resultView = this.resultView;
		if (resultView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("resultView");
			throw null;
		}
		// The task runs 100 ms later on the answer field's queue rather than at once; when no host
		// fragment is set, the timer is not started.
		resultView.postDelayed(new ViewRunnable(resultView, 21), 100);

		final GameHost frag = this.fragment;

		if (frag != null) {
			frag.startTimer(this);
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_equation;
	}

	@Override
	public final void start(Activity p) {
		String equation;

		final GameHost frag = this.fragment;

		if (frag != null) {
			frag.setTitle(R.string.label_alarm_solve);
		}

		final String difficulty = this.difficulty;

		// The difficulty must be exactly "easy", "medium" or "hard"; any other value goes to
		// Intrinsics.throwIllegalArgument and the view is left unchanged.
		switch (difficulty) {
			case "easy": {
				final Random random = this.random;
				// Here a is 11..20 and b is 3..10, so the answer is 1..30. For example, a=14, b=5
				// with minus gives "14 - 5 =" and an answer of 9.
				int a = random.nextInt(10) + 11;
				equation = LocalizedNumbers.format(a);
				int b = random.nextInt(8) + 3;
				// 50/50 + o/-
				if (random.nextDouble() > 0.5) {
					equation += " + " + LocalizedNumbers.format(b);
					answer = a + b;
				} else {
					equation += " - " + LocalizedNumbers.format(b);
					answer = a - b;
				}
				equation += " =";
				break;
			}
			case "medium": {
				final Random random = this.random;
				// With a always 11..20, b comes from 2..12, the sum or difference t is multiplied
				// by c in 2..9, and the brackets show that order. For example, a=12, b=4, minus,
				// c=3 gives "(12 - 4) * 3 =" and 24.
				int a = random.nextInt(10) + 11;
				equation = "(" + LocalizedNumbers.format(a);

				int b;
				if (a != 5) {
					b = random.nextInt(11) + 2;
				} else {
					b = random.nextInt(6) + 3;
				}
				int t;
				// 50/50 + o/-
				if (random.nextDouble() > 0.5) {
					equation += " + " + LocalizedNumbers.format(b);
					t = a + b;
				} else {
					equation += " - " + LocalizedNumbers.format(b);
					t = a - b;
				}
				final int c = random.nextInt(8) + 2;
				equation += ")" + " * " +  LocalizedNumbers.format(c) + " =";
				answer = t * c;
				break;
			}
			case "hard": {
				final Random random = this.random;
				// Here a is 10..98, b is 3..8 and c is 11..18; the multiplication is done first,
				// so the minus case can go negative. For example, 20 - 5 * 12 gives -40, which is
				// why checkAnswer keeps the minus sign.
				int a = random.nextInt(89) + 10;
				int b = random.nextInt(6) + 3;
				int c = random.nextInt(8) + 11;
				if (random.nextBoolean()) {
					// 50/50 + o/-
					answer = a + (b * c);
					equation = LocalizedNumbers.format(a) + " + " + LocalizedNumbers.format(b) + " * " + LocalizedNumbers.format(c);
				} else {
					answer = a - (b * c);
					equation = LocalizedNumbers.format(a) + " - " + LocalizedNumbers.format(b) + " * " + LocalizedNumbers.format(c);
				}
				equation += " =";
				break;
			}
			default: {
				Intrinsics.throwIllegalArgument("no such difficulty:" + difficulty);
				return;
			}
		}

		final TextView equationView = this.equationView;
		if (equationView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("equationView");
			throw null;
		}

		// Digits (Latin or Arabic-Indic) in white, everything else in purple.
		final StringBuilder builder = new StringBuilder();
		final int length = equation.length();
		// Each character gets its own font tag, so the color is decided one character at a time
		// before Html.fromHtml parses the whole string once.
		for (int i = 0; i < length; i++) {
			final char ch = equation.charAt(i);
			final String color = '0' <= ch && ch < ':' || '\u0660' <= ch && ch < '\u066a' ? "#FFFFFF" : "#E040FB";
			builder.append("<font color='");
			builder.append(color);
			builder.append("'>");
			builder.append(ch);
			builder.append("</font>");
		}
		Spanned text = Html.fromHtml(builder.toString());

		equationView.setText(text);

		final EditText resultView = this.resultView;
		if (resultView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("resultView");
			throw null;
		}
		// Focus moves to the answer field as soon as the equation is shown.
		resultView.requestFocus();
	}

	@Override
	public final void onUnbind(Activity p) {
		// Any exception, such as equationView still being null when bind never ran, is swallowed
		// so that super.onUnbind always runs.
		try {
			View view = this.equationView;
			Context cc = view.getContext();
			View v = this.equationView;
			Context context = cc;

			if (context != null) {
				final InputMethodManager imm = context.getSystemService(InputMethodManager.class);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		} catch (Exception ignored) {
		}

		super.onUnbind(p);
	}

	@Override
	public final void onBind(Activity p, ViewBinding b) {
		final EquationCaptchaBinding binding = (EquationCaptchaBinding)b;

		final TextView equationView = binding.equationView;
		this.equationView = equationView;

		final EditText resultView = binding.resultInput;
		this.resultView = resultView;

		final View checkButton = binding.checkButton;
		checkButton.setOnClickListener(view -> checkAnswer());

		// setFilters replaces any filters already on the answer field with this single one.
		AnswerInputFilter onInputChangeListener = new AnswerInputFilter();

		final TextView equationView2 = this.resultView;

		if (equationView2 != null) {
			equationView2.setFilters(new InputFilter[]{onInputChangeListener});
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("resultView");
			throw null;
		}
	}

	/**
	 * The check button: the typed answer against the equation's (what ClickHandler 4 did).
	 */
	public final void checkAnswer() {
		EditText resultView = this.resultView;
		if (resultView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("resultView");
			throw null;
		}

		String input = resultView.getText().toString();
		// Everything except digits, minus and dot is stripped: "-1 2a" becomes "-12". More than 6
		// characters keeps only the first 5: "1234567" becomes "12345".
		String cleaned = Pattern.compile("[^\\d\\-.]").matcher(input).replaceAll("");
		if (cleaned.length() > 6) {
			cleaned = cleaned.substring(0, 5);
		}

		boolean matchesAnswer = false;
		// The digit check turns away inputs such as "-" or "." before parsing. Inputs such as
		// "1.5" or "5-3" still fail Integer.parseInt and count as wrong.
		if (Pattern.compile(".*\\d+.*").matcher(cleaned).matches()) {
			try {
				// For example, "-40" parses to -40 and succeeds against the hard answer above;
				// answers range from -134 to 242, so none is longer than 4 characters.
				matchesAnswer = Integer.parseInt(cleaned) == this.answer;
			} catch (NumberFormatException e) {
				// input such as "1.5" has digits but is not an integer
			}
		}

		GameHost host = this.fragment;
		// Without a host, the result is not reported at all.
		if (host != null) {
			if (matchesAnswer) {
				host.showSuccess(this, null);
			} else {
				host.showFailure(this);
			}
		}
	}
}
