/*
 * Wraps a native offline map task, created from an online map or a portal item, in a Java object
 * that holds only the native handle and passes it to a static native method on every call. Calls
 * that build parameters or query areas return CoreTask wrappers, and download and generate calls
 * return job wrappers. Four native callbacks can each be tied to one weakly held listener. Each
 * callback also has a registration id, which must be released against the task handle before that
 * handle is destroyed. dispose does this exactly once, when the object is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapTask implements Loadable2 {
    /**
     * Address of the native task. It is 0 when no native object is held, either because none has
     * been installed yet or because dispose has destroyed it.
     */
    protected long handle;
    /**
     * compareAndSet on this flag lets only the first dispose call release the callbacks and the
     * native task.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Each listener field holds its listener weakly, so registering a listener here does not keep
     * it alive. The paired handle field holds the native registration id, which is 0 while nothing
     * is registered.
     */
    private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
    private long mDoneLoadingCallbackHandle;
    private WeakReference<EnsureOnlineMapHasRequestHandlerListener> mEnsureOnlineMapHasRequestHandlerCallbackListener;
    private long mEnsureOnlineMapHasRequestHandlerCallbackHandle;
    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
    private long mRequestRequiredCallbackHandle;

    static {
        // This runs when the class is initialized, so the runtime environment is set up before any
        // native method of this class can be reached.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Leaves handle at 0. fromHandle uses this constructor and then installs an existing native
     * handle.
     */
    protected CoreOfflineMapTask() {
    }

    public CoreOfflineMapTask(CoreMap coreMap) {
        // A null map is sent to native creation as handle 0.
        long onlineMapHandle = (coreMap == null) ? 0 : coreMap.getHandle();
        handle = nativeCreateWithOnlineMap(onlineMapHandle);
    }

    public CoreOfflineMapTask(CorePortalItem corePortalItem) {
        long portalItemHandle = (corePortalItem == null) ? 0 : corePortalItem.getHandle();
        handle = nativeCreateWithPortalItem(portalItemHandle);
    }

    // Wraps an existing native handle; returns null for a zero handle.
    public static CoreOfflineMapTask fromHandle(long nativeHandle) {
        CoreOfflineMapTask result = null;
        if (nativeHandle != 0) {
            result = new CoreOfflineMapTask();
            // Destroys any native object the constructor made before the wrapped handle replaces
            // it. With the protected constructor, handle is still 0 here, so nothing is destroyed.
            if (result.handle != 0) {
                nativeDestroy(result.handle);
            }
            // From here the wrapper owns nativeHandle, and dispose destroys it on finalization.
            result.handle = nativeHandle;
        }
        return result;
    }

    protected static native void nativeDestroy(long handle);

    private static native long nativeCreateWithPortalItem(long portalItemHandle);

    private static native long nativeCreateWithOnlineMap(long onlineMapHandle);

    public long getHandle() {
        return handle;
    }

    @Override
    public CoreError getError() {
        // The load error is read from native code on every call rather than cached, and
        // fromNativeHandle builds the Java error object from it.
        return CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));
    }

    private static native long nativeGetLoadError(long handle);

    @Override
    public LoadStatus2 getLoadStatus() {
        // The native integer status is turned into LoadStatus2 through fromValue.
        return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
    }

    private static native int nativeGetLoadStatus(long handle);

    public CoreMap getOnlineMap() {
        return CoreMap.wrap(nativeGetOnlineMap(getHandle()));
    }

    private static native long nativeGetOnlineMap(long handle);

    public CorePortalItem getPortalItem() {
        return CorePortalItem.wrap(nativeGetPortalItem(getHandle()));
    }

    private static native long nativeGetPortalItem(long handle);

    /**
     * Starts native work and returns a CoreTask for it, with a null area sent as handle 0. Every
     * method below that takes a wrapped object maps null to 0 in the same way.
     */
    public CoreTask createDefaultDownloadPreplannedOfflineMapParametersAsync(CorePreplannedMapArea am) {
        long mapAreaHandle;
        if (am == null) {
            mapAreaHandle = 0;
        } else {
            mapAreaHandle = am.getHandle();
        }
        return CoreTask.fromHandle(nativeCreateDefaultDownloadPreplannedOfflineMapParametersAsync(getHandle(), mapAreaHandle));
    }

    private static native long nativeCreateDefaultDownloadPreplannedOfflineMapParametersAsync(long handle, long mapAreaHandle);

    public CoreTask createDefaultGenerateOfflineMapParametersAsync(CoreGeometry areaOfInterest) {
        long areaOfInterestHandle;
        if (areaOfInterest == null) {
            areaOfInterestHandle = 0;
        } else {
            areaOfInterestHandle = areaOfInterest.getHandle();
        }
        return CoreTask.fromHandle(nativeCreateDefaultGenerateOfflineMapParametersAsync(getHandle(), areaOfInterestHandle));
    }

    private static native long nativeCreateDefaultGenerateOfflineMapParametersAsync(long handle, long areaOfInterestHandle);

    /**
     * Works like the area-only form, but the scale pair is forwarded unchanged. Java does not
     * compare minScale with maxScale here.
     */
    public CoreTask createDefaultGenerateOfflineMapParametersWithAreaOfInterestMinScaleMaxScaleAsync(CoreGeometry areaOfInterest, double minScale, double maxScale) {
        long areaOfInterestHandle;
        if (areaOfInterest == null) {
            areaOfInterestHandle = 0;
        } else {
            areaOfInterestHandle = areaOfInterest.getHandle();
        }
        return CoreTask.fromHandle(nativeCreateDefaultGenerateOfflineMapParametersWithAreaOfInterestMinScaleMaxScaleAsync(getHandle(), areaOfInterestHandle, minScale, maxScale));
    }

    private static native long nativeCreateDefaultGenerateOfflineMapParametersWithAreaOfInterestMinScaleMaxScaleAsync(long handle, long areaOfInterestHandle, double minScale, double maxScale);

    public CoreTask createGenerateOfflineMapParameterOverridesAsync(CoreGenerateOfflineMapParameters generateOfflineMapParameters) {
        long generateOfflineMapParametersHandle;
        if (generateOfflineMapParameters == null) {
            generateOfflineMapParametersHandle = 0;
        } else {
            generateOfflineMapParametersHandle = generateOfflineMapParameters.getHandle();
        }
        return CoreTask.fromHandle(nativeCreateGenerateOfflineMapParameterOverridesAsync(getHandle(), generateOfflineMapParametersHandle));
    }

    private static native long nativeCreateGenerateOfflineMapParameterOverridesAsync(long handle, long parametersHandle);

    /**
     * Returns a job wrapper that downloads the area into outputDirectory. The string is passed as
     * is, so a null directory reaches native code unchanged.
     */
    public CoreDownloadPreplannedOfflineMapJob downloadPreplannedOfflineMap(CorePreplannedMapArea am, String outputDirectory) {
        long mapAreaHandle;
        if (am == null) {
            mapAreaHandle = 0;
        } else {
            mapAreaHandle = am.getHandle();
        }
        return CoreDownloadPreplannedOfflineMapJob.fromHandle(nativeDownloadPreplannedOfflineMap(getHandle(), mapAreaHandle, outputDirectory));
    }

    /**
     * Same as downloadPreplannedOfflineMap, except that excludeBasemap goes to a separate native
     * entry point.
     */
    public CoreDownloadPreplannedOfflineMapJob downloadPreplannedOfflineMapWithExcludeBasemap(CorePreplannedMapArea am, String outputDirectory, boolean excludeBasemap) {
        long mapAreaHandle;
        if (am == null) {
            mapAreaHandle = 0;
        } else {
            mapAreaHandle = am.getHandle();
        }
        return CoreDownloadPreplannedOfflineMapJob.fromHandle(nativeDownloadPreplannedOfflineMapWithExcludeBasemap(getHandle(), mapAreaHandle, outputDirectory, excludeBasemap));
    }

    private static native long nativeDownloadPreplannedOfflineMapWithExcludeBasemap(long handle, long mapAreaHandle, String outputDirectory, boolean excludeBasemap);

    private static native long nativeDownloadPreplannedOfflineMap(long handle, long mapAreaHandle, String outputDirectory);

    public CoreDownloadPreplannedOfflineMapJob downloadPreplannedOfflineMapWithParameters(CoreDownloadPreplannedOfflineMapParameters coreDownloadPreplannedOfflineMapParameters, String outputDirectory) {
        long coreDownloadPreplannedOfflineMapParametersHandle;
        if (coreDownloadPreplannedOfflineMapParameters == null) {
            coreDownloadPreplannedOfflineMapParametersHandle = 0;
        } else {
            coreDownloadPreplannedOfflineMapParametersHandle = coreDownloadPreplannedOfflineMapParameters.getHandle();
        }
        return CoreDownloadPreplannedOfflineMapJob.fromHandle(nativeDownloadPreplannedOfflineMapWithParameters(getHandle(), coreDownloadPreplannedOfflineMapParametersHandle, outputDirectory));
    }

    private static native long nativeDownloadPreplannedOfflineMapWithParameters(long handle, long parametersHandle, String outputDirectory);

    /**
     * The native job handle is wrapped through CoreGenerateOfflineMapJob.fromPointer.
     */
    public CoreGenerateOfflineMapJob generateOfflineMap(CoreGenerateOfflineMapParameters generateOfflineMapParameters, String outputDirectory) {
        long generateOfflineMapParametersHandle;
        if (generateOfflineMapParameters == null) {
            generateOfflineMapParametersHandle = 0;
        } else {
            generateOfflineMapParametersHandle = generateOfflineMapParameters.getHandle();
        }
        return CoreGenerateOfflineMapJob.fromPointer(nativeGenerateOfflineMap(getHandle(), generateOfflineMapParametersHandle, outputDirectory));
    }

    private static native long nativeGenerateOfflineMap(long handle, long parametersHandle, String outputDirectory);

    public CoreGenerateOfflineMapJob generateOfflineMapWithOverrides(CoreGenerateOfflineMapParameters generateOfflineMapParameters, String outputDirectory, CoreGenerateOfflineMapParameterOverrides generateOfflineMapParameterOverrides) {
        long generateOfflineMapParametersHandle;
        if (generateOfflineMapParameters == null) {
            generateOfflineMapParametersHandle = 0;
        } else {
            generateOfflineMapParametersHandle = generateOfflineMapParameters.getHandle();
        }
        // The overrides handle starts at 0 and takes the wrapped handle only when overrides are
        // given.
        long generateOfflineMapParameterOverridesHandle = 0;
        if (generateOfflineMapParameterOverrides != null) {
            generateOfflineMapParameterOverridesHandle = generateOfflineMapParameterOverrides.getHandle();
        }
        return CoreGenerateOfflineMapJob.fromPointer(nativeGenerateOfflineMapWithParametersDownloadDirectoryParameterOverrides(getHandle(), generateOfflineMapParametersHandle, outputDirectory, generateOfflineMapParameterOverridesHandle));
    }

    private static native long nativeGenerateOfflineMapWithParametersDownloadDirectoryParameterOverrides(long handle, long parametersHandle, String outputDirectory, long overridesHandle);

    public CoreTask getOfflineMapCapabilitiesAsync(CoreGenerateOfflineMapParameters generateOfflineMapParameters) {
        long generateOfflineMapParametersHandle;
        if (generateOfflineMapParameters == null) {
            generateOfflineMapParametersHandle = 0;
        } else {
            generateOfflineMapParametersHandle = generateOfflineMapParameters.getHandle();
        }
        return CoreTask.fromHandle(nativeGetOfflineMapCapabilitiesAsync(getHandle(), generateOfflineMapParametersHandle));
    }

    private static native long nativeGetOfflineMapCapabilitiesAsync(long handle, long parametersHandle);

    /**
     * Takes no input besides the task itself. The areas come back through the returned CoreTask.
     */
    public CoreTask getPreplannedMapAreasAsync() {
        return CoreTask.fromHandle(nativeGetPreplannedMapAreasAsync(getHandle()));
    }

    private static native long nativeGetPreplannedMapAreasAsync(long handle);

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

    @Override
    public void reset() {
        // reset is routed to the native retry-load entry, not to a separate reset call.
        nativeRetryLoad(getHandle());
    }

    private static native void nativeRetryLoad(long handle);

    /**
     * This is the target of the native done-loading callback registered in addErrorListener. The
     * error handle is wrapped first. If the listener was cleared or garbage-collected, the error
     * is disposed here; otherwise the listener receives it and it is not disposed here.
     */
    protected void onDoneLoading(long jError) {
        CoreError error = CoreError.fromNativeHandle(jError);
        WeakReference<ErrorListener> weakReference = this.mDoneLoadingCallbackListener;
        // The field is copied to a local before get, so a concurrent clear cannot null it between
        // the check and the read.
        ErrorListener listener = weakReference != null ? weakReference.get() : null;
        if (listener != null) {
            listener.onError(error);
        } else if (error != null) {
            error.dispose();
        }
    }

    @Override
    public void addErrorListener(ErrorListener listener) {
        // Only one listener is kept: any earlier registration is released first, so each call
        // replaces the last listener. Passing null just clears the current one.
        clearDoneLoadingCallback();
        if (listener != null) {
            this.mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // This object is handed to native code as the callback target, and the returned id is
            // kept so clearDoneLoadingCallback can release the registration.
            this.mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.handle, this);
        }
    }

    private static native long nativeSetDoneLoadingCallback(long handle, Object callbackTarget);

    /**
     * No native object comes with this callback, so unlike the other targets there is nothing to
     * dispose when the listener is gone.
     */
    protected void onEnsureOnlineMapHasRequestHandler() {
        WeakReference<EnsureOnlineMapHasRequestHandlerListener> weakReference = this.mEnsureOnlineMapHasRequestHandlerCallbackListener;
        EnsureOnlineMapHasRequestHandlerListener listener = weakReference != null ? weakReference.get() : null;
        if (listener != null) {
            listener.onEnsureOnlineMapHasRequestHandler();
        }
    }

    /**
     * Same replace-then-register steps as addErrorListener, applied to the request-handler
     * callback.
     */
    public void setEnsureOnlineMapHasRequestHandlerListener(EnsureOnlineMapHasRequestHandlerListener listener) {
        clearEnsureOnlineMapHasRequestHandlerCallback();
        if (listener != null) {
            this.mEnsureOnlineMapHasRequestHandlerCallbackListener = new WeakReference<>(listener);
            this.mEnsureOnlineMapHasRequestHandlerCallbackHandle = nativeSetEnsureOnlineMapHasRequestHandlerCallback(this.handle, this);
        }
    }

    private static native long nativeSetEnsureOnlineMapHasRequestHandlerCallback(long handle, Object callbackTarget);

    /**
     * The native int is converted with LoadStatus2.fromValue before the listener sees it. If there
     * is no listener, the event is dropped.
     */
    protected void onLoadStatusChanged(int jLoadStatus) {
        WeakReference<LoadStatusListener> weakReference = this.mLoadStatusChangedCallbackListener;
        LoadStatusListener listener = weakReference != null ? weakReference.get() : null;
        if (listener != null) {
            listener.onLoadStatusChanged(LoadStatus2.fromValue(jLoadStatus));
        }
    }

    @Override
    public void addLoadStatusListener(LoadStatusListener listener) {
        // Releases the previous load-status registration before storing the new weak listener and
        // registering again.
        clearLoadStatusChangedCallback();
        if (listener != null) {
            this.mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
            this.mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.handle, this);
        }
    }

    private static native long nativeSetLoadStatusChangedCallback(long handle, Object callbackTarget);

    /**
     * The request is wrapped before the listener is checked. That way, when no listener is left,
     * it can still be disposed rather than dropped.
     */
    protected void onRequestRequired(long requestHandle) {
        CoreRequest coreRequest = CoreRequest.fromHandle(requestHandle);
        WeakReference<RequestListener2> weakReference = this.mRequestRequiredCallbackListener;
        RequestListener2 listener = weakReference != null ? weakReference.get() : null;
        if (listener != null) {
            listener.notify(coreRequest);
        } else if (coreRequest != null) {
            coreRequest.dispose();
        }
    }

    @Override
    public void setListener(RequestListener2 listener) {
        // One request listener at a time: the old registration is released first, and passing null
        // only clears it.
        clearRequestRequiredCallback();
        if (listener != null) {
            this.mRequestRequiredCallbackListener = new WeakReference<>(listener);
            this.mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.handle, this);
        }
    }

    private static native long nativeSetRequestRequiredCallback(long handle, Object callbackTarget);

    /**
     * Cleanup runs from finalization. Any exception from dispose is printed to stderr and
     * swallowed, and super.finalize still runs in the finally block.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreOfflineMapTask.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Order matters here. Callbacks are released first because each clear call passes this.handle,
     * which must still be the live task handle. Only then is the task destroyed and handle zeroed.
     */
    private void dispose() {
        // A second call fails compareAndSet and does nothing.
        if (this.mDisposed.compareAndSet(false, true)) {
            clearCallbacks();
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            this.handle = 0;
        }
    }

    /**
     * Releases all four native registrations. A clear is skipped when its id is already 0.
     */
    private void clearCallbacks() {
        clearDoneLoadingCallback();
        clearEnsureOnlineMapHasRequestHandlerCallback();
        clearLoadStatusChangedCallback();
        clearRequestRequiredCallback();
    }

    private void clearDoneLoadingCallback() {
        // The id is 0 when nothing was registered or it was already released, so the native
        // release runs at most once per registration. The weak listener is dropped with it.
        if (this.mDoneLoadingCallbackHandle != 0) {
            nativeDestroyOfflineMapTaskDoneLoadingCallback(this.handle, this.mDoneLoadingCallbackHandle);
            this.mDoneLoadingCallbackHandle = 0;
            this.mDoneLoadingCallbackListener = null;
        }
    }

    private static native void nativeDestroyOfflineMapTaskDoneLoadingCallback(long handle, long callbackHandle);

    /**
     * Same release-once rule as clearDoneLoadingCallback, for the request-handler registration.
     */
    private void clearEnsureOnlineMapHasRequestHandlerCallback() {
        if (this.mEnsureOnlineMapHasRequestHandlerCallbackHandle != 0) {
            nativeDestroyOfflineMapTaskEnsureOnlineMapHasRequestHandlerCallback(this.handle, this.mEnsureOnlineMapHasRequestHandlerCallbackHandle);
            this.mEnsureOnlineMapHasRequestHandlerCallbackHandle = 0;
            this.mEnsureOnlineMapHasRequestHandlerCallbackListener = null;
        }
    }

    private static native void nativeDestroyOfflineMapTaskEnsureOnlineMapHasRequestHandlerCallback(long handle, long callbackHandle);

    /**
     * Releases the load-status registration, then zeroes its id and drops the listener.
     */
    private void clearLoadStatusChangedCallback() {
        if (this.mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyOfflineMapTaskLoadStatusChangedCallback(this.handle, this.mLoadStatusChangedCallbackHandle);
            this.mLoadStatusChangedCallbackHandle = 0;
            this.mLoadStatusChangedCallbackListener = null;
        }
    }

    private static native void nativeDestroyOfflineMapTaskLoadStatusChangedCallback(long handle, long callbackHandle);

    /**
     * Releases the request registration, then zeroes its id and drops the listener.
     */
    private void clearRequestRequiredCallback() {
        if (this.mRequestRequiredCallbackHandle != 0) {
            nativeDestroyOfflineMapTaskRequestRequiredCallback(this.handle, this.mRequestRequiredCallbackHandle);
            this.mRequestRequiredCallbackHandle = 0;
            this.mRequestRequiredCallbackListener = null;
        }
    }

    private static native void nativeDestroyOfflineMapTaskRequestRequiredCallback(long handle, long callbackHandle);
}
