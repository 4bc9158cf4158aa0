/*
 * Thin holder that passes its config to the parent and shares one static ViewFactory.
 */
package unnamed;

public final class DefaultViewHolder extends BaseViewHolder {
    public static final ViewFactory DEFAULT_FACTORY = new ViewFactory(10);

    public DefaultViewHolder(ViewConfig viewConfig) {
        super(viewConfig);
    }
}
