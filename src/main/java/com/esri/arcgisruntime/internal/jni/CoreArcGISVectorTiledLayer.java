/*
 * Wraps a native vector tiled layer handle, built from an item, a URL, a vector tile cache, or a
 * vector tile cache paired with an item resource cache. The getters return the resource cache,
 * source info, style, URI and vector tile cache, converting each handle from native code with the
 * matching class's fromHandle or decoding UTF-8 bytes.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreArcGISVectorTiledLayer extends CoreLayer {
  /**
   * Only fromHandle uses this; the constructor creates no native object itself.
   */
  private CoreArcGISVectorTiledLayer() {
  }

  public static CoreArcGISVectorTiledLayer fromHandle(long handle) {
    CoreArcGISVectorTiledLayer object = null;
    if (handle != 0L) {
      object = new CoreArcGISVectorTiledLayer();
      // Frees any native object present from construction before taking over the given handle; a 0
      // handle returns null.
      if (object.handle != 0L) {
        CoreArcGISVectorTiledLayer.nativeDestroy(object.handle);
      }
      object.handle = handle;
    }
    return object;
  }

  public CoreArcGISVectorTiledLayer(CoreItem item) {
    // A null item is sent as handle 0.
    long nativeItemHandle = (item != null ? item.getHandle() : 0L);
    handle = nativeCreateWithItem(nativeItemHandle);
  }

  public CoreArcGISVectorTiledLayer(String url) {
    handle = nativeCreateWithURI(url);
  }

  public CoreArcGISVectorTiledLayer(CoreVectorTileCache vectorTileCache) {
    // A null vector tile cache is sent as handle 0.
    long nativeVectorTileHandle = (vectorTileCache != null ? vectorTileCache.getHandle() : 0L);
    handle = nativeCreateWithVectorTileCache(nativeVectorTileHandle);
  }

  public CoreArcGISVectorTiledLayer(CoreVectorTileCache cVectorTileCache, CoreItemResourceCache itemResourceCache) {
    // Each cache argument is checked separately, so either may be null and is then sent as 0 while
    // the other keeps its handle.
    long nativeVectorTileCacheHandle = (cVectorTileCache != null ? cVectorTileCache.getHandle() : 0L);
    long nativeItemResourceCacheHandle = (itemResourceCache != null ? itemResourceCache.getHandle() : 0L);

    handle = nativeCreateWithVectorTileCacheAndItemResourceCache(nativeVectorTileCacheHandle,
      nativeItemResourceCacheHandle);
  }

  public CoreItemResourceCache getItemResourceCache() {
    return CoreItemResourceCache.fromHandle(nativeGetItemResourceCache(getHandle()));
  }

  public CoreVectorTileSourceInfo getSourceInfo() {
    return CoreVectorTileSourceInfo.fromHandle(nativeGetSourceInfo(getHandle()));
  }

  public CoreVectorTileStyle getStyle() {
    return CoreVectorTileStyle.fromHandle(nativeGetStyle(getHandle()));
  }

  public String getURI() {
    // Native code returns UTF-8 bytes; null stays null.
    final byte[] rawResultValue = nativeGetURI(getHandle());
    if (rawResultValue != null) {
      try {
        return new String(rawResultValue, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return null;
  }

  public CoreVectorTileCache getVectorTileCache() {
    return CoreVectorTileCache.fromHandle(nativeGetVectorTileCache(getHandle()));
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
