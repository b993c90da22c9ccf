/*
 * Wraps a native utility network object behind a long handle and forwards loading, element
 * creation, feature lookup and tracing to static native methods, wrapping each returned handle in
 * a Java object. Three listener slots (done loading, load status changed and request required)
 * each pair a weak reference to a listener with a native callback token. Registering a listener
 * replaces any earlier registration for that slot and gives the native side this object as the
 * callback target. The protected on... methods then pass each event to whichever listener is still
 * reachable. The native object and all callback registrations are released once, from the
 * finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityNetwork implements Loadable2
{
	/**
	 * Calls ArcGISRuntimeEnvironment.initialize() when the class loads, so it runs before any
	 * constructor or native call in this class.
	 */
	static 
	{
		ArcGISRuntimeEnvironment.initialize();
	}
	/**
	 * Address of the native object, which every native call receives; 0 means none, as after the
	 * protected constructor or after dispose.
	 */
	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	/**
	 * Held weakly so that registering a listener does not keep it alive; once the listener is
	 * collected, get() returns null and events take the no-listener branch.
	 */
	private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
	/**
	 * Token returned by the native registration of the done-loading callback; 0 means nothing is
	 * registered, and the token must be passed back to native code to unregister.
	 */
	private long mDoneLoadingCallbackHandle;
	/**
	 * The next four fields pair a listener and a token in the same way as the done-loading pair,
	 * for load status and request events.
	 */
	private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
	private long mLoadStatusChangedCallbackHandle;
	private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
	private long mRequestRequiredCallbackHandle;
	
	protected CoreUtilityNetwork() {
	}
	
	public CoreUtilityNetwork(String uri) {
		handle = nativeCreateWithURI(uri);
	}
	
	/**
	 * A null map is sent as handle 0L; every wrapper argument below follows the same null-to-0L
	 * rule.
	 */
	public CoreUtilityNetwork(String uri, CoreMap map) {
		handle = nativeCreateWithURIAndMap(uri, (map != null) ? map.getHandle() : 0L);
	}
		
	public long getHandle() {
		return handle;
	}
		
	/**
	 * Decodes the native bytes as UTF-8, so null bytes give null, and a decoding failure is
	 * rethrown as ArcGISRuntimeException with the user-defined failure code and the original
	 * exception as its cause.
	 */
	public String getUri() {
		String result = null;
		byte[] ba = nativeGetURI(getHandle());
		if (ba != null) {
			try {
				result = new String(ba, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(com.esri.arcgisruntime.internal.jni.ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
					ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
					null,
					null,
					e);
			}
		}
		return result;
	}

	/**
	 * Each call wraps the handle that native code returns; CoreUtilityNetworkDefinition.fromHandle
	 * gives null when that handle is 0.
	 */
	public CoreUtilityNetworkDefinition getDefinition() {
		return CoreUtilityNetworkDefinition.fromHandle(nativeGetDefinition(getHandle()));
	}
    
	@Override
	public CoreError getError() {
		return CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));
	}

	@Override
	public LoadStatus2 getLoadStatus() {
		return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
	}
		
	@Override
	public void cancelLoad() {
		nativeCancelLoad(getHandle());
	}

    
	/**
	 * Either argument may be null, in which case it is sent as 0L, and native code receives it
	 * that way.
	 */
	public CoreUtilityElement createElementFromFeature(CoreArcGISFeature feature, CoreUtilityTerminal terminal) {
		return CoreUtilityElement.fromHandle(nativeCreateElementWithArcGISFeature(getHandle(),
				(feature != null) ? feature.getHandle() : 0L,
                (terminal != null) ? terminal.getHandle() : 0L));
	}

	public CoreUtilityElement createElementFromAssetType(CoreUtilityAssetType assetType, CoreGUID objectId, CoreUtilityTerminal terminal) {
		return CoreUtilityElement.fromHandle(nativeCreateElementWithAssetType(getHandle(),
				(assetType != null) ? assetType.getHandle() : 0L,
                (objectId != null) ? objectId.getHandle() : 0L,
				(terminal != null) ? terminal.getHandle() : 0L));
	}
	
    
	/**
	 * Returns a CoreTask that wraps the native handle for the lookup, not the features themselves.
	 */
	public CoreTask getFeaturesForElements(CoreVector elements) {
		return CoreTask.fromHandle(nativeGetFeaturesForElements(getHandle(),
				(elements != null) ? elements.getHandle() : 0L));
	}

	@Override
	public void load() {
		nativeLoad(getHandle());
	}
	
	/**
	 * Wraps the native error and hands it to the listener, which then owns it; if no listener is
	 * reachable, the error is disposed here so the native error is still released.
	 */
	protected void onDoneLoading(long errorHandle) {
		CoreError error = CoreError.fromNativeHandle(errorHandle);
		
		// notify listeners
		ErrorListener listener = (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
        	listener.onError(error);
        }
        else {
        	// dispose the native error, since no listener takes it
            if (error != null)
                error.dispose();
        }
	}
    
	/**
	 * Converts the raw int to LoadStatus2; no native object is wrapped here, so nothing needs
	 * releasing when no listener remains.
	 */
	protected void onLoadStatusChanged(int loadStatusHandle) {
	    // notify listeners
		LoadStatusListener listener = (mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener.get() : null;
		if (listener != null) {
			listener.onLoadStatusChanged(LoadStatus2.fromValue(loadStatusHandle));
		}
	}
    
	/**
	 * Uses the same ownership rule as onDoneLoading: the listener receives the request, and
	 * otherwise the request is disposed here.
	 */
	protected void onRequestRequired(long requestHandle) {
		CoreRequest request = CoreRequest.fromHandle(requestHandle);
		// notify listeners
		RequestListener2 listener = (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
        	listener.notify(request);
        }
        else {
        	// dispose the handled native request
            if (request != null)
                request.dispose();
        }
    }
    
	/**
	 * Maps reset to the native retry-load call.
	 */
	@Override
	public void reset() {
		nativeRetryLoad(getHandle());
	}
		
	/**
	 * Removes any earlier done-loading registration first, so at most one native registration
	 * exists for this slot; passing null therefore only clears the current one.
	 */
	@Override
	public void addErrorListener(ErrorListener listener) {
                removeDoneLoadingCallback();

                if (listener != null)
                {
                    mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(listener);
                    mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
                }
 	}
		
	/**
	 * Follows the same remove-then-register sequence for load status events; null only clears the
	 * registration.
	 */
	@Override
	public void addLoadStatusListener(LoadStatusListener listener) {
                removeLoadStatusChangedCallback();

                if (listener != null)
                {
                    mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
                    mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
                }
	}

	/**
	 * Follows the same remove-then-register sequence for request-required events.
	 */
	@Override
	public void setListener(RequestListener2 requestListener) {
                removeRequestRequiredCallback();

                if (requestListener != null)
                {
                    mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(requestListener);
                    mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
                }
	}
        
    

	/**
	 * A null parameters object is sent as 0L; the trace is reached through the returned CoreTask.
	 */
	public CoreTask trace(CoreUtilityTraceParameters parameters) {
		return CoreTask.fromHandle(nativeTrace(getHandle(),
				(parameters != null) ? parameters.getHandle() : 0L));
	}
    
    

	/**
	 * The only caller of the private dispose, so the native memory is freed when the garbage
	 * collector finalizes this object; exceptions are printed rather than rethrown, and
	 * super.finalize always runs.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreUtilityNetwork.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * compareAndSet lets only the first call through, so nativeDestroy runs at most once even
	 * under concurrent calls. Callbacks are removed first because each removal passes handle,
	 * which is destroyed and set to 0 just afterwards.
	 */
	private void dispose() {
                if (mDisposed.compareAndSet(false, true))
                {
                    removeAllCallbacks();

                    if (getHandle() != 0)
                        nativeDestroy(getHandle());

                    handle = 0;
                }
	}

            private void removeAllCallbacks()
            {
                removeDoneLoadingCallback();
                removeLoadStatusChangedCallback();
                removeRequestRequiredCallback();
            }
    
            /**
             * Does nothing when the token is 0; otherwise it unregisters using the still-valid
             * network handle and clears both the token and the listener, so a later registration
             * starts fresh.
             */
            private void removeDoneLoadingCallback()
            {
                if (mDoneLoadingCallbackHandle != 0)
                {
                    nativeDestroyUtilityNetworkDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
                    mDoneLoadingCallbackHandle = 0;
                    mDoneLoadingCallbackListener = null;
                }
            }
                
            private void removeLoadStatusChangedCallback()
            {
                if (mLoadStatusChangedCallbackHandle != 0)
                {
                    nativeDestroyUtilityNetworkLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
                    mLoadStatusChangedCallbackHandle = 0;
                    mLoadStatusChangedCallbackListener = null;
                }
            }
                
            private void removeRequestRequiredCallback()
            {
                if (mRequestRequiredCallbackHandle != 0)
                {
                    nativeDestroyUtilityNetworkRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
                    mRequestRequiredCallbackHandle = 0;
                    mRequestRequiredCallbackListener = null;
                }
            }
        
	private static native long nativeCreateWithURI(String uri);
	private static native long nativeCreateWithURIAndMap(String uri, long map);
	protected static native void nativeDestroy(long handle);
	private static native void nativeDestroyUtilityNetworkDoneLoadingCallback(long handle, long callbackHandle);
	private static native void nativeDestroyUtilityNetworkLoadStatusChangedCallback(long handle, long callbackHandle);
	private static native void nativeDestroyUtilityNetworkRequestRequiredCallback(long handle, long callbackHandle);
	private static native long nativeGetDefinition(long handle);
	private static native long nativeGetFeaturesForElements(long handle, long elements);
    private static native long nativeGetLoadError(long handle);
	private static native int nativeGetLoadStatus(long handle);
	private static native byte[] nativeGetURI(long handle);
	private static native void nativeLoad(long handle);
	private static native void nativeRetryLoad(long handle);
	private static native long nativeSetDoneLoadingCallback(long handle, Object callback);
	private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);
	private static native long nativeSetRequestRequiredCallback(long handle, Object callback);
	private static native long nativeTrace(long handle, long parameters);
	private static native void nativeCancelLoad(long handle);
	private static native long nativeCreateElementWithArcGISFeature(long handle, long feature, long terminal);
	private static native long nativeCreateElementWithAssetType(long handle, long assetType, long objectId, long terminal);
}
