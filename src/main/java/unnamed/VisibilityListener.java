/*
 * Callback told when a VisibilityTarget becomes visible or hidden.
 */
package unnamed;

public interface VisibilityListener {

    void onVisibilityChanged(VisibilityTarget target, boolean visible);
}
