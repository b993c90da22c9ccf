/*
 * Holds the options for a suggestion request in a native object that the public no-argument
 * constructor creates and that handle addresses. Each getter and setter forwards to a static
 * native method with that handle. Strings go in as Java Strings and come back as UTF-8 bytes,
 * geometries go in as handles with null sent as 0, and categories come back as a CoreVector
 * wrapper. Finalization destroys the native object once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSuggestParameters {
	
	static {
		// Runs at class initialization, before the constructor's nativeCreate call.
		ArcGISRuntimeEnvironment.initialize();
	}

	// stores native address
	protected long handle;

	
//	#region properties
		
	public long getHandle() {
	    return handle;
	}
	
	public CoreVector getCategories() {
		// Categories come back as a vector handle wrapped by CoreVector.fromHandle, and this class
		// has no setter for them.
		return CoreVector.fromHandle(CoreSuggestParameters.nativeGetCategories(getHandle()));
	}
	
	// property: CountryCode
   	public String getCountryCode(){
   		// The country code arrives as UTF-8 bytes, and a null array gives a null result.
   		byte [] retVal = CoreSuggestParameters.nativeGetCountryCode(getHandle());
    
   		java.lang.String retNew = null;
    
   		if (retVal != null) {
   			try {
   				retNew = new java.lang.String(retVal, "UTF-8");
   			} catch (UnsupportedEncodingException e) {
   				 // A decoding failure becomes an ArcGISRuntimeException with the
   				 // COMMONUSERDEFINEDFAILURE code.
   				 throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
   			}
   		}
   		return retNew;
   	}

   	// property: CountryCode
    public void setCountryCode(String countryCode) {
        CoreSuggestParameters.nativeSetCountryCode(getHandle(), countryCode);
    }
   	
	// property: MaxResults
	public int getMaxResults(){
		return CoreSuggestParameters.nativeGetMaxResults(getHandle());
	}

	// property: MaxResults
    public void setMaxResults(int maxResults) {
        CoreSuggestParameters.nativeSetMaxResults(getHandle(), maxResults);
    }
	
	// property: PreferredSearchLocation
	public CorePoint getPreferredSearchLocation(){
		// The stored point comes back as a handle and is wrapped through CorePoint.fromHandle20.
		return CorePoint.fromHandle20(CoreSuggestParameters.nativeGetPreferredSearchLocation(getHandle()));
	}

	// property: PreferredSearchLocation
    public void setPreferredSearchLocation(CorePoint location) {
        // A null location is sent as handle 0.
        CoreSuggestParameters.nativeSetPreferredSearchLocation(getHandle(), location != null ? location.getHandle() : 0);
    }
	
	// property: SearchArea
	public CoreGeometry getSearchArea(){
		return CoreGeometry.fromHandle(CoreSuggestParameters.nativeGetSearchArea(getHandle()));
	}

	// property: SearchArea
    public void setSearchArea(CoreGeometry searchArea) {
        // Any CoreGeometry is accepted and sent by its handle, and null becomes 0.
        CoreSuggestParameters.nativeSetSearchArea(getHandle(), searchArea != null ? searchArea.getHandle() : 0);
    }
	
//	#endregion
	
//	#region public CoreSuggestParameters constructor
    
	public CoreSuggestParameters() {
		// This is the only constructor, and there is no fromHandle, so every instance starts from
		// a fresh native object made by nativeCreate.
		handle = CoreSuggestParameters.nativeCreate();
	}
	
//	#endregion

	
	// finalizer
	@Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSuggestParameters.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }
    
	// private dispose method
	private void dispose() {
		// compareAndSet lets only the first caller destroy the native object, and handle is zeroed
		// afterwards.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
			nativeDestroy(getHandle());
		}
			handle = 0;
    	}
	}
	
	// AtomicBoolean that keeps track of whether dispose has been called.
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
//	#region Native methods
    // native methods
        
    private static native long nativeCreate();
    
    protected static native void nativeDestroy(long handle);

	private static native long nativeGetCategories(long handle);

	private static native byte[] nativeGetCountryCode(long handle);
    
	private static native int nativeGetMaxResults(long handle);
	
	private static native long nativeGetPreferredSearchLocation(long handle);
	
	private static native long nativeGetSearchArea(long handle);
	
	private static native void nativeSetCountryCode(long handle, java.lang.String value);
    
	private static native void nativeSetMaxResults(long handle, int value);
	
	private static native void nativeSetPreferredSearchLocation(long handle, long pointHandle);
	
	private static native void nativeSetSearchArea(long handle, long geometryHandle);
	
//	#endregion

}
