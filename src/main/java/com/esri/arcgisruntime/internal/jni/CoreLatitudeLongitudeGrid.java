/*
 * Creates a latitude-longitude grid natively and stores the pointer in the handle inherited from
 * CoreGrid. Its label format is read and written as a GridLabelFormat mapped to and from an int.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreLatitudeLongitudeGrid extends com.esri.arcgisruntime.internal.jni.CoreGrid{
  
  public CoreLatitudeLongitudeGrid() {
    handle = nativeCreate();
  }
	  public GridLabelFormat getLabelFormat () {
	    return GridLabelFormat.fromValue(nativeGetLabelFormat(getHandle()));
	  }

	  public void setLabelFormat (GridLabelFormat value) {
  	  // The value must not be null, because its int code is read before the native call.
  	  nativeSetLabelFormat(getHandle(), value.getValue());
	  }

  private static native long nativeCreate();
  private static native int nativeGetLabelFormat (long handle);
  private static native void nativeSetLabelFormat (long handle, int value);
  
}
