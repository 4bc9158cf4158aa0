/*
 * Three shared marker symbols, each a single instance, for null, uninitialized and done states.
 */
package unnamed;

public abstract class SentinelValues {
    public static final Symbol NULL = new Symbol("NULL", 8);
    public static final Symbol UNINITIALIZED = new Symbol("UNINITIALIZED", 8);
    public static final Symbol DONE = new Symbol("DONE", 8);
}
