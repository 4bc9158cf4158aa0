/*
 * Supplies, per Context, a cached holder for the system's global animator duration scale, and
 * reads a composition context stored as a view tag. The first request for a context registers a
 * settings observer that posts to the main looper, wraps it in a flow and turns that flow into the
 * holder, seeded with the scale now in settings. Later requests for the same context get that
 * holder back from the shared map. getCompositionContext returns null when the tag is missing or
 * of another type.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.cyvalor.puzzlealarmclock.R;

import java.util.LinkedHashMap;

public abstract class AnimationScaleProvider {
    public static final LinkedHashMap scaleCache = new LinkedHashMap<>();

    /**
     * Returns the global animation scale for the system
     */
    public static final d63 getAnimatorScale(Context context) {
        LinkedHashMap scaleCache = AnimationScaleProvider.scaleCache;
        d63 scale;
        // Building and storing happen under the map's lock, so concurrent first calls for one
        // context create just one holder.
        synchronized (scaleCache) {
            Object cached = scaleCache.get(context);
            if (cached == null) {
                ContentResolver contentResolver = context.getContentResolver();
                Uri animationScaleUri = Settings.Global.getUriFor("animator_duration_scale");
                yp channel = d70.a(-1, 6, null);
                Handler handler = Handler.createAsync(Looper.getMainLooper());
                g41 observer = new g41(channel, handler);
                k33 producer = new k33(contentResolver, animationScaleUri, observer, channel, context, null);
                s80 flow = new s80(producer);
                s83 job = bi2.g();
                gb0 dispatcher = qe0.a;
                CoroutineContextChain coroutineContext = s21.P(job, do1.a);
                cached = lo.M(flow, new j40(coroutineContext), new z53(),
                        Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0F));
                scaleCache.put(context, cached);
            }
            scale = (d63) cached;
        }
        return scale;
    }

    public static final e10 getCompositionContext(View view) {
        Object tag = view.getTag(R.id.androidx_compose_ui_view_composition_context);
        if (tag instanceof e10) {
            return (e10) tag;
        }
        return null;
    }
}
