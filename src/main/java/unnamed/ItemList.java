/*
 * Holds a title and an items list as given, keeping the list reference without copying it; the
 * static count is always 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemList {

    public static final int count;
    public final String title;
    public final List items;

    static {
        count = 0;
        Collections.unmodifiableList(new ArrayList());
    }

    public ItemList(
            String title,
            List items
    ) {
        this.title = title;
        this.items = items;
    }
}
