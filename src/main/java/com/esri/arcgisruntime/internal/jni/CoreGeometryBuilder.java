package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base wrapper for native geometry builders; fromHandle chooses the concrete builder subclass from
 * the native object type.
 */
public class CoreGeometryBuilder {
  
  // The "handle" is a pointer to the underlying C/C++ object in memory.
  protected long handle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGeometryBuilder.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Clears the underlying native object from memory. Only the first call has any effect.
   */
  private void dispose() {
    // The first caller wins the compareAndSet and destroys the native builder; later calls do
    // nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // set handle to zero
      handle = 0;
    }
  }

  /**
   * Look up the native handle for this object.
   * @return The native handle (0 once disposed)
   */
  public long getHandle() {
    return handle;
  }

  /**
   * Create a Java wrapper for a handle to an object in the C++ native layer.
   * @param handle The native handle for the wrapper object that is about to be created.
   * @return A Java wrapper for the C++ object represented by the native handle, or null if the handle is 0.
   */
  @SuppressWarnings("incomplete-switch")
  public static CoreGeometryBuilder fromHandle(long handle) {
    if (handle != 0) {
      // Dispatch reads the native type code, so the handle must be nonzero and live.
      GeometryBuilderType className = GeometryBuilderType.fromValue(CoreGeometryBuilder.nativeGetObjectType(handle));
      switch (className) {
        case ENVELOPEBUILDER:
          return CoreEnvelopeBuilder.fromNativeHandle(handle);
        case MULTIPOINTBUILDER:
          return CoreMultipointBuilder.fromNative(handle);
        case POINTBUILDER:
          return CorePointBuilder.fromHandle(handle);
        case POLYGONBUILDER:
          return CorePolygonBuilder.fromHandle(handle);
        case POLYLINEBUILDER:
          return CorePolylineBuilder.fromHandle(handle);
        default:
          // Builder types not listed here throw instead of returning a base builder.
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + className.toString());
      }
    }
    return null;
  }

  /**
   * Prevents external instantiation
   */
  protected CoreGeometryBuilder() {
  }

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

/**
 * Gets the extent of the geometry.
 */
public CoreEnvelope getExtent() {
  
  return CoreEnvelope.wrapHandle(CoreGeometryBuilder.nativeGetExtent(getHandle()));
}

/**
 * Returns true if the geometry has M (measure) coordinates.
 */
public boolean hasM() {
  

return CoreGeometryBuilder.nativeGetHasM(getHandle());
}

/**
 * Returns true if the geometry has Z (elevation) coordinates.
 */
public boolean hasZ() {
  

return CoreGeometryBuilder.nativeGetHasZ(getHandle());
}

/**
 * Returns true if the geometry is empty.
 */
public boolean isEmpty() {
  

return CoreGeometryBuilder.nativeGetIsEmpty(getHandle());
}

/**
 * Returns true if the sketch is a valid geometry.
 */
public boolean isSketchValid() {
  

return CoreGeometryBuilder.nativeGetIsSketchValid(getHandle());
}

/**
 * Get the geometry builder type.
 */
public GeometryBuilderType getBuilderType() {
  

return GeometryBuilderType.fromValue(CoreGeometryBuilder.nativeGetObjectType(getHandle()));
}

/**
 * Gets the Geometry's SpatialReference.
 */
public CoreSpatialReference getSpatialReference() {
  
  return CoreSpatialReference.fromHandle(CoreGeometryBuilder.nativeGetSpatialReference(getHandle()));
}

/**
 * Creates a geometry builder from a geometry.
 */
static public CoreGeometryBuilder fromGeometry(CoreGeometry geometry) {
  
// A null geometry is passed as handle 0; a zero result handle becomes null.
long rtNs0Result = nativeCreateFromGeometry(geometry != null ? geometry.getHandle() : 0L);
return CoreGeometryBuilder.fromHandle(rtNs0Result);
}

/**
 * Creates a geometry builder from a type and spatial reference.
 */
static public CoreGeometryBuilder fromGeometryTypeAndSpatialReference(GeometryType2 geometryType, CoreSpatialReference spatialReference) {
  
// geometryType must not be null since getValue is called on it; a null spatial reference is sent
// as 0.
long rtNs0Result = nativeCreateFromGeometryTypeAndSpatialReference(geometryType.getValue(), spatialReference != null ? spatialReference.getHandle() : 0L);
return CoreGeometryBuilder.fromHandle(rtNs0Result);
}

/**
 * Replaces the geometry of the geometry builder.
 */
public void replaceGeometry(CoreGeometry replacementGeometry) {
  

// A null replacement is sent as handle 0; what the native side does with it is decided there.
nativeReplaceGeometry(getHandle(), replacementGeometry != null ? replacementGeometry.getHandle() : 0L);
}

/**
 * Returns the geometry created by the builder.
 */
public CoreGeometry toGeometry() {
  
long rtNs0Result = nativeToGeometry(getHandle());
// The result goes through CoreGeometry.fromHandle, so it comes back as the matching geometry
// subclass, or null for handle 0.
return CoreGeometry.fromHandle(rtNs0Result);
}
static protected native void nativeDestroy(long handle);

static private native int nativeGetObjectType(long handle);

static private native long nativeGetExtent(long handle);

static private native boolean nativeGetHasM(long handle);

static private native boolean nativeGetHasZ(long handle);

static private native boolean nativeGetIsEmpty(long handle);

static private native boolean nativeGetIsSketchValid(long handle);

static private native long nativeGetSpatialReference(long handle);

static private native long nativeCreateFromGeometry(long geometry);

static private native long nativeCreateFromGeometryTypeAndSpatialReference(int geometryType, long spatialReference);

static private native void nativeReplaceGeometry(long handle, long replacementGeometry);

static private native long nativeToGeometry(long handle);
}
