/*
 * Abstract base that holds only a shared log tag built by LogFactory.makeTag.
 */
package unnamed;

public abstract class InputMerger {
    public static final String TAG = LogFactory.makeTag("InputMerger");
}
