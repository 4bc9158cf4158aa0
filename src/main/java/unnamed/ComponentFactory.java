/*
 * Holds a single shared factory whose createSpec returns a new ComponentSpec tied to this factory
 * on each call.
 */
package unnamed;

public final class ComponentFactory extends SpecFactoryBase {
    public static final ComponentFactory INSTANCE = new ComponentFactory();

    @Override
    public final Spec createSpec() {
        return new ComponentSpec(this);
    }
}
