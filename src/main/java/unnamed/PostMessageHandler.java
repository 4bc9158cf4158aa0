/*
 * Callback for a message that web content posts to a WebView, given the sender's origin, whether
 * it came from the main frame, and a proxy for sending a reply.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public interface PostMessageHandler {

    void onPostMessage(@NonNull WebView view, @NonNull PostedWebMessage message, @NonNull Uri sourceOrigin, boolean isMainFrame, @NonNull MessageReplyProxy replyProxy);
}
