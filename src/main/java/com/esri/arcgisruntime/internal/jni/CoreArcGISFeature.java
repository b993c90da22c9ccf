/*
 * Wraps a native feature handle and exposes its editing, attachment, relationship and load
 * operations, each forwarding getHandle() to a static native method. Three callback kinds (done
 * loading, load status changed, request required) follow one pattern: the add or set method stores
 * the listener weakly, registers this object natively and keeps the returned callback handle. The
 * matching protected on... method then converts the native value and routes it to the listener.
 * Those callback handles are the shared state that releaseOnce tears down, at most once, from
 * dispose or finalize.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISFeature extends CoreFeature implements Loadable2 {

	/**
	 * Flipped by releaseOnce so callback teardown happens a single time, whether dispose,
	 * finalize, or both run.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Held weakly, so registering a listener does not keep it reachable; once it is collected,
	 * onDoneLoading falls back to disposing the error.
	 */
	private WeakReference<ErrorListener> mDoneLoadingCallbackListener;

	/**
	 * Nonzero only while a done-loading callback is registered natively; zero means there is
	 * nothing to release. The two handle fields below follow the same rule.
	 */
	private long mDoneLoadingCallbackHandle;

	private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

	private long mLoadStatusChangedCallbackHandle;

	private WeakReference<RequestListener2> mRequestRequiredCallbackListener;

	private long mRequestRequiredCallbackHandle;

	private CoreArcGISFeature() {
	}

	/**
	 * A zero handle returns null. Otherwise, if construction already gave the wrapper a native
	 * object, that object is destroyed before the given handle is adopted, so the wrapper ends up
	 * holding only the handle passed in.
	 */
	public static CoreArcGISFeature fromNative(long handle) {
		CoreArcGISFeature feature = null;
		if (handle != 0) {
			feature = new CoreArcGISFeature();
			if (feature.handle != 0) {
				nativeDestroy(feature.handle);
			}
			feature.handle = handle;
		}
		return feature;
	}

	public boolean canEditAttachments() {
		return nativeGetCanEditAttachments(getHandle());
	}

	public boolean canUpdateGeometry() {
		return nativeGetCanUpdateGeometry(getHandle());
	}

	@Override
	public CoreError getError()
	{
		return CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));
	}

	@Override
	public LoadStatus2 getLoadStatus()
	{
		return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
	}

	/**
	 * The attachment methods return a CoreTask built from the native call's handle rather than a
	 * direct result.
	 */
	public CoreTask addAttachment(String filename, String contentType, byte[] data) {
		return CoreTask.fromHandle(nativeAddAttachment(getHandle(), filename, contentType, data));
	}

	@Override
	public void cancelLoad() {
		nativeCancelLoad(getHandle());
	}
	
	public CoreTask deleteAttachment(CoreAttachment attachment)
	{
		// A null attachment is sent as handle 0 instead of failing in Java; the relate, unrelate
		// and update methods treat null arguments the same way.
		return CoreTask.fromHandle(nativeDeleteAttachment(getHandle(),
						attachment != null ? attachment.getHandle() : 0));
	}
	
	public CoreTask deleteAttachments(CoreVector attachments)
	{
		return CoreTask.fromHandle(nativeDeleteAttachments(getHandle(), attachments != null ? attachments.getHandle() : 0));
	}
	
	public CoreTask fetchAttachments()
	{
		return CoreTask.fromHandle(nativeFetchAttachments(getHandle()));
	}

	@Override
	public void load() {
		nativeLoad(getHandle());
	}

	/**
	 * With a live listener the wrapped error is handed over. Otherwise it is disposed here, so an
	 * unclaimed error does not keep its native object.
	 */
	protected void onDoneLoading(long error)
	{
		CoreError coreError = CoreError.fromNativeHandle(error);
		ErrorListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
		if(listener != null){
			listener.onError(coreError);
		} else if (coreError != null) {
			coreError.dispose();
		} 
	}
	
	/**
	 * The raw int is converted through LoadStatus2.fromValue only when a listener is still
	 * reachable; with none, the status is dropped.
	 */
	protected void onLoadStatusChanged(int status)
	{
		LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
		if(listener != null){
			listener.onLoadStatusChanged(LoadStatus2.fromValue(status));
		}
	}
	
	/**
	 * Same ownership rule as onDoneLoading: the request goes to a live listener, or is disposed
	 * when none remains.
	 */
	protected void onRequestRequired(long request)
	{
		CoreRequest coreRequest = CoreRequest.fromHandle(request);
		RequestListener2 listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
		if(listener != null){
			listener.notify(coreRequest);
		} else if (coreRequest != null) {
			// nobody is listening, so the request is not handled
			coreRequest.dispose();
		} 
	}

	public boolean refreshObjectId() {
		return nativeRefreshObjectId(getHandle());
	}

	public void relateFeature(CoreArcGISFeature feature) {
		nativeRelateFeature(getHandle(), feature != null ? feature.getHandle() : 0);
	}

	public void relateFeatureWithRelationshipInfo(CoreArcGISFeature feature, CoreRelationshipInfo relationshipInfo) {
		nativeRelateFeatureWithRelationshipInfo(getHandle(), feature != null ? feature.getHandle() : 0,
				relationshipInfo != null ? relationshipInfo.getHandle() : 0);
	}

	/**
	 * reset maps to the native retry-load call.
	 */
	@Override
	public void reset() {
		nativeRetryLoad(getHandle());
	}

	@Override
	public void addErrorListener(ErrorListener listener) {
		// Dropping any earlier registration first keeps at most one done-loading callback per
		// feature, so passing null just unregisters.
		releaseDoneLoadingCallback();
		if(listener != null) {
			mDoneLoadingCallbackListener = new WeakReference<>(listener);
			// Registers this object with the native side and keeps the returned handle for
			// releaseDoneLoadingCallback.
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle,this);
		}
	}

	@Override
	public void addLoadStatusListener(LoadStatusListener listener) {
		releaseLoadStatusCallback();
		if(listener != null) {
			mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle,this);
		}
	}

	@Override
	public void setListener(RequestListener2 listener) {
		releaseRequestRequiredCallback();
		if(listener != null) {
			mRequestRequiredCallbackListener = new WeakReference<>(listener);
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle,this);
		}
	}
	
	public void unrelateFeature(CoreArcGISFeature feature)
	{
		nativeUnrelateFeature(getHandle(), feature != null ? feature.getHandle() : 0);
	}
	
	public CoreTask updateAttachment(CoreAttachment currentAttachment, String filename, String contentType, byte[] data)
	{
		return CoreTask.fromHandle(nativeUpdateAttachment(getHandle(), currentAttachment != null ? currentAttachment.getHandle() : 0, filename, contentType, data));
	}
	
	
	@Override
	protected void finalize() throws Throwable {
		// Catches only Exception and prints it; super.finalize runs in every case through finally.
		try {
			releaseOnce();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreArcGISFeature.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	@Override
	public void dispose() {
		try {
			// If callback teardown throws, the finally still runs the base dispose.
			releaseOnce();
		} finally {
			super.dispose();
		}
	}

	private void releaseOnce()
	{
		// compareAndSet lets only the first caller, even across threads, run releaseAll.
		if (mDisposed.compareAndSet(false, true)) {
			releaseAll();
		}
	}

	private void releaseAll()
	{
		releaseDoneLoadingCallback();
		releaseLoadStatusCallback();
		releaseRequestRequiredCallback();
	}

	private void releaseDoneLoadingCallback(){
		// The guard makes each release a no-op when no callback was set. Clearing the handle and
		// the listener afterwards lets a later add or set call register afresh.
		if(mDoneLoadingCallbackHandle != 0){
			nativeDestroyArcGISFeatureDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}
	
	private void releaseLoadStatusCallback(){
		if(mLoadStatusChangedCallbackHandle != 0){
			nativeDestroyArcGISFeatureLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}
	
	private void releaseRequestRequiredCallback(){
		if(mRequestRequiredCallbackHandle != 0){
			nativeDestroyArcGISFeatureRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}
	
	
	private static native boolean nativeGetCanUpdateGeometry(long handle);

	private static native boolean nativeGetCanEditAttachments(long handle);
	
	private static native long nativeGetLoadError(long handle);
	
	private static native int nativeGetLoadStatus(long handle);

	private static native long nativeAddAttachment(long handle, String filename, String contentType, byte[] data);

	private static native void nativeCancelLoad(long handle);

	private static native void nativeLoad(long handle);
	
	private static native long nativeDeleteAttachment(long handle, long attachmentHandle);
	
	private static native long nativeDeleteAttachments(long handle, long attachmentsVectorHandle);
	
	private static native long nativeFetchAttachments(long handle);
	
	private static native void nativeRetryLoad(long handle);

	private static native boolean nativeRefreshObjectId(long handle);
	
	private static native void nativeRelateFeature(long handle, long otherFeatureHandle);
	
	private static native long nativeSetDoneLoadingCallback(long handle, Object loadable);
	
	private static native void nativeDestroyArcGISFeatureDoneLoadingCallback(long handle, long callbackHandle);
	
	private static native long nativeSetLoadStatusChangedCallback(long handle, Object loadable);

	private static native void nativeDestroyArcGISFeatureLoadStatusChangedCallback(long handle, long callbackHandle);
	
	private static native long nativeSetRequestRequiredCallback(long handle, Object loadable);
	
	private static native void nativeDestroyArcGISFeatureRequestRequiredCallback(long handle, long callbackHandle);
	
	private static native void nativeUnrelateFeature(long handle, long otherFeatureHandle);
	
	private static native long nativeUpdateAttachment(long handle, long currentAttachmentHandle, String filename, String contentType, byte[] data);

	private static native void nativeRelateFeatureWithRelationshipInfo(long handle, long otherFeatureHandle,
			long relationshipInfoHandle);
}
