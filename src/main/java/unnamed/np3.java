/*
 * Static entry points over rp3.a: one wraps the object created for a WebView in a
 * WindowInsetsHelper2 with 7, and the other returns the variations header, throwing qp3.a() when
 * qp3.e is unsupported.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

public abstract class np3 {
	public static final int a;

	static {
		a = 0;
		Uri.parse("*");
		Uri.parse("");
	}

	public static WindowInsetsHelper2 a(WebView webview) {
		return new WindowInsetsHelper2(rp3.a.createWebView(webview), 7);
	}

	public static String b() {
		if (qp3.e.isSupported()) {
			return rp3.a.getStatics().getVariationsHeader();
		}
		throw qp3.a();
	}
}
