/*
 * Looks up a list of items for a given Integer key.
 */
package unnamed;

import java.util.List;

public interface ItemsLookup {
    List lookup(Integer itemToLookFor);
}
