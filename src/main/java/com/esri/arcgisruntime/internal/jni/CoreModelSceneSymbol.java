package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Adds loading and load callbacks to a marker scene symbol; handle is inherited from the
 * superclass.
 */
public class CoreModelSceneSymbol extends CoreMarkerSceneSymbol implements Loadable2 {

    /**
     * This dispose flag covers only the callbacks declared here; the superclass handles the symbol
     * itself.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private long mDoneLoadingCallbackHandle;
    private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
    private long mRequestRequiredCallbackHandle;
    private WeakReference<RequestListener2> mRequestRequiredCallbackListener;

    // construction
    private CoreModelSceneSymbol(){

    }

    public CoreModelSceneSymbol(String uri, float scaleFactor){
        // Creates the symbol from a model URI and a scale factor; the superclass's handle field
        // holds the pointer.
        handle = nativeCreateWithURIScale(uri, scaleFactor);
    }

    /**
     * Creates a model scene symbol from a native pointer.
     *
     * @param ptr Represents the native pointer of type long.
     * @return A CoreModelSceneSymbol, or null if the pointer is 0
     */
    public static CoreModelSceneSymbol fromHandle(long ptr){
        CoreModelSceneSymbol modelSceneSymbol = null;
        // A zero pointer gives null instead of an empty wrapper.
        if (ptr != 0) {
            modelSceneSymbol = new CoreModelSceneSymbol();
            if (modelSceneSymbol.handle != 0) {
                // Guards against a handle set during construction, so adopting ptr cannot leak a
                // native object.
                nativeDestroy(modelSceneSymbol.handle);
            }
            // The wrapper now owns ptr.
            modelSceneSymbol.handle = ptr;
        }
        return modelSceneSymbol;
    }

    // methods
    @Override
    public CoreError getError() {
        long result = nativeGetLoadError(getHandle());
        return CoreError.fromNativeHandle(result);
    }

    private static native long nativeGetLoadError(long handle);

    @Override
    public LoadStatus2 getLoadStatus() {
        int result = nativeGetLoadStatus(getHandle());
        return LoadStatus2.fromValue(result);
    }

    private static native int nativeGetLoadStatus(long handle);

    public hx getSymbolSizeUnits(){
        int result = nativeGetSymbolSizeUnits(getHandle());
        return hx.a(result);
    }

    private static native int nativeGetSymbolSizeUnits(long handle);

    /** Sets the unit of measurement for the symbol size.
     *
     * @param symbolSizeUnit A member of SymbolSizeUnit
     */
    public void setSymbolSizeUnits(hx symbolSizeUnit){
        // The enum is sent to native code as its integer value; a null argument throws
        // NullPointerException here.
        nativeSetSymbolSizeUnits(getHandle(), symbolSizeUnit.a());
    }

    private static native void nativeSetSymbolSizeUnits(long handle, int symbolSizeUnit);

    @Override
    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    private static native void nativeCancelLoad(long handle);

    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    private static native void nativeLoad(long handle);

    /**
     * Called from native code; error is 0 on success and is freed here if no listener remains.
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
     * Called from native code; the request is freed here if the listener has been collected.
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
    public void reset() {
        // Retries loading the native symbol.
        nativeRetryLoad(getHandle());
    }

    private static native void nativeRetryLoad(long handle);

    /**
     * Sets a callback that will be invoked to indicate when an object has attempted to load.
     * If the callback has already been set, this operation will overwrite the
     * previously set callback.
     *
     * @param doneLoadingCallback the callback to set.
     */
    @Override
    public void addErrorListener(ErrorListener doneLoadingCallback) {
        // clear the existing callback if necessary
        clearDoneLoadingCallback();
        if (doneLoadingCallback != null) {
            // preserve the listener so long as the callback is set
            mDoneLoadingCallbackListener = new WeakReference<>(doneLoadingCallback);
            // pass the object reference to indicate the callback is a java callback
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
        }
    }

    private static native long nativeSetDoneLoadingCallback(long handle, Object arcGISMapImageLayer);

    /**
     * Sets a callback that will be invoked to indicate when load status has changed.
     * If the callback has already been set, this operation will overwrite the
     * previously set callback.
     *
     * @param loadStatusChangedCallback the callback to set.
     */
    @Override
    public void addLoadStatusListener(LoadStatusListener loadStatusChangedCallback) {
        // Unregister the old callback first so only one is live.
        clearLoadStatusChangedCallback();
        if (loadStatusChangedCallback != null) {
            // preserve the listener so long as the callback is set
            mLoadStatusChangedCallbackListener = new WeakReference<>(loadStatusChangedCallback);
            // pass the object reference to indicate the callback is a java callback
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
        }
    }

    private static native long nativeSetLoadStatusChangedCallback(long handle, Object arcGISMapImageLayer);

    /**
     * Sets a callback to be invoked when a request is required.
     * If the callback has already been set, this operation will
     * overwrite the previously set callback.
     *
     * @param requestRequiredCallback the callback to set.
     */
    @Override
    public void setListener(RequestListener2 requestRequiredCallback) {
        // Unregister the old callback first so only one is live.
        clearRequestRequiredCallback();
        if (requestRequiredCallback != null) {
            // preserve the listener so long as the callback is set
            mRequestRequiredCallbackListener = new WeakReference<>(requestRequiredCallback);
            // pass the object reference to indicate the callback is a java callback
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
        }
    }

    private static native long nativeSetRequestRequiredCallback(long handle, Object arcGISMapImageLayer);

    @Override
    protected void finalize() throws Throwable {
        try {
            // Clears only the callbacks; super.finalize in the finally block then runs the
            // superclass cleanup.
            disposeInternal();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreModelSceneSymbol.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    // only the callbacks are released here; the native symbol itself is left to the superclass
    private void disposeInternal() {
        if (mDisposed.compareAndSet(false, true)) {
            clearCallbacks();
        }
    }

    private void clearCallbacks() {
        clearDoneLoadingCallback();
        clearLoadStatusChangedCallback();
        clearRequestRequiredCallback();
    }

    private void clearDoneLoadingCallback() {
        // A handle of 0 means no callback is registered; the symbol's handle must still be valid
        // for this call.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyModelSceneSymbolDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    private static native void nativeDestroyModelSceneSymbolDoneLoadingCallback(long handle, long listener);

    private void clearLoadStatusChangedCallback() {
        // Same rule: this runs only while a callback handle is set.
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyModelSceneSymbolLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private static native void nativeDestroyModelSceneSymbolLoadStatusChangedCallback(long handle, long listener);

    private void clearRequestRequiredCallback() {
        // Same rule: this runs only while a callback handle is set.
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyModelSceneSymbolRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    private static native void nativeDestroyModelSceneSymbolRequestRequiredCallback(long handle, long listener);

    private static native long nativeCreateWithURIScale(String uri, float scaleFactor);

}
