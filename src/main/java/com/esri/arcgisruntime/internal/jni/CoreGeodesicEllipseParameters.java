/*
 * Holds a native set of geodesic ellipse parameters behind a long handle and exposes each field
 * through a getter and setter that forward that handle to a static native method. Constructors
 * build the native object in one call, passing 0L for any null unit or center. Returned units and
 * centers are wrapped around handles fetched from native code on each call. The native object
 * lives until finalization, when disposeNative destroys it at most once and zeroes the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeodesicEllipseParameters {


/**
 * Address of the native parameters object; it is 0 until a constructor sets it and again after
 * disposeNative clears it.
 */
protected long nativeHandle;

/**
 * Runs once at class load, so the runtime environment is initialized before any native method of
 * this class can be called.
 */
static
{
  ArcGISRuntimeEnvironment.initialize();
}

public long getHandle() {
	return nativeHandle;
}
        
/**
* Default constructor.
*/
public CoreGeodesicEllipseParameters() {
  nativeHandle = nativeCreate();
}

/**
 * Null unit or center arguments become a 0L handle, but geometryType is dereferenced for its int
 * value, so a null one throws NullPointerException before any native object exists and
 * nativeHandle stays 0.
 */
public CoreGeodesicEllipseParameters(double axisDirection, CoreAngularUnit angularUnit, CorePoint center, CoreLinearUnit linearUnit, long maxPointCount, double maxSegmentLength, GeometryType2 geometryType, double semiAxis1Length, double semiAxis2Length) {
  nativeHandle = nativeCreateWith(axisDirection, angularUnit != null ? angularUnit.getHandle() : 0L, center != null ? center.getHandle() : 0L, linearUnit != null ? linearUnit.getHandle() : 0L, maxPointCount, maxSegmentLength, geometryType.getValue(), semiAxis1Length, semiAxis2Length);
}

/**
 * Only the center and the two semi-axis lengths are supplied; every other field keeps whatever
 * value the native side gives it.
 */
public CoreGeodesicEllipseParameters(CorePoint center, double semiAxis1Length, double semiAxis2Length) {
  nativeHandle = nativeCreateWithCenterAndAxisLengths(center != null ? center.getHandle() : 0L, semiAxis1Length, semiAxis2Length);
}

/**
 * The unit handle is read from native code on every call; the Java side keeps no copy of its own.
 */
public CoreAngularUnit getAngularUnit() {
  long answerHandle = nativeGetAngularUnit(getHandle());
  CoreAngularUnit answer = CoreAngularUnit.wrap(answerHandle);
  return answer;
}

/**
 * A null unit is sent as handle 0L.
 */
public void setAngularUnit(CoreAngularUnit angularUnit) {
  nativeSetAngularUnit(getHandle(), angularUnit != null ? angularUnit.getHandle() : 0L);
}

public double getAxisDirection() {
  double answer = nativeGetAxisDirection(getHandle());
  return answer;
}

public void setAxisDirection(double axisDirection) {
  nativeSetAxisDirection(getHandle(), axisDirection);
}

/**
 * The returned point wraps the center handle the native side hands back at the time of the call.
 */
public CorePoint getCenter() {
  long answerHandle = nativeGetCenter(getHandle());
  CorePoint answer = CorePoint.fromHandle20(answerHandle);
  return answer;
}

public void setCenter(CorePoint center) {
  nativeSetCenter(getHandle(), center != null ? center.getHandle() : 0L);
}

public GeometryType2 getGeometryType() {
  int answerValue = nativeGetGeometryType(getHandle());
  GeometryType2 answer = GeometryType2.fromValue(answerValue);
  return answer;
}

/**
 * geometryType must be non-null because its int value is read before the native call.
 */
public void setGeometryType(GeometryType2 geometryType) {
  nativeSetGeometryType(getHandle(), geometryType.getValue());
}

public CoreLinearUnit getLinearUnit() {
  long answerHandle = nativeGetLinearUnit(getHandle());
  CoreLinearUnit answer = CoreLinearUnit.fromHandle(answerHandle);
  return answer;
}

