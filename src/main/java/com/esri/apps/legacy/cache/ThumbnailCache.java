/*
 * Caches Bitmap thumbnails for portal users, groups, items, portal info and local items, handing
 * Cache an LruCache, a string id resolver, a file serializer and a directory name from resources.
 * For each item, the wrapper whose class name matches it supplies the id, the modified time and
 * the async byte fetch. loadCachedAndCurrentThumbnail first loads through the cache, then compares
 * the cached time with the item's modified time, and when the entry is stale it fetches again from
 * the wrapper, stores the result and reports it. One instance is created lazily through
 * LazyHolder.
 */
package com.esri.apps.legacy.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.VisibleForTesting;
import android.util.LruCache;

import com.esri.apps.legacy.EsriAppContextProvider;
import com.esri.apps.legacy.R;
import com.esri.apps.legacy.utils.PictureUtils;
import com.esri.apps.legacyconcurrency.FutureUtils;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.mapping.LocalItem;
import com.esri.arcgisruntime.portal.PortalGroup;
import com.esri.arcgisruntime.portal.PortalInfo;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalUser;
import com.google.common.base.Charsets;
import com.google.common.base.Function;
import com.google.common.hash.Hashing;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.Future;

public class ThumbnailCache extends Cache<Object, Bitmap> {

  /**
   * Shared by every lookup in getWrapper; an item whose class matches none of these five makes
   * getWrapper throw IllegalArgumentException.
   */
  private static PortalObjectWrapper[] mWrappers = new PortalObjectWrapper[] {
          new PortalUserWrapper(),
          new PortalGroupWrapper(),
          new PortalItemWrapper(),
          new PortalInfoWrapper(),
          new LocalItemWrapper()
  };

  private ThumbnailCache() {
    super(
            EsriAppContextProvider.getContext(),
            EsriAppContextProvider.getContext().getString(R.string.eaf_thumbnail_cache_directory),
            createCache(),
            createResolver(),
            createFileSerializer());
  }

  public static ThumbnailCache getInstance() {
    return LazyHolder.INSTANCE;
  }

  private static LruCache<String, Bitmap> createCache() {

    // The budget is one fifth of the maximum heap in bytes, so a 256 MB heap gives about 51 MB for
    // thumbnails.
    final Long memory = Runtime.getRuntime().maxMemory() / 5;
    return new LruCache<String, Bitmap>(memory.intValue()) {
      @Override
      protected int sizeOf(String key, Bitmap value) {
        // Counting bytes makes the limit above a byte budget; without this override LruCache
        // counts each entry as 1, and the limit would become an entry count.
        return value.getByteCount();
      }
    };
  }

  private static FileSerializer<Bitmap> createFileSerializer() {
    return new FileSerializer<Bitmap>() {
      @Override
      public boolean write(Bitmap bitmap, File file) {
        // Returns the success flag from PictureUtils.saveBitmap unchanged.
        return PictureUtils.saveBitmap(bitmap, file.getAbsolutePath());
      }

      @Override
      public Bitmap read(File file) {
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(file.getPath());
      }
    };
  }

  private static Resolver<Object, Bitmap> createResolver() {
    return new Resolver<Object, Bitmap>() {
      @Override
      public String getId(Object item) {
        // The id is the username, group id, item id or organization id, or an MD5 of the path for
        // local items.
        return getWrapper(item).getId(item);
      }

      @Override
      public Future<Bitmap> load(Object item) {

        PortalObjectWrapper wrapper = getWrapper(item);
        ListenableFuture<byte[]> thumbnail = wrapper.fetchThumbnailAsync(item);
        // Futures.lazyTransform runs the decoding again on every get call instead of once, so the
        // bitmap is not kept by the returned future.
        return Futures.lazyTransform(thumbnail,
                new Function<byte[], Bitmap>() {
                  @Override
                  public Bitmap apply(byte[] bytes) {
                    return PictureUtils.getBitmapFromByteArray(bytes);
                  }
                });
      }
    };
  }

  /**
   * Loads the current thumbnail for the given {@code item}.  When {@code item} is modified, this
   * method downloads the thumbnail for {@code item} and overwrites to current entry in the cache,
   * submitting the result to {@code callback}.
   *
   * @param item        the item for which to load the current thumbnail
   * @param callback    receives the loaded thumbnail
   */
  public void loadCurrentThumbnail(Object item, CacheLoadCallback<Bitmap> callback) {
    loadCachedAndCurrentThumbnail(item, false, callback);
  }

