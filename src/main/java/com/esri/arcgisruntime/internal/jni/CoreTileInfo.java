/*
 * Wraps a native tile scheme description. The constructor hands DPI, format, levels of detail,
 * origin, spatial reference and tile size to native code, and the getters read those values back
 * through the handle, wrapping returned handles in CoreArray, CorePoint and CoreSpatialReference.
 * fromHandle adopts an existing handle, and finalize destroys it once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTileInfo
{

  protected long handle;

  protected CoreTileInfo()
  {
  }

  /**
   * Null object arguments are passed as handle 0, but format is dereferenced with a(), so it must
   * be non-null; tileHeight is passed before tileWidth.
   */
  public CoreTileInfo(int dpi, ie format, CoreVector levelsOfDetail, CorePoint origin, CoreSpatialReference spatialReference, int tileHeight, int tileWidth)
  {
    this.handle = CoreTileInfo.nativeCreateWith(dpi, format.a(), levelsOfDetail != null ? levelsOfDetail.getHandle() : 0, origin != null ? origin.getHandle() : 0, spatialReference != null ? spatialReference.getHandle() : 0, tileHeight, tileWidth);
  }

  /**
   * Yields null for handle 0; otherwise it returns a wrapper that owns the given handle.
   */
  public static CoreTileInfo fromHandle(long handle)
  {
    CoreTileInfo instance = null;
    if (handle != 0) {
      instance = new CoreTileInfo();
      if (instance.handle != 0) {
        CoreTileInfo.nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }
    return instance;
  }

  public long getHandle()
  {
    return handle;
  }

  public int getDpi()
  {
    return nativeGetDPI(getHandle());
  }

  public float getCompressionQuality()
  {
    return nativeGetCompressionQuality(getHandle());
  }

  /**
   * The native int is converted back with ie.a, mirroring the a() call the constructor uses.
   */
  public ie getFormat()
  {
    return ie.a(nativeGetFormat(getHandle()));
  }

  public CoreArray getLevelsOfDetail()
  {
    // Each call wraps a fresh native handle, so results are separate objects rather than cached
    // ones.
    return CoreArray.fromHandle(nativeGetLevelsOfDetail(getHandle()));
  }

  public CorePoint getOrigin()
  {
    return CorePoint.fromHandle20(nativeGetOrigin(getHandle()));
  }

  public CoreSpatialReference getSpatialReference()
  {
    return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
  }

  public int getTileHeight()
  {
    return nativeGetTileHeight(getHandle());
  }

  public int getTileWidth()
  {
    return nativeGetTileWidth(getHandle());
  }

  @Override
  protected void finalize() throws Throwable
  {
    try {
      dispose();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreTileInfo.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void dispose()
  {
    // Only the first call gets past compareAndSet; any later native getter then receives the
    // zeroed handle.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        CoreTileInfo.nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  static {
    // Ensures runtime initialization before the first native call of this class.
    ArcGISRuntimeEnvironment.initialize();
  }

  private static native long nativeCreateWith(int arg0, int arg1, long arg2, long arg3, long arg4, int arg5, int arg6);

  private static native int nativeGetDPI(long inHandle);

  private static native float nativeGetCompressionQuality(long inHandle);

  private static native int nativeGetFormat(long inHandle);

  private static native long nativeGetLevelsOfDetail(long inHandle);

  private static native long nativeGetOrigin(long inHandle);

  private static native long nativeGetSpatialReference(long inHandle);

  private static native int nativeGetTileHeight(long inHandle);

  private static native int nativeGetTileWidth(long inHandle);
}
