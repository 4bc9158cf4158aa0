/*
 * Layout value that maps any origin to itself and carries a mutable label.
 */
package unnamed;

public final class SelfReturningValue extends BaseLayout implements ToSelfMapper {

    public String label;

    @Override
    public final Object toSelf(Object origin) {
        return this;
    }
}
