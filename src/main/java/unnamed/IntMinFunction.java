package unnamed;

public final class IntMinFunction extends FunctionReferenceAdapter implements Function2 {

    public static final IntMinFunction MIN_INSTANCE = new IntMinFunction(
            2,
            AlarmIntents.class,
            "min",
            "min(II)I",
            1
    );

    public IntMinFunction(int arity, Class owner, String name, String signature, int flags) {
        super(
                arity,
                owner,
                name,
                signature,
                flags
        );
    }

    @Override
    public final Object invoke(final Object object, final Object object2) {
        // Each argument is cut to an int before the comparison, so 2.9 and 3 give 2.
        return Math.min(((Number) object).intValue(), ((Number) object2).intValue());
    }
}
