/*
 * Adapts DisplayFeatureMapper.map to EventCallback by casting each argument to a
 * SidecarDisplayFeature before mapping it.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class DisplayFeatureMapper2 implements EventCallback {

    @Override
    public final Object invoke(Object obj) {
        return DisplayFeatureMapper.map((SidecarDisplayFeature) obj);
    }
}
