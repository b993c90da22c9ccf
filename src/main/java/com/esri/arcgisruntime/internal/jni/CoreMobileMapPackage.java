package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 <p>{@code CoreMobileMapPackage} is an object for fetching maps from a mobile map package file.</p>

 */
public class CoreMobileMapPackage implements Loadable2 {

    /**
     * Pointer to the native package; 0 means there is no native object, either before a handle is
     * assigned or after disposal.
     */
    protected long handle;
    /**
     * Set once on the first dispose, so the native object and callbacks are released at most once
     * even if disposal races with finalization.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private long mDoneLoadingCallbackHandle;
    /**
     * Weak, so registering a listener does not keep it alive; once it is collected, callbacks fall
     * back to their no-listener branch.
     */
    private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
    private long mRequestRequiredCallbackHandle;
    private WeakReference<RequestListener2> mRequestRequiredCallbackListener;

    static {
        // Runs before any instance exists, so the native library is ready before any native method
        // in this class is called.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     The constructor for CoreMobileMapPackage objects.
     */
    protected CoreMobileMapPackage(){}

    /**
     <p>Creates a new object for the mobile map package located at the path specified.</p>

     @param path specify the file path to the .mmpk
     */
    public CoreMobileMapPackage(String path){
        // The returned pointer is owned by this object and is destroyed in disposeInternal.
        handle = nativeCreateWithPath(path);
    }

    /**
     * Constructs a new {@code CoreMobileMapPackage} object from the given native pointer.
     *
     * @param pointer The pointer to use.
     * @return A platform map package object, or null if the pointer is 0.
     */
    public static CoreMobileMapPackage fromHandle(long pointer){
        // A zero pointer returns null rather than a wrapper with no native object behind it.
        CoreMobileMapPackage mobileMapPackage = null;
        if (pointer != 0) {
            mobileMapPackage = new CoreMobileMapPackage();
            // The protected constructor never assigns a handle, so this branch only matters if
            // that constructor starts creating a native object.
            if (mobileMapPackage.handle != 0) {
                nativeDestroy(mobileMapPackage.handle);
            }
            // The wrapper takes ownership of the pointer and destroys it when disposed, so the
            // caller must not destroy it too.
            mobileMapPackage.handle = pointer;
        }
        return mobileMapPackage;
    }

    /**
     Gets the native handle for this object.

     @return A pointer to the native object.
     */
    public long getHandle(){
        return handle;
    }

    /**
     <p>Gets the expiration info of the mobile map package.</p>

     @return A CoreExpiration object which contains the expiration date for the mobile map package.
     */
    public CoreExpiration getExpiration(){
        long result = nativeGetExpiration(getHandle());
        // The native result is wrapped as is; a zero result presumably gives null, as with the
        // other fromHandle factories.
        return CoreExpiration.fromNativeHandle(result);
    }

    private static native long nativeGetExpiration(long handle);

    /**
     <p>Gets an Item containing metadata specific to the mobile map package.</p>

     @return The returned value is a CoreItem object which contains metadata specific to the mobile map package.
     */
    public CoreItem getItem(){
        long result = nativeGetItem(getHandle());
        return CoreItem.fromHandle(result);
    }

    private static native long nativeGetItem(long handle);

    /**
     <p>The details of a failed load operation.</p>

     @return A platform error object which contains issue details when the status is failed to load.
     */
    @Override
    public CoreError getError(){
        long result = nativeGetLoadError(getHandle());
        return CoreError.fromNativeHandle(result);
    }

    private static native long nativeGetLoadError(long handle);

    /**
     * <p>The load status for the package.</p>
     *
     * @return The load status of the object.
     */
    @Override
    public LoadStatus2 getLoadStatus(){
        int result = nativeGetLoadStatus(getHandle());
        return LoadStatus2.fromValue(result);
    }

    private static native int nativeGetLoadStatus(long handle);

    /**
     <p>Gets the locator task object underlying the geocode functionality defined in the mobile map package.</p>

     @return A CoreLocatorTask object, defined in the mobile map package item.
     */
    public CoreLocatorTask getLocatorTask(){
        long result = nativeGetLocatorTask(getHandle());
        return CoreLocatorTask.fromPointer(result);
    }

    private static native long nativeGetLocatorTask(long handle);

    /**
     <p>Gets the maps contained within the mobile map package.</p>

     @return A CoreArray object which contains the maps in the mobile map package.
     */
    public CoreArray getMaps(){
        long result = nativeGetMaps(getHandle());
        // The array comes from the native side; the maps are the package's native map objects, not
        // copies made here.
        return CoreArray.fromHandle(result);
    }

    private static native long nativeGetMaps(long handle);

    /**
     <p>The path to the mobile map package.</p>

     @return The returned String object value is the path to the mobile map package.
     */
    public String getPath(){
        String returnValue = null;
        // Native strings arrive as UTF-8 bytes; a null array means there is no path and gives a
        // null result.
        byte[] argumentByteArray = nativeGetPath(getHandle());
        if (argumentByteArray != null) {
            try {
                returnValue = new String(argumentByteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported by the JVM, so this branch is not expected to run; it
                // only satisfies the checked exception.
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                                                 ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return  returnValue;
    }

    private static native byte[] nativeGetPath(long handle);

    /**
     <p>The version string corresponding to the Runtime that was used to create this object.</p>

     @return The returned string value corresponds to the Runtime version that was used to create the file.
     */
    public String getVersion(){
        String returnValue = null;
        // Decoded the same way as getPath: UTF-8 bytes, and null bytes give a null string.
        byte[] argumentByteArray = nativeGetVersion(getHandle());
        if (argumentByteArray != null) {
            try {
                returnValue = new String(argumentByteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                                                 ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return  returnValue;
    }

    private static native byte[] nativeGetVersion(long handle);

    /**
     <p>Cancels loading of the mobile map package.</p>
     */
    @Override
    public void cancelLoad(){
        nativeCancelLoad(getHandle());
    }

    private static native void nativeCancelLoad(long handle);

    /**
     <p>Closes the underlying database of the mobile map package.</p>
     */
    public void close(){
        // Closes only the package database; the native handle stays valid until disposal.
        nativeClose(getHandle());
    }

    private static native void nativeClose(long handle);

    /**
     <p>Checks whether the file path supports direct read.</p>

     @param path The file path
     @return CoreTask object for the asynchronous check
     */
    public static CoreTask isDirectReadSupportedAsync(String path){
        // Static, so no package instance or load is needed; the answer arrives through the
        // returned task.
        long result = nativeIsDirectReadSupportedAsync(path);
        return CoreTask.fromHandle(result);
    }

    private static native long nativeIsDirectReadSupportedAsync(String path);

    @Override
    public void load(){
        nativeLoad(getHandle());
    }

    private static native void nativeLoad(long handle);

    /**
     * Called from native code when loading finishes; error is a native pointer, 0 when loading
     * succeeded.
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
            // The listener receives the error and is then responsible for it.
            listener.onError(nativeError);
        } else if (nativeError != null) {
            // dispose object since its callback arrived after listener has gone away
            nativeError.dispose();
        }
    }

    /**
     * Called from native code with the raw status value, which is converted to LoadStatus2 before
     * delivery.
     */
    protected void onLoadStatusChanged(int value){
        // get the listener
        LoadStatusListener listener = null;
        if (mLoadStatusChangedCallbackListener != null) {
            listener = mLoadStatusChangedCallbackListener.get();
        }
        // trigger Java callback
        if (listener != null) {
            // If the listener has been collected, the status change is dropped; there is nothing
            // to release.
            listener.onLoadStatusChanged(LoadStatus2.fromValue(value));
        }
    }

    /**
     * Called from native code; the request is disposed here if no listener remains to receive it.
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
        // Despite the name reset, this asks the native side to retry the load.
        nativeRetryLoad(getHandle());
    }

    /**
     * Sets a callback that will be invoked to indicate when an object has attempted to load.
     * If the callback has already been set, this operation will overwrite the previously set callback.
     *
     * @param doneLoadingCallback the callback to set.
     */
    @Override
    public void addErrorListener(ErrorListener doneLoadingCallback){
        // clear the existing callback if necessary
        clearDoneLoadingCallback();
        // Passing null only removes the previous callback and registers nothing new.
        if (doneLoadingCallback != null) {
            // preserve the listener so long as the callback is set
            mDoneLoadingCallbackListener = new WeakReference<>(doneLoadingCallback);
            // pass the object reference to indicate the callback is a java callback
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
        }
    }

    /**
     * Sets a callback that will be invoked to indicate when load status has changed. If the callback has already been
     * set, this operation will overwrite the previously set callback.
     *
     * @param loadStatusChangedCallback the callback to set.
     */
    @Override
    public void addLoadStatusListener(LoadStatusListener loadStatusChangedCallback){
        // Unregister first so that at most one native load-status callback exists per object.
        clearLoadStatusChangedCallback();
        if (loadStatusChangedCallback != null) {
            // preserve the listener so long as the callback is set
            mLoadStatusChangedCallbackListener = new WeakReference<>(loadStatusChangedCallback);
            // pass the object reference to indicate the callback is a java callback
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
        }
    }

    /**
     * Sets a callback to be invoked when a request is required. If the callback has already been set, this operation will
     * overwrite the previously set callback.
     *
     * @param requestRequiredCallback the callback to set.
     */
    @Override
    public void setListener(RequestListener2 requestRequiredCallback){
        // Unregister first so that at most one native request-required callback exists per object.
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

    /**
     * Unpacks a mobile map package into a destination directory.
     *
     * @param mapPackePath the path of the mobile map package
     * @param destinationPath the directory to unpack into
     * @return CoreTask object for the asynchronous unpack
     */
    public static CoreTask unpackAsync(String mapPackePath, String destinationPath){
        // Static; the unpack runs natively and finishes through the returned task.
        long result = nativeUnpackAsync(mapPackePath, destinationPath);
        return CoreTask.fromHandle(result);
    }

    private static native long nativeUnpackAsync(String mapPackePath, String destinationPath);

    private static native long nativeCreateWithPath(String mobileMapFile);

    @Override
    protected void finalize() throws Throwable {
        try {
            // Releases the native resources if dispose was never called; an exception is logged so
            // finalization still completes.
            disposeInternal();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreMobileMapPackage.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Always reached, so superclass finalization runs even when disposal throws.
            super.finalize();
        }
    }

    private void disposeInternal() {
        // compareAndSet lets only the first caller proceed, so calling it again does nothing.
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks are unregistered while the handle is still valid, because each unregister
            // call needs it.
            clearCallbacks();
            // dispose native object
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroed so later checks see that the native object is gone.
            handle = 0;
        }
    }

    private void clearCallbacks() {
        clearDoneLoadingCallback();
        clearLoadStatusChangedCallback();
        clearRequestRequiredCallback();
    }

    private void clearDoneLoadingCallback() {
        // A handle of 0 means no callback is registered, so clearing twice is harmless.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyMobileMapPackageDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            // Dropping the reference means late native calls find no listener and dispose their
            // payload.
            mDoneLoadingCallbackListener = null;
        }
    }

    private static native void nativeDestroyMobileMapPackageDoneLoadingCallback(long handle, long listener);

    private void clearLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyMobileMapPackageLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private static native void nativeDestroyMobileMapPackageLoadStatusChangedCallback(long handle, long listener);

    private void clearRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyMobileMapPackageRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    private static native void nativeDestroyMobileMapPackageRequestRequiredCallback(long handle, long listener);

    /**
     * Protected so subclasses can free a handle they hold.
     */
    protected static native void nativeDestroy(long handle);

}
