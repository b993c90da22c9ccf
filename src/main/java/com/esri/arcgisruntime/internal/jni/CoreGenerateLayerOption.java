package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 Defines parameters for generating a layer.
 Layer options determine which layers to generate, and optionally specify a 
 where clause that filters features, and whether to retrieve related features.
 Layer options are added to the layer options of the 
 CoreGenerateGeodatabaseParameters.
 */
public class CoreGenerateLayerOption
{
    // Member Variables
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    
    // Handle to native peer instance (memory address)
    protected long handle;
    
    // Static Initializer
    static {
        // Runs once, when the class is first initialized, so the native runtime is ready before
        // any of the create methods is called.
        ArcGISRuntimeEnvironment.initialize();
    }
    
    // Static Factory Methods~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    // Creates an instance, of the proper type, to wrap the native peer
    public static CoreGenerateLayerOption fromPointer(long peer) {
        
        // Stays null for a 0 peer.
        CoreGenerateLayerOption returnObj = null;
        if (peer != 0) {
            // Create an initialize the instance
            CoreGenerateLayerOption result = new CoreGenerateLayerOption();
            
            // Dispose the previous handles
            if (result.handle != 0) { 
                // The no-arg constructor called nativeCreate, so a fresh peer exists here. It is
                // destroyed before peer is adopted, so it is not leaked.
                nativeDestroy(result.handle);
            }
            
            // The wrapper now owns peer, and release() destroys it during finalization.
            result.handle = peer;
            returnObj = result;
        }
        
        return returnObj;
    }
    
    
    /**
     * Creates an option backed by a new native peer, with every property left at its native
     * default.
     */
    public CoreGenerateLayerOption() {
        this.handle = nativeCreate();
    }
    
    
    /**
     * Creates an option for one layer. layerId is passed to native unchecked.
     */
    public CoreGenerateLayerOption(long layerId) {
        this.handle = nativeCreateWithLayerId(layerId);
    }
    
    
    /**
     * Creates an option for one layer, filtered by whereClause. The clause is passed to native as
     * given.
     */
    public CoreGenerateLayerOption(long layerId, String whereClause) {
        this.handle = nativeCreateWithLayerIdWhereClause(layerId, whereClause);
    }
    
    
    /**
     * Creates an option for one layer that sets whether related features are included.
     */
    public CoreGenerateLayerOption(long layerId, boolean includeRelated) {
        this.handle = nativeCreateWithLayerIdIncludeRelated(layerId, includeRelated);
    }

    // Property Getters and Setters~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    
    // Standard getter for "handle" property            
    public long getHandle() {
        return this.handle;
    }

    
    // Properties with publicly accessible getters and setters~~~~~~~~~~~~~~~~~~~~
    
    // Gets whether related features should be returned.
    public boolean isIncludeRelated() {
        return nativeGetIncludeRelated(getHandle());
    }
    
    // Sets whether related features should be returned.
    public void setIncludeRelated(boolean includeRelated) {
        // Invoke the native method
        nativeSetIncludeRelated(getHandle(), includeRelated);
    }
    
    // Get Layer Id
    public long getLayerId() {
        // The layer id is a 64-bit value on both the Java and native sides.
        return nativeGetLayerId(getHandle());
    }
    
    // Set Layer Id
    public void setLayerId(long id) {
        // Invoke the native method
        nativeSetLayerId(getHandle(), id);
    }
    
    // Get Query Option
    public GenerateQueryOption getQueryOption() {
        // The native int is mapped through GenerateQueryOption.fromValue.
        return GenerateQueryOption.fromValue(nativeGetQueryOption(getHandle()));      
    }
    
    // Set Query Option
    public void setQueryOption(GenerateQueryOption queryOption) {
        // Invoke the native method
        nativeSetQueryOption(getHandle(), queryOption.getValue());
    }
    
    // Returns true if a geometry will be used for the layer, or false otherwise.
    public boolean isUseGeometry() {
        return nativeGetUseGeometry(getHandle());
    }
    
