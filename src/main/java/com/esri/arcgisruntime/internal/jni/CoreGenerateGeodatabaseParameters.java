package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 The parameters for generating a geodatabase.
 */
public class CoreGenerateGeodatabaseParameters implements HasInstanceId
{

    // Member Variables
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    
    // Handle to native peer instance (memory address)
    protected long handle;
    
    // Cached instance id
    private volatile Long mInstanceId; // read-only property        
    
    // Static Initializer
    static {
        // Runs once, when the class is first initialized, so the native runtime is ready before
        // nativeCreate is called.
        ArcGISRuntimeEnvironment.initialize();
    }
    
    // Construction of CoreGenerateGeodatabaseParameters
    public CoreGenerateGeodatabaseParameters()
    {
        // Every instance built this way owns a fresh native peer, including the temporary one made
        // inside fromPointer.
        handle = nativeCreate();
    }

    // Static Factory Methods~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    // Creates an instance, of the proper type, to wrap the native peer
    public static CoreGenerateGeodatabaseParameters fromPointer(long peer) {
        
        CoreGenerateGeodatabaseParameters returnObj = null;
        if (peer != 0) {
            // Create an initialize the instance
            CoreGenerateGeodatabaseParameters result = new CoreGenerateGeodatabaseParameters();
            
            // Dispose the previous handles
            if (result.handle != 0) { 
                // The public constructor called nativeCreate, so a fresh peer exists here. It is
                // destroyed before peer is adopted, leaving one native object per wrapper.
                nativeDestroy(result.handle);
            }
            
            // The wrapper now owns peer, and release() destroys it during finalization.
            result.handle = peer;
            returnObj = result;
        }
        
        return returnObj;
    }
    
    // Standard getter for "handle" property
    public long getHandle() {
        return this.handle;
    }
        
    /**
     Gets the direction of synchronization for geodatabase attachments.
     <p>
     @return The direction of synchronization for geodatabase attachments.
     */
    public CoreAttachmentSyncDirection getAttachmentSyncDirection() {
        // The native int is mapped through CoreAttachmentSyncDirection.fromValue.
        return CoreAttachmentSyncDirection.fromValue(nativeGetAttachmentSyncDirection(getHandle()));
    }
    
    /**
     Sets the direction of synchronization for geodatabase attachments.
     <p>
     @param attachmentSyncDirection The direction of synchronization for geodatabase attachments.
     */
    public void setAttachmentSyncDirection(CoreAttachmentSyncDirection attachmentSyncDirection) {
        // Invoke the native method
        nativeSetAttachmentSyncDirection(getHandle(), attachmentSyncDirection.getValue());
    }
    
    /**
     Gets the area to take features from.
     */
    public CoreGeometry getExtent() {
        return CoreGeometry.fromHandle(nativeGetExtent(getHandle()));      
    }
    
    /**
     Sets the area to take features from.
     */
    public void setExtent(CoreGeometry extent) {
        // Invoke the native method
        nativeSetExtent(getHandle(), (extent != null) ? extent.getHandle() : 0L);
    }
    
    // Lazily fetches and caches the instance id
    @Override
    public Long getInstanceId()
    {
        // If property has not been set, "set" the property now
        if (mInstanceId == null) {
            // volatile makes the cached value visible to other threads. Concurrent first calls may
            // each query native, and the later write replaces the earlier one.
            mInstanceId =  new Long(nativeGetInstanceId(this.getHandle()));  
        }
        
        return mInstanceId;
    }
    
    /**
     Gets layer options for the generation, which can affect the layers that 
     are added to the geodatabase.
     */
    public CoreVector getLayerOptions() {
        return CoreVector.fromHandle(nativeGetLayerOptions(getHandle()));      
    }
    
    /**
     Gets the spatial reference to be used for the output layers, or null.
     */
    public CoreSpatialReference getOutSpatialReference() {
        return CoreSpatialReference.fromHandle(nativeGetOutSpatialReference(getHandle()));      
    }
    
