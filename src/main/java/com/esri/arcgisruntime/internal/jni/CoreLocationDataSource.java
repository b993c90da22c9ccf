/*
 * Wraps a native location data source. start and stop forward to native calls; handleStart and
 * handleStop make the matching native handle calls, with handleStart also passing a Throwable;
 * updateLocation and updateHeading push new readings into the native object. Two listeners are
 * held weakly, a ProgressListener2 fired by onLocationDataSourceStart and a ReadyListener fired by
 * onLocationDataSourceStop. Each listener is paired with a native callback whose handle is kept
 * for later removal. The instance id is fetched from native code once and cached. The native
 * object and both callbacks are released together by releaseHandle, which here is called only from
 * the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocationDataSource implements HasInstanceId {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long handle;
    /**
     * Cached instance id; null means it has not been fetched yet. Because the field is volatile, a
     * value stored by one thread is seen by others.
     */
    private volatile Long mInstanceId;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public CoreLocationDataSource() {
        // Each instance creates its own native object, which it destroys later in releaseHandle.
        this.handle = nativeCreate();
    }

    public long getHandle() {
        return this.handle;
    }

    @Override
    public Long getInstanceId() {
        // If two threads make the first call at the same time, both may query native code, and the
        // later write is the one kept.
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    public boolean isStarted() {
        boolean started = false;
        started = nativeGetStarted(getHandle());

        return started;
    }

    public Object getUserDefinedFailure() {
        Object obj = null;
        obj = nativeGetUserDefinedFailure(getHandle());

        return obj;
    }

    public void handleStart(Throwable throwable) {
        // The throwable is passed to the native side unchanged, together with the handle.
        nativeHandleStart(getHandle(), throwable);
    }

    public void handleStop() {
        nativeHandleStop(getHandle());
    }

    protected void onLocationDataSourceStart() {
        // The listener is weakly held, so once it has been collected the start event is dropped.
        ProgressListener2 listener = (this.mLocationDataSourceStartCallbackListener != null)
                ? this.mLocationDataSourceStartCallbackListener.get() : null;
        if (listener != null) {
            listener.onProgress();
        }
    }

    protected void onLocationDataSourceStop() {
        // The stop event is dropped in the same way when the ReadyListener is no longer reachable.
        ReadyListener listener = (this.mLocationDataSourceStopCallbackListener != null)
                ? this.mLocationDataSourceStopCallbackListener.get() : null;
        if (listener != null) {
            listener.onReady();
        }
    }

    /**
     * Weakly held start listener and its native callback handle; a zero handle means no start
     * callback is registered.
     */
    private WeakReference<ProgressListener2> mLocationDataSourceStartCallbackListener;
    private long mLocationDataSourceStartCallbackHandle;

    public void setStartListener(ProgressListener2 listener) {
        // The previous callback is removed first, so at most one start listener is active and
        // passing null just unregisters.
        destroyStartCallback();
        if (listener != null) {
            this.mLocationDataSourceStartCallbackListener = new WeakReference<>(listener);
            // This object is passed as the receiver for the native start callback.
            this.mLocationDataSourceStartCallbackHandle = nativeSetLocationDataSourceStartCallback(this.handle, this);
        }
    }

    private WeakReference<ReadyListener> mLocationDataSourceStopCallbackListener;
    private long mLocationDataSourceStopCallbackHandle;

    public void setStopListener(ReadyListener listener) {
        // Same replace-then-register pattern as setStartListener, applied to the stop callback.
        destroyStopCallback();
        if (listener != null) {
            this.mLocationDataSourceStopCallbackListener = new WeakReference<>(listener);
            this.mLocationDataSourceStopCallbackHandle = nativeSetLocationDataSourceStopCallback(this.handle, this);
        }
    }

    public void start() {
        nativeStart(getHandle());
    }

    public void stop() {
        nativeStop(getHandle());
    }

    public void updateHeading(double heading) {
        nativeUpdateHeading(getHandle(), heading);
    }

    public void updateLocation(com.esri.arcgisruntime.internal.jni.CoreLocation location) {
        // A null location is sent to native code as handle 0.
        nativeUpdateLocation(getHandle(), (location != null) ? location.getHandle() : 0);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            releaseHandle();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreLocationDataSource.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void releaseHandle() {
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks are removed before the native object is destroyed because their destroy
            // calls take this.handle, which is set to zero just after.
            destroyCallbacks();
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            this.handle = 0;
        }
    }

    private void destroyCallbacks() {
        destroyStartCallback();
        destroyStopCallback();
    }

    private void destroyStartCallback() {
        // Both fields are cleared after unregistering, so a repeated call finds a zero handle and
        // does nothing.
        if (this.mLocationDataSourceStartCallbackHandle != 0) {
            nativeDestroyLocationDataSourceLocationDataSourceStartCallback(this.handle,
                    this.mLocationDataSourceStartCallbackHandle);
            this.mLocationDataSourceStartCallbackHandle = 0;
            this.mLocationDataSourceStartCallbackListener = null;
        }
    }

    private void destroyStopCallback() {
        if (this.mLocationDataSourceStopCallbackHandle != 0) {
            nativeDestroyLocationDataSourceLocationDataSourceStopCallback(this.handle,
                    this.mLocationDataSourceStopCallbackHandle);
            this.mLocationDataSourceStopCallbackHandle = 0;
            this.mLocationDataSourceStopCallbackListener = null;
        }
    }

    private static native long nativeCreate();

    protected static native void nativeDestroy(long nativeHandle);

    private static native long nativeGetInstanceId(long nativeHandle);

    private static native boolean nativeGetStarted(long nativeHandle);

    private static native Object nativeGetUserDefinedFailure(long nativeHandle);

    private static native void nativeHandleStart(long nativeHandle, Throwable throwable);

    private static native void nativeHandleStop(long nativeHandle);

    private static native long nativeSetLocationDataSourceStartCallback(long nativeHandle, Object receiver);

    private static native void nativeDestroyLocationDataSourceLocationDataSourceStartCallback(long nativeHandle,
            long mLocationDataSourceStartCallbackHandle);

    private static native long nativeSetLocationDataSourceStopCallback(long nativeHandle, Object receiver);

    private static native void nativeDestroyLocationDataSourceLocationDataSourceStopCallback(long nativeHandle,
            long mLocationDataSourceStopCallbackHandle);

    private static native void nativeStart(long nativeHandle);

    private static native void nativeStop(long nativeHandle);

    private static native void nativeUpdateHeading(long nativeHandle, double heading);

    private static native void nativeUpdateLocation(long nativeHandle, long location);
}
