// Stand-in for GetJar's GetJarContext (com.getjar.sdk), which Maven Central doesn't serve: the
// app's GetJar session, made by GetJarManager.createContext; it holds the receiver of results.
package com.getjar.sdk;

import android.content.Context;
import android.os.ResultReceiver;

public class GetJarContext {
    private final Context context;
    private final ResultReceiver receiver;

    GetJarContext(Context context, ResultReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }

    public Context getAndroidContext() {
        return context;
    }
}
