/*
 * Wraps a native tiled elevation source handle, created empty, from an item or from a URI, and
 * reads back its URI and item. fromHandle adopts an existing handle instead of creating one.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreArcGISTiledElevationSource extends CoreElevationSource {
	  public static CoreArcGISTiledElevationSource fromHandle(long handle) {
		    CoreArcGISTiledElevationSource object = null;
		    if (handle != 0L) {
		      object = new CoreArcGISTiledElevationSource();
		      // The no-argument constructor has already made a native object through nativeCreate,
		      // so that object is destroyed here before the given handle is adopted; otherwise it
		      // would never be freed.
		      if (object.handle != 0L) {
		        CoreArcGISTiledElevationSource.nativeDestroy(object.handle);
		      }
		      // A 0 handle skips all of this and fromHandle returns null.
		      object.handle = handle;
		    }
		    return object;
		  }
  public CoreArcGISTiledElevationSource() {
    handle = nativeCreate();
  }

  public CoreArcGISTiledElevationSource(CoreItem item) {
    // A null item is sent to native code as handle 0.
    long nativeItemHandle = (item != null ? item.getHandle() : 0L);
    handle = nativeCreateWithItem(nativeItemHandle);
  }

  public CoreArcGISTiledElevationSource(String cUri) {
    handle = nativeCreateWithURI(cUri);
  }

  public String getURI() {
    // The URI comes back as UTF-8 bytes; null stays null.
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

  public CoreItem getItem() {
    return CoreItem.fromHandle(nativeGetItem(getHandle()));
  }

  private static native long nativeCreate();

  private static native long nativeCreateWithItem(long nativeItemHandle);

  private static native long nativeCreateWithURI(String uri);

  private static native long nativeGetItem(long handle);

  private static native byte[] nativeGetURI(long handle);

}
