package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native mobile scene package and forwards its load events to weakly held Java listeners.
 */
public class CoreMobileScenePackage implements Loadable2 {

    private long mDoneLoadingCallbackHandle;
    /**
     * Weak, so a registered listener can still be garbage collected.
     */
    private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
    private long mRequestRequiredCallbackHandle;
    private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
    /**
     * Ensures native release happens at most once across dispose and finalize.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    // pointer to the native object
    protected long handle;

    /**
     * Leaves handle at 0; used only by subclasses or factories that set the pointer afterwards.
     */
    protected CoreMobileScenePackage(){}

    public CoreMobileScenePackage(String path){
        // The returned native pointer is owned by this object and freed in disposeInternal.
        handle = nativeCreateWithPath(path);
    }

    static {
        // The runtime environment is initialised when the class loads, before any native call.
        ArcGISRuntimeEnvironment.initialize();
    }

    public long getHandle(){
        return handle;
    }

    public CoreExpiration getExpiration(){
        long result = nativeGetExpiration(getHandle());
        return CoreExpiration.fromNativeHandle(result);
    }

    private static native long nativeGetExpiration(long handle);

    public CoreItem getItem(){
        long result = nativeGetItem(getHandle());
        return CoreItem.fromHandle(result);
    }

    private static native long nativeGetItem(long handle);

    @Override
    public CoreError getError(){
        long result = nativeGetLoadError(getHandle());
        return CoreError.fromNativeHandle(result);
    }

    private static native long nativeGetLoadError(long handle);

    @Override
    public LoadStatus2 getLoadStatus(){
        int result = nativeGetLoadStatus(getHandle());
        return LoadStatus2.fromValue(result);
    }

    private static native int nativeGetLoadStatus(long handle);

    public CoreLocatorTask getLocatorTask(){
        long result = nativeGetLocatorTask(getHandle());
        return CoreLocatorTask.fromPointer(result);
    }

    private static native long nativeGetLocatorTask(long handle);

    public String getPath(){
        String returnValue = null;
        // Native UTF-8 bytes; null bytes give a null path.
        byte[]  argumentByteArray = nativeGetPath(getHandle());
        if(argumentByteArray != null) {
            try {
                returnValue = new String(argumentByteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always available in Java, so in practice this is not reached.
                throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                        null,
                        null,
                        e);
            }
        }
        return  returnValue;
    }

    private static native byte[] nativeGetPath(long handle);

    public CoreArray getScenes(){
        long result = nativeGetScenes(getHandle());
        // The scenes in the package, wrapped from a native array handle.
        return CoreArray.fromHandle(result);
    }

    private static native long nativeGetScenes(long handle);

    public String getVersion(){
        String returnValue = null;
        byte[]  argumentByteArray = nativeGetVersion(getHandle());
        if(argumentByteArray != null) {
            try {
                returnValue = new String(argumentByteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                        null,
                        null,
                        e);
            }
        }
        return  returnValue;
    }

    private static native byte[] nativeGetVersion(long handle);

    @Override
    public void cancelLoad(){
        nativeCancelLoad(getHandle());
    }

    private static native void nativeCancelLoad(long handle);

    public void close(){
        // Closes the package database without freeing the native handle.
        nativeClose(getHandle());
    }

    private static native void nativeClose(long handle);

    public static CoreTask isDirectReadSupportedAsync(String tilePackage){
        // Static check that needs no loaded instance; the result comes back through the task.
        long result = nativeIsDirectReadSupportedAsync(tilePackage);
        return CoreTask.fromHandle(result);
    }

    private static native long nativeIsDirectReadSupportedAsync(String tilePackage);

    @Override
    public void load(){
        nativeLoad(getHandle());
    }

    private static native void nativeLoad(long handle);

    /**
     * Called from native code; error is 0 when loading succeeded.
     */
    protected void onDoneLoading(long error){
        // create the object from handle
        CoreError nativeError = CoreError.fromNativeHandle(error);
        // get the listener
        ErrorListener listener = null;
        if (mDoneLoadingCallbackListener != null) {
            listener = mDoneLoadingCallbackListener.get();
        }
        // trigger Java callback
        if (listener != null) {
            listener.onError(nativeError);
        } else if (nativeError != null) {
            // dispose object since its callback arrived after listener has gone away
            nativeError.dispose();
        }
    }

    /**
     * Raw native status value, converted to LoadStatus2 for the listener.
     */
    protected void onLoadStatusChanged(int value){
        // get the listener
        LoadStatusListener listener = null;
        if (mLoadStatusChangedCallbackListener != null) {
            listener = mLoadStatusChangedCallbackListener.get();
        }
        // trigger Java callback
        if (listener != null) {
            listener.onLoadStatusChanged(LoadStatus2.fromValue(value));
        }
    }

