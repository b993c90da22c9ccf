/*
 * Layer wrapper for a native layer built from a feature collection; it exposes the source
 * collection and the layer's sublayers as an observable array. fromHandle adopts an existing
 * native handle and returns null for 0, and the constructor sends a null collection as handle 0.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreFeatureCollectionLayer extends CoreLayer {

  public static CoreFeatureCollectionLayer fromHandle(long nativeHandle) {
    CoreFeatureCollectionLayer wrapper;
    if (nativeHandle != 0L) {
      wrapper = new CoreFeatureCollectionLayer();
      if (wrapper.handle != 0L) {
        nativeDestroy(wrapper.handle);
      }
      wrapper.handle = nativeHandle;
    } else {
      wrapper = null;
    }
    return wrapper;
  }

  private CoreFeatureCollectionLayer() {

  }

  public CoreFeatureCollectionLayer(CoreFeatureCollection collection) {
    // A null collection is sent to native code as handle 0.
    handle = nativeCreateWithFeatureCollection(collection != null ? collection.getHandle() : 0L);
  }

  public CoreFeatureCollection getFeatureCollection() {
    return CoreFeatureCollection.fromHandle(nativeGetFeatureCollection(getHandle()));
  }

  public CoreArrayObservable getLayers() {
    return CoreArrayObservable.fromObservableHandle(nativeGetLayers(getHandle()));
  }

  // Native methods
  private static native long nativeCreateWithFeatureCollection(long collectionHandle);

  private static native long nativeGetFeatureCollection(long handle);

  private static native long nativeGetLayers(long handle);
}
