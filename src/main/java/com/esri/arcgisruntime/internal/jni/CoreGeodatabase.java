/*
 * Wraps a native geodatabase, opened from a path or adopted from an existing handle. Queries,
 * table lookups, loading and transaction calls go straight to static native methods. Four kinds of
 * native notification are relayed to Java listeners, each through a pair of fields: a native
 * callback handle and a weak reference to the listener. Registering a listener first clears the
 * old pair, then stores the new listener and asks the native side for a callback bound to this
 * object. The matching on... method then looks up the listener and either hands over the converted
 * argument or disposes it. On finalization, all callbacks are removed before the native object is
 * destroyed.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeodatabase implements HasInstanceId, Loadable2 {
    /**
     * Guards dispose so that callbacks are cleared and the native object destroyed at most once.
     */
    private final AtomicBoolean mDisposed;
    protected long handle;
    /**
     * Cached instance id, null until the first getInstanceId call; volatile, so a value written by
     * one thread is visible to others.
     */
    private volatile Long mInstanceId;
    /**
     * Native handle of the registered done-loading callback, or 0 when none is registered; the
     * clear methods treat 0 as nothing to remove.
     */
    private long mDoneLoadingCallbackHandle;

    /**
     * Held weakly, so registering a listener does not keep it alive; once it is collected,
     * onDoneLoading finds null and disposes the error itself.
     */
    private WeakReference<ErrorListener> mDoneLoadingCallbackListener;

    private long mLoadStatusChangedCallbackHandle;

    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

    private long mRequestRequiredCallbackHandle;

    private WeakReference<RequestListener2> mRequestRequiredCallbackListener;

    /**
     * Follows the same pattern as the other three callback pairs: 0 means unregistered, and the
     * listener is reachable only through the weak reference below.
     */
    private long mTransactionStatusChangedCallbackHandle;

    private WeakReference<in> mTransactionStatusChangedCallbackListener;

    public long getHandle() {
        return handle;
    }

    /**
     * Leaves the handle at 0 for wrap, which sets it right after construction.
     */
    protected CoreGeodatabase() {
        mDisposed = new AtomicBoolean(false);
        handle = 0;
    }

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    public CoreGeodatabase(String path) {
        mDisposed = new AtomicBoolean(false);
        // The path goes to the native side as a Java String, and this wrapper owns the returned
        // handle.
        handle = nativeCreateWithPath(path);
    }
    private static native long nativeCreateWithPath(String path);

    /**
     * Returns null for handle 0. Otherwise it returns a new wrapper that adopts the handle, so its
     * finalizer will destroy it. Each call builds a separate Java object, even for the same native
     * handle.
     */
    public static com.esri.arcgisruntime.internal.jni.CoreGeodatabase wrap(long handle) {
        CoreGeodatabase geodatabase = null;
        if (handle != 0) {
            geodatabase = new CoreGeodatabase();
            if (geodatabase.handle != 0) {
                nativeDestroy(geodatabase.handle);
            }
            geodatabase.handle = handle;
        }
        return geodatabase;
    }

    public CoreEnvelope getGenerateGeodatabaseExtent() {
        long result = nativeGetGenerateGeodatabaseExtent(getHandle());
        return com.esri.arcgisruntime.internal.jni.CoreEnvelope.wrapHandle(result);
    }
    private static native long nativeGetGenerateGeodatabaseExtent(long handle);

    public CoreArray getAnnotationTables() {
        long result = nativeGetGeodatabaseAnnotationTables(getHandle());
        // Annotation tables come back as a native array handle wrapped by CoreArray.fromHandle;
        // the feature tables below take the same path.
        return com.esri.arcgisruntime.internal.jni.CoreArray.fromHandle(result);
    }
    private static native long nativeGetGeodatabaseAnnotationTables(long handle);

    public CoreArray getFeatureTables() {
        long result = nativeGetGeodatabaseFeatureTables(getHandle());
        return com.esri.arcgisruntime.internal.jni.CoreArray.fromHandle(result);
    }
    private static native long nativeGetGeodatabaseFeatureTables(long handle);

    public boolean isInTransaction() {
        boolean result = nativeGetInTransaction(getHandle());
        return result;
    }
    private static native boolean nativeGetInTransaction(long handle);

    @Override
    public Long getInstanceId() {
        // The id is read from the native object only while the cache is empty. Later calls return
        // the cached Long without a native call.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }
    private static native long nativeGetInstanceId(long handle);

    public boolean isSyncEnabled() {
        boolean result = nativeGetIsSyncEnabled(getHandle());
        return result;
    }
    private static native boolean nativeGetIsSyncEnabled(long handle);

    @Override
    public CoreError getError() {
        long result = nativeGetLoadError(getHandle());
        // The load error comes back as a native handle and is converted by
        // CoreError.fromNativeHandle.
        return com.esri.arcgisruntime.internal.jni.CoreError.fromNativeHandle(result);
    }
    private static native long nativeGetLoadError(long handle);

    @Override
    public LoadStatus2 getLoadStatus() {
        // The native int is mapped to a LoadStatus2 constant through fromValue.
        LoadStatus2 result = LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
        return result;
    }
    private static native int nativeGetLoadStatus(long handle);

    public long getMinServerGeneration() {
        long result = nativeGetMinServerGeneration(getHandle());
        return result;
    }
    private static native long nativeGetMinServerGeneration(long handle);

    public String getPath() {
        String result;
        byte[] rawResult = nativeGetPath(getHandle());
        try {
            // Null bytes give a null path; other bytes are decoded as UTF-8, as in getServiceURL
            // below.
            result = rawResult != null ? new String(rawResult, "UTF-8") : null;
        }
        catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
        return result;
    }
    private static native byte[] nativeGetPath(long handle);

    public String getServiceURL() {
        String result;
        byte[] rawResult = nativeGetServiceURL(getHandle());
        try {
            result = rawResult != null ? new String(rawResult, "UTF-8") : null;
        }
        catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
        return result;
    }
    private static native byte[] nativeGetServiceURL(long handle);

    public CoreGUID getSyncId() {
        long result = nativeGetSyncId(getHandle());
        return com.esri.arcgisruntime.internal.jni.CoreGUID.fromPointer(result);
    }
    private static native long nativeGetSyncId(long handle);

    public ia getSyncModel() {
        ia result = ia.a(nativeGetSyncModel(getHandle()));
        return result;
    }
    private static native int nativeGetSyncModel(long handle);

    public void beginTransaction() {
        // Transaction calls are only forwarded. The open or closed state lives natively and is
        // read back through isInTransaction.
        nativeBeginTransaction(getHandle());
    }
    private static native void nativeBeginTransaction(long handle);

    @Override
    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }
    private static native void nativeCancelLoad(long handle);

    public void close() {
        // Forwarded to the native side only. It neither disposes this wrapper nor clears its
        // callbacks, so the handle stays set until finalization.
        nativeClose(getHandle());
    }
    private static native void nativeClose(long handle);

    public void commitTransaction() {
        nativeCommitTransaction(getHandle());
    }
    private static native void nativeCommitTransaction(long handle);

    public CoreGeodatabaseFeatureTable getAnnotationTable(String name) {
        long result = nativeGetGeodatabaseAnnotationTable(getHandle(),name);
        // Each table lookup wraps the returned handle in a new CoreGeodatabaseFeatureTable, or
        // returns null when the native side returns 0.
        return com.esri.arcgisruntime.internal.jni.CoreGeodatabaseFeatureTable.wrap(result);
    }
    private static native long nativeGetGeodatabaseAnnotationTable(long handle,String name);

    public CoreGeodatabaseFeatureTable getAnnotationTableByServiceLayerId(long serviceLayerId) {
        long result = nativeGetGeodatabaseAnnotationTableByServiceLayerId(getHandle(),serviceLayerId);
        return com.esri.arcgisruntime.internal.jni.CoreGeodatabaseFeatureTable.wrap(result);
    }
    private static native long nativeGetGeodatabaseAnnotationTableByServiceLayerId(long handle,long serviceLayerId);

    public CoreGeodatabaseFeatureTable getFeatureTable(String name) {
        long result = nativeGetGeodatabaseFeatureTable(getHandle(),name);
        return com.esri.arcgisruntime.internal.jni.CoreGeodatabaseFeatureTable.wrap(result);
    }
    private static native long nativeGetGeodatabaseFeatureTable(long handle,String name);

    public CoreGeodatabaseFeatureTable getFeatureTableByServiceLayerId(long serviceLayerId) {
        long result = nativeGetGeodatabaseFeatureTableByServiceLayerId(getHandle(),serviceLayerId);
        return com.esri.arcgisruntime.internal.jni.CoreGeodatabaseFeatureTable.wrap(result);
    }
    private static native long nativeGetGeodatabaseFeatureTableByServiceLayerId(long handle,long serviceLayerId);

    public boolean hasLocalEdits() {
        boolean result = nativeHasLocalEdits(getHandle());
        return result;
    }
    private static native boolean nativeHasLocalEdits(long handle);

    @Override
    public void load() {
        // load, cancelLoad and reset each forward a single native call and keep no Java-side
        // state.
        nativeLoad(getHandle());
    }
    private static native void nativeLoad(long handle);

    protected void onDoneLoading(long errorNativeHandle) {
        // Convert the parameters that are class types to appropriate wrapper objects.
        CoreError error = CoreError.fromNativeHandle(errorNativeHandle);
        // The weak reference may already have been cleared, so this can be null even after a
        // listener was registered.
        ErrorListener doneLoadingListener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (doneLoadingListener != null) {
            // The listener receives the error and takes it over, so it is not disposed here.
            doneLoadingListener.onError(error);
        } else {
            // Dispose any disposable parameters that aren't being passed to the listener.
            if (error != null) {
                // With no listener, nothing in this method keeps the converted error, so it is
                // disposed here to release its native object.
                error.dispose();
            }
        }
    }

    protected void onLoadStatusChanged(int loadStatus) {
        LoadStatusListener loadStatusChangedListener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (loadStatusChangedListener != null) {
            // The raw int is converted to LoadStatus2 before the listener sees it; with no live
            // listener the status is dropped.
            loadStatusChangedListener.onLoadStatusChanged(LoadStatus2.fromValue(loadStatus));
        }
    }

    protected void onRequestRequired(long requestNativeHandle) {
        // Convert the parameters that are class types to appropriate wrapper objects.
        CoreRequest request = CoreRequest.fromHandle(requestNativeHandle);
        RequestListener2 requestRequiredListener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (requestRequiredListener != null) {
            // As with errors, a delivered request is left to the listener, and an undelivered one
            // is disposed below.
            requestRequiredListener.notify(request);
        } else {
            // Dispose any disposable parameters that aren't being passed to the listener.
            if (request != null) {
                request.dispose();
            }
        }
    }

    protected void onTransactionStatusChanged(boolean transactionUnderway) {
        in transactionStatusListener = mTransactionStatusChangedCallbackListener != null ? mTransactionStatusChangedCallbackListener.get() : null;
        if (transactionStatusListener != null) {
            // Only the boolean is passed on; with no live listener the change is ignored.
            transactionStatusListener.a(transactionUnderway);
        }
    }

    @Override
    public void reset() {
        // reset maps onto the native retry-load call.
        nativeRetryLoad(getHandle());
    }
    private static native void nativeRetryLoad(long handle);

    public void rollbackTransaction() {
        nativeRollbackTransaction(getHandle());
    }
    private static native void nativeRollbackTransaction(long handle);

    @Override
    public void addErrorListener(ErrorListener listener) {
        // Clearing first removes any earlier native callback, so each wrapper has at most one
        // done-loading callback. Passing null therefore only unregisters.
        clearDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // This object is handed to the native side as the callback target. The returned
            // callback handle is stored so clearDoneLoadingCallback can remove it later.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
        }
    }
    private static native long nativeSetDoneLoadingCallback(long handle, Object javaCallback);

    @Override
    public void addLoadStatusListener(LoadStatusListener listener) {
        // Uses the same replace-then-register sequence as addErrorListener.
        clearLoadStatusChangedCallback();
        if (listener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
        }
    }
    private static native long nativeSetLoadStatusChangedCallback(long handle, Object javaCallback);

    @Override
    public void setListener(RequestListener2 listener) {
        // Uses the same replace-then-register sequence; null leaves no request callback
        // registered.
        clearRequestRequiredCallback();
        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(listener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
        }
    }
    private static native long nativeSetRequestRequiredCallback(long handle, Object javaCallback);

    public void setTransactionStatusChangedListener(in listener) {
        // Uses the same replace-then-register sequence for transaction-status changes.
        clearTransactionStatusChangedCallback();
        if (listener != null) {
            mTransactionStatusChangedCallbackListener = new WeakReference<>(listener);
            mTransactionStatusChangedCallbackHandle = nativeSetTransactionStatusChangedCallback(handle, this);
        }
    }
    private static native long nativeSetTransactionStatusChangedCallback(long handle, Object javaCallback);

    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions from dispose are logged so that super.finalize still runs.
            dispose();
        }
        catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGeodatabase.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    /**
     * Called only from finalize. Callbacks are removed while handle still points at the native
     * geodatabase, because each clear method passes that handle along. Only after that is the
     * object destroyed and the handle set to 0.
     */
    private void dispose() {
        // If the object has already been disposed, then don't try to dispose again.
        if (mDisposed.compareAndSet(false, true)) {
            // Clear the registered callbacks.
            clearCallbacks();

            // If the handle is 0 the object doesn't need to be disposed;
            // if it's not 0, the handle needs to be destroyed.
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    /**
     * Removes all four callback kinds. Each clear method does nothing when its callback handle is
     * already 0.
     */
    private void clearCallbacks() {
        clearDoneLoadingCallback();
        clearLoadStatusChangedCallback();
        clearRequestRequiredCallback();
        clearTransactionStatusChangedCallback();
    }

    /**
     * Destroys the native callback and drops the listener, then zeroes the handle so a second call
     * does nothing. Used both before re-registering and during dispose.
     */
    private void clearDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyGeodatabaseDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }
    private static native void nativeDestroyGeodatabaseDoneLoadingCallback(long ijhandle,long callbackHandle);

    private void clearLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyGeodatabaseLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }
    private static native void nativeDestroyGeodatabaseLoadStatusChangedCallback(long ijhandle,long callbackHandle);

    private void clearRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyGeodatabaseRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }
    private static native void nativeDestroyGeodatabaseRequestRequiredCallback(long ijhandle,long callbackHandle);

    private void clearTransactionStatusChangedCallback() {
        if (mTransactionStatusChangedCallbackHandle != 0) {
            nativeDestroyGeodatabaseTransactionStatusChangedCallback(handle, mTransactionStatusChangedCallbackHandle);
            mTransactionStatusChangedCallbackHandle = 0;
            mTransactionStatusChangedCallbackListener = null;
        }
    }
    private static native void nativeDestroyGeodatabaseTransactionStatusChangedCallback(long ijhandle,long callbackHandle);

    protected static native void nativeDestroy(long handle);
}
