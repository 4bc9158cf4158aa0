/*
 * Abstract set over LocationInfo values that subclasses can simplify and test with contains and
 * accepts.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ConstraintSet {
    public ArrayList items;

    public abstract ConstraintSet simplify();

    public abstract boolean contains(LocationInfo value);

    public abstract boolean accepts(LocationInfo value);
}
