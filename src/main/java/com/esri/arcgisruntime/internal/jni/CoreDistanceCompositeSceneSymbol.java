/*
 * Wraps a native distance-based composite scene symbol, whose list of distance ranges is returned
 * as a CoreVector. Its constructor always creates a native object.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreDistanceCompositeSceneSymbol extends CoreSymbol {
  
  public CoreDistanceCompositeSceneSymbol() {
    
    // The new native handle is stored in the field inherited from CoreSymbol.
    handle = nativeCreate();
  }  
  
  public CoreVector getRanges() {
    
    return CoreVector.fromHandle(nativeGetRanges(getHandle()));
  }  
  
  public static CoreDistanceCompositeSceneSymbol fromHandle(long nativeHandle) {
    
    CoreDistanceCompositeSceneSymbol result = null;
    
    if (nativeHandle != 0) {
      result = new CoreDistanceCompositeSceneSymbol();
      // The public constructor has already created a native symbol, so handle is nonzero here;
      // that fresh object is destroyed before the given handle is adopted.
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = nativeHandle;
    }
    
    return result;
  }
  
  private static native long nativeCreate();
  private static native long nativeGetRanges(long nativeHandle);
}
