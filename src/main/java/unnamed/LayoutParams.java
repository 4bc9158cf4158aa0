/*
 * Bundles a source config, a target config, a mutable scale and a state holder. The two-argument
 * constructor starts the scale at 0 and the holder at InitialValue.DEFAULT.
 */
package unnamed;

public final class LayoutParams {
    public final TargetConfig target;
    public final MutableFloat scale;
    public final SourceConfig source;
    public final StateHolder cache;

    public LayoutParams(SourceConfig visibility, TargetConfig target, float density, StateHolder transitionControl) {
        this.source = visibility;
        this.target = target;
        // Wrapping the float in MutableFloat lets the scale value change while the field itself
        // stays final.
        this.scale = new MutableFloat(density);
        this.cache = transitionControl;
    }

    public LayoutParams(SourceConfig visibility, TargetConfig target) {
        this(visibility, target, 0.0f, new StateHolder(InitialValue.DEFAULT));
    }
}
