/*
 * A marker interface: an OwnerBase subtype that adds no members.
 */
package unnamed;

public interface ContentOwner extends OwnerBase {
}
