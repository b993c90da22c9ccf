/*
 * Wraps a native WMS service object behind a long handle and forwards property reads, loading,
 * cancelling and retrying to static native methods. The URL constructor creates the native object.
 * Each getter passes the handle across and wraps the returned handle, integer code or UTF-8 bytes
 * in a Java type. Load events come back from native code through the protected on... methods,
 * which hand them to listeners held by weak reference, each with its own native callback
 * registration. Finalization runs dispose, which unregisters those callbacks before destroying the
 * native object and zeroing the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSService implements Loadable2 {
    static {
        // Runs when the class is first loaded, so the runtime is set up before any of the native
        // methods below can be reached.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Address of the native service object; 0 means none, and dispose sets it back to 0 after
     * destroying the native object.
     */
    protected long nativeHandle;
    /**
     * Guards dispose so that the callbacks and native object are released at most once, even if
     * dispose were reached from more than one thread.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Native registration handles for the three callbacks; 0 means nothing is registered, which
     * the destroy methods check before unregistering.
     */
    private long mDoneLoadingCallbackHandle;
    private long mLoadStatusChangedCallbackHandle;
    private long mRequestRequiredCallbackHandle;

    /**
     * Listeners are held weakly, so this object does not keep them alive; once one is collected,
     * its events are dropped or, where they carry a native object, that object is disposed.
     */
    private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
    private WeakReference<RequestListener2> mRequestRequiredCallbackListener;

    /**
     * Leaves the handle at 0 for a subclass or same-package code to supply.
     */
    protected CoreWMSService() {
    }

    public CoreWMSService(String url) {
        this.nativeHandle = nativeCreateWithURL(url);
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    public String getUrl() {
        // The native side returns the URL as raw bytes, decoded here as UTF-8; a null array yields
        // null rather than an empty string.
        byte[] nativeBytes = nativeGetURL(this.getNativeHandle());
        String jByteString = null;
        if (nativeBytes != null) {
            try {
                jByteString = new String(nativeBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this wrap into the
                // runtime's unchecked exception mainly keeps the checked exception out of the
                // method signature.
                throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                        null, null, e);
            }
        }
        return jByteString;
    }

    public CoreDictionary getCustomParameters() {
        return CoreDictionary.fromHandle(nativeGetCustomParameters(this.getNativeHandle()));
    }

    @Override
    public CoreError getError() {
        // Reads the error from the last load attempt and wraps its native handle through
        // CoreError.fromNativeHandle.
        return CoreError.fromNativeHandle(nativeGetLoadError(this.getNativeHandle()));
    }

    @Override
    public LoadStatus2 getLoadStatus() {
        // Load status crosses as an integer code and is mapped through LoadStatus2.fromValue.
        return LoadStatus2.fromValue(nativeGetLoadStatus(this.getNativeHandle()));
    }

    public CoreWMSServiceInfo getServiceInfo() {
        return CoreWMSServiceInfo.fromNativeHandle(nativeGetServiceInfo(this.getNativeHandle()));
    }

    public CoreWMSVersion getVersion() {
        return CoreWMSVersion.fromValue(nativeGetVersion(this.getNativeHandle()));
    }

    @Override
    public void load() {
        // Starts loading natively; progress and the outcome arrive through onLoadStatusChanged and
        // onDoneLoading, and reach Java code only when listeners are registered.
        nativeLoad(this.getNativeHandle());
    }

    @Override
    public void cancelLoad() {
        nativeCancelLoad(this.getNativeHandle());
    }

    /**
     * Called with the native error from a finished load. The wrapper goes to the listener if one
     * is still reachable; otherwise it is disposed here, so the native error does not stay without
     * an owner.
     */
    protected void onDoneLoading(long nativeErrorHandle) {
        CoreError core = CoreError.fromNativeHandle(nativeErrorHandle);
        ErrorListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.onError(core);
        } else {
            if (core != null) {
                core.dispose();
            }
        }
    }

    /**
     * Called from native code on each load status change; the integer is converted only when a
     * listener is still reachable, otherwise the event is dropped.
     */
    protected void onLoadStatusChanged(int nativeLoadStatus) {
        LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.onLoadStatusChanged(LoadStatus2.fromValue(nativeLoadStatus));
        }
    }

    /**
     * Called when the service needs a request handled. As in onDoneLoading, the wrapped request
     * goes to the listener, or is disposed when the weak reference is empty or was never set.
     */
    protected void onRequestRequired(long nativeRequestHandle) {
        CoreRequest core = CoreRequest.fromHandle(nativeRequestHandle);
        RequestListener2 listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.notify(core);
        } else {
            if (core != null) {
                core.dispose();
            }
        }
    }

    @Override
    public void reset() {
        // Reset maps to a native retry of the load, so a failed load can be attempted again.
        nativeRetryLoad(this.getNativeHandle());
    }

    @Override
    public void addErrorListener(ErrorListener listener) {
        // The earlier registration is removed first, so a service has at most one native
        // done-loading callback; passing null therefore only clears the current listener.
        destroyDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(listener);
            // Native code receives this object as the target it calls back into (onDoneLoading)
            // and returns the handle needed later to unregister.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(nativeHandle, this);
        }
    }

    @Override
    public void addLoadStatusListener(LoadStatusListener listener) {
        // Same replace-then-register order as addErrorListener, with events routed to
        // onLoadStatusChanged.
        destroyLoadStatusChangedCallback();
        if (listener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(nativeHandle, this);
        }
    }

    @Override
    public void setListener(RequestListener2 listener) {
        // Same order again for request-required events, routed to onRequestRequired.
        destroyRequestRequiredCallback();
        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(listener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(nativeHandle, this);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            this.dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreWMSService.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Callbacks are unregistered before the native object is destroyed because each unregister
        // call still passes the service handle.
        if (mDisposed.compareAndSet(false, true)) {
            destroyCallbacks();
            if (this.getNativeHandle() != 0) {
                nativeDestroy(this.getNativeHandle());
            }
            // Zeroing marks the wrapper as released; any later getter would pass 0 to the native
            // methods.
            nativeHandle = 0;
        }
    }

    private void destroyCallbacks() {
        destroyDoneLoadingCallback();
        destroyLoadStatusChangedCallback();
        destroyRequestRequiredCallback();
    }

    private void destroyDoneLoadingCallback() {
        // The handle check makes this a no-op when nothing is registered, so both addErrorListener
        // and dispose can call it; clearing handle and listener afterwards keeps a second call
        // from unregistering twice.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyWMSServiceDoneLoadingCallback(nativeHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    private void destroyLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyWMSServiceLoadStatusChangedCallback(nativeHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private void destroyRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyWMSServiceRequestRequiredCallback(nativeHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Static native entry points; the instance methods above pass in the current handle and, for
     * registrations, this object as the callback target.
     */
    private native static void nativeCancelLoad(long nativeHandle);

    private native static long nativeCreateWithURL(String url);

    protected native static void nativeDestroy(long nativeHandle);

    private native static void nativeDestroyWMSServiceDoneLoadingCallback(long nativeHandle, long callbackHandle);

    private native static void nativeDestroyWMSServiceLoadStatusChangedCallback(long nativeHandle, long callbackHandle);

    private native static void nativeDestroyWMSServiceRequestRequiredCallback(long nativeHandle, long callbackHandle);

    private native static long nativeGetCustomParameters(long nativeHandle);

    private native static long nativeGetLoadError(long nativeHandle);

    private native static int nativeGetLoadStatus(long nativeHandle);

    private native static long nativeGetServiceInfo(long nativeHandle);

    private native static byte[] nativeGetURL(long nativeHandle);

    private native static int nativeGetVersion(long nativeHandle);

    private native static void nativeLoad(long nativeHandle);

    private native static void nativeRetryLoad(long nativeHandle);

    private native static long nativeSetDoneLoadingCallback(long nativeHandle, Object callbackTarget);

    private native static long nativeSetLoadStatusChangedCallback(long nativeHandle, Object callbackTarget);

    private native static long nativeSetRequestRequiredCallback(long nativeHandle, Object callbackTarget);
}
