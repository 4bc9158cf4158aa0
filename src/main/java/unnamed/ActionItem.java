package unnamed;

/**
 * One row of a list adapter (PooledRecyclerAdapter). The id names the row across updates, and the
 * model type is the row's layout resource id, which is also its view type.
 */
public abstract class ActionItem {

    public abstract String getId();

    public abstract int getModelType();
}
