/*
 * Drives the native loading of a WMTS service from a URL and relays native events to Java
 * listeners. The URL constructor creates the native object; load, cancelLoad and reset forward to
 * native calls, and the status, error and service info getters read its current state. For each of
 * three events the class keeps a native callback handle plus a weak reference to the listener, and
 * native code calls onDoneLoading, onLoadStatusChanged or onRequestRequired on this instance,
 * which forwards to the listener if it is still reachable. dispose unregisters all callbacks
 * before destroying the native object.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMTSService implements Loadable2 { 

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Non-zero while a done-loading callback is registered in native code;
     * destroyDoneLoadingCallback checks it and resets it to 0.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Held weakly so this object does not keep the listener alive; once the listener is collected,
     * events of this kind are dropped.
     */
    private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference <LoadStatusListener> mLoadStatusChangedCallbackListener;
    private long mRequestRequiredCallbackHandle;
    private WeakReference<RequestListener2> mRequestRequiredCallbackListener;

    private static native long nativeCreateWithURL(String sURL);

    private static native long nativeGetCustomParameters(long handle);

    private static native long nativeGetServiceInfo(long handle);

    private static native byte[] nativeGetURL(long handle);

    private static native long nativeSetDoneLoadingCallback(long handle, Object listener);

    private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

    private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);

    private static native void nativeDestroyWMTSServiceDoneLoadingCallback(long handle, long callbackHandle);

    private static native void nativeDestroyWMTSServiceRequestRequiredCallback(long handle, long callbackHandle);

    private static native long nativeGetLoadError(long handle);

    private static native int nativeGetLoadStatus(long handle);

    private static native void nativeLoad(long handle);

    private static native void nativeDestroyWMTSServiceLoadStatusChangedCallback(long handle, long callbackHandle);

    private static native void nativeRetryLoad(long handle);

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long handle;
        
    public long getHandle() {
        return handle;
    }
    protected CoreWMTSService() {
    }
    
    public CoreWMTSService(String sURL) {
        // Creates the native service for the URL; the protected no-argument constructor leaves
        // handle at 0 instead.
        handle = nativeCreateWithURL(sURL);
    }

    public CoreDictionary getCustomParameters() {
        return CoreDictionary.fromHandle(nativeGetCustomParameters(getHandle()));
    }

    @Override
    public CoreError getError() {
        return CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));
    }

    @Override
    public LoadStatus2 getLoadStatus() {
        return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
    }

    public CoreWMTSServiceInfo getServiceInfo() {
        // The native result is wrapped by CoreWMTSServiceInfo.fromHandle, which returns null for a
        // zero handle.
        return CoreWMTSServiceInfo.fromHandle(nativeGetServiceInfo(getHandle()));
    }

    public String getUrl() {
        String value = null;
        byte[] nativeValue = nativeGetURL(getHandle());
        if (nativeValue != null) {
            try {
                value = new String(nativeValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return value;
    }

    private static native void nativeCancelLoad(long handle);

    // Cancels loading.
    @Override
    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    // Starts loading.
    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    // Called from native code; releases the error if nobody listens.
    protected void onDoneLoading(long loadErrorHandle) {
        // Wrapping comes first so the error can be either handed over or disposed; the listener
        // receives it as is, possibly null, and with no listener the native error is released
        // here.
        CoreError loadError = CoreError.fromNativeHandle(loadErrorHandle);
        ErrorListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.onError(loadError);
        } else if (loadError != null) {
            loadError.dispose();
        }
    }

    // Called from native code.
    protected void onLoadStatusChanged(int newStatusValue) {
        LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            // The raw int is converted with LoadStatus2.fromValue before the listener sees it;
            // with no live listener the change is ignored.
            listener.onLoadStatusChanged(LoadStatus2.fromValue(newStatusValue));
        }
    }

    // Called from native code; hands the request on, or releases it if nobody listens.
    protected void onRequestRequired(long requestHandle) {
        CoreRequest request = CoreRequest.fromHandle(requestHandle);
        RequestListener2 listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            // The request is handed over without being disposed afterwards, so the listener takes
            // it on; only when nobody listens is it disposed here.
            listener.notify(request);
        } else if (request != null) {
            request.dispose();
        }
    }

    // Retries loading.
    @Override
    public void reset() {
        nativeRetryLoad(getHandle());
    }

    /**
     * Replaces any previous done-loading listener; a null listener only removes it.
     */
    @Override
    public void addErrorListener(ErrorListener listener) {
        // Removing the old native callback first keeps at most one registration, so re-adding
        // never leaves an earlier callback handle orphaned.
        destroyDoneLoadingCallback(); // if any
        if (listener != null) { 
            // The weak reference is set before registering so a callback fired right after
            // registration already finds the listener.
            mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(listener);
            // Passes this, not the listener, so native code calls onDoneLoading on this object,
            // which then resolves the weak reference.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
        }
    }

    /**
     * Replaces any previous load status listener; a null listener only removes it.
     */
    @Override
    public void addLoadStatusListener(LoadStatusListener listener) {
        destroyLoadStatusChangedCallback(); // if any
        if (listener != null) { 
            mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
            // Same replace-then-register order as addErrorListener, with events arriving in
            // onLoadStatusChanged.
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
        }
    }

    @Override
    public void setListener(RequestListener2 listener) {
        destroyRequestRequiredCallback(); // if any
        if (listener != null) { 
            mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(listener);
            // Same order again; native code will call onRequestRequired on this instance.
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreWMTSService.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void clearCallbacks() {
        destroyDoneLoadingCallback(); // if any
        destroyLoadStatusChangedCallback(); // if any
        destroyRequestRequiredCallback(); // if any
    }

    protected static native void nativeDestroy(long handle);

    private void destroyDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            // Needs the still-valid service handle, which is why dispose clears callbacks before
            // destroying the service.
            nativeDestroyWMTSServiceDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            // Dropping the listener reference as well means a late event finds no listener to
            // reach.
            mDoneLoadingCallbackListener = null;
        }
    }

    private void destroyLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyWMTSServiceLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private void destroyRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyWMTSServiceRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }
    
    private void dispose() {
        if(mDisposed.compareAndSet(false, true)){
            // Callbacks are unregistered first because their destroy calls take the service
            // handle, which is no longer valid after nativeDestroy.
            clearCallbacks();
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }
}
