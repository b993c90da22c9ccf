/*
 * Holds a native set of geodesic sector parameters behind a long handle and exposes each field
 * through a getter and setter that forward that handle to a static native method. Beyond the
 * ellipse-like fields, it carries a sector angle and a start direction. Constructors create the
 * native object in one call, with null units or center sent as 0L. The native object is freed only
 * through finalization, where disposeNative destroys it once and sets the handle to 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeodesicSectorParameters {


/**
 * Address of the native sector parameters; 0 before a constructor assigns it and after
 * disposeNative runs.
 */
protected long nativeHandle;

/**
 * Static initializer, run once on class load, that initializes the runtime environment before any
 * native call in this class.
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
public CoreGeodesicSectorParameters() {
  nativeHandle = nativeCreate();
}

/**
 * All eleven values go to the native side in one call; null units or center become 0L, but a null
 * geometryType throws NullPointerException when its int value is read, leaving nativeHandle at 0.
 */
public CoreGeodesicSectorParameters(double axisDirection, CoreAngularUnit angularUnit, CorePoint center, CoreLinearUnit linearUnit, long maxPointCount, double maxSegmentLength, GeometryType2 geometryType, double sectorAngle, double semiAxis1Length, double semiAxis2Length, double startDirection) {
  nativeHandle = nativeCreateWith(axisDirection, angularUnit != null ? angularUnit.getHandle() : 0L, center != null ? center.getHandle() : 0L, linearUnit != null ? linearUnit.getHandle() : 0L, maxPointCount, maxSegmentLength, geometryType.getValue(), sectorAngle, semiAxis1Length, semiAxis2Length, startDirection);
}

/**
 * Supplies center, both semi-axis lengths, sector angle and start direction; the units, point
 * limits and geometry type are left to the native side.
 */
public CoreGeodesicSectorParameters(CorePoint center, double semiAxis1Length, double semiAxis2Length, double sectorAngle, double startDirection) {
  nativeHandle = nativeCreateWithCenterAndAxisLengthsAndSectorAngleAndStartDirection(center != null ? center.getHandle() : 0L, semiAxis1Length, semiAxis2Length, sectorAngle, startDirection);
}

/**
 * Each call reads the angular unit handle from native code and wraps it; nothing is cached in
 * Java.
 */
public CoreAngularUnit getAngularUnit() {
  long answerHandle = nativeGetAngularUnit(getHandle());
  CoreAngularUnit answer = CoreAngularUnit.wrap(answerHandle);
  return answer;
}

/**
 * A null unit is passed to native code as handle 0L.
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
 * The center is fetched from native code as a handle and wrapped on every call.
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
 * geometryType must be non-null, since its int value is taken before the native call is made.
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

/**
 * The sector angle is stored natively as a plain double; no conversion happens here, so its unit
 * is whatever the angular unit field means to the native side.
 */
public double getSectorAngle() {
  double answer = nativeGetSectorAngle(getHandle());
  return answer;
}

public void setSectorAngle(double sectorAngle) {
  nativeSetSectorAngle(getHandle(), sectorAngle);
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
 * Like the sector angle, the start direction is passed through as a raw double without conversion.
 */
public double getStartDirection() {
  double answer = nativeGetStartDirection(getHandle());
  return answer;
}

public void setStartDirection(double startDirection) {
  nativeSetStartDirection(getHandle(), startDirection);
}

/**
 * Called when this object is garbage collected to perform additional cleanup.
 *
 * @hide
 */
@Override
protected void finalize() throws Throwable {
    // Exceptions from disposal are printed to standard error rather than propagated, so the
    // superclass finalizer in the finally block always runs.
    try {

    	disposeNative();
        
    } catch (Exception e) {
        System.err.println("Error - exception thrown in finalizer of CoreGeodesicSectorParameters.\n" + e.getMessage());
        e.printStackTrace();
    } finally {
        super.finalize();
    }
}

/**
 * Ensures the native object is destroyed only once, even when disposeNative is reached repeatedly
 * or concurrently.
 */
private final AtomicBoolean mDisposed = new AtomicBoolean(false);
private void disposeNative() {
    
	// Only the first caller flips the flag from false to true and performs the destroy; all later
	// calls do nothing.
	if (mDisposed.compareAndSet(false, true)) {
	    // destroy the native object, if there is one
	    if (getHandle() != 0) {
	        // A zero handle means no native object was created, so there is nothing to destroy.
	        nativeDestroy(getHandle());
	    }
	    
	    // After this, getHandle returns 0, so any later accessor sends 0 to native code rather
	    // than the address of freed memory.
	    nativeHandle = 0;
    }
    
}

// BEGIN NATIVE DECLARATIONS

private static native long nativeCreate();

/**
 * Native argument order: axis direction, three handles, point count, segment length, geometry type
 * int, sector angle, both semi-axis lengths, then start direction; it must stay in step with the
 * Java constructor.
 */
private static native long nativeCreateWith(double axisDirection, long angularUnitHandle, long centerHandle, long linearUnitHandle, long maxPointCount, double maxSegmentLength, int geometryType, double sectorAngle, double semiAxis1Length, double semiAxis2Length, double startDirection);

/**
 * Takes the center handle followed by the four doubles in the same order as the short
 * constructor's parameters.
 */
private static native long nativeCreateWithCenterAndAxisLengthsAndSectorAngleAndStartDirection(long centerHandle, double semiAxis1Length, double semiAxis2Length, double sectorAngle, double startDirection);

protected static native void nativeDestroy(long handle);

private static native long nativeGetAngularUnit(long handle);

private static native double nativeGetAxisDirection(long handle);

private static native long nativeGetCenter(long handle);

private static native int nativeGetGeometryType(long handle);

private static native long nativeGetLinearUnit(long handle);

private static native long nativeGetMaxPointCount(long handle);

private static native double nativeGetMaxSegmentLength(long handle);

private static native double nativeGetSectorAngle(long handle);

private static native double nativeGetSemiAxis1Length(long handle);

private static native double nativeGetSemiAxis2Length(long handle);

private static native double nativeGetStartDirection(long handle);

private static native void nativeSetAngularUnit(long handle, long angularUnitHandle);

private static native void nativeSetAxisDirection(long handle, double axisDirection);

private static native void nativeSetCenter(long handle, long centerHandle);

private static native void nativeSetGeometryType(long handle, int geometryType);

private static native void nativeSetLinearUnit(long handle, long linearUnitHandle);

private static native void nativeSetMaxPointCount(long handle, long maxPointCount);

private static native void nativeSetMaxSegmentLength(long handle, double maxSegmentLength);

private static native void nativeSetSectorAngle(long handle, double sectorAngle);

private static native void nativeSetSemiAxis1Length(long handle, double semiAxis1Length);

private static native void nativeSetSemiAxis2Length(long handle, double semiAxis2Length);

private static native void nativeSetStartDirection(long handle, double startDirection);

}
