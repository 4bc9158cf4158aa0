// Stand-in for GetJar's GetJarContext (com.getjar.sdk), which Maven Central doesn't serve: the
// app's GetJar session, made by GetJarManager.createContext. No GetJar service is behind it.
package com.getjar.sdk;

public class GetJarContext {
    GetJarContext() {
    }
}