  /**
   * Loads the cached and current thumbnail for the given {@code item} into the cache, and then
   * submits an appropriate result for the {@code item} to {@code callback}.  When {@code item}
   * is modified, this method downloads the thumbnail for {@code item} and overwrites to current
   * entry in the cache, submitting the result to {@code callback}.
   *
   * @param item                  the item for which to load the current thumbnail
   * @param returnOnlyCurrent     if {@code true}, an outdated cached thumbnail is not submitted
   * @param callback              receives the loaded thumbnail
   */
  public void loadCachedAndCurrentThumbnail(
          Object item,
          boolean returnOnlyCurrent,
          CacheLoadCallback<Bitmap> callback) {

    // Read once, before loading, and captured for the callback; a null modified time makes every
    // load count as stale.
    final Calendar itemLastModified = getWrapper(item).getModified(item);

    load(item, new SimpleCacheLoadCallback<Bitmap>() {
      @Override
      public void onSuccess(Bitmap result) {

        // Example: cached at 1000 ms with the item modified at 900 ms gives isCached true; a
        // modification at 1500 ms gives false and starts a refetch.
        long cachedTime = getCachedTime(item);
        boolean isCached = itemLastModified != null && cachedTime >= itemLastModified.getTimeInMillis();
        // When the entry is stale and returnOnlyCurrent is false, the callback gets onSuccess
        // twice: first the stale bitmap, then the fresh one.
        if(isCached || !returnOnlyCurrent) {
          callback.onSuccess(result);
        }
        if(!isCached) {
          // Bypasses the cache lookup and fetches straight from the wrapper; the fresh thumbnail
          // overwrites the cached entry and goes to the callback.
          FutureUtils.addCallback(getResolver().load(item), new FutureCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
              // A null decode result is not stored, but it still goes to the callback.
              if (bitmap != null) {
                put(item, bitmap);
              }
              callback.onSuccess(bitmap);
            }

            @Override
            public void onFailure(Throwable throwable) {
              // The callback may already have received the stale bitmap, so it can see onSuccess
              // followed by onFailure.
              callback.onFailure(throwable);
            }
          });
        }
      }

      @Override
      public void onFailure(Throwable throwable) {
        callback.onFailure(throwable);
      }

      @Override
      public void onPreLoad() {
        callback.onPreLoad();
      }

      @Override
      public void onCancel() {
        callback.onCancel();
      }
    });
  }

  /**
   * Matches by canonical class name, so only the exact wrapped class matches; subclasses of
   * PortalItem and the others are rejected.
   */
  private static PortalObjectWrapper getWrapper(Object item) {

    for(PortalObjectWrapper wrapper : mWrappers) {
      if(wrapper.getWrappedClass().getCanonicalName().equals(item.getClass().getCanonicalName())) {
        return wrapper;
      }
    }
    throw new IllegalArgumentException("Cannot find a PortalObjectWrapper for " + item);
  }

  /**
   * Gives the cache one way to get the id, modified time and thumbnail bytes from unrelated
   * runtime types; getWrappedClass is the key that getWrapper matches on.
   */
  @VisibleForTesting
  public interface PortalObjectWrapper<T> {

    ListenableFuture<byte[]> fetchThumbnailAsync(T obj);

    String getId(T obj);

    Calendar getModified(T obj);

    Class getWrappedClass();
  }

  static class LocalItemWrapper implements PortalObjectWrapper<LocalItem> {

    private static final String TAG = "LocalItemWrapper";

    private LocalItemWrapper() {
    }

    @Override
    public ListenableFuture<byte[]> fetchThumbnailAsync(LocalItem obj) {
      return obj.fetchThumbnailAsync();
    }

    @Override
    public Class getWrappedClass() {
      return LocalItem.class;
    }

    @Override
    public Calendar getModified(LocalItem obj) {
      return obj.getModified();
    }

    @Override
    public String getId(LocalItem obj) {
      // The path is hashed as UTF-8 and rendered as 32 lowercase hex characters, which gives an id
      // of fixed length for any path.
      return Hashing.md5()
              .newHasher()
              .putString(obj.getPath(), Charsets.UTF_8)
              .hash()
              .toString();
    }
  }

  static class PortalInfoWrapper implements PortalObjectWrapper<PortalInfo> {

    private PortalInfoWrapper() {
    }

    @Override
    public ListenableFuture<byte[]> fetchThumbnailAsync(PortalInfo obj) {
      // Uses the organization thumbnail, matching the organization id returned as the cache id.
      return obj.fetchOrganizationThumbnailAsync();
    }
    @Override
    public String getId(PortalInfo obj) {
      return obj.getOrganizationId();
    }

    @Override
    public Class getWrappedClass() {
      return PortalInfo.class;
    }
    @Override
    public Calendar getModified(PortalInfo obj) {
      return obj.getModified();
    }
  }

  static class PortalItemWrapper implements PortalObjectWrapper<PortalItem> {

    private PortalItemWrapper() {
    }

    @Override
    public ListenableFuture<byte[]> fetchThumbnailAsync(PortalItem obj) {
      return obj.fetchThumbnailAsync();
    }

    @Override
    public String getId(PortalItem obj) {
      return obj.getItemId();
    }

    @Override
    public Class getWrappedClass() {
      return PortalItem.class;
    }
    @Override
    public Calendar getModified(PortalItem obj) {
      return obj.getModified();
    }
  }

  static class PortalGroupWrapper implements PortalObjectWrapper<PortalGroup> {

    private PortalGroupWrapper() {
    }

    @Override
    public ListenableFuture<byte[]> fetchThumbnailAsync(PortalGroup obj) {
      return obj.fetchThumbnailAsync();
    }

    @Override
    public String getId(PortalGroup obj) {
      return obj.getGroupId();
    }

    @Override
    public Class getWrappedClass() {
      return PortalGroup.class;
    }
    @Override
    public Calendar getModified(PortalGroup obj) {
      return obj.getModified();
    }
  }

  static class PortalUserWrapper implements PortalObjectWrapper<PortalUser> {

    private PortalUserWrapper() {
    }

    @Override
    public ListenableFuture<byte[]> fetchThumbnailAsync(PortalUser obj) {
      return obj.fetchThumbnailAsync();
    }

    @Override
    public String getId(PortalUser obj) {
      return obj.getUsername();
    }

    @Override
    public Class getWrappedClass() {
      return PortalUser.class;
    }

    @Override
    public Calendar getModified(PortalUser obj) {
      return obj.getModified();
    }
  }

  /**
   * Holder idiom: the JVM initializes LazyHolder, and so builds the instance, on the first
   * getInstance call, with thread safety from class initialization.
   */
  static class LazyHolder {

    /**
     * The constructor reads EsriAppContextProvider.getContext(), so a context must be available
     * when getInstance is first called.
     */
    private static final ThumbnailCache INSTANCE = new ThumbnailCache();

    private LazyHolder() {
    }
  }
}
