/*
 * Exposes a native KML node as a photo overlay node. Outside code obtains one only through
 * createFromInternal, which asks a static cache keyed by the native node. That cache builds
 * wrappers through the factory callback below.
 */
package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.NativeKmlNode;

/**
 * A KmlPhotoOverlay element represents a KmlPhotoOverlay defined in KML.
 */
public final class KmlPhotoOverlay extends KmlNode {

  /**
   * Creates a KmlPhotoOverlay object.
   */
  public static KmlPhotoOverlay createFromInternal(NativeKmlNode internal) {

    // A null native node returns null without touching the cache.
    return internal != null ? WRAPPER_CACHE.get(internal) : null;
  }

  private static final WrapperCache.Factory<NativeKmlNode, KmlPhotoOverlay> WRAPPER_CALLBACK = new WrapperCache
      .Factory<NativeKmlNode, KmlPhotoOverlay>() {
    @Override
    public KmlPhotoOverlay create(NativeKmlNode internal) {

      return new KmlPhotoOverlay(internal);
    }
  };
  private static final WrapperCache<NativeKmlNode, KmlPhotoOverlay> WRAPPER_CACHE = new WrapperCache<>(
      WRAPPER_CALLBACK);

  /**
   * Private, so instances are created only by the cache's factory callback.
   */
  private KmlPhotoOverlay(NativeKmlNode mKmlNodeInternal) {
    super(mKmlNodeInternal);
  }
}
