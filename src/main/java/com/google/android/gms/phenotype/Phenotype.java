package com.google.android.gms.phenotype;

import android.net.Uri;

import com.google.android.gms.common.api.Api;

public final class Phenotype {

    // Registers the Phenotype API and its client instances.
    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        zzl clientBuilder = new zzl();
        new Api<>("Phenotype.API", clientBuilder, clientKey);
        new com.google.android.gms.internal.phenotype.zzd();
    }
    
    /**
     * Create a Uri object based on a content provider packageName.
     *
     * @param packageName the package to create content provider Uri.
     * @return a Uri object.
     */
    public static Uri getContentProviderUri(String packageName) {
        // Encoding keeps the package name as one path segment. Dots are unreserved, so
        // "com.example.app" passes through unchanged.
        String encodedPackageName = String.valueOf(Uri.encode(packageName));
        // An empty package name yields the bare provider root, trailing slash included.
        return Uri.parse(encodedPackageName.length() != 0 ? "content://com.google.android.gms.phenotype/".concat(encodedPackageName) : new String("content://com.google.android.gms.phenotype/"));
    }
}
