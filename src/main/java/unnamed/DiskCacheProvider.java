/*
 * Lazily builds a single value using double-checked locking on the volatile instance field.
 * getDiskCache reads factory as a DiskCacheFactory, while get reads it as a ValueSupplier. Both
 * fill the same field, so whichever method runs first decides the stored object.
 */
package unnamed;

import java.io.File;

public final class DiskCacheProvider
  implements ValueSupplier {
  public volatile Object instance;
  public final Object factory;

  public DiskCacheProvider(Object factory) {
    this.factory =  factory;
  }

  public DiskCache getDiskCache() {
    if (this.instance == null) {
      synchronized (this) {
        if (this.instance == null) {
          File cacheDir = ((ContextHolder) ((DiskCacheFactory) factory).contextHolder).context.getCacheDir();
          FileDiskCache none = null;
          File file;
          if (cacheDir == null) {
            file = null;
          } else {
            file = new File(cacheDir, "image_manager_disk_cache");
          }
          // A file cache is built only if the cache directory exists or mkdirs creates it;
          // otherwise instance stays null here.
          this.instance = file != null && (file.isDirectory() || file.mkdirs()) ? new FileDiskCache(file) : none;
        }
        if (this.instance == null) {
          // MultiHandler(23) is the fallback when there is no cache dir or the folder can't be
          // made, so this method doesn't return null.
          this.instance = new MultiHandler(23);
        }
      }
    }

    return (DiskCache) this.instance;
  }

  @Override
  public Object get() {
    if (this.instance == null) {
      synchronized (this) {
        if (this.instance == null) {
          Object result = ((ValueSupplier) factory).get();
          // A null result throws here and leaves instance unset, so a later call asks the factory
          // again.
          Preconditions2.checkNotNull(result, "Argument must not be null");
          this.instance = result;
        }
      }
    }

    return this.instance;
  }
}