    // Sets whether a geometry will be used for the layer.
    public void setUseGeometry(boolean useGeometry) {
        // Invoke the native method
        nativeSetUseGeometry(getHandle(), useGeometry);
    }
    
    // Gets the where clause used to limit the rows fetched in the generated layer.
    public String getWhereClause() {
        String result = null;
        
        // A null byte array gives a null clause, not an empty string.
        byte[] unencodedResult = nativeGetWhereClause(getHandle());
        if (unencodedResult != null) {
            try {
                // Every Java platform must support UTF-8, so the catch below is not expected to
                // run.
                result = new String(unencodedResult, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), 
                    ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }
        
        return result;        
    }
    
    // Sets the where clause used to limit the rows fetched in the generated layer.
    public void setWhereClause(String whereClause) {
        // Invoke the native method
        nativeSetWhereClause(getHandle(), whereClause);
    }
    
    // Clone an instance of the class
    public CoreGenerateLayerOption copy() {
        // Clone the object
        long objHandleClone = nativeClone(this.getHandle());
        
        // A 0 clone pointer leaves the result null.
        CoreGenerateLayerOption cloneObj = null;
        if (objHandleClone != 0) {
            // The copy owns its own native peer, independent of this one.
            cloneObj = fromPointer(objHandleClone);
        }
        
        return cloneObj;
    }

    @Override
    public Object clone() {
        // Delegates to copy(), so the clone gets its own native peer instead of sharing this
        // handle.
        return copy();
    }

    // Handler for Finalizing the subclass
    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions are logged, not rethrown, so super.finalize() in the finally block still
            // runs.
            release();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGenerateLayerOption.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }
    
    // internal 'dispose' method
    private void release() {
        // Only the first caller destroys the peer, so it is never freed twice.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroed so that later getHandle() calls return 0 instead of a freed address.
            this.handle = 0;
        }
    }
    
    
    // Native Methods Implemented in Runtime SDK~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    
    // Clone (Returns pointer to CoreGenerateLayerOption)  
    private static native long nativeClone(long objHandle);
        
    // Constructor...
    
    // Create (Returns pointer to CoreGenerateLayerOption)
    private static native long nativeCreate();
    
    // Create with LayerId (Returns pointer to CoreGenerateLayerOption)
    private static native long nativeCreateWithLayerId(long layerId);
    
    // Create with LayerId and Where Clause (Returns pointer to CoreGenerateLayerOption)
    private static native long nativeCreateWithLayerIdWhereClause(long layerId, String whereClause);
    
    // Create with LayerId and Include Related (Returns pointer to CoreGenerateLayerOption)
    private static native long nativeCreateWithLayerIdIncludeRelated(long layerId, boolean includeRelated);
        
    // Native handle destroyer
    protected static native void nativeDestroy(long handle);
        
    // Get IncludeRelated (Returns boolean)
    private static native boolean nativeGetIncludeRelated(long objHandle);
    
    // Get LayerId (Returns long long)
    private static native long nativeGetLayerId(long objHandle);
    
    // Get QueryOption (Returns int)
    private static native int nativeGetQueryOption(long objHandle);
    
    // Get UseGeometry (Returns boolean)
    private static native boolean nativeGetUseGeometry(long objHandle);
    
    // Get WhereClause (Returns String)
    private static native byte[] nativeGetWhereClause(long objHandle);
    
    // Set IncludeRelated (Returns void)
    private static native void nativeSetIncludeRelated(long objHandle, boolean includeRelated);
    
    // Set LayerId (Returns void)
    private static native void nativeSetLayerId(long objHandle, long layerId);
    
    // Set QueryOption (Returns void)
    private static native void nativeSetQueryOption(long objHandle, int queryOption);
    
    // Set UseGeometry (Returns void)
    private static native void nativeSetUseGeometry(long objHandle, boolean useGeometry);
    
    // Set WhereClause (Returns void)
    private static native void nativeSetWhereClause(long objHandle, String whereClause);
    
    
}
