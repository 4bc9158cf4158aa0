/*
 * Abstract IndexedBase subtype that only passes its int index to the superclass.
 */
package unnamed;

public abstract class IntBackedBase extends IndexedBase {

    public IntBackedBase(int index) {
        super(index);
    }
}
