/*
 * Callback that casts its argument to a SidecarDisplayFeature and returns
 * DisplayFeatureConverter's result; any other argument type throws ClassCastException.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class DisplayFeatureMapper implements EventCallback {
    @Override
    public final Object invoke(Object feature) {
        return DisplayFeatureConverter.convert((SidecarDisplayFeature) feature);
    }
}
