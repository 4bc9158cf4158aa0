// Stand-in for GetJar's License (com.getjar.sdk), which Maven Central doesn't serve: only the scope
// of a licence (the user), which LicensableProduct takes.
package com.getjar.sdk;

public class License {
    public enum LicenseScope {
        USER
    }
}
