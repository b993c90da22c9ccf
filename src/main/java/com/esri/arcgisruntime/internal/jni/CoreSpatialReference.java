package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The CoreSpatialReference class
 * <p>
 *     Wraps a native spatial reference.
 * </p>
 * 
 * @see CoreGeometry
 **/
public class CoreSpatialReference {

    static {
        // The native library must be ready before any constructor or static native call, including
        // fromJSON.
        ArcGISRuntimeEnvironment.initialize();
    }

	/**
	* a protected constructor -- declared so to prevent app from
	* constructing an uninitialized object
	
	*/
    protected CoreSpatialReference() {
    }

	/**
	* a public constructor that constructs the object from values
	
	 * @param wkid an integer that describes the spatial reference using a well-known ID (wkid)
	*/
    public CoreSpatialReference(int wkid) {
      // The WKID is not checked here; whatever the native side returns, including 0, becomes the
      // handle.
      handle = nativeCreate(wkid);
    }
	/**
	* a public constructor that constructs the object from values
	
	 * @param wkid an integer that describes the spatial reference using a well-known ID (WKID)
     * @param verticalWKID the well-known ID of the vertical coordinate system
	*/
    public CoreSpatialReference(int wkid, int verticalWKID) {
      handle = nativeCreateVerticalWKID(wkid, verticalWKID);
    }
	/**
	* a public constructor that constructs the object from values
	
	 * @param wkText a string that describes the spatial reference or coordinate system using well known text (WKT)
	*/
    public CoreSpatialReference(String wkText) {
      // The WKT string goes straight to native code, so any null or parse handling happens there.
      handle = nativeCreateFromWKText(wkText);
    }

	/**
	* a public static method that constructs a wrapper from a handle
	*
	* @param handle The native handle of a spatial reference.
	*
	* @return The wrapped object.
	*/
    public static CoreSpatialReference fromHandle(long handle) {
        CoreSpatialReference newObj = null;
        if (handle != 0) {
            // This goes through the protected constructor, which creates no peer, so handle starts
            // at 0.
            newObj = new CoreSpatialReference();

            if (newObj.handle != 0)
                newObj.nativeDestroy(newObj.handle);

            // The returned wrapper takes ownership, and its finalizer will destroy this handle.
            newObj.handle = handle;
        }
        return newObj;
    }

	// Supports JNI layer 
	//
    protected long handle;
    // return's the native generated handle value for the Core object
    //
    public long getHandle() {
        return handle;
    }

	/**
	* a public property getter that returns an integer that describes the spatial reference using a well-known ID (wkid).
	*
	* @return The property value.
	*/
    public int getWKID() {
        return nativeGetWKID(getHandle());
    }

