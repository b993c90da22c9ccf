package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An element of a vector marker symbol.
 * 
 */
public class CoreVectorMarkerSymbolElement {
  static {
    // Runs the runtime's static initialization before any native method of this class can be
    // called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Ensures nativeDestroy runs at most once for this wrapper.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Memory address for this instance
   * 
   */
  protected long handle;

  /**
   * This constructor does no initialization. It exists to provide the minimal constructor required for
   * sub-classes.
   * 
   */
  protected CoreVectorMarkerSymbolElement() {}

  /**
   * Creates a Vector Marker Symbol Element.
   *
   * @param geometry marker geometry.
   * @param symbol multilayer symbol attached to the vector marker geometry.
   */
  public CoreVectorMarkerSymbolElement(CoreGeometry geometry, CoreMultilayerSymbol symbol) {
        // Null geometry or symbol is passed as handle 0. The native side decides what an empty
        // element means.
        this.handle = nativeCreateWithGeometryAndSymbol(
            geometry != null ? geometry.getHandle() : 0,
            symbol != null ? symbol.getHandle() : 0);
  }

  /**
   * Factory method used to construct concrete wrappers for a handle
   * 
   * @param handle Wrapper for a C++ pointer
   * @return Java Object wrapping the native handle
   */
  public static CoreVectorMarkerSymbolElement fromHandle(long handle) {
    // A zero handle yields null. Otherwise the wrapper takes ownership of the handle.
    if (0 != handle) {
            CoreVectorMarkerSymbolElement wrapper = new CoreVectorMarkerSymbolElement();

            // Delete the existing handle
            if (wrapper.handle != 0) {
                nativeDestroy(wrapper.handle);
            }

            // Assign the new handle
            wrapper.handle = handle;

            // Return the wrapper
            return wrapper;
    } else {
      return null;
    }
  }

  /**
   * Get (retrieve) the native handle.
   *
   * @return long value handle
   */
  public long getHandle() {
    return this.handle;
  }

  /**
   * The Marker geometry associated with this element.
   *
   * 
   */
  public CoreGeometry getGeometry() {
    // Each call returns a new wrapper around the native result. The caller gets a separate Java
    // object every time.
    return CoreGeometry.fromHandle(nativeGetGeometry(getHandle()));
  }

  /**
   * The Marker geometry associated with this element.
   *
   * @param geometry geometry of the marker
   * 
   */
  public void setGeometry(CoreGeometry geometry ) {
    // Passing null sends handle 0 to the native setter.
    nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0);
  }

  /**
   * The multilayer symbol associated with this element.
   *
   * 
   */
  public CoreMultilayerSymbol getSymbol() {
    // Goes through wrap rather than fromHandle, and the result is cast to the multilayer type.
    return (CoreMultilayerSymbol) CoreMultilayerSymbol.wrap(nativeGetSymbol(getHandle()));
  }

  /**
   * The multilayer symbol associated with this element.
   *
   * @param symbol symbol of the element
   * 
   */
  public void setSymbol(CoreMultilayerSymbol symbol ) {
    // Passing null sends handle 0 to the native setter.
    nativeSetSymbol(getHandle(), symbol != null ? symbol.getHandle() : 0);
  }

  /**
   * Native factory method for creating with a geometry and symbol
   *
   * @param geometry geometry of the element
   * @param symbol  symbol of the element
   */
  private static native long nativeCreateWithGeometryAndSymbol(long geometry, long symbol);

  /**
   * Native destroy function
   *
   */
  protected static native void nativeDestroy(long handle);

  /**
   * Native handler for the getGeometry function
   * 
   * @param handle Native handle for this VectorMarkerSymbolElement controller
   * @return handle of the geometry
   */
  private static native long nativeGetGeometry(long handle);

  /**
   * Native handler for the setGeometry function
   * 
   * @param handle Native handle for this VectorMarkerSymbolElement controller
   * @param geometry geometry to be set for this element
   */
  private static native void nativeSetGeometry(long handle, long geometry);


  /**
   * Native handler for the getSymbol function
   * 
   * @param handle Native handle for this VectorMarkerSymbolElement controller
   * @return handle of the symbol
   */
  private static native long nativeGetSymbol(long handle);


  /**
   * Native handler for the setSymbol function
   * 
   * @param handle Native handle for this VectorMarkerSymbolElement controller
   * @param symbol symbol to be set on this element
   */
  private static native void nativeSetSymbol(long handle, long symbol);


  /**
   * Called when the wrapper is garbage collected
   */
  @Override
  protected void finalize() throws Throwable {
    // The exception is caught so that super.finalize still runs in the finally block.
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreVectorMarkerSymbolElement.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first call frees the native object. Later calls see the flag set and do nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      handle = 0;
    }
  }
}
