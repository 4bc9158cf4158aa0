/*
 * A single query for whether an implementer is in its checked state.
 */
package unnamed;

public interface Checkable {
    boolean isChecked();
}
