/*
 * Wraps a native map sublayer source that refers to a sublayer by numeric id and carries a
 * geodatabase version string. It extends CoreSublayerSource and keeps its native address in the
 * inherited handle field.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreMapSublayerSource extends CoreSublayerSource {
  /**
   * Adopts the handle without copying it, and 0 yields null; a handle already present after
   * construction is destroyed before being replaced.
   */
  public static CoreMapSublayerSource wrap(long nativeHandle) {
    CoreMapSublayerSource coreMapSublayerSource = null;
    if (nativeHandle != 0) {
      coreMapSublayerSource = new CoreMapSublayerSource();
      if (coreMapSublayerSource.handle != 0) {
        nativeDestroy(coreMapSublayerSource.handle);
      }
      coreMapSublayerSource.handle = nativeHandle;
    }
    return coreMapSublayerSource;
  }

  private CoreMapSublayerSource ( ) {
  }

  /**
   * Allocates a native source for the given sublayer id, which getMapSublayerId later reads back.
   */
  public CoreMapSublayerSource ( long mapServiceLayerId ) {
    handle = nativeCreateWithId( mapServiceLayerId );
  }

  public String getGeodatabaseVersion() {
    // The version comes back as UTF-8 bytes and is decoded here, and null bytes give null; the
    // setter passes a Java String straight to native code.
    byte[] bytes = nativeGetGeodatabaseVersion( getHandle() );
    String result = null;
    if( bytes != null ) {
      try {
        result = new String( bytes, "UTF-8" );
      }
      catch( UnsupportedEncodingException e ) {
        throw new ArcGISRuntimeException( ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null,e );
      }
    }
    return result;
  }

  public void setGeodatabaseVersion( String value )  {
    nativeSetGeodatabaseVersion( getHandle(), value );
  }

  public long getMapSublayerId() {
    return nativeGetMapSublayerId( getHandle() );
  }

  private static native long nativeCreateWithId ( long getMapSublayerId );

  private static native byte[] nativeGetGeodatabaseVersion (long handle );

  private static native long nativeGetMapSublayerId (long handle );

  private static native void nativeSetGeodatabaseVersion (long handle, String value );
}
