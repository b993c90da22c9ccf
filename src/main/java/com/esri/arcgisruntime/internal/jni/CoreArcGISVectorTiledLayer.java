package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * Wraps a native vector tiled layer; the handle lives in the inherited field a.
 */
public class CoreArcGISVectorTiledLayer extends CoreLayer {
  private CoreArcGISVectorTiledLayer() {
  }

  public static CoreArcGISVectorTiledLayer fromHandle(long handle) {
    CoreArcGISVectorTiledLayer object = null;
    if (handle != 0L) {
      object = new CoreArcGISVectorTiledLayer();
      // Any handle left by construction is destroyed before the given one is adopted, so each
      // wrapper owns exactly one native object.
      if (object.a != 0L) {
        CoreArcGISVectorTiledLayer.nativeDestroy(object.a);
      }
      object.a = handle;
    }
    return object;
  }

  public CoreArcGISVectorTiledLayer(CoreItem item) {
    long nativeItemHandle = (item != null ? item.a() : 0L);
    a = nativeCreateWithItem(nativeItemHandle);
  }

  public CoreArcGISVectorTiledLayer(String url) {
    a = nativeCreateWithURI(url);
  }

  public CoreArcGISVectorTiledLayer(CoreVectorTileCache vectorTileCache) {
    long nativeVectorTileHandle = (vectorTileCache != null ? vectorTileCache.a() : 0L);
    a = nativeCreateWithVectorTileCache(nativeVectorTileHandle);
  }

  public CoreArcGISVectorTiledLayer(CoreVectorTileCache cVectorTileCache, CoreItemResourceCache itemResourceCache) {
    // Either cache may be null; each null is passed as handle 0, independent of the other.
    long nativeVectorTileCacheHandle = (cVectorTileCache != null ? cVectorTileCache.a() : 0L);
    long nativeItemResourceCacheHandle = (itemResourceCache != null ? itemResourceCache.a() : 0L);

    a = nativeCreateWithVectorTileCacheAndItemResourceCache(nativeVectorTileCacheHandle,
      nativeItemResourceCacheHandle);
  }

  public CoreItemResourceCache getItemResourceCache() {
    return CoreItemResourceCache.a(nativeGetItemResourceCache(G()));
  }

  public CoreVectorTileSourceInfo getSourceInfo() {
    return CoreVectorTileSourceInfo.a(nativeGetSourceInfo(G()));
  }

  public CoreVectorTileStyle getStyle() {
    return CoreVectorTileStyle.a(nativeGetStyle(G()));
  }

  public String getURI() {
    final byte[] rawResultValue = nativeGetURI(G());
    if (rawResultValue != null) {
      try {
        return new String(rawResultValue, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(be.COMMONUSERDEFINEDFAILURE.a(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return null;
  }

  public CoreVectorTileCache getVectorTileCache() {
    return CoreVectorTileCache.a(nativeGetVectorTileCache(G()));
  }

  private static native long nativeCreateWithItem(long nativeItemHandle);

  private static native long nativeCreateWithURI(String url);

  private static native long nativeCreateWithVectorTileCache(long nativeVectorTileHandle);

  private static native long nativeCreateWithVectorTileCacheAndItemResourceCache(long nativeVectorTileCacheHandle,
                                                                                 long nativeItemResourceCacheHandle);

  private static native long nativeGetItemResourceCache(long handle);

  private static native long nativeGetSourceInfo(long handle);

  private static native long nativeGetStyle(long handle);

  private static native byte[] nativeGetURI(long handle);

  private static native long nativeGetVectorTileCache(long handle);

}
