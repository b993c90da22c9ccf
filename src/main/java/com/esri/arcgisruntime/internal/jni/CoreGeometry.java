package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base wrapper for native geometries; fromHandle returns the subclass matching the native geometry
 * type, and this wrapper owns its handle.
 */
public class CoreGeometry {
  
  // The "handle" is a pointer to the underlying C/C++ object in memory.
  protected long handle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGeometry.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Clears the underlying native object from memory. Only the first call has any effect.
   */
  private void dispose() {
    // Ensures nativeDestroy runs at most once per wrapper; the handle reads 0 afterwards.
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
  public static CoreGeometry fromHandle(long handle) {
    if (handle != 0) {
      // The factory for each subclass differs in name, so each case must call the one that
      // subclass provides.
      GeometryType2 className = GeometryType2.fromValue(CoreGeometry.nativeGetObjectType(handle));
      switch (className) {
        case ENVELOPE:
          return CoreEnvelope.wrapHandle(handle);
        case MULTIPOINT:
          return CoreMultipoint.fromNative(handle);
        case POINT:
          return CorePoint.fromHandle20(handle);
        case POLYGON:
          return CorePolygon.fromHandle(handle);
        case POLYLINE:
          return MultipartHandle.fromPointer(handle);
        default:
          // A geometry type with no case here throws rather than producing a base CoreGeometry.
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + className.toString());
      }
    }
    return null;
  }

  /**
   * Prevents external instantiation
   */
  protected CoreGeometry() {
  }

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

/**
 * Return the dimension of the geometry.
 */
public GeometryDimension getDimension() {
  

return GeometryDimension.fromValue(CoreGeometry.nativeGetDimension(getHandle()));
}

/**
 * Get the geometry envelope.
 */
public CoreEnvelope getExtent() {
  
  // The extent is wrapped as an envelope directly, without the type dispatch fromHandle performs.
  return CoreEnvelope.wrapHandle(CoreGeometry.nativeGetExtent(getHandle()));
}

/**
 * Get whether the geometry contains curves.
 */
public boolean hasCurves() {
  

return CoreGeometry.nativeGetHasCurves(getHandle());
}

/**
 * Returns true if this geometry has M (measure) coordinates.
 */
public boolean hasM() {
  

return CoreGeometry.nativeGetHasM(getHandle());
}

/**
 * Returns true if this geometry has Z (elevation) coordinates.
 */
public boolean hasZ() {
  

return CoreGeometry.nativeGetHasZ(getHandle());
}

/**
 * Returns true if this geometry is empty.
 */
public boolean isEmpty() {
  

return CoreGeometry.nativeGetIsEmpty(getHandle());
}

/**
 * Get the geometry type.
 */
public GeometryType2 getGeometryType() {
  

return GeometryType2.fromValue(CoreGeometry.nativeGetObjectType(getHandle()));
}

/**
 * Get the spatial reference for the geometry.
 */
public CoreSpatialReference getSpatialReference() {
  
  return CoreSpatialReference.fromHandle(CoreGeometry.nativeGetSpatialReference(getHandle()));
}

/**
 * Returns true if the geometry is equal to the other geometry.
 */
public boolean isEqualTo(CoreGeometry other) {
  

// A null other becomes handle 0; the comparison itself happens natively.
return CoreGeometry.nativeEquals(getHandle(), other != null ? other.getHandle() : 0L);
}

/**
 * Returns true if the geometry is equal to the other geometry within the given tolerance.
 */
public boolean isEqualWithTolerance(CoreGeometry other, double tolerance) {
  

// Same null handling as isEqualTo; the tolerance is passed through unchanged.
return CoreGeometry.nativeEqualsWithTolerance(getHandle(), other != null ? other.getHandle() : 0L, tolerance);
}

/**
 * Converts from a JSON string to a geometry.
 * @param json JSON string
 * @return CoreGeometry
 */
static public CoreGeometry fromJson(String json) {
  
long rtNs0Result = nativeFromJSON(json);
// A zero handle from parsing yields null, so callers must check the result.
return CoreGeometry.fromHandle(rtNs0Result);
}

/**
 * Creates a new Geometry from a JSON string with a nullable spatial reference.
 * @param json JSON string
 * @param spatialReference The spatial reference, may be null.
 * @return CoreGeometry
 */
static public CoreGeometry fromJsonWithSpatialReference(String json, CoreSpatialReference spatialReference) {
  
// A null spatial reference is sent as handle 0, which this overload allows.
long rtNs0Result = nativeFromJSONWithSpatialReference(json, spatialReference != null ? spatialReference.getHandle() : 0L);
return CoreGeometry.fromHandle(rtNs0Result);
}

/**
 * Gets the hash code of this geometry.
 */
public long getHash() {
  

return CoreGeometry.nativeGetHash(getHandle());
}

/**
 * Exports the geometry to a JSON string.
 */
public String toJson() {
  
// Bytes from the native side are decoded as UTF-8; a null array gives a null string.
byte[] rtNs0ResultArray = nativeToJSON(getHandle());
String rtNs0Result;
if (rtNs0ResultArray  != null) {
  try {
    rtNs0Result = new String(rtNs0ResultArray, "UTF-8");
  } catch  (UnsupportedEncodingException rtNs0Ex) {
      // UTF-8 is always supported by Java, so this wrapping throw satisfies the checked exception
      // only.
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
      ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, rtNs0Ex);
  }
} else {
  rtNs0Result = null;
}

return rtNs0Result;
}
static protected native void nativeDestroy(long handle);

static private native int nativeGetObjectType(long handle);

static private native int nativeGetDimension(long handle);

static private native long nativeGetExtent(long handle);

static private native boolean nativeGetHasCurves(long handle);

static private native boolean nativeGetHasM(long handle);

static private native boolean nativeGetHasZ(long handle);

static private native boolean nativeGetIsEmpty(long handle);

static private native long nativeGetSpatialReference(long handle);

static private native boolean nativeEquals(long handle, long other);

static private native boolean nativeEqualsWithTolerance(long handle, long other, double tolerance);

static private native long nativeFromJSON(String json);

static private native long nativeFromJSONWithSpatialReference(String json, long spatialReference);

static private native long nativeGetHash(long handle);

static private native byte[] nativeToJSON(long handle);
}
