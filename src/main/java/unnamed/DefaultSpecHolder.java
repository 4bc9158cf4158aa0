/*
 * Builds one shared WorkerSpec when the class loads, from a WorkerSpecBuilder constructed with 7.
 */
package unnamed;

public abstract class DefaultSpecHolder {
    public static final WorkerSpec DEFAULT_SPEC;

    static {
        WorkerSpecBuilder builder = new WorkerSpecBuilder(7);
        DEFAULT_SPEC = new WorkerSpec(builder);
    }
}