    /**
     Sets the spatial reference to be used for the output layers, or null.
     */
    public void setOutSpatialReference(CoreSpatialReference outSpatialReference) {
        // Invoke the native method
        nativeSetOutSpatialReference(getHandle(), (outSpatialReference != null) ? outSpatialReference.getHandle() : 0L);
    }
    
    /**
     Returns true to retrieve related attachments, or false if they should 
     not be retrieved.
     */
    public boolean isReturnAttachments() {
        return nativeGetReturnAttachments(getHandle());
    }
    
    /**
     Sets true to retrieve related attachments, or false if they should 
     not be retrieved.
     */
    public void setReturnAttachments(boolean returnAttachments) {
        // Invoke the native method
        nativeSetReturnAttachments(getHandle(), returnAttachments);
    }
    
    /**
     Gets the sync model.
     */
    public ia getSyncModel() {
        return ia.a(nativeGetSyncModel(getHandle()));
    }
    
    /**
     Sets the sync model.
     */
    public void setSyncModel(ia syncModel) {
        // Invoke the native method
        nativeSetSyncModel(getHandle(), syncModel.a());
    }
    
    // Return a copy of the native object which is backing this object
    public CoreGenerateGeodatabaseParameters copy() {
        // nativeClone gives a separate native object. A 0 result makes copy() return null, via
        // fromPointer.
        long objHandleClone = nativeClone(getHandle());
    	return fromPointer(objHandleClone);
       
    }
    
    // Finalize the member variables of the instance
    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions are logged, not rethrown, so super.finalize() in the finally block still
            // runs.
            release();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGenerateGeodatabaseParameters.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }
    
    // Release memory for the member variables of the instance   
    private void release() {
        // Only the first caller destroys the peer, so it is never freed twice.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            this.handle = 0;
        }
    }
    
    // Native Methods Implemented in Runtime SDK~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

	@Override
	public Object clone() {
		// Returns a wrapper over a native clone instead of using Object.clone, so the two objects
		// never share a handle and each destroys only its own peer.
		return copy();
	}

   // Clone (Returns pointer to CoreGenerateGeodatabaseParameters)
    private static native long nativeClone(long selfPointer);

   // Constructor...
    
    // Create (Returns pointer to CoreGenerateGeodatabaseParameters)
    private static native long nativeCreate();

    // Native handle destroyer
    protected static native void nativeDestroy(long handle);

    // Get AttachmentSync Direction (Returns int)
    private static native int nativeGetAttachmentSyncDirection(long selfHandle);
    
    // Get Extent (Returns pointer to CoreGeometry)
    private static native long nativeGetExtent(long selfPointer);
    
    // Get instance id as long
    private static native long nativeGetInstanceId(long handle); 
        
    // Get Layer Options (Returns pointer to CoreVector)
    private static native long nativeGetLayerOptions(long selfPointer);
    
    // Get Outspatial Reference (Returns pointer to CoreSpatialReference)
    private static native long nativeGetOutSpatialReference(long selfPointer);
    
    // Get Return Attachments (Returns boolean)
    private static native boolean nativeGetReturnAttachments(long selfPointer);
    
    // Get SyncModel (Returns int)
    private static native int nativeGetSyncModel(long selfPointer);
    
    // Set AttachmentSync Direction (Returns void)
    private static native void nativeSetAttachmentSyncDirection(long objHandle, int attachmentSyncDirection);
    
    // Set Extent (Returns void)
    private static native void nativeSetExtent(long selfPointer, long extent);
    
    // Set Outspatial Reference (Returns void)
    private static native void nativeSetOutSpatialReference(long selfPointer, long spatialReference);
    
    // Set Return Attachments (Returns void)
    private static native void nativeSetReturnAttachments(long selfPointer, boolean returnAttachments);
    
    // Set SyncModel (Returns void)
    private static native void nativeSetSyncModel(long selfPointer, int model);

}
