/*
 * Implements the ay0 operations for android.transition.Transition objects, each passed as Object.
 * It adds and swaps target views, merges transitions into TransitionSets, clones them, sets
 * epicentres, attaches listeners, and starts them through TransitionManager. The target methods
 * descend into TransitionSet children and change only leaf transitions for which hasEmptyTargets
 * is false.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class FrameworkTransition extends ay0 {
    // True when the transition selects its targets by id, name or type.
    public static boolean hasEmptyTargets(Transition transition) {
        // Returns true as soon as ay0.h rejects any one of the id, name or type lists.
        return !ay0.h(transition.getTargetIds()) || !ay0.h(transition.getTargetNames()) || !ay0.h(transition.getTargetTypes());
    }

    @Override
    public final void a(View view, Object obj) {
        ((Transition) obj).addTarget(view);
    }

    @Override
    public final void b(Object obj, ArrayList arrayList) {
        Transition transition = (Transition) obj;
        if (transition != null) {
            if (transition instanceof TransitionSet) {
                TransitionSet transitionSet = (TransitionSet) transition;
                int transitionCount = transitionSet.getTransitionCount();
                for (int i = 0; i < transitionCount; i++) {
                    b(transitionSet.getTransitionAt(i), arrayList);
                }
            } else if (!hasEmptyTargets(transition) && ay0.h(transition.getTargets())) {
                int size = arrayList.size();
                for (int i2 = 0; i2 < size; i2++) {
                    transition.addTarget((View) arrayList.get(i2));
                }
            }
        }
    }

    @Override
    public final void c(ViewGroup viewGroup, Object obj) {
        // Values are captured now, and the transition animates view changes the caller makes after
        // this call.
        TransitionManager.beginDelayedTransition(viewGroup, (Transition) obj);
    }

    @Override
    public final boolean e(Object obj) {
        return obj instanceof Transition;
    }

    @Override
    public final Object f(Object obj) {
        Transition transition = (Transition) obj;
        if (transition != null) {
            // A clone lets callers change targets and listeners without touching the original;
            // null returns null.
            return transition.clone();
        }
        return null;
    }

    @Override
    public final Object i(Object obj, Object obj2, Object obj3) {
        Transition transition = (Transition) obj;
        Transition transition2 = (Transition) obj2;
        Transition transition3 = (Transition) obj3;
        // The first two transitions run one after another, the third alongside them.
        if (transition != null && transition2 != null) {
            // setOrdering(1) is ORDERING_SEQUENTIAL. With A, B and C, the result is a set of [A
            // then B] plus C; with only A or only B, that one is used unchanged.
            transition = new TransitionSet().addTransition(transition).addTransition(transition2).setOrdering(1);
        } else if (transition == null) {
            transition = null;
            if (transition2 != null) {
                transition = transition2;
            }
        }
        // When the third is present, a wrapping set is built even if the first two are null,
        // leaving a set that holds only the third.
        if (transition3 != null) {
            TransitionSet transitionSet = new TransitionSet();
            if (transition != null) {
                transitionSet.addTransition(transition);
            }
            transitionSet.addTransition(transition3);
            return transitionSet;
        }
        return transition;
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        // The first transition is skipped when null; the second is always added.
        TransitionSet transitionSet = new TransitionSet();
        if (obj != null) {
            transitionSet.addTransition((Transition) obj);
        }
        transitionSet.addTransition((Transition) obj2);
        return transitionSet;
    }

    @Override
    public final void k(Object obj, View view, ArrayList arrayList) {
        ((Transition) obj).addListener(new vx0(view, arrayList));
    }

    @Override
    public final void l(Object obj, Object obj2, ArrayList arrayList, Object obj3, ArrayList arrayList2) {
        ((Transition) obj).addListener(new wx0(this, obj2, arrayList, obj3, arrayList2));
    }

    @Override
    public final void m(View view, Object obj) {
        // A null view leaves the epicentre unchanged; otherwise the Rect passed through ay0.g goes
        // to a ux0 built with 0.
        if (view != null) {
            Transition transition = (Transition) obj;
            Rect rect = new Rect();
            ay0.g(rect, view);
            transition.setEpicenterCallback(new ux0(0, rect));
        }
    }

    @Override
    public final void n(Object obj, Rect rect) {
        ((Transition) obj).setEpicenterCallback(new ux0(1, rect));
    }

    @Override
    public final void o(Object obj, final fs fsVar, final ob0 taskRunnable) {
        ((Transition) obj).addListener(new xx0(taskRunnable));
    }

    @Override
    public final void p(Object obj, View view, ArrayList arrayList) {
        // Clears the set's own targets and passes each view to ay0.d; view is added to arrayList
        // before b runs, so leaf transitions receive it too.
        TransitionSet transitionSet = (TransitionSet) obj;
        List<View> targets = transitionSet.getTargets();
        targets.clear();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ay0.d(targets, (View) arrayList.get(i));
        }
        targets.add(view);
        arrayList.add(view);
        b(transitionSet, arrayList);
    }

    public final void replaceTargetsRecursive(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        Transition transition = (Transition) obj;
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            for (int i = 0; i < transitionCount; i++) {
                replaceTargetsRecursive(transitionSet.getTransitionAt(i), arrayList, arrayList2);
            }
        } else if (hasEmptyTargets(transition)) {
        } else {
            List<View> targets = transition.getTargets();
            // A leaf is changed only when its targets match the old views exactly in any order:
            // [v1, v2] matches [v2, v1], but [v1] does not.
            if (targets == null || targets.size() != arrayList.size() || !targets.containsAll(arrayList)) {
                return;
            }
            // New views are added before the old ones are removed; a null arrayList2 adds nothing.
            int size = arrayList2 == null ? 0 : arrayList2.size();
            for (int i2 = 0; i2 < size; i2++) {
                transition.addTarget((View) arrayList2.get(i2));
            }
            for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
                transition.removeTarget((View) arrayList.get(size2));
            }
        }
    }

    @Override
    public final void q(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        // Sets the outer set's targets to the new views, then swaps old views for new ones in its
        // leaves; a null set is skipped.
        TransitionSet transitionSet = (TransitionSet) obj;
        if (transitionSet != null) {
            transitionSet.getTargets().clear();
            transitionSet.getTargets().addAll(arrayList2);
            replaceTargetsRecursive(transitionSet, arrayList, arrayList2);
        }
    }

    @Override
    public final Object r(Object obj) {
        // p and q cast their argument to TransitionSet, so a single transition must be wrapped
        // first; null returns null.
        if (obj == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) obj);
        return transitionSet;
    }
}
