/*
 * Wraps a native tiled layer handle built from an item, a tile cache or a URL, and exposes its
 * URI, map service info, refresh interval and observable tiled sublayers through static native
 * calls.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreArcGISTiledLayer extends CoreImageTiledLayer {
  /**
   * Only fromHandle2 uses this; the handle is set after construction.
   */
  private CoreArcGISTiledLayer() {
  }

  public static CoreArcGISTiledLayer fromHandle2(long handle) {
    CoreArcGISTiledLayer object = null;
    if (handle != 0L) {
      object = new CoreArcGISTiledLayer();
      // Frees any native object set up during construction before adopting the given handle, so
      // the wrapper owns exactly that handle; a 0 handle returns null.
      if (object.handle != 0L) {
        CoreArcGISTiledLayer.nativeDestroy(object.handle);
      }
      object.handle = handle;
    }
    return object;
  }

  public CoreArcGISTiledLayer(CoreItem item) {
    // A null item is sent as handle 0.
    long nativeItemHandle = (item != null ? item.getHandle() : 0L);
    handle = nativeCreateWithItem(nativeItemHandle);
  }

  public CoreArcGISTiledLayer(CoreTileCache tileCache) {
    // A null tile cache is sent as handle 0.
    long nativeTileCacheHandle = (tileCache != null ? tileCache.getHandle() : 0L);
    handle = nativeCreateWithTileCache(nativeTileCacheHandle);
  }

  public CoreArcGISTiledLayer(String url) {
    handle = nativeCreateWithURI(url);
  }

  public String getURI() {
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

  public CoreArcGISMapServiceInfo getMapServiceInfo() {
    return CoreArcGISMapServiceInfo.wrapHandle(nativeGetMapServiceInfo(getHandle()));
  }

  public long getRefreshInterval() {
    // The interval is passed through unchanged as a long in both directions; no unit conversion
    // happens here.
    return nativeGetRefreshInterval(getHandle());
  }

  public void setRefreshInterval(long refreshInterval) {
    nativeSetRefreshInterval(getHandle(), refreshInterval);
  }

  public CoreArrayObservable getTiledSublayers() {
    // The native collection comes back wrapped as an observable array.
    return CoreArrayObservable.fromObservableHandle(nativeGetTiledSublayers(getHandle()));
  }

  private static native long nativeCreateWithItem(long nativeItemHandle);

  private static native long nativeCreateWithTileCache(long nativeTileCacheHandle);

  private static native long nativeCreateWithURI(String uri);

  private static native long nativeGetMapServiceInfo(long handle);

  private static native long nativeGetRefreshInterval(long handle);

  private static native long nativeGetTiledSublayers(long handle);

  private static native byte[] nativeGetURI(long handle);

  private static native void nativeSetRefreshInterval(long handle, long refreshInterval);

}
