package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 Represents a File request. Provides access to properties and methods of the File request, such as
 the file path as well as the updating and reporting status.
 */
public class CoreFileRequest extends CoreRequest {

    /**
     * Guards this class's own callback cleanup, separately from any state the superclass keeps.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     Callback implementation for the "Pause Request" event
     */
    private long mPauseRequestCallbackHandle;
    /**
     * Held weakly so that registering a listener does not keep it alive. Once it is collected,
     * pause events are dropped.
     */
    private WeakReference<ProgressListener> mPauseRequestCallbackListener;

    // Constructs the Native Peer wrapper instance
    private CoreFileRequest() {
    }

    // Static Factory Methods~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    // Creates an instance, of the proper type, to wrap the native peer
    public static CoreFileRequest fromPointer(long peer) {

        // Stays null for a 0 peer, so no wrapper is made around a missing native object.
        CoreFileRequest returnObj = null;
        if (peer != 0) {
            // Create an initialize the instance
            CoreFileRequest result = new CoreFileRequest();

            // Dispose the previous handles
            if (result.handle != 0) {
                // Destroys any peer the constructor may have made before this one is adopted, so
                // it is not leaked.
                nativeDestroy(result.handle);
            }

            result.handle = peer;
            returnObj = result;
        }

        return returnObj;
    }


    // Properties with publicly accessible getters and setters~~~~~~~~~~~~~~~~~~~~

    // Gets the file path, which represents either the destination of a download or the source of an upload.
    public String getFilePath() {
        String result = null;

        byte[] unencodedResult = nativeGetFilePath(getHandle());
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


    // Event Callback-related Methods~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    // Handle event that manages pausing a request
    protected void onPauseRequest() {

        // Retrieve the attached listener
        ProgressListener listener = null;
        if (mPauseRequestCallbackListener != null) {
            // get() returns null once the listener has been garbage collected.
            listener = mPauseRequestCallbackListener.get();
        }

        // If a listener could be retrieved from the weak reference
        if (listener != null) {
            // Runs on whichever thread invokes onPauseRequest.
            listener.onProgress();
        }
    }

    /**
     * Reports the number of bytes that have been received so far by the file request.
     *
     * @param currentBytesReceived the bytes received so far
     */
    public void setCurrentBytesReceived(long currentBytesReceived) {
        // Run the Native function
        nativeSetCurrentBytesReceived(this.getHandle(), currentBytesReceived);
    }

    /**
     * Reports the expected total byte count to the native request. The value is passed on
     * unchecked.
     */
    public void setTotalBytesToReceive(long totalBytesToReceive) {
        // Run the Native function
        nativeSetTotalBytesToReceive(this.getHandle(), totalBytesToReceive);
    }


    /**
     * @see com.esri.arcgisruntime.internal.jni.CoreRequest#finalize()
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            // Logged, not rethrown, so super.finalize() in the finally block still runs.
            this.releaseCallbacks();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreFileRequest.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * @see com.esri.arcgisruntime.internal.jni.CoreRequest#dispose()
     */
    @Override
    public void dispose() {
        try {
            // Callbacks are released first, while this.handle still names the peer they were
            // registered on. The finally block runs super.dispose() even if this throws.
            this.releaseCallbacks();
        } finally {
            super.dispose();
        }
    }


    private void releaseCallbacks() {
        // Only the first of dispose() and finalize() clears the callbacks. The later one does
        // nothing.
        if (mDisposed.compareAndSet(false, true)) {
            // Release event callbacks
            this.clearCancelRequestCallback();
        }
    }

    private void clearCancelRequestCallback() {
        // Previous handler, if one is set or there is a reference to be cleaned, release it
        destroyPauseCallback();
    }

    private void destroyPauseCallback() {
        // A handle of 0 means no callback is registered, so there is nothing to destroy.
        if (mPauseRequestCallbackHandle != 0) {
            nativeDestroyFileRequestPauseRequestCallback(this.handle, mPauseRequestCallbackHandle);
            // Both fields are cleared so that a repeated call finds 0 and returns.
            mPauseRequestCallbackHandle = 0;
            mPauseRequestCallbackListener = null;
        }
    }


    // Native Methods Implemented in Runtime SDK~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~


    // Destroys the callback on the Native Object
    private static native void nativeDestroyFileRequestPauseRequestCallback(long selfPointer, long callbackPointer);

    // Get Filepath (Returns String)
    private static native byte[] nativeGetFilePath(long objHandle);

    // Set Current Bytes Received (Returns void)
    private static native void nativeSetCurrentBytesReceived(long objHandle, long count);

    // Set Total Bytes To Receive (Returns void)
    private static native void nativeSetTotalBytesToReceive(long objHandle, long count);

}
