/*
 * Wraps a native linear-unit parameter that holds a distance and a unit. The unit can be given as
 * a GeoprocessingUnit value, a CoreLinearUnit object or a LinearUnitId2 id, and the getters and
 * setters go straight to the native object.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGeoprocessingLinearUnit extends CoreGeoprocessingParameter {
	
	/**
	 * Zero gives null. The native object made by the no-arg constructor is destroyed and replaced
	 * by the given handle.
	 */
	public static CoreGeoprocessingLinearUnit fromPointer(long handle) {
		CoreGeoprocessingLinearUnit result = null;
		if (handle != 0) {
			result = new CoreGeoprocessingLinearUnit();
			if (result.mHandle != 0) nativeDestroy(result.mHandle);
			result.mHandle = handle;
		}
		return result;
	}
	
	private static native long nativeCreate();
	
	public CoreGeoprocessingLinearUnit() {mHandle = nativeCreate();}
	
	private static native long nativeCreateWithDistance(double distance);
	
	public CoreGeoprocessingLinearUnit(double distance) {mHandle = nativeCreateWithDistance(distance);}
	
	private static native long nativeCreateWithDistanceAndGeoprocessingUnit(double distance, int unit);
	
	/**
	 * unit is dereferenced for its integer value, so it must not be null.
	 */
	public CoreGeoprocessingLinearUnit(double distance, GeoprocessingUnit unit) {mHandle = nativeCreateWithDistanceAndGeoprocessingUnit(distance, unit.getValue());}
	
	private static native long nativeCreateWithDistanceAndUnit(double distance, long unit);
	
	/**
	 * A null unit is passed as handle zero.
	 */
	public CoreGeoprocessingLinearUnit(double distance, CoreLinearUnit unit) {mHandle = nativeCreateWithDistanceAndUnit(distance, unit != null ? unit.getHandle() : 0);}
	
	private static native long nativeCreateWithDistanceAndUnitId(double distance, int unitId);
	
	/**
	 * unitId must not be null, because its integer value is what is sent to native code.
	 */
	public CoreGeoprocessingLinearUnit(double distance, LinearUnitId2 unitId) {mHandle = nativeCreateWithDistanceAndUnitId(distance, unitId.getValue());}
	
	private static native double nativeGetDistance(long handle);
	
	public double getDistance() {
		return nativeGetDistance(getHandle());
	}
	
	private static native void nativeSetDistance(long handle, double value);
	
	public void setDistance(double value) {
		nativeSetDistance(getHandle(), value);
	}
	
	private static native int nativeGetUnit(long handle);
	
	public GeoprocessingUnit getUnit() {
		return GeoprocessingUnit.fromValue(nativeGetUnit(getHandle()));
	}
	
	private static native void nativeSetUnit(long handle, int value);
	
	public void setUnit(GeoprocessingUnit value) {
		// value must not be null, because its integer value is read before the native call.
		nativeSetUnit(getHandle(), value.getValue());
	}
	
	private static native long nativeGetLinearUnit(long handle);
	
	public CoreLinearUnit getLinearUnit() {
		return CoreLinearUnit.fromHandle(nativeGetLinearUnit(getHandle()));
	}
	
}
