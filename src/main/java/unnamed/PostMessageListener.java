/*
 * Callback for a message posted from a WebView, with origin, main-frame flag and reply proxy.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

public interface PostMessageListener {
    void onPostMessage(WebView view, Payload message, Uri sourceOrigin, boolean isMainFrame, ReplyProxy replyProxy);
}