public void setLinearUnit(CoreLinearUnit linearUnit) {
  nativeSetLinearUnit(getHandle(), linearUnit != null ? linearUnit.getHandle() : 0L);
}

public long getMaxPointCount() {
  long answer = nativeGetMaxPointCount(getHandle());
  return answer;
}

public void setMaxPointCount(long maxPointCount) {
  nativeSetMaxPointCount(getHandle(), maxPointCount);
}

public double getMaxSegmentLength() {
  double answer = nativeGetMaxSegmentLength(getHandle());
  return answer;
}

public void setMaxSegmentLength(double maxSegmentLength) {
  nativeSetMaxSegmentLength(getHandle(), maxSegmentLength);
}

public double getSemiAxis1Length() {
  double answer = nativeGetSemiAxis1Length(getHandle());
  return answer;
}

public void setSemiAxis1Length(double semiAxis1Length) {
  nativeSetSemiAxis1Length(getHandle(), semiAxis1Length);
}

public double getSemiAxis2Length() {
  double answer = nativeGetSemiAxis2Length(getHandle());
  return answer;
}

public void setSemiAxis2Length(double semiAxis2Length) {
  nativeSetSemiAxis2Length(getHandle(), semiAxis2Length);
}

/**
 * Called when this object is garbage collected to perform additional cleanup.
 *
 * @hide
 */
@Override
protected void finalize() throws Throwable {
    // Any exception from disposal is printed, not rethrown, so the finally block still runs the
    // superclass finalizer.
    try {

    	disposeNative();
        
    } catch (Exception e) {
        System.err.println("Error - exception thrown in finalizer of CoreGeodesicEllipseParameters.\n" + e.getMessage());
        e.printStackTrace();
    } finally {
        super.finalize();
    }
}

/**
 * Flag that keeps the native object from being destroyed twice, even if disposeNative is reached
 * more than once or from several threads.
 */
private final AtomicBoolean mDisposed = new AtomicBoolean(false);
private void disposeNative() {
    
	// compareAndSet lets only the first caller through; any later call returns without touching
	// the handle.
	if (mDisposed.compareAndSet(false, true)) {
	    // destroy the native object, if there is one
	    if (getHandle() != 0) {
	        nativeDestroy(getHandle());
	    }
	    
	    // With the handle zeroed, getHandle returns 0, so accessors called afterwards pass 0 to
	    // native code instead of a freed address.
	    nativeHandle = 0;
    }
    
}

// BEGIN NATIVE DECLARATIONS

private static native long nativeCreate();

/**
 * The argument order must match the native side: axis direction, the three handles, point count,
 * segment length, geometry type int, then both semi-axis lengths.
 */
private static native long nativeCreateWith(double axisDirection, long angularUnitHandle, long centerHandle, long linearUnitHandle, long maxPointCount, double maxSegmentLength, int geometryType, double semiAxis1Length, double semiAxis2Length);

private static native long nativeCreateWithCenterAndAxisLengths(long centerHandle, double semiAxis1Length, double semiAxis2Length);

protected static native void nativeDestroy(long handle);

private static native long nativeGetAngularUnit(long handle);

private static native double nativeGetAxisDirection(long handle);

private static native long nativeGetCenter(long handle);

private static native int nativeGetGeometryType(long handle);

private static native long nativeGetLinearUnit(long handle);

private static native long nativeGetMaxPointCount(long handle);

private static native double nativeGetMaxSegmentLength(long handle);

private static native double nativeGetSemiAxis1Length(long handle);

private static native double nativeGetSemiAxis2Length(long handle);

private static native void nativeSetAngularUnit(long handle, long angularUnitHandle);

private static native void nativeSetAxisDirection(long handle, double axisDirection);

private static native void nativeSetCenter(long handle, long centerHandle);

private static native void nativeSetGeometryType(long handle, int geometryType);

private static native void nativeSetLinearUnit(long handle, long linearUnitHandle);

private static native void nativeSetMaxPointCount(long handle, long maxPointCount);

private static native void nativeSetMaxSegmentLength(long handle, double maxSegmentLength);

private static native void nativeSetSemiAxis1Length(long handle, double semiAxis1Length);

private static native void nativeSetSemiAxis2Length(long handle, double semiAxis2Length);

}
