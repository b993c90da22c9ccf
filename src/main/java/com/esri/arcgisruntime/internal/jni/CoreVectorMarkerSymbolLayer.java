package com.esri.arcgisruntime.internal.jni;

/**
 * Class for vector marker symbol layers.
 * 
 */
public class CoreVectorMarkerSymbolLayer extends CoreMarkerSymbolLayer  {
  /**
   * Factory method used to construct concrete wrappers for a handle
   * 
   * @param handle Wrapper for a C++ pointer
   * @return Java Object wrapping the native handle
   */
  public static CoreVectorMarkerSymbolLayer fromHandle(long handle) {
    // A zero handle yields null. Otherwise the new wrapper adopts the handle and its lifetime.
    if (0 != handle) {
            CoreVectorMarkerSymbolLayer wrapper = new CoreVectorMarkerSymbolLayer();

            if (wrapper.handle != 0) {
                nativeDestroy(wrapper.handle);
            }

            wrapper.handle = handle;

            return wrapper;
    } else {
      return null;
    }
  }

  /**
   * Private, so instances come only from fromHandle or the vector constructor.
   */
  private CoreVectorMarkerSymbolLayer() {
  }

  /**
   * Creates a vector marker symbol layer with vector marker elements.
   *
   * @param vector CoreVector containing vector marker elements also known as VectorMarkerSymbolElements.
   */
  public CoreVectorMarkerSymbolLayer(CoreVector vector) {
        // A null vector is sent as handle 0. The elements are read from the vector's handle, and
        // the Java vector itself is not kept.
        this.handle = nativeCreateWithVectorMarkerSymbolElements(vector != null ? vector.getHandle() : 0);
  }

  /**
   * Vector Marker Symbol Elements.
   *
   */
  public CoreVector getVectorMarkerSymbolElements() {
    // Returns a new CoreVector that owns the returned handle, or null when the native call returns
    // 0.
    return CoreVector.fromHandle(nativeGetVectorMarkerSymbolElements(getHandle()));
  }


  /**
   * Native factory method for creating a vector marker symbol layer.
   *
   * @param elements CoreVector containing vector marker elements also known as VectorMarkerSymbolElements.
   */
  private static native long nativeCreateWithVectorMarkerSymbolElements(long elements);

  /**
   * Native handler for the getVectorMarkerSymbolElements function,
   * returning a vector containing the vector marker symbol elements.
   *
   * @param handle Native handle for this layer
   * @return CoreVector of vector marker elements.
   */
  private static native long nativeGetVectorMarkerSymbolElements(long handle);

}