	/**
	* a public property getter that returns a string that describes the spatial reference or coordinate system using well known text (WKT)
	*
	* @return The property value.
	*/
    public String getWKText() {
        // Native code returns UTF-8 bytes, and null from native code comes back as a null String
        // rather than an empty one.
        byte[] b1 = nativeGetWKText(getHandle());
        String str = null;
        if (b1 != null) {
            try {
                str = new String(b1, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported by the JVM, so in practice this branch cannot run; it
                // only satisfies the checked exception.
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return str;
    }

	/**
	* a public property getter that returns the base geographic spatial reference.
	*
	* @return The property value.
	*/
    public CoreSpatialReference getBaseGeographic() {
        // This yields null when native code has no base geographic reference, for example handle
        // 0.
        return fromHandle(nativeGetBaseGeographic(getHandle()));
    }

	/**
	* a public property getter that returns true if the spatial reference is geographic.
	*
	* @return The property value.
	*/
    public boolean isGeographic() {
        return nativeGetIsGeographic(getHandle());
    }

	/**
	* a public property getter that returns true if the spatial reference is pannable.
	*
	* @return The property value.
	*/
    public boolean isPannable() {
        return nativeGetIsPannable(getHandle());
    }

	/**
	* a public property getter that returns true if the spatial reference is projected.
	*
	* @return The property value.
	*/
    public boolean isProjected() {
        return nativeGetIsProjected(getHandle());
    }

	/**
	* a public property getter that returns the unit of the spatial reference.
	*
	* @return The property value.
	*/
    public CoreUnit getUnit() {
        return CoreUnit.fromHandle(nativeGetUnit(getHandle()));
    }

    public int getVerticalWKID() {
        return nativeGetVerticalWKID(getHandle());
    }

	/**
	* a public instance method that returns a boolean value equal to true if the spatial reference are equivalent.
	*
	* @param other the other spatial reference
	*/
    public boolean isEqualTo(CoreSpatialReference other) {
        // Null is passed as handle 0, and native code decides the result for that case.
        return nativeEquals(getHandle(), other != null ? other.getHandle() : 0);
    }

	/**
	* a public static method that returns an CoreSpatialReference object from a JSON string.
	*
	* @param json the JSON to convert to CoreSpatialReference
	*/
    public static CoreSpatialReference fromJSON(String json) {
        // If the JSON cannot be parsed into a handle, native code returns 0 and the result is
        // null.
        return fromHandle(nativeFromJSON(json));
    }

	/**
	* a public instance method that returns the convergence angle at the given location.
	*
	* @param location the location point to find the convergence Angle of
	*/
    public double getConvergenceAngle(CorePoint location) {
      // A null location is passed as handle 0.
      return nativeGetConvergenceAngle(getHandle(), location != null ? location.getHandle() : 0);
    }

	/**
	 * a public instance method that returns the hash of the spatial reference
	 */
    public long getHash() {
        // The hash comes from native code and is a long; it is independent of Object.hashCode.
        return nativeGetHash(getHandle());
    }

	/**
	* a public instance method that returns a JSON representation of the object as a string.
	*
	*/
    public String toJSON() {
        // The same decoding as getWKText applies: null bytes from native code give a null result.
        byte[] b1 = nativeToJSON(getHandle());
        String str = null;
        if (b1 != null) {
            try {
                str = new String(b1, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return str;
    }


    /**
     * Releases the native peer when CoreSpatialReference is finalized
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            release();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreSpatialReference.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }
    
    private void release() {
        // The atomic flag keeps release idempotent even if it is reached from more than one place.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // The handle is cleared even when it was already 0, so the wrapper always ends up
            // inert.
            handle = 0;
        }
    }
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    
	 /**
	  * a protected static native method that destroys a native instance of a spatial reference
	  *
	  * @param handle The native handle of the instance of a spatial reference to destroy
	  *
	  */
    protected static native void nativeDestroy(long handle);

    // create a new native CoreSpatialReference object
    private static native long nativeCreate(int wkid);
    
    //create a new native CoreSpatialReference from a Well Known Text string
    private static native long nativeCreateFromWKText(String cWKTextString);
   
    //create a new native CoreSpatialReference object with the a wkid and a vertical wkid
    private static native long nativeCreateVerticalWKID(int wkid, int vertUnitWKID);
    
   // create a new native CoreSpatialReference from a JSON string
    private static native long  nativeFromJSON(String cJSONPtr);

    // get the WKID property
    private static native int nativeGetWKID( long nativeHandle);

    // get the WKText property
    private static native byte[] nativeGetWKText( long nativeHandle);

    // get the base geographic property
    private static native long nativeGetBaseGeographic( long nativeHandle);

    // get the IsGeographic property
    private static native boolean nativeGetIsGeographic( long nativeHandle);

      // get the IsPannable property
    private static native boolean nativeGetIsPannable(long nativeHandle);

    // get the IsProjected property
    private static native boolean nativeGetIsProjected( long nativeHandle);

    // get the Unit property
    private static native long nativeGetUnit( long nativeHandle);

   private static native int nativeGetVerticalWKID(long nativeHandle);

    // get the other CoreSpatialReference to determine if equivalent
    private static native boolean nativeEquals( long nativeHandle, long otherHandle);

    // get the location point to determine it's convergence angle
    private static native double nativeGetConvergenceAngle( long nativeHandle, long locationPtr);

    // get the hash of the spatial reference object
    private static native long nativeGetHash( long nativeHandle);

    // get the JSON representation of the object as a string
    private static native byte[] nativeToJSON(long nativeHandle );
}
