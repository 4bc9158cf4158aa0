/*
 * Base for fetchers that read a content Uri through a ContentResolver. loadData asks the
 * subclass's openData for the resource, keeps it in data and passes it to the callback. cleanup
 * later hands that same object to closeData. A missing Uri reaches the callback as a failure
 * instead of being thrown. cleanup closes something only after a load has succeeded.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class ContentUriFetcher implements ResourceFetcher {
    public Object data;
    public final ContentResolver resolver;
    public final Uri uri;
    public final boolean shouldClose;

    public ContentUriFetcher(ContentResolver contentResolver, Uri uri, boolean z) {
        this.resolver = contentResolver;
        this.uri = uri;
        this.shouldClose = z;
    }

    @Override
    public final void cleanup() {
        Object obj = this.data;
        // Nothing is closed when no load has succeeded, and an IOException from closing is
        // swallowed.
        if (obj != null) {
            try {
                closeData(obj);
            } catch (IOException unused) {
            }
        }
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final int getDataClass() {
        return 1;
    }

    @Override
    public final void loadData(LoadPriority priority, ResultCallback3 callback) {
        try {
            Object object = openData(this.resolver, this.uri);
            this.data = object;
            callback.onSuccess(object);
        } catch (FileNotFoundException e) {
            // Level 3 is Log.DEBUG, so the failure is written only when debug logging is enabled
            // for this tag.
            boolean isLoggable = Log.isLoggable("LocalUriFetcher", 3);
            if (isLoggable) {
                Log.d("LocalUriFetcher", "Failed to open Uri", e);
            }
            callback.onFailure(e);
        }
    }

    public abstract void closeData(Object obj) throws IOException;

    public abstract Object openData(ContentResolver contentResolver, Uri uri) throws FileNotFoundException;
}
