/*
 * Base class for the parameter wrappers. It owns the native handle, frees it once on finalization,
 * and turns a raw handle into the matching subclass by asking native code for its type.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingParameter {
	
	static { ArcGISRuntimeEnvironment.initialize(); }
	
	/**
	 * Native object address shared with subclasses, which set it in their constructors and
	 * fromPointer methods; zero means none, or released.
	 */
	protected long mHandle;
	
	// Wraps the handle in the Java class matching its native parameter type.
	public static CoreGeoprocessingParameter fromHandle(long handle) {
		CoreGeoprocessingParameter result = null;
		// Zero returns null without a native type lookup.
		if (handle != 0) {
			// For example, a handle whose native type maps to GEOPROCESSINGLINEARUNIT is wrapped
			// as a CoreGeoprocessingLinearUnit, so the caller can downcast the result.
			ParameterType nativeType = ParameterType.fromValue(nativeGetObjectType(handle));
			switch(nativeType) {
				case GEOPROCESSINGUNKNOWNPARAMETER: result = UnknownParameter.wrap(handle); break;
				case GEOPROCESSINGSTRING: result = CoreGeoprocessingString.fromPointer(handle); break;
				case GEOPROCESSINGLONG: result = CoreGeoprocessingLong.fromPointer(handle); break;
				case GEOPROCESSINGDOUBLE: result = CoreGeoprocessingDouble.fromPointer(handle); break;
				case GEOPROCESSINGBOOLEAN: result = CoreGeoprocessingBoolean.fromBooleanHandle(handle); break;
				case GEOPROCESSINGDATE: result = CoreGeoprocessingDate.fromDateHandle(handle); break;
				case GEOPROCESSINGDATAFILE: result = CoreGeoprocessingDataFile.fromDataFileHandle(handle); break;
				case GEOPROCESSINGLINEARUNIT: result = CoreGeoprocessingLinearUnit.fromPointer(handle); break;
				case GEOPROCESSINGFEATURES: result = CoreGeoprocessingFeatures.fromPointer(handle); break;
				case GEOPROCESSINGRASTER: result = CoreGeoprocessingRaster.fromPointer(handle); break;
				case GEOPROCESSINGMULTIVALUE: result = CoreGeoprocessingMultiValue.fromPointer(handle); break;
				// Any ParameterType without a case above throws, rather than returning a generic
				// wrapper.
				default: throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + nativeType.toString());
			}
		}
		return result;
	}
	
	protected CoreGeoprocessingParameter() {}
	
	public long getHandle() {return mHandle;}
	
	private static native int nativeGetObjectType(long handle);
	
	public ParameterType getObjectType() {
		return ParameterType.fromValue(nativeGetObjectType(getHandle()));
	}
	
	protected static native void nativeDestroy(long geoprocessingparameterHandle);
	
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingParameter.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	private void dispose() {
		// compareAndSet makes nativeDestroy run at most once per object, and mHandle is zeroed so
		// getHandle reports the release.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) nativeDestroy(getHandle());
			mHandle = 0;
		}
	}
	
}
