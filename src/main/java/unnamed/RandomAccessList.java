/*
 * An abstract list base that marks every subclass as supporting fast indexed access.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessList extends BaseList implements RandomAccess, ListMarker {}
