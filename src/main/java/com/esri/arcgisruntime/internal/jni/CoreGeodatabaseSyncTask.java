package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java side of a native geodatabase sync task; nativeHandle owns the native object, which is
 * released once, by disposeNative, when the finalizer runs.
 */
public class CoreGeodatabaseSyncTask implements Loadable2 {

    protected long nativeHandle;

    static {
        // Runs before any native method of this class can be called, so the runtime and its native
        // library are set up first.
        ArcGISRuntimeEnvironment.initialize();
    }
    
    /** Constructor for use by derived classes.
     */
    protected CoreGeodatabaseSyncTask() {
    }
    
    /**
     * Builds the native task for the given service URL; loading is a separate step started by
     * load().
     */
    public CoreGeodatabaseSyncTask(String url) {
        nativeHandle = nativeCreateWithURL(url);
    }
    
    /**
     * Gets the native memory pointer of this geodatabase sync task.
     * @return Native handle to this geodatabase sync task
     */
    public long getHandle() {
        return nativeHandle;
    }
    
    /**
     * Returns null when the native side reports no URL; otherwise the bytes are decoded as UTF-8.
     */
    public String getURL() {
        String retVal = null;
        
        byte[] answer = nativeGetURL(getHandle());
        
    	if (answer != null) {
	    	try {
				retVal = new String(answer, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this branch is not
				// expected to run; it rethrows as a runtime exception so callers need no checked
				// handling.
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
    	}
    	
    	return retVal;
    }

    public CoreArcGISFeatureServiceInfo getFeatureServiceInfo() {
        long answerHandle = nativeGetFeatureServiceInfo(getHandle());
        // fromHandle is given the raw handle; the wrapper takes it over from the native call.
        CoreArcGISFeatureServiceInfo answer = CoreArcGISFeatureServiceInfo.fromHandle(answerHandle);
        return answer;
    }

    @Override
    public CoreError getError() {
        long answerHandle = nativeGetLoadError(getHandle());
        // The load error is wrapped as returned; a zero handle from native means no error.
        CoreError answer = CoreError.fromNativeHandle(answerHandle);
        return answer;
    }

    @Override
    public LoadStatus2 getLoadStatus() {
        int answerValue = nativeGetLoadStatus(getHandle());
        LoadStatus2 answer = LoadStatus2.fromValue(answerValue);
        return answer;
    }

    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    public CoreTask createDefaultGenerateGeodatabaseParameters(CoreGeometry geometry) {
        // A null geometry is passed to native as handle 0; the result is a task that yields the
        // parameters later, not the parameters themselves.
        long answerHandle = nativeCreateDefaultGenerateGeodatabaseParametersAsync(getHandle(), geometry != null ? geometry.getHandle() : 0L);
        CoreTask answer = CoreTask.fromHandle(answerHandle);
        return answer;
    }

    public CoreTask createDefaultSyncGeodatabaseParameters(CoreGeodatabase geodatabase) {
        long answerHandle = nativeCreateDefaultSyncGeodatabaseParametersAsync(getHandle(), geodatabase != null ? geodatabase.getHandle() : 0L);
        CoreTask answer = CoreTask.fromHandle(answerHandle);
        return answer;
    }

    public CoreTask createDefaultSyncGeodatabaseParametersWithSyncDirection(CoreGeodatabase geodatabase, hz direction) {
        // direction must not be null, because getValue() is called on it unguarded.
        long answerHandle = nativeCreateDefaultSyncGeodatabaseParametersWithSyncDirectionAsync(getHandle(), geodatabase != null ? geodatabase.getHandle() : 0L, direction.a());
        CoreTask answer = CoreTask.fromHandle(answerHandle);
        return answer;
    }

    public CoreGenerateGeodatabaseJob generateGeodatabase(CoreGenerateGeodatabaseParameters parameters, String path) {
        // The job is created here but not started; a null parameters object is passed as handle 0.
        long answerHandle = nativeGenerateGeodatabase(getHandle(), parameters != null ? parameters.getHandle() : 0L, path);
        CoreGenerateGeodatabaseJob answer = CoreGenerateGeodatabaseJob.fromPointer(answerHandle);
        return answer;
    }

    /**
     * Static: it needs no sync task handle, only the geodatabase and the delta directory.
     */
    public static CoreTask importDelta(CoreGeodatabase geodatabase, String directory) {
        long answerHandle = nativeImportDeltaAsync(geodatabase != null ? geodatabase.getHandle() : 0L, directory);
        CoreTask answer = CoreTask.fromHandle(answerHandle);
        return answer;
    }

    /**
     * Same import as importDelta, but made through this task's native handle.
     */
    public CoreTask importGeodatabaseDelta(CoreGeodatabase geodatabase, String directory) {
        long answerHandle = nativeImportGeodatabaseDeltaAsync(getHandle(), geodatabase != null ? geodatabase.getHandle() : 0L, directory);
        CoreTask answer = CoreTask.fromHandle(answerHandle);
        return answer;
    }

    @Override
    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    /**
     * The listener is held weakly so this task does not keep it alive; the handle identifies the
     * native registration and is 0 when none exists.
     */
    private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
    private long mDoneLoadingCallbackHandle;
    /**
     * For internal use only. This method is called from native code when the geodatabase sync task completes its asynchronous process to
     * load metadata. 
     *
     * @param handle native memory pointer of GeodatabaseSyncTask Error
     */
    protected void onDoneLoading(long handle) {
        // Wrapped before the listener check so the native error is either handed on or disposed
        // here.
        CoreError errorArgs = CoreError.fromNativeHandle((handle));

        WeakReference<ErrorListener> listener = mDoneLoadingCallbackListener;
        ErrorListener target = (listener != null) ? listener.get() : null;
        
        if (target != null) {
            // The listener receives errorArgs; it is not disposed here after the hand-off.
            target.onError(errorArgs);
        } else {
            if(errorArgs != null) {
                // No live listener, so the error wrapper is released here rather than left to its
                // finalizer.
                errorArgs.dispose();
            }
        }
    }

    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
    private long mLoadStatusChangedCallbackHandle;
    /**
     * For internal use only. This method is called from native code when the load status of the GeodatabaseSyncTask
     * changes.
     *
     * @param loadStatus int of LoadStatus
     */
    protected void onLoadStatusChanged(int loadStatus) {
        // The reference is read once into a local so a concurrent re-registration cannot swap it
        // between the null check and get().
        WeakReference<LoadStatusListener> listener = mLoadStatusChangedCallbackListener;
        LoadStatusListener target = (listener != null) ? listener.get() : null;
        
        if (target != null) {
            target.onLoadStatusChanged(LoadStatus2.fromValue(loadStatus));
        }
    }

    private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
    private long mRequestRequiredCallbackHandle;
    /**
     * For internal use only. This method is called from native code when the GeodatabaseSyncTask needs additional information from the user
     * before the requested operation can be completed. The object that requires additional information must have a
     * registered listener in order to receive this notification.
     *
     * @param requestHandle native memory pointer of CoreRequest
     */
    protected void onRequestRequired(long requestHandle) {
        CoreRequest argsHandle = CoreRequest.fromHandle(requestHandle);

        WeakReference<RequestListener2> listener = mRequestRequiredCallbackListener;
        RequestListener2 target = (listener != null) ? listener.get() : null;
        
        if (target != null) {
            // On hand-off the request goes to the listener; it is disposed here only when no
            // listener is alive.
            target.notify(argsHandle);
        } else {
            if(argsHandle != null) {
                argsHandle.dispose();
            }
        }
    }

    public CoreTask registerSyncEnabledGeodatabase(CoreGeodatabase geodatabase) {
        long answerHandle = nativeRegisterSyncEnabledGeodatabaseAsync(getHandle(), geodatabase != null ? geodatabase.getHandle() : 0L);
        CoreTask answer = CoreTask.fromHandle(answerHandle);
        return answer;
    }

    @Override
    public void reset() {
        // reset() maps to the native retry of a failed load, not to clearing state.
        nativeRetryLoad(getHandle());
    }

    /**
     * Registers a listener to be invoked when the GeodatabaseSyncTask finishes loading, receiving the load error if
     * there is one. Any previously registered listener is replaced; a null listener only removes it.
     *
     * @param listener ErrorListener
     * @see #load()
     * @see #getError()
     */
    @Override
    public void addErrorListener(ErrorListener listener) {
        // The old native registration is removed first so at most one done-loading callback is
        // ever registered; a null listener leaves none.
        destroyDoneLoadingCallback();
        
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // Registration passes this object, not the listener, so native calls back into
            // onDoneLoading, which looks up the weak listener.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(nativeHandle, this);
        }
    }

    /**
     * Registers a listener to be invoked when the load status of the GeodatabaseSyncTask changes.
     *
     * @param listener LoadStatusListener
     * @see #load()
     * @see #getLoadStatus()
     */
    @Override
    public void addLoadStatusListener(LoadStatusListener listener) {
        // Replaces any earlier registration; a null listener just removes the current one.
        destroyLoadStatusChangedCallback();
        
        if (listener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(nativeHandle, this);
        }
    }

    /**
     * Registers a listener to be invoked when the GeodatabaseSyncTask requires additional information from the user before it can
     * continue with the requested operation. Any previously registered listener is replaced; a null listener only
     * removes it.
     *
     * @param listener the RequestListener2 to be invoked
     */
    @Override
    public void setListener(RequestListener2 listener) {
        // Removing first keeps a single native registration and drops the old weak reference.
        destroyRequestRequiredCallback();
        
        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(listener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(nativeHandle, this);
        }
    }

    public CoreSyncGeodatabaseJob syncGeodatabase(CoreSyncGeodatabaseParameters parameters, CoreGeodatabase geodatabase) {
        long answerHandle = nativeSyncGeodatabase(getHandle(), parameters != null ? parameters.getNativeHandle() : 0L, geodatabase != null ? geodatabase.getHandle() : 0L);
        CoreSyncGeodatabaseJob answer = CoreSyncGeodatabaseJob.fromNativeHandle(answerHandle);
        return answer;
    }

    public CoreSyncGeodatabaseJob syncGeodatabaseWithSyncDirection(hz direction, boolean rollbackOnFailure, CoreGeodatabase geodatabase) {
        // direction must not be null; rollbackOnFailure is handed to native unchanged.
        long answerHandle = nativeSyncGeodatabaseWithSyncDirection(getHandle(), direction.a(), rollbackOnFailure, geodatabase != null ? geodatabase.getHandle() : 0L);
        CoreSyncGeodatabaseJob answer = CoreSyncGeodatabaseJob.fromNativeHandle(answerHandle);
        return answer;
    }

    public CoreTask unregisterGeodatabase(CoreGeodatabase geodatabase) {
        long answerHandle = nativeUnregisterGeodatabaseAsync(getHandle(), geodatabase != null ? geodatabase.getHandle() : 0L);
        CoreTask answer = CoreTask.fromHandle(answerHandle);
        return answer;
    }

    public CoreTask unregisterGeodatabaseWithSyncId(CoreGUID syncId) {
        // A null sync id is passed as handle 0.
        long answerHandle = nativeUnregisterGeodatabaseWithSyncIdAsync(getHandle(), syncId != null ? syncId.getHandle() : 0L);
        CoreTask answer = CoreTask.fromHandle(answerHandle);
        return answer;
    }

    /**
     * Called when this object is garbage collected to perform additional cleanup.
     *
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions are caught so super.finalize() still runs and the finalizer thread is not
            // disturbed.
            disposeNative();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGeodatabaseSyncTask.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private void disposeNative() {
        // compareAndSet makes teardown run at most once, even if called from more than one thread.
        if (mDisposed.compareAndSet(false, true)) {
            // clear native callbacks first so that they do not try to call Java code while we're trying to destroy native
            clearCallbacks();

            // now destroy the object now that we know it is safe to do so
            if (getHandle() != 0) {
                // Callbacks are already cleared above, so native cannot call back into this object
                // while it is destroyed.
                nativeDestroy(getHandle());
            }
            
            // Zeroed so later getHandle() calls see no native object rather than a freed one.
            nativeHandle = 0;
        }
    }

    private void clearCallbacks() {
        // clear all registered callbacks
        destroyDoneLoadingCallback();
        // Each destroy call checks its own handle, so clearing callbacks that were never
        // registered does nothing.
        destroyLoadStatusChangedCallback();
        destroyRequestRequiredCallback();
    }

    private void destroyDoneLoadingCallback() {
        // only destroy if it was created
        if (mDoneLoadingCallbackHandle != 0) {
            // Must run while nativeHandle is still valid, which is why disposeNative clears
            // callbacks before nativeDestroy.
            nativeDestroyGeodatabaseSyncTaskDoneLoadingCallback(nativeHandle, mDoneLoadingCallbackHandle);
            // Zeroing the handle makes a second call a no-op.
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    private void destroyLoadStatusChangedCallback() {
        // only destroy if it was created
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyGeodatabaseSyncTaskLoadStatusChangedCallback(nativeHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private void destroyRequestRequiredCallback() {
        // only destroy if it was created
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyGeodatabaseSyncTaskRequestRequiredCallback(nativeHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }
    
    // begin native declarations

	private static native long nativeCreateWithURL(String url);
	
	private static native byte[] nativeGetURL(long handle);

    private static native long nativeGetFeatureServiceInfo(long handle);

    private static native long nativeGetLoadError(long handle);

    private static native int nativeGetLoadStatus(long handle);

    private static native void nativeLoad(long handle);

    private static native long nativeCreateDefaultGenerateGeodatabaseParametersAsync(long handle, long extentHandle);

    private static native long nativeCreateDefaultSyncGeodatabaseParametersAsync(long handle, long geodatabaseHandle);

    private static native long nativeCreateDefaultSyncGeodatabaseParametersWithSyncDirectionAsync(long handle, long geodatabaseHandle, int direction);

    private static native long nativeGenerateGeodatabase(long handle, long parametersHandle, String path);

    private static native long nativeImportDeltaAsync(long geodatabaseHandle, String deltaPath);

    private static native long nativeImportGeodatabaseDeltaAsync(long handle, long geodatabaseHandle, String deltaPath);

    private static native void nativeCancelLoad(long handle);

    protected static native void nativeDestroy(long handle);
    
    /**
     * Returns a registration handle; 0 is treated as "no callback registered".
     */
    private static native long nativeSetDoneLoadingCallback(long handle, Object callbackListener);

    private static native long nativeSetLoadStatusChangedCallback(long handle, Object callbackListener);

    /**
     * Registers an object that is invoked when the geodatabase sync task requires additional data.
     *
     * @param callbackListener the listener that is to be invoked
     * @return a memory address that uniquely identifies the callback registration.
     */
    private static native long nativeSetRequestRequiredCallback(long handle, Object callbackListener);

    private static native void nativeRetryLoad(long handle);

    private static native long nativeRegisterSyncEnabledGeodatabaseAsync(long handle, long geodatabaseHandle);

    private static native long nativeSyncGeodatabase(long handle, long parametersHandle, long geodatabaseHandle);

    private static native long nativeSyncGeodatabaseWithSyncDirection(long handle, int direction, boolean rollbackOnFailure, long geodatabaseHandle);

    private static native long nativeUnregisterGeodatabaseAsync(long handle, long geodatabaseHandle);

    private static native long nativeUnregisterGeodatabaseWithSyncIdAsync(long handle, long syncIdHandle);

    /**
     * Destroys the geodatabase sync task done loading callback associated with the specified handle.
     *
     * @param geodatabaseSyncTaskHandle handle to the geodatabase sync task for which to destroy the callback.
     * @param doneLoadingCallbackHandle the handle to the geodatabase sync task done loading callback to be destroyed.
     */
    private static native void nativeDestroyGeodatabaseSyncTaskDoneLoadingCallback(long geodatabaseSyncTaskHandle, long doneLoadingCallbackHandle);

    /**
     * Destroys the geodatabase sync task load status changed callback associated with the specified handle.
     *
     * @param geodatabaseSyncTaskHandle handle to the geodatabase sync task for which to destroy the callback.
     * @param loadStatusChangedCallbackHandle the handle to the geodatabase sync task load status changed callback to be destroyed.
     */
    private static native void nativeDestroyGeodatabaseSyncTaskLoadStatusChangedCallback(long geodatabaseSyncTaskHandle, long loadStatusChangedCallbackHandle);

    /**
     * Destroys the geodatabase sync task request required callback associated with the specified handle.
     *
     * @param geodatabaseSyncTaskHandle handle to the geodatabase sync task for which to destroy the callback.
     * @param requestRequiredCallbackHandle the handle to the geodatabase sync task request required callback to be destroyed.
     */
    private static native void nativeDestroyGeodatabaseSyncTaskRequestRequiredCallback(long geodatabaseSyncTaskHandle, long requestRequiredCallbackHandle);

}
