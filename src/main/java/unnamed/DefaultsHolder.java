package unnamed;

/**
 * A defaults holder class.
 */
public final class DefaultsHolder {

    /**
     * The default options.
     */
    public static final Options DEFAULT_OPTIONS = new Options(14);
}
