package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreVectorTileStyle;

/**
 * Thin wrapper over a CoreVectorTileStyle with no caching. Every getter reads the core object
 * directly.
 */
public final class VectorTileStyle {

  private final CoreVectorTileStyle mCoreVectorTileStyle;

  /**
   * Returns null for a null core object.
   */
  public static VectorTileStyle createFromInternal(CoreVectorTileStyle coreVectorTileStyle) {
    return coreVectorTileStyle != null ? new VectorTileStyle(coreVectorTileStyle) : null;
  }

  private VectorTileStyle(CoreVectorTileStyle coreVectorTileStyle) {
    mCoreVectorTileStyle = coreVectorTileStyle;
  }

  /**
   * Returns the version number of Vector Tile style.
   */
  public String getVersion() {
    return mCoreVectorTileStyle.getVersion();
  }

  /**
   * Returns source URI of this Vector Tile style.
   */
  public String getSourceUri() {
    return mCoreVectorTileStyle.getSourceURI();
  }

  /**
   * @hide
   */
  public CoreVectorTileStyle getInternal() {
    return mCoreVectorTileStyle;
  }
}
