// Stand-in for GetJar's GetJarManager (com.getjar.sdk), which Maven Central doesn't serve: makes
// the GetJarContext; no GetJar service is reached.
package com.getjar.sdk;

import android.content.Context;
import android.os.ResultReceiver;

public class GetJarManager {
    public static GetJarContext createContext(String applicationKey, String encryptionKey, Context context, ResultReceiver resultReceiver) {
        return new GetJarContext();
    }
}
