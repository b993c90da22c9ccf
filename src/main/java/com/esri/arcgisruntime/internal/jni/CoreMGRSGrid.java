/*
 * Wraps a native MGRS grid created in the constructor, reading and writing its label unit as the
 * integer value of MgrsGridLabelUnit.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * CoreMGRSGrid class.
 */
public class CoreMGRSGrid extends CoreGrid {

	public CoreMGRSGrid(){
		handle = nativeCreate();
	}

    public MgrsGridLabelUnit getLabelUnit() {
    	 int value = nativeGetLabelUnit(getHandle());
    	  return MgrsGridLabelUnit.fromValue(value);
    }
    
    public void setLabelUnit(MgrsGridLabelUnit gridLabelUnit) {
        // gridLabelUnit must be non-null because getValue is called on it.
        nativeSetLabelUnit(getHandle(), gridLabelUnit.getValue());
    }
    
    private static native long nativeCreate();
    
    private static native int nativeGetLabelUnit(long pointer);
    
    private static native void nativeSetLabelUnit(long pointer, int value);
}