    /**
     * The request is freed here if the listener has been collected.
     */
    protected void onRequestRequired(long request){
        // create the object from handle
        CoreRequest nativeRequest = CoreRequest.fromHandle(request);
        // get the listener
        RequestListener2 listener = null;
        if (mRequestRequiredCallbackListener != null) {
            listener = mRequestRequiredCallbackListener.get();
        }
        // trigger Java callback
        if (listener != null) {
            listener.notify(nativeRequest);
        } else if (nativeRequest != null) {
            // dispose object since its callback arrived after listener has gone away
            nativeRequest.dispose();
        }
    }

    @Override
    public void reset(){
        // Retries the native load.
        nativeRetryLoad(getHandle());
    }

    /**
     * Sets a callback that will be invoked to indicate when an object has attempted to load.
     * If the callback has already been set, this operation will overwrite the
     * previously set callback.
     *
     * @param doneLoadingCallback the callback to set.
     */
    @Override
    public void addErrorListener(ErrorListener doneLoadingCallback){
        // clear the existing callback if necessary
        clearDoneLoadingCallback();
        if (doneLoadingCallback != null) {
            // preserve the listener so long as the callback is set
            mDoneLoadingCallbackListener = new WeakReference<>(doneLoadingCallback);
            // pass the object reference to indicate the callback is a java callback
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
        }
    }

    /**
     * Sets a callback that will be invoked to indicate when load status has changed.
     * If the callback has already been set, this operation will overwrite the
     * previously set callback.
     *
     * @param loadStatusChangedCallback the callback to set.
     */
    @Override
    public void addLoadStatusListener(LoadStatusListener loadStatusChangedCallback){
        // Unregister first so only one native callback per event is live.
        clearLoadStatusChangedCallback();
        if (loadStatusChangedCallback != null) {
            // preserve the listener so long as the callback is set
            mLoadStatusChangedCallbackListener = new WeakReference<>(loadStatusChangedCallback);
            // pass the object reference to indicate the callback is a java callback
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
        }
    }

    /**
     * Sets a callback to be invoked when a request is required.
     * If the callback has already been set, this operation will
     * overwrite the previously set callback.
     *
     * @param requestRequiredCallback the callback to set.
     */
    @Override
    public void setListener(RequestListener2 requestRequiredCallback){
        // Unregister first so only one native callback per event is live.
        clearRequestRequiredCallback();
        if (requestRequiredCallback != null) {
            // preserve the listener so long as the callback is set
            mRequestRequiredCallbackListener = new WeakReference<>(requestRequiredCallback);
            // pass the object reference to indicate the callback is a java callback
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
        }
    }

    private static native long nativeSetDoneLoadingCallback(long handle, Object arcGISMapImageLayer);

    private static native long nativeSetLoadStatusChangedCallback(long handle, Object arcGISMapImageLayer);

    private static native long nativeSetRequestRequiredCallback(long handle, Object arcGISMapImageLayer);

    private static native void nativeRetryLoad(long handle);

    public static CoreTask unpackAsync(String mapPackePath, String destinationPath){
        // Static unpack into destinationPath, completed through the returned task.
        long result = nativeUnpackAsync(mapPackePath, destinationPath);
        return CoreTask.fromHandle(result);
    }

    private static native long nativeUnpackAsync(String mapPackePath, String destinationPath);

    private static native long nativeCreateWithPath(String tilePackagePath);

    public void dispose() {
        disposeInternal();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Finalizer fallback; an exception is logged so super.finalize still runs.
            disposeInternal();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreMobileScenePackage.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void disposeInternal() {
        // Only the first call proceeds; later calls do nothing.
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks are cleared before nativeDestroy because unregistering needs the live
            // handle.
            clearCallbacks();
            // dispose native object
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }
    private void clearCallbacks() {
        clearDoneLoadingCallback();
        clearLoadStatusChangedCallback();
        clearRequestRequiredCallback();
    }

    private void clearDoneLoadingCallback() {
        // A handle of 0 means nothing is registered, so repeated clears do nothing.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyMobileScenePackageDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    private static native void nativeDestroyMobileScenePackageDoneLoadingCallback(long handle, long listener);

    private void clearLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyMobileScenePackageLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private static native void nativeDestroyMobileScenePackageLoadStatusChangedCallback(long handle, long listener);

    private void clearRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyMobileScenePackageRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    private static native void nativeDestroyMobileScenePackageRequestRequiredCallback(long handle, long listener);

    protected static native void nativeDestroy(long handle);

}
