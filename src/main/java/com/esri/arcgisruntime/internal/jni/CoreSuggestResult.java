/*
 * Read-only wrapper for a native suggestion result, built by fromHandle from an address that
 * native code supplies. It reports whether the result is a collection and gives its label, decoded
 * from UTF-8 bytes. The wrapper owns the address it adopts and destroys it once through dispose
 * during finalization.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSuggestResult {
	
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	// stores native address
	protected long handle;

	// protected no arg constructor for subclasses
	protected CoreSuggestResult() {
	}
	
    /**
     * A 0 pointer returns null; otherwise the new wrapper adopts the pointer.
     */
    public static CoreSuggestResult fromHandle(long pointer) {
        CoreSuggestResult result = null;

        if (pointer != 0) {
            result = new CoreSuggestResult();

            if (result.handle != 0) {
            	nativeDestroy(result.handle);
            }

            result.handle = pointer;
        }

        return result;
    }
    
    public long getHandle() {
	    return handle;
	}

//	#region properties

	
	// property: IsCollection
	public boolean isCollection(){
		return CoreSuggestResult.nativeGetIsCollection(getHandle());
	}
	
	// property: Label
	public String getLabel(){
		// A null byte array from native code yields a null label.
		byte [] retVal = CoreSuggestResult.nativeGetLabel(getHandle());
    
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
	
//	#endregion
	

	// finalizer
	@Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSuggestResult.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }
    
	// private dispose method
	private void dispose() {
		// Only the first call gets past compareAndSet, so the native result is destroyed at most
		// once.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
			nativeDestroy(getHandle());
		}
			// Zeroing the handle makes later getters pass 0 rather than a freed address.
			handle = 0;
    	}
	}
	
	// AtomicBoolean that keeps track of whether dispose has been called.
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
//	#region Native methods
    // native methods
        
    protected static native void nativeDestroy(long handle);

    private static native boolean nativeGetIsCollection(long handle);
    
    private static native byte[] nativeGetLabel(long handle);
    
//	#endregion

}
