/*
 * Loads browse item thumbnails through the shared ThumbnailCache, putting a default image on the
 * item before loading and replacing it with the loaded bitmap on success. A single lazily built
 * instance holds the placeholder bitmap, and the public overloads pick the default image before
 * delegating to one private loader.
 */
package com.esri.apps.browse.models.service.creator;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.Log;

import com.esri.apps.browse.R;
import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.legacy.cache.SimpleCacheLoadCallback;
import com.esri.apps.legacy.cache.ThumbnailCache;
import com.esri.apps.legacy.utils.DrawableUtils;

/**
 * Handles loading of {@link BrowseItem} thumbnails through the thumbnail cache,
 * setting a default placeholder image while loading.
 */
public class BrowseItemThumbnailHelper {

  private static final String TAG = BrowseItemThumbnailHelper.class.getSimpleName();

  private Bitmap mPlaceholderBitmap;

  public static BrowseItemThumbnailHelper getInstance() {
    return BrowseItemThumbnailHelperHolder.INSTANCE;
  }

  private BrowseItemThumbnailHelper() {
    // The placeholder is decoded once here and reused for every item that takes the default.
    mPlaceholderBitmap = DrawableUtils.createBitmapFromDrawable(R.drawable.eaf_browse_item_thumbnail_placeholder);
  }

  public Bitmap getPlaceholderBitmap() {
    return mPlaceholderBitmap;
  }

  public void loadThumbnail(@NonNull Object thumbnailSourceObj, @NonNull BrowseItem browseItem) {
    loadThumbnail(thumbnailSourceObj, browseItem, mPlaceholderBitmap);
  }

  /**
   * Decodes the given drawable into a new bitmap on every call, unlike the shared placeholder.
   */
  public void loadThumbnail(@NonNull Object thumbnailSourceObj, @NonNull BrowseItem browseItem,
      @DrawableRes int defaultThumbnailDrawableId) {
    Bitmap defaultThumbnail = DrawableUtils.createBitmapFromDrawable(defaultThumbnailDrawableId);
    loadThumbnail(thumbnailSourceObj, browseItem, defaultThumbnail);
  }

  private void loadThumbnail(@NonNull Object thumbnailSourceObj, @NonNull final BrowseItem browseItem,
      final Bitmap defaultThumbnail) {
    ThumbnailCache.getInstance().loadCurrentThumbnail(thumbnailSourceObj, new SimpleCacheLoadCallback<Bitmap>() {
      @Override
      public void onPreLoad() {
        browseItem.setDefaultThumbnail(defaultThumbnail);
      }

      @Override
      public void onSuccess(Bitmap result) {
        // A null result leaves the default thumbnail in place.
        if (result != null) {
          browseItem.setGeneratedThumbnail(result);
        }
      }

      @Override
      public void onFailure(Throwable error) {
        // On failure the item keeps its default thumbnail.
        Log.e(TAG, "Failure loading thumbnail for browse item " + browseItem.getItemId(), error);
      }
    });
  }

  /**
   * Holder idiom: the instance is created on the first getInstance call, and JVM class
   * initialization ensures it is built once.
   */
  private static class BrowseItemThumbnailHelperHolder {
    private static final BrowseItemThumbnailHelper INSTANCE = new BrowseItemThumbnailHelper();
  }
}
