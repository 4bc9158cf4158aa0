/*
 * Extends oz0 with getArity, an int each implementer reports.
 */
package unnamed;

public interface ArityFunction extends oz0 {
    int getArity();
}
