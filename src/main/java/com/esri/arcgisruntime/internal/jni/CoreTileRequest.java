/*
 * Specializes CoreRequest for tile fetches. It reports whether the tile has no data and which tile
 * key is wanted, and it can answer the request as a no-data tile, all through the handle inherited
 * from CoreRequest.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreTileRequest extends CoreRequest
{

  public static CoreTileRequest fromHandle(long handle)
  {
    CoreTileRequest instance = null;
    if (handle != 0) {
      instance = new CoreTileRequest();
      if (instance.handle != 0) {
        CoreTileRequest.nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }
    return instance;
  }

  /**
   * Private, so instances arise only through fromHandle.
   */
  private CoreTileRequest()
  {
  }

  public boolean isNoDataTile()
  {
    return nativeGetIsNoDataTile(getHandle());
  }

  public CoreTileKey getTileKey()
  {
    // Returns a new CoreTileKey on each call, which the caller may free with release.
    return CoreTileKey.fromHandle(nativeGetTileKey(getHandle()));
  }

  public void handleNoDataTileResponse()
  {
    nativeHandleResponseNoDataTile(getHandle());
  }

  private static native boolean nativeGetIsNoDataTile(long inHandle);

  private static native long nativeGetTileKey(long inHandle);

  private static native void nativeHandleResponseNoDataTile(long inHandle);
}
