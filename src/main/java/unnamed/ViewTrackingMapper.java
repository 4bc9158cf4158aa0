/*
 * Overrides view tracking for a native ad mapper: if the view has an entry in zzc.zza it calls
 * ExceptionHelper.throwClassCastException; otherwise it does nothing.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.formats.zzc;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.Map;

public final class ViewTrackingMapper extends UnifiedNativeAdMapper {

    @Override
    public final void trackViews(View view, Map map, Map map2) {
        if (zzc.zza.get(view) != null) {
            ExceptionHelper.throwClassCastException();
        }
    }
}
