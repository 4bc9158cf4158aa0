/*
 * Interface that extends BaseListener and declares nothing more.
 */
package unnamed;

public interface ExtendedListener extends BaseListener {
}
