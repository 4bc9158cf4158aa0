/*
 * Returns the largest score among the holder's items as a float, using the primary score or the
 * secondary value depending on kind. Each branch scans the list once and keeps the best item so
 * far, then reads that item's value again for the result. An empty list gives 0.0f.
 */
package unnamed;

import java.util.ArrayList;

public final class MaxScoreSupplier implements ProviderFunction {
    // 0 picks the largest primary score, anything else the largest secondary value.
    public final int kind;
    public final ListHolder source;

    public MaxScoreSupplier(ListHolder listHolder, int i) {
        this.kind = i;
        this.source = listHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ArrayList items = (ArrayList) this.source.items;
                Object obj;
                if (items.isEmpty()) {
                    obj = null;
                } else {
                    obj = items.get(0);
                    float primary = ((ScoredItem) obj).scorer.getPrimary();
                    int lastIndex = items.size() - 1;
                    for (int index = 1; index <= lastIndex; index++) {
                        Object next = items.get(index);
                        float primary2 = ((ScoredItem) next).scorer.getPrimary();
                        // Only a strictly greater value replaces the best, so ties keep the
                        // earliest item, e.g. primaries 2, 5, 5, 3 pick index 1 and return 5.
                        // Float.compare orders NaN above every number, so a NaN value wins.
                        if (Float.compare(primary, primary2) < 0) {
                            obj = next;
                            primary = primary2;
                        }
                    }
                }
                ScoredItem scoredItem = (ScoredItem) obj;
                // The value is read from the scorer a second time here rather than reused from the
                // loop.
                return scoredItem != null ? scoredItem.scorer.getPrimary() : 0.0f;
            }
            default: {
                ArrayList items = (ArrayList) this.source.items;
                Object obj;
                if (items.isEmpty()) {
                    obj = null;
                } else {
                    obj = items.get(0);
                    float secondary = ((ScoredItem) obj).scorer.secondary.getValue();
                    int lastIndex = items.size() - 1;
                    for (int index = 1; index <= lastIndex; index++) {
                        Object next = items.get(index);
                        float secondary2 = ((ScoredItem) next).scorer.secondary.getValue();
                        if (Float.compare(secondary, secondary2) < 0) {
                            obj = next;
                            secondary = secondary2;
                        }
                    }
                }
                ScoredItem scoredItem = (ScoredItem) obj;
                return scoredItem != null ? scoredItem.scorer.secondary.getValue() : 0.0f;
            }
        }
    }
}
