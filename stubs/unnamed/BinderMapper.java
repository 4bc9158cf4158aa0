/*
 * Stands in for androidx.databinding.DataBinderMapper (androidx.databinding:databinding-runtime),
 * which Maven Central doesn't serve; the app's generated mapper extends it under this name. Only
 * the members that mapper overrides: the binding for a layout's views, and the mappers it depends
 * on.
 */
package unnamed;

import android.view.View;

import java.util.List;

public abstract class BinderMapper {

    /** The binding of the layout layoutId whose root is view, or null for a layout not mapped here. */
    public abstract ViewBinding getBinding(View view, int layoutId);

    /** The binding of a merged layout's root views, or null. */
    public abstract ViewBinding getBindingForViews(View[] views, int layoutId);

    /** The libraries' mappers that this one falls back on. */
    public abstract List dependencies();
}
