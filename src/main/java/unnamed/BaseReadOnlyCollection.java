/*
 * Abstract base that joins Collection with ListIteratorBase and declares nothing more.
 */
package unnamed;

import java.util.Collection;

public abstract class BaseReadOnlyCollection implements Collection, ListIteratorBase {
}
