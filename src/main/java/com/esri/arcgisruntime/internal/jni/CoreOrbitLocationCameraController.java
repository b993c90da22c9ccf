/*
 * Wraps a native camera controller that orbits a fixed location. It exposes the camera distance,
 * heading and pitch offsets, their limits and their interactivity flags as getters and setters,
 * each forwarding the current handle to a static native method. A controller comes from one of two
 * constructors, by distance or by camera position, or from fromHandle, which adopts an existing
 * handle. Change notifications are wired by registering this object with native code while keeping
 * the caller's listener only through a weak reference. Finalization disposes once under an atomic
 * flag, destroying any callback registrations still in place.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOrbitLocationCameraController extends CoreCameraController {
     /**
      * Native registration handle for distance-change callbacks. 0L means none is registered,
      * which the destroy methods check and restore.
      */
     private long mCameraDistanceChangedCallbackHandle;
     /**
      * Heading-offset registration handle, with the same 0L convention.
      */
     private long mCameraHeadingOffsetChangedCallbackHandle;
     /**
      * Pitch-offset registration handle, with the same 0L convention.
      */
     private long mCameraPitchOffsetChangedCallbackHandle;

     /**
      * Only fromHandle uses this constructor, then swaps in the handle it was given.
      */
     private CoreOrbitLocationCameraController() {
         super();
     }

     /**
      * Creates a CoreOrbitLocationCameraController instance.
      *
      * @param target CorePoint Location at the center of the orbit. Can be <code>null</code>.
      * @param cameraDistance double The distance from the camera to the center of the orbit.
      */
     public CoreOrbitLocationCameraController(CorePoint target, double cameraDistance) {
         // A null target is sent to native code as 0L. The returned native handle becomes this
         // wrapper's handle.
         handle = nativeCreateWithTargetPositionAndCameraDistance(
             target != null ? target.getHandle() : 0L, cameraDistance);
     }

     /**
      * Creates a CoreOrbitLocationCameraController instance from a target location
      * and a camera position.
      *
      * @param target CorePoint Location at the center of the orbit. Can be <code>null</code>.
      * @param camera CorePoint Location of the camera. Can be <code>null</code>.
      */
     public CoreOrbitLocationCameraController(CorePoint target, CorePoint camera) {
         // Each point is checked for null on its own and sent as 0L when absent. The starting
         // camera placement comes from a position here rather than from a distance.
         handle = nativeCreateWithTargetPositionAndCameraPosition(
             target != null ? target.getHandle() : 0L,
             camera != null ?  camera.getHandle() : 0L);
     }

     /**
      * Gives null for 0L rather than a wrapper around nothing. For any other value, the wrapper
      * owns the given handle and no new native controller is created.
      */
     public static CoreOrbitLocationCameraController fromHandle(long handle) {
         CoreOrbitLocationCameraController obj = null;
         if (handle != 0L) {
             obj = new CoreOrbitLocationCameraController();
             // Releases any native object the base constructor created before its handle field is
             // overwritten.
             if (obj.handle != 0L) {
                 nativeDestroy(obj.handle);
             }
             obj.handle = handle;
         }
         return obj;
     }

     /**
      * Values are fetched from and written to native state on each call with no Java-side caching.
      */
     public double getCameraDistance() {
         return nativeGetCameraDistance(getHandle());
     }

     public void setCameraDistance(double value) {
         nativeSetCameraDistance(getHandle(), value);
     }

     public double getCameraHeadingOffset() {
         return nativeGetCameraHeadingOffset(getHandle());
     }

     public void setCameraHeadingOffset(double value) {
         nativeSetCameraHeadingOffset(getHandle(), value);
     }

     public double getCameraPitchOffset() {
         return nativeGetCameraPitchOffset(getHandle());
     }

     public void setCameraPitchOffset(double value) {
         nativeSetCameraPitchOffset(getHandle(), value);
     }

     public boolean getIsCameraDistanceInteractive() {
         return nativeGetIsCameraDistanceInteractive(getHandle());
     }

     public void setIsCameraDistanceInteractive(boolean value) {
         nativeSetIsCameraDistanceInteractive(getHandle(), value);
     }

     public boolean getIsCameraHeadingOffsetInteractive() {
         return nativeGetIsCameraHeadingOffsetInteractive(getHandle());
     }

     public void setIsCameraHeadingOffsetInteractive(boolean value) {
         nativeSetIsCameraHeadingOffsetInteractive(getHandle(), value);
     }

     public boolean getIsCameraPitchOffsetInteractive() {
         return nativeGetIsCameraPitchOffsetInteractive(getHandle());
     }

     public void setIsCameraPitchOffsetInteractive(boolean value) {
         nativeSetIsCameraPitchOffsetInteractive(getHandle(), value);
     }

     /**
      * Limits are stored natively apart from the current values. Java does not enforce that each
      * minimum is at or below its maximum.
      */
     public double getMaxCameraDistance() {
         return nativeGetMaxCameraDistance(getHandle());
     }

     public void setMaxCameraDistance(double value) {
         nativeSetMaxCameraDistance(getHandle(), value);
     }

     public double getMaxCameraHeadingOffset() {
         return nativeGetMaxCameraHeadingOffset(getHandle());
     }

     public void setMaxCameraHeadingOffset(double value) {
         nativeSetMaxCameraHeadingOffset(getHandle(), value);
     }

     public double getMaxCameraPitchOffset() {
         return nativeGetMaxCameraPitchOffset(getHandle());
     }

     public void setMaxCameraPitchOffset(double value) {
         nativeSetMaxCameraPitchOffset(getHandle(), value);
     }

     public double getMinCameraDistance() {
         return nativeGetMinCameraDistance(getHandle());
     }

     public void setMinCameraDistance(double value) {
         nativeSetMinCameraDistance(getHandle(), value);
     }

     public double getMinCameraHeadingOffset() {
         return nativeGetMinCameraHeadingOffset(getHandle());
     }

     public void setMinCameraHeadingOffset(double value) {
         nativeSetMinCameraHeadingOffset(getHandle(), value);
     }

     public double getMinCameraPitchOffset() {
         return nativeGetMinCameraPitchOffset(getHandle());
     }

     public void setMinCameraPitchOffset(double value) {
         nativeSetMinCameraPitchOffset(getHandle(), value);
     }

     public CorePoint getTargetLocation() {
         // The native point handle is wrapped with CorePoint.fromHandle20, not a plain fromHandle.
         return CorePoint.fromHandle20(nativeGetTargetLocation(getHandle()));
     }

     /**
      * Moves the camera relative to the target.
      *
      * @param headingOffsetDelta double The amount by which to change the heading offset.
      * @param pitchOffsetDelta double The amount by which to change the pitch offset.
      * @param distanceScale double The factor by which to scale the camera distance.
      * @param duration float The duration of the move.
      *
      * @return CoreTask A task for the camera move.
      */
     public com.esri.arcgisruntime.internal.jni.CoreTask moveCameraAsync(
             double headingOffsetDelta,
             double pitchOffsetDelta,
             double distanceScale,
             float duration
     ) {
         // Returns a CoreTask wrapping the task handle from native code as soon as the move is
         // started, without waiting for it to finish. For example, distanceScale 2 with duration
         // 1.5 requests the distance be doubled over that duration, according to the parameter
         // descriptions.
         return CoreTask.fromHandle(
             nativeMoveCameraAsync(
                 getHandle(),
                 headingOffsetDelta,
                 pitchOffsetDelta,
                 distanceScale,
                 duration
             )
         );
     }

    /**
     * Not called from within this class; native code is handed this object at registration. The
     * weak reference is read once into a local. Nothing happens when no listener is set, it was
     * cleared, or it was collected. A distance change arrives as onStarted.
     */
    protected void onCameraDistanceChanged() {
        StartListener listener = mCameraDistanceChangedCallbackListener != null ? mCameraDistanceChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.onStarted();
        }
    }

    /**
     * A heading-offset change arrives as onUpdate, following the same pattern.
     */
    protected void onCameraHeadingOffsetChanged() {
        CameraHeadingOffsetChangedListener listener = mCameraHeadingOffsetChangedCallbackListener != null ? mCameraHeadingOffsetChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.onUpdate();
        }
    }

    /**
     * A pitch-offset change arrives as onReset, following the same pattern.
     */
    protected void onCameraPitchOffsetChanged() {
        ResetListener listener = mCameraPitchOffsetChangedCallbackListener != null ? mCameraPitchOffsetChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.onReset();
        }
    }

    /**
     * Tears down the previous registration before registering again, so at most one native
     * callback exists per event, and a null argument only unregisters. Because the listener is
     * held weakly, callers must retain it themselves.
     */
    public void setCameraDistanceChangedListener(StartListener listener) {
        destroyCameraDistanceChangedCallback();
        if (listener != null) {
            // Assigned before the native call so an immediate callback already sees the listener.
            mCameraDistanceChangedCallbackListener = new WeakReference<>(listener);
            // Registers this controller, not the listener, and keeps the returned handle for later
            // destruction.
            mCameraDistanceChangedCallbackHandle = nativeSetCameraDistanceChangedCallback(handle, this);
        }
    }

    /**
     * Same teardown-then-register order for heading-offset changes.
     */
    public void setCameraHeadingOffsetChangedListener(CameraHeadingOffsetChangedListener listener) {
        destroyCameraHeadingOffsetChangedCallback();
        if (listener != null) {
            mCameraHeadingOffsetChangedCallbackListener = new WeakReference<>(listener);
            mCameraHeadingOffsetChangedCallbackHandle = nativeSetCameraHeadingOffsetChangedCallback(handle, this);
        }
    }

    /**
     * Same teardown-then-register order for pitch-offset changes.
     */
    public void setCameraPitchOffsetChangedListener(ResetListener listener) {
        destroyCameraPitchOffsetChangedCallback();
        if (listener != null) {
            mCameraPitchOffsetChangedCallbackListener = new WeakReference<>(listener);
            mCameraPitchOffsetChangedCallbackHandle = nativeSetCameraPitchOffsetChangedCallback(handle, this);
        }
    }

    /**
     * Any exception from dispose is printed to standard error rather than propagated, and
     * super.finalize always runs in the finally block.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of " +
                "CoreOrbitLocationCameraController.\n" + e.getMessage());
            e.printStackTrace();

        } finally {
            super.finalize();
        }
    }

    /**
     * The atomic compareAndSet ensures the callbacks are released at most once, even when dispose
     * is reached more than once or from two threads.
     */
    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            releaseCallbacks();
        }
    }

    /**
     * Each destroy method checks its own handle, so registrations that were never made are
     * skipped.
     */
    private void releaseCallbacks() {
        destroyCameraDistanceChangedCallback();
        destroyCameraHeadingOffsetChangedCallback();
        destroyCameraPitchOffsetChangedCallback();
    }

    /**
     * The native destroy runs only for a nonzero handle. Zeroing the handle and dropping the weak
     * reference afterwards makes later calls do nothing.
     */
    private void destroyCameraDistanceChangedCallback() {
        if (mCameraDistanceChangedCallbackHandle != 0L) {
            nativeDestroyOrbitLocationCameraControllerCameraDistanceChangedCallback(handle, mCameraDistanceChangedCallbackHandle);
            mCameraDistanceChangedCallbackHandle = 0L;
            mCameraDistanceChangedCallbackListener = null;
        }
    }

    private void destroyCameraHeadingOffsetChangedCallback() {
        if (mCameraHeadingOffsetChangedCallbackHandle != 0L) {
            nativeDestroyOrbitLocationCameraControllerCameraHeadingOffsetChangedCallback(handle, mCameraHeadingOffsetChangedCallbackHandle);
            mCameraHeadingOffsetChangedCallbackHandle = 0L;
            mCameraHeadingOffsetChangedCallbackListener = null;
        }
    }

    private void destroyCameraPitchOffsetChangedCallback() {
        if (mCameraPitchOffsetChangedCallbackHandle != 0L) {
            nativeDestroyOrbitLocationCameraControllerCameraPitchOffsetChangedCallback(handle, mCameraPitchOffsetChangedCallbackHandle);
            mCameraPitchOffsetChangedCallbackHandle = 0L;
            mCameraPitchOffsetChangedCallbackListener = null;
        }
    }

     /**
      * Native bindings follow. Controller operations take the handle first, and long results are
      * native handles, with 0L treated by the Java code above as no object.
      */
     private native static long nativeCreateWithTargetPositionAndCameraDistance(
            long target,
            double cameraDistance);

     private native static long nativeCreateWithTargetPositionAndCameraPosition(
             long target,
             long camera);

     private native static long nativeMoveCameraAsync(
            long handle,
            double headingOffsetDelta,
            double pitchOffsetDelta,
            double distanceScale,
            float duration
     );

     private native static double nativeGetCameraDistance(
        long handle
    );

    private native static void nativeSetCameraDistance(
        long handle,
        double value
    );

    private native static double nativeGetCameraHeadingOffset(
        long handle
    );

    private native static void nativeSetCameraHeadingOffset(
        long handle,
        double value
    );

    private native static double nativeGetCameraPitchOffset(
        long handle
    );

    private native static void nativeSetCameraPitchOffset(
        long handle,
        double value
    );

    private native static boolean nativeGetIsCameraDistanceInteractive(
        long handle
    );

    private native static void nativeSetIsCameraDistanceInteractive(
        long handle,
        boolean value
    );

    private native static boolean nativeGetIsCameraHeadingOffsetInteractive(
        long handle
    );

    private native static void nativeSetIsCameraHeadingOffsetInteractive(
        long handle,
        boolean value
    );

    private native static boolean nativeGetIsCameraPitchOffsetInteractive(
        long handle
    );

    private native static void nativeSetIsCameraPitchOffsetInteractive(
        long handle,
        boolean value
    );

    private native static double nativeGetMaxCameraDistance(
        long handle
    );

    private native static void nativeSetMaxCameraDistance(
        long handle,
        double value
    );

    private native static double nativeGetMaxCameraHeadingOffset(
        long handle
    );

    private native static void nativeSetMaxCameraHeadingOffset(
        long handle,
        double value
    );

    private native static double nativeGetMaxCameraPitchOffset(
        long handle
    );

    private native static void nativeSetMaxCameraPitchOffset(
        long handle,
        double value
    );

    private native static double nativeGetMinCameraDistance(
        long handle
    );

    private native static void nativeSetMinCameraDistance(
        long handle,
        double value
    );

    private native static double nativeGetMinCameraHeadingOffset(
        long handle
    );

    private native static void nativeSetMinCameraHeadingOffset(
        long handle,
        double value
    );

    private native static double nativeGetMinCameraPitchOffset(
        long handle
    );

    private native static void nativeSetMinCameraPitchOffset(
        long handle,
        double value
    );

    private native static long nativeGetTargetLocation(
        long handle
    );

    /**
     * Registers the given object as the callback receiver and returns a handle for the matching
     * destroy method.
     */
    private native static long nativeSetCameraDistanceChangedCallback(
        long handle,
        Object object
    );

    private native static void nativeDestroyOrbitLocationCameraControllerCameraDistanceChangedCallback(
        long handle,
        long callbackHandle
    );

    private native static long nativeSetCameraHeadingOffsetChangedCallback(
        long handle,
        Object object
    );

    private native static void nativeDestroyOrbitLocationCameraControllerCameraHeadingOffsetChangedCallback(
        long handle,
        long callbackHandle
    );

    private native static long nativeSetCameraPitchOffsetChangedCallback(
        long handle,
        Object object
    );

    private native static void nativeDestroyOrbitLocationCameraControllerCameraPitchOffsetChangedCallback(
        long handle,
        long callbackHandle
    );

    /**
     * Held weakly so registration never extends the listener's lifetime. Each is set to null when
     * its registration is destroyed.
     */
    private WeakReference<StartListener> mCameraDistanceChangedCallbackListener;
    private WeakReference<CameraHeadingOffsetChangedListener> mCameraHeadingOffsetChangedCallbackListener;
    private WeakReference<ResetListener> mCameraPitchOffsetChangedCallbackListener;

    /**
     * Starts false and is flipped once by dispose.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
}
