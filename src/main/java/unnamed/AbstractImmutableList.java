/*
 * Base type for read-only lists that also declare RandomAccess, which tells generic algorithms to
 * use indexed access.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractImmutableList extends BaseList implements RandomAccess, ReadOnlyCollection {
}
