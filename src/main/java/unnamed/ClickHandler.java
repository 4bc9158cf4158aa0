/*
 * Routes a click to one of several screens, chosen by the action code fixed at construction, and
 * casts the stored target to the type that code expects. Codes 0 and 4 check a typed challenge
 * answer and report success or failure through the fragment's callback. Code 1 clears a field,
 * code 6 toggles password masking and code 8 toggles the camera flash. The others each make one
 * call on their target.
 */
package unnamed;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.cyvalor.puzzlealarmclock.features.popup.PopupActivityImpl;

import java.util.regex.Pattern;

public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The target's type must match the action code; a mismatch shows up only when a click arrives,
     * as a ClassCastException.
     */
    public ClickHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0: {
                TextChallengeFragment fragment = (TextChallengeFragment) target;
                EditText resultView = fragment.resultView;
                // A resultView that is still null fails through throwUninitializedProperty, and
                // the throw null after it keeps the branch from falling through.
                if (resultView == null) {
                    Objects2.throwUninitializedProperty("resultView");
                    throw null;
                }

                // The whole typed text is compared with the stored answer; with no callback set,
                // neither outcome is reported.
                boolean correct = Objects2.areEqual(resultView.getText().toString(), fragment.answer);
                ChallengeCallback callback = fragment.callback;
                if (correct) {
                    if (callback != null) {
                        callback.showSuccess(fragment, null);
                    }
                } else if (callback != null) {
                    callback.showFailure(fragment);
                }
                break;
            }
            case 1: {
                Presenter presenter = (Presenter) target;
                EditText editText = presenter.editText;
                // Without an editText nothing is cleared and the icon state is not refreshed.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    presenter.refreshIconState();
                }
                break;
            }
            case 2:
                ((PopupActivityImpl) target).finishAfterTransition();
                break;
            case 3:
                ((FocusView) target).handleClick();
                break;
            case 4: {
                EquationChallengeFragment fragment = (EquationChallengeFragment) target;
                EditText resultView = fragment.resultView;
                if (resultView == null) {
                    Objects2.throwUninitializedProperty("resultView");
                    throw null;
                }

                String input = resultView.getText().toString();
                int answer = fragment.answer;
                // Every character except digits, minus and dot is removed, so " -12 apples"
                // becomes "-12".
                Pattern pattern = Pattern.compile("[^\\d\\-.]");
                String cleaned = pattern.matcher(input).replaceAll("");
                // Input longer than six characters is cut to its first five, e.g. "1234567"
                // becomes "12345"; exactly six characters are kept whole.
                if (cleaned.length() > 0 && cleaned.length() > 6) {
                    cleaned = cleaned.substring(0, 5);
                }

                // An empty result, or one with no digit such as "-" or ".", skips the parse and
                // counts as a wrong answer.
                if (cleaned.length() > 0) {
                    Pattern digitPattern = Pattern.compile(".*\\d+.*");
                    if (digitPattern.matcher(cleaned).matches()) {
                        boolean matchesAnswer;
                        try {
                            matchesAnswer = Integer.parseInt(cleaned) == answer;
                        } catch (NumberFormatException e) {
                            // input such as "1.5" has digits but is not an integer
                            matchesAnswer = false;
                        }
                        if (matchesAnswer) {
                            ChallengeCallback callback = fragment.callback;
                            if (callback != null) {
                                callback.showSuccess(fragment, null);
                            }
                            // Returning here keeps the failure callback below from running after a
                            // success.
                            return;
                        }
                    }
                }

                ChallengeCallback callback = fragment.callback;
                if (callback != null) {
                    callback.showFailure(fragment);
                }
                break;
            }
            case 5:
                ((GamesSelectFragment) target).handleClick();
                break;
            case 6: {
                PasswordToggleDelegate toggle = (PasswordToggleDelegate) target;
                TextView textView = toggle.editText;
                if (textView != null) {
                    // The cursor end is read before the transformation changes and set back
                    // afterwards; getSelectionEnd gives -1 when there is no selection, which the
                    // check below skips.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView current = toggle.editText;
                    // Text counts as hidden when masked by PasswordTransformationMethod; setting a
                    // null transformation shows it plainly.
                    boolean hidden = current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod;
                    TextView field = toggle.editText;
                    if (hidden) {
                        field.setTransformationMethod(null);
                    } else {
                        field.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    if (selectionEnd >= 0) {
                        toggle.editText.setSelection(selectionEnd);
                    }

                    toggle.refreshIconState();
                }
                break;
            }
            case 7: {
                // The fragment's presenter must be a PowerUpPopupPresenter, or the cast fails.
                PresenterBase presenter = ((PowerUpsFragment) target).presenter;
                ((PowerUpPopupPresenter) (PowerUpPopupContract) presenter).finishWithResult();
                break;
            }
            case 8: {
                QrScanFragment fragment = (QrScanFragment) target;
                SwitchCompat flashSwitch = fragment.flashSwitch;
                if (flashSwitch == null) {
                    Objects2.throwUninitializedProperty("flashlight");
                    throw null;
                }
                // The switch flips first, and its new checked state then decides the mode:
                // "torch", or plain "on" when setFlashMode("torch") returns false.
                flashSwitch.toggle();

                try {
                    CameraController cameraSource = fragment.cameraSource;
                    if (cameraSource == null) {
                        Objects2.throwUninitializedProperty("cameraSource");
                        throw null;
                    }
                    CompoundButton checkedSwitch = fragment.flashSwitch;
                    if (checkedSwitch == null) {
                        Objects2.throwUninitializedProperty("flashlight");
                        throw null;
                    }
                    if (checkedSwitch.isChecked()) {
                        if (!cameraSource.setFlashMode("torch")) {
                            cameraSource.setFlashMode("on");
                        }
                    } else {
                        cameraSource.setFlashMode("off");
                    }
                } catch (Exception e) {
                    // Any exception while setting the mode unchecks the switch, so it no longer
                    // shows the flash as on.
                    SwitchCompat fallbackSwitch = fragment.flashSwitch;
                    if (fallbackSwitch == null) {
                        Objects2.throwUninitializedProperty("flashlight");
                        throw null;
                    }
                    fallbackSwitch.setChecked(false);
                }
                break;
            }
            // Any action code outside 0 to 8 lands here and needs a ClickableView target.
            default:
                ((ClickableView) target).handleClick();
        }

    }
}
