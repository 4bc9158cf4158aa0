/*
 * LayoutPolicy with nothing added or overridden, so it behaves exactly as its base.
 */
package unnamed;

public final class DefaultLayoutPolicy extends LayoutPolicy {
}
