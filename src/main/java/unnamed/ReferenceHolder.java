/*
 * Pairs an atomic reference that starts empty with a storage object made by StorageFactory.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHolder {
    public final AtomicReference ref = new AtomicReference<>(null);
    public final Storage source = StorageFactory.create();
}
