/*
 * Wraps a native task handle, through which a caller can cancel the task, poll whether it is done
 * or canceled, and read its result or error. A completion listener can be registered: it is held
 * only weakly, and its native callback registration is tracked by a separate handle. dispose, run
 * from finalize, first drops that registration and then destroys the task, so the callback is
 * removed while the task handle is still valid.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTask implements HasInstanceId {
	protected long handle;
	/**
	 * Ensures dispose destroys the native task at most once, even if reached from more than one
	 * thread.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	/**
	 * Cached after the first lookup. volatile makes the stored value visible to other threads once
	 * written.
	 */
	private volatile Long mInstanceId;


	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected CoreTask() {
		// empty ctor to allow for instantiation from handle factories
	}

	/**
	 * Returns null for a zero handle. Otherwise any handle left by the empty constructor is
	 * destroyed and the given one is adopted.
	 */
	public static CoreTask fromHandle(long handle) {
		CoreTask obj;
		if (handle != 0) {
			obj = new CoreTask();

			// Destroy the native object that this half holds on to.
			if (obj.handle != 0)
				nativeDestroy(obj.handle);
			obj.handle = handle;
		} else {
			obj = null;
		}
		return obj;
	}

	public long getHandle() {
		return handle;
	}

	@Override
	public Long getInstanceId() {
		// The id is fetched from native only while no value is cached. Later calls return the
		// stored Long.
		if (mInstanceId == null) {
			mInstanceId = new Long(nativeGetInstanceId(this.getHandle()));
		}
		return mInstanceId;
	}

	public boolean cancel(){
		// Resolve return value
		boolean returnValue = nativeCancel(this.getHandle());
		boolean retVal = returnValue;
		return retVal;

	}

	public CoreElement getResult(){
		// Resolve return value
		long returnValue = nativeGet(this.getHandle());
		// The result handle from native is wrapped via CoreElement.fromHandle on each call.
		CoreElement retVal = CoreElement.fromHandle(returnValue);
		return retVal;

	}

	public CoreError getError(){
		// Resolve return value
		long returnValue = nativeGetError(this.getHandle());
		// The error handle is wrapped via CoreError.fromNativeHandle on each call.
		CoreError retVal = CoreError.fromNativeHandle(returnValue);
		return retVal;

	}

	public boolean isCanceled(){
		// Resolve return value
		boolean returnValue = nativeIsCanceled(this.getHandle());
		boolean retVal = returnValue;
		return retVal;

	}

	public boolean isDone(){
		// Resolve return value
		boolean returnValue = nativeIsDone(this.getHandle());
		boolean retVal = returnValue;
		return retVal;

	}



	/**
	 * A weak reference, so registering a listener does not keep it alive. If it is collected,
	 * onTaskCompleted does nothing.
	 */
	private WeakReference<CompletionCallback2> mTaskCompletedCallbackListener;
	/**
	 * Nonzero only while a native callback is registered. Zero means there is nothing to remove.
	 */
	private long mTaskCompletedCallbackHandle;

	protected void onTaskCompleted() {
		// A missing registration and a collected listener both leave l null, and the call is
		// skipped.
		CompletionCallback2 l = mTaskCompletedCallbackListener != null ?
				mTaskCompletedCallbackListener.get() :
				null;
		if (l != null) {
			l.onComplete();
		}
	}

	public void setTaskCompletedListener(CompletionCallback2 l) {
		// Any earlier registration is removed first, so at most one native callback is held.
		// Passing null therefore only clears.
		clearTaskCompletedCallback();
		if (l != null) {
			mTaskCompletedCallbackListener = new WeakReference<CompletionCallback2>(l);
			// Passes this object to native and keeps the returned callback handle for later
			// removal.
			mTaskCompletedCallbackHandle = nativeSetTaskCompletedCallback(this.handle, this);
		}
	}

	/**
	 * Ensure that resources are freed when there are no more references to this class.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			// Exceptions not handled in finalizer.
			System.err.println(
					"Error - exception thrown in finalizer of CoreTask.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Free all resources associated with this instance.
	 */
	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			// Free any resources allocated by this class.
			releaseResources();
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}

	private void releaseResources() {
		clearTaskCompletedCallback();
	}

	private void clearTaskCompletedCallback() {
		// Removal needs both the task handle and the callback handle. Zeroing the callback handle
		// afterwards makes repeat calls do nothing.
		if (mTaskCompletedCallbackHandle != 0) {
			nativeDestroyTaskTaskCompletedCallback(this.handle, mTaskCompletedCallbackHandle);
			mTaskCompletedCallbackHandle = 0;
			mTaskCompletedCallbackListener = null;
		}
	}


	private static native boolean nativeCancel(long handle);

	private static native long nativeGet(long handle);

	private static native long nativeGetError(long handle);

	private static native boolean nativeIsCanceled(long handle);

	private static native boolean nativeIsDone(long handle);

	protected static native void nativeDestroy(long objHandle);

	private static native long nativeGetInstanceId(long obj);

	private static native long nativeSetTaskCompletedCallback(long handle,
			Object taskCompletedHandler);

	private static native void nativeDestroyTaskTaskCompletedCallback(long handle, long cbHandle);
}
