/*
 * Opens a content Uri as a file descriptor for ContentUriFetcher. Variant 0 yields an
 * AssetFileDescriptor, and any other value yields the ParcelFileDescriptor inside one.
 * getDataClass, closeData and openData switch on the same variant, so the type they report, close
 * and open always matches.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.ext.SdkExtensions;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileDescriptorLoader extends ContentUriFetcher {
    public final int variant;

    public FileDescriptorLoader(ContentResolver contentResolver, Uri uri, boolean shouldClose, int variant) {
        super(contentResolver, uri, shouldClose);
        this.variant = variant;
    }

    @Override // unnamed.ContentUriFetcher
    public final Class getDataClass() {
        switch(this.variant) {
            case 0:
                return AssetFileDescriptor.class;
            // Any variant other than 0 is treated as the ParcelFileDescriptor form.
            default:
                return ParcelFileDescriptor.class;
        }
    }

    @Override // unnamed.ContentUriFetcher
    public final void closeData(Object obj) throws IOException {
        switch(this.variant) {
            case 0:
                ((AssetFileDescriptor) obj).close();
                return;
            default:
                ((ParcelFileDescriptor) obj).close();
                return;
        }
    }

    @Override // unnamed.ContentUriFetcher
    public final Object openData(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        AssetFileDescriptor assetFileDescriptor;
        AssetFileDescriptor assetFileDescriptor2;
        switch(this.variant) {
            case 0:
                // The media path is used only when shouldClose is set, the Uri is a media content
                // Uri and the SDK extension level for Android R (30) is at least 17. Otherwise the
                // resolver opens the Uri read-only.
                if (!this.shouldClose || !CompatUtils.isMediaContentUri(uri) || SdkExtensions.getExtensionVersion(30) < 17) {
                    assetFileDescriptor2 = this.resolver.openAssetFileDescriptor(uri, "r");
                } else {
                    assetFileDescriptor2 = CompatUtils.openMediaFile(this.resolver, uri);
                }
                if (assetFileDescriptor2 != null) {
                    return assetFileDescriptor2;
                }
                // A null descriptor is reported through Failures.raise with the Uri; the null
                // return is reached only if raise returns.
                Failures.raise(uri, "FileDescriptor is null for: ");
                return null;
            default:
                if (!this.shouldClose || !CompatUtils.isMediaContentUri(uri) || SdkExtensions.getExtensionVersion(30) < 17) {
                    assetFileDescriptor = this.resolver.openAssetFileDescriptor(uri, "r");
                } else {
                    assetFileDescriptor = CompatUtils.openMediaFile(this.resolver, uri);
                }
                if (assetFileDescriptor != null) {
                    // The ParcelFileDescriptor is taken out of the asset descriptor.
                    return assetFileDescriptor.getParcelFileDescriptor();
                }
                Failures.raise(uri, "FileDescriptor is null for: ");
                return null;
        }
    }
}
