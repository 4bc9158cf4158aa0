/*
 * Glide model loader that accepts any model. It swaps each ModelData for an equal one already held
 * in an optional LRU cache, then returns LoadData whose fetcher uses the TIMEOUT option.
 */
package unnamed;

import java.util.ArrayDeque;

public final class HttpUrlModelLoader implements ModelLoader {
  public static final Option TIMEOUT =
      Option.create(
          2500,
          "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

  public final ManagedPageHolder cache;

  public HttpUrlModelLoader(ManagedPageHolder cache) {
    this.cache = cache;
  }

  @Override
  public final boolean handles(Object modelData) {
    return true;
  }

  @Override
  public final LoadData buildLoadData(
      Object modelData, int width, int height, Options options) {
    ModelData url = (ModelData) modelData;
    ManagedPageHolder holder = cache;
    if (holder != null) {
      ModelCache models = (ModelLruCache) holder.cache;
      // The pooled lookup key goes back to the pool right after get, so put obtains a fresh key.
      CacheKey key = CacheKey.obtain(url);
      Object cached = models.get(key);
      // Return the lookup key to the shared pool
      ArrayDeque pool = CacheKey.KEY_POOL;
      synchronized (pool) {
        pool.offer(key);
      }
      ModelData glideUrl = (ModelData) cached;
      // The first equal url seen is cached, and later ones are replaced by that cached instance.
      if (glideUrl == null) {
        models.put(CacheKey.obtain(url), url);
      } else {
        url = glideUrl;
      }
    }
    int timeout = (Integer) options.get(TIMEOUT);
    return new LoadData(url, new DataFetcher(url, timeout));
  }

}
