/*
 * Copies the list from input 1 into consecutive output slots that begin at the IndexValue held in
 * input 0, calling both put and insert for each slot. Example: start 5 with [x, y] fills slots 5
 * and 6, and an empty list writes nothing. DEFAULT is built with 0, 2 and 1.
 */
package unnamed;

import java.util.List;

public final class ListConcat extends ArityOperator {

    @Override
    public final void apply(final InputReader inputs,
                      OutputWriter outputs,
                      final Scope scope,
                      Lookup lookup,
                      Mode mode) {

        int countId = ((IndexValue) inputs.get(0)).value;
        List<?> items = (List<?>) inputs.get(1);
        int length = items.size();

        for (int i = 0; i < length; i++) {
            Object value = items.get(i);
            outputs.put(countId + i, value);
            outputs.insert(countId + i, value);
        }
    }

    public ListConcat(int input, int param1, int param2) {
        super(input, param1, param2);
    }

    public static final ListConcat DEFAULT = new ListConcat(0, 2, 1);
}
