package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapItemInfo;
import com.esri.arcgisruntime.internal.util.FileUtil;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * Allows you to set per-item metadata such as the thumbnail, title, description, and tags on an offline map package.
 */
public final class OfflineMapItemInfo {

  /**
   * Lazily created live view of the core tag list; edits to it change the core tags.
   */
  private List<String> mTags;
  /**
   * Cached thumbnail bytes, set either from the core image on first get or from setThumbnailData.
   */
  private byte[] mThumbnailData;

  private CoreOfflineMapItemInfo mCoreOfflineMapItemInfo;

  public OfflineMapItemInfo() {
    this(new CoreOfflineMapItemInfo());
  }

  private OfflineMapItemInfo(CoreOfflineMapItemInfo coreOfflineMapItemInfo) {
    mCoreOfflineMapItemInfo = coreOfflineMapItemInfo;
  }

  /**
   * Gets the access information to be applied to the item metadata.
   */
  public String getAccessInformation() {
    return mCoreOfflineMapItemInfo.getAccessInformation();
  }

  /**
   * Sets the access information to be applied to the item metadata.
   */
  public void setAccessInformation(String accessInformation) {
    mCoreOfflineMapItemInfo.setAccessInformation(accessInformation);
  }

  /**
   * Gets the description to be applied to the item metadata.
   */
  public String getDescription() {
    return mCoreOfflineMapItemInfo.getDescription();
  }

  /**
   * Sets the description to be applied to the item metadata.
   */
  public void setDescription(String description) {
    mCoreOfflineMapItemInfo.setDescription(description);
  }

  /**
   * Gets the snippet to be applied to the item metadata.
   */
  public String getSnippet() {
    return mCoreOfflineMapItemInfo.getSnippet();
  }

  /**
   * Sets the snippet to be applied to the item metadata.
   */
  public void setSnippet(String snippet) {
    mCoreOfflineMapItemInfo.setSnippet(snippet);
  }

  /**
   * Gets the tags to be applied to the item. You can set or change tags.
   */
  public List<String> getTags() {
    if (mTags == null) {
      // The adapter reads and writes the core vector, which is why the getter doubles as the way
      // to change tags.
      mTags = new VectorListAdapter<>(mCoreOfflineMapItemInfo.getTags());
    }
    return mTags;
  }

  /**
   * Gets the terms of use to be applied to the item metadata.
   */
  public String getTermsOfUse() {
    return mCoreOfflineMapItemInfo.getTermsOfUse();
  }

  /**
   * Sets the terms of use to be applied to the item metadata.
   */
  public void setTermsOfUse(String termsOfUse) {
    mCoreOfflineMapItemInfo.setTermsOfUse(termsOfUse);
  }

  /**
   * Gets the image data used as the thumbnail.
   *
   * @return The thumbnail data
   */
  public byte[] getThumbnailData() {
    if (mThumbnailData == null) {
      // A missing core thumbnail leaves the cache null, so each call asks the core again until one
      // is set.
      CoreImage coreImage = mCoreOfflineMapItemInfo.getThumbnail();
      if (coreImage != null) {
        mThumbnailData = FileUtil.toBytes(coreImage);
        // The core image is released right after its bytes are copied out, since only the bytes
        // are kept.
        coreImage.dispose();
      }
    }
    return mThumbnailData;
  }

  /**
   * Sets the thumbnail image from the specified image data.
   *
   * @param thumbnailData The thumbnail data
   */
  public void setThumbnailData(byte[] thumbnailData) {
    Preconditions.checkNotNull(thumbnailData, "thumbnailData");
    // The same array is stored as given, so later changes to it by the caller change what
    // getThumbnailData returns.
    mThumbnailData = thumbnailData;
    // A new core image is built from the bytes on every call.
    mCoreOfflineMapItemInfo.setThumbnail(new CoreImage(thumbnailData));
  }

  /**
   * Gets the title to be applied to the item metadata.
   */
  public String getTitle() {
    return mCoreOfflineMapItemInfo.getTitle();
  }

  /**
   * Sets the title to be applied to the item metadata.
   */
  public void setTitle(String title) {
    mCoreOfflineMapItemInfo.setTitle(title);
  }

  public CoreOfflineMapItemInfo getInternal() {
    return mCoreOfflineMapItemInfo;
  }

  public static OfflineMapItemInfo createFromInternal(CoreOfflineMapItemInfo coreOfflineMapItemInfo) {
      return coreOfflineMapItemInfo != null ? new OfflineMapItemInfo(coreOfflineMapItemInfo) : null;
  }
}
