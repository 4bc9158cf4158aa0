/*
 * Lists audio entries from MediaStore and reports each one to a ResultSink, tagged by whether its
 * title contains the query. Mode 0 reads external audio only after a runtime permission check, and
 * any other mode reads internal audio without one. The sink gets a CursorCloser as its cancel
 * action, then one SearchResult per row, then onComplete. Mode 0 also sends onComplete with no
 * results when permission is missing, and both modes do so when the cursor is null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;

import java.util.Locale;

public final class MediaSearchTask implements FirebaseCallback {
    public final int mode;
    public final AppContext context;
    public final String query;

    public MediaSearchTask(AppContext appContext, String str, int i) {
        this.mode = i;
        this.context = appContext;
        this.query = str;
    }

    @Override
    public final void run(Object obj) {
        Cursor query;
        switch (this.mode) {
            case 0:
                ResultSink ev = (ResultSink) obj;
                Context context = this.context;
                ContentResolver contentResolver = context.getContentResolver();
                int i = Build.VERSION.SDK_INT;
                // From API level 33 on, audio has its own media read permission; earlier levels
                // use the storage read permission.
                String str = i >= 33 ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE";
                // A result of 0 is taken as granted. Otherwise no query runs, and the method falls
                // through to onComplete.
                if (PermissionChecks.checkSelfPermission(context, str) == 0) {
                    // Null projection, selection and sort order request all columns of all rows in
                    // the default order.
                    query = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, (String[]) null, (String) null, (String[]) null, (String) null);
                    ev.setCancellable(new CursorCloser(query, 0));
                    if (query != null) {
                        // Column indices are looked up once. A null title becomes an empty string,
                        // so neither the match nor the result carries null.
                        int columnIndex = query.getColumnIndex("title");
                        int columnIndex2 = query.getColumnIndex("_id");
                        // isClosed is checked before each row, so the scan ends early if the
                        // cursor is closed while it runs.
                        while (!query.isClosed() && query.moveToNext()) {
                            String string = query.getString(columnIndex);
                            if (string == null) {
                                string = "";
                            }
                            // Each row's URI is the collection URI with the row's _id appended;
                            // for example, an _id of 42 adds /42.
                            String uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, query.getLong(columnIndex2)).toString();
                            uri.getClass();
                            string.getClass();
                            Locale locale = Locale.ROOT;
                            // Title and query are lowercased with Locale.ROOT, so the match
                            // ignores case the same way on every device locale.
                            String lowerCase = string.toLowerCase(locale);
                            lowerCase.getClass();
                            String lowerCase2 = this.query.toLowerCase(locale);
                            lowerCase2.getClass();
                            // Titles containing the query are emitted with type 0, all others with type 1
                            if (TextMatching.contains(lowerCase, lowerCase2)) {
                                ev.onResult(new SearchResult(0, uri, string));
                            } else {
                                ev.onResult(new SearchResult(1, uri, string));
                            }
                        }
                        query.close();
                    }
                }
                // Reached also when permission is missing or the cursor is null, so those cases
                // complete with no results.
                ev.onComplete();
                return;
            default:
                ResultSink ev2 = (ResultSink) obj;
                // Same scan over internal audio, with no permission check. The closer is built
                // with 1 instead of 0.
                query = this.context.getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, (String[]) null, (String) null, (String[]) null, (String) null);
                ev2.setCancellable(new CursorCloser(query, 1));
                if (query != null) {
                    int columnIndex3 = query.getColumnIndex("title");
                    int columnIndex4 = query.getColumnIndex("_id");
                    while (!query.isClosed() && query.moveToNext()) {
                        String string2 = query.getString(columnIndex3);
                        String uri2 = ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, query.getLong(columnIndex4)).toString();
                        if (string2 == null) {
                            string2 = "";
                        }
                        uri2.getClass();
                        Locale locale2 = Locale.ROOT;
                        String lowerCase3 = string2.toLowerCase(locale2);
                        lowerCase3.getClass();
                        String lowerCase4 = this.query.toLowerCase(locale2);
                        lowerCase4.getClass();
                        // Same type rule as mode 0: 0 for a matching title, 1 otherwise.
                        if (TextMatching.contains(lowerCase3, lowerCase4)) {
                            ev2.onResult(new SearchResult(0, uri2, string2));
                        } else {
                            ev2.onResult(new SearchResult(1, uri2, string2));
                        }
                    }
                    query.close();
                }
                ev2.onComplete();
                return;
        }
    }
}
