/*
 * Both modes receive the field's current text as a CharSequence. Mode 0 answers true only when
 * nameView has a tag and that tag differs from the text. Mode 1, while the view is alive, marks
 * the AlarmEditPresenter changed and rebuilds its alarm with the trimmed name.
 */
package unnamed;

import android.view.View;

import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The alarm edit screen's name watch: mode 0 tells a typed change from the name shown, mode 1
 * stores the typed name in the draft.
 */
public final class NameValidator implements Function1<Object, Object> {
    public final int mode;
    public final EditAlarmFragment editor;

    public NameValidator(EditAlarmFragment editor, int mode) {
        this.mode = mode;
        this.editor = editor;
    }

    @Override
    public final Object invoke(Object p) {
        CharSequence m = (CharSequence) p;
        BasePresenterFragment f = this.editor;
        switch (this.mode) {
            case 0:
                View nameView = ((EditAlarmFragment) f).nameView;
                // nameView is late-initialised, so reading it before it is set throws
                // UninitializedPropertyAccessException. The throw null only tells the compiler the
                // branch ends.
                if (nameView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nameView");
                    throw null;
                }
                Boolean m3 = false;
                // A null tag means there is no shown name to compare, so the answer stays false.
                if (nameView.getTag() != null) {
                    View nameView2 = ((EditAlarmFragment) f).nameView;
                    if (nameView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("nameView");
                        throw null;
                    }
                    Object tag = nameView2.getTag();
                    // For example, tag "Wake" with text "Wake" gives false, and text "Wake up"
                    // gives true.
                    m3 = !Intrinsics.areEqual(tag, m.toString());
                }
                return m3;
            default:
                if (f.isViewAlive()) {
                    AlarmEditPresenter presenter = (AlarmEditPresenter) f.presenter;
                    String name = m.toString();
                    // changed is set even when alarm is null, so the draft counts as edited
                    // although no name is stored.
                    presenter.changed = true;
                    AlarmModel alarm = presenter.alarm;
                    if (alarm != null) {
                        // The name is stored trimmed, so "  Gym " becomes "Gym", and the rebuilt
                        // model is assigned back to presenter.alarm.
                        presenter.alarm = alarm.toBuilder().setName(StringsKt.trim((CharSequence) name).toString()).build();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
