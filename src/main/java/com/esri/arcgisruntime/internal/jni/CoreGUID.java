package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The globally unique identifier of an object.
 */
public class CoreGUID {
    
    // Static Initializer
    static {
        // Runs once, when the class is first initialized, so the native runtime is ready before
        // nativeCreate or any other native call.
        ArcGISRuntimeEnvironment.initialize();
    }
    
    // Member Variables
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    
    // Handle to native peer instance (memory address)
    protected long handle;
    
    /**
     * Constructs an instance of this class.
     */
    public CoreGUID() {
        // Makes a new native GUID. fromPointer depends on this handle being destroyed before it
        // adopts another one.
        this.handle = nativeCreate();
    }
    
    // Constructs an instance of this class initialized to the specified value.
    public CoreGUID(String value) {
        // The string is handed to native unchecked.
        this.handle = nativeCreateFromString(value);
    }
    
    // Static Factory Methods~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    // Creates an instance, of the proper type, to wrap the native peer
    public static CoreGUID fromPointer(long peer) {
        
        CoreGUID returnObj = null;
        if (peer != 0) {
            // Create an initialize the instance
            CoreGUID result = new CoreGUID();
            
            // Dispose the previous handles
            if (result.handle != 0) { 
                // new CoreGUID() above already made a native GUID. It is destroyed here so that
                // replacing it with peer does not leak it.
                nativeDestroy(result.handle);
            }
            
            // The wrapper now owns peer, and dispose() or finalization destroys it.
            result.handle = peer;
            returnObj = result;
        }
        
        return returnObj;
    }
    
        
    // Property Getters and Setters~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    
    // Standard getter for "handle" property            
    public long getHandle() {
        return this.handle;
    }
    
    // Instance Methods~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
     
    // Serializes the GUID as a string of the format f79149f7-6fb9-4c5d-8f73-64e9f49ee020
    @Override
    public String toString() {
        String result = null;
        
        // A null byte array gives null, not an empty string.
        byte[] unencodedResult = nativeToString(getHandle());
        if (unencodedResult != null) {
            try {
                result = new String(unencodedResult, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), 
                    ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }
        
        return result;        
    }

    // Handler for Finalizing the subclass
    @Override
    protected void finalize() throws Throwable {
        try {
            this.release();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGUID.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    // Disposes of the object within native level
    public void dispose() {
        // Can be called more than once. Only the first call destroys the peer, and a later
        // finalization does nothing.
        this.release();
    }
    
    // internal 'dispose' method
    private void release() {
        // compareAndSet lets only one of dispose() and finalize() reach nativeDestroy.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            this.handle = 0;
        }
    }
    
    
    // Native Methods Implemented in Runtime SDK~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    
    // Constructs an instance of this class.
    private static native long nativeCreate();
    
    // Constructs an instance of this class.
    private static native long nativeCreateFromString(String guidValue);
    
    // Native handle destroyer
    protected static native void nativeDestroy(long handle);
    
    // Serializes the GUID as a string of the format f79149f7-6fb9-4c5d-8f73-64e9f49ee020
    private static native byte[] nativeToString(long handle);

}
