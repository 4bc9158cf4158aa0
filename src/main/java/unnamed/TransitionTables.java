/*
 * Builds a static lookup of transitions between the two layout states. The key holds the source
 * state id in the low six bits and the target id shifted left by six.
 */
package unnamed;

public abstract class TransitionTables {

    public static final TransitionMap transitions;

    static {
        LayoutState layoutState = LayoutStates.PRIMARY;
        int i = layoutState.id;
        Transition transition = new Transition(layoutState, layoutState, 1);
        int i2 = layoutState.id;
        LayoutState layoutState2 = LayoutStates.SECONDARY;
        TransitionMap updateMap = TransitionDefaults.DEFAULT;
        TransitionMap map = new TransitionMap();
        // Keys stay distinct only while ids stay below 64; for example, going from 3 to 5 gives
        // the key 3 | 320 = 323.
        map.put(i | (i << 6), transition);
        int i3 = layoutState2.id;
        map.put(i2 | (i3 << 6), new ChangeTransition(
                layoutState,
                layoutState2,
                0
        ));
        map.put(i3 | (i2 << 6), new ChangeTransition(
                layoutState2,
                layoutState,
                0
        ));

        transitions = map;
    }
}
