/*
 * Float animation state made of the start and end values, a state holder created from the start
 * value, and a FloatAnimation. getValue reads the state holder. The FloatAnimation is built from
 * the spec, CoroutineLauncher's float converter and both ends. running, finished and startTime
 * keep their defaults of false, false and 0 within this class.
 */
package unnamed;

public final class FloatTween implements ValueState {
    public boolean running;
    public boolean finished;
    public long startTime;
    public final AnimationOwner owner;
    public Float from;
    public Float to;
    public final StateHolder state;
    public FloatAnimation animation;

    @Override
    public final Object getValue() {
        return state.getValue();
    }

    public FloatTween(
            final AnimationOwner owner,
            final Float from,
            final Float to,
            final AnimationSpec animationSpec
    ) {
        final ValueConverter converter = CoroutineLauncher.floatConverter;
        this.owner = owner;
        this.from = from;
        this.to = to;
        state = StateFactory.create(from);

        this.animation =
                new FloatAnimation(
                        animationSpec, converter,
                        this.from, this.to, null

                );

    }
}
