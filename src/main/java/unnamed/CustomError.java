/*
 * An Error that carries only a message string, passed to the superclass.
 */
package unnamed;

public final class CustomError extends Error {
    public CustomError(String str) {
        super(str);
    }
}
