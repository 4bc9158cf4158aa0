/*
 * Holds a MessageDigest and a KeyBuilder created once per instance; getKeyBuilder returns that
 * same builder on every call.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class DigestKeyGenerator implements KeyBuilderProvider {

    @Override
    public final KeyBuilder getKeyBuilder() {
        return keyBuilder;
    }

    @NonNull
    public final KeyBuilder keyBuilder;
    @NonNull
    public final MessageDigest digest;

    public DigestKeyGenerator(@NonNull MessageDigest digest) {
        keyBuilder = new KeyBuilder();
        this.digest = digest;
    }
}
