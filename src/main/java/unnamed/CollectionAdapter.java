/*
 * Abstract type joining java.util.Collection with ItemCollection and declaring no members of its
 * own.
 */
package unnamed;

import java.util.Collection;

public abstract class CollectionAdapter implements Collection, ItemCollection {

}
