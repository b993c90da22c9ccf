/*
 * Wraps a native camera controller that orbits a target element. It exposes the camera distance,
 * heading and pitch offsets, their limits, the interactivity and automatic orientation flags, the
 * target offsets and a vertical screen factor as thin getters and setters, each forwarding the
 * current handle to a static native method. Instances come from the public constructor, which
 * creates the native object, or from fromHandle, which adopts an existing handle. Change
 * notifications are wired by registering this object with native code while the caller's listener
 * is held only weakly. Finalization disposes once, guarded by an atomic flag, destroying any
 * callback registrations that remain.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOrbitGeoElementCameraController extends CoreCameraController {
     /**
      * Native registration handle for distance-change callbacks. 0L means nothing is registered;
      * every destroy method checks for that value and restores it.
      */
     private long mCameraDistanceChangedCallbackHandle;
     /**
      * Registration handle for heading-offset callbacks, with the same 0L convention.
      */
     private long mCameraHeadingOffsetChangedCallbackHandle;
     /**
      * Registration handle for pitch-offset callbacks, with the same 0L convention.
      */
     private long mCameraPitchOffsetChangedCallbackHandle;

     /**
      * Used only by fromHandle, which replaces whatever handle the base constructor leaves behind
      * with the one it adopts.
      */
     private CoreOrbitGeoElementCameraController() {
         super();
     }

     /**
      * Creates a CoreOrbitGeoElementCameraController object.
      *
      * @param target CoreElement The GeoElement to orbit, can be <code>null</code>.
      * @param cameraDistance double The camera distance.
      */
     public CoreOrbitGeoElementCameraController(CoreElement target, double cameraDistance) {
         // A null target reaches native code as 0L, so the controller is created with no target
         // element. The returned native handle becomes this wrapper's handle.
         handle = nativeCreateWithTargetAndCameraDistance(
             target != null ? target.getHandle() : 0L, cameraDistance);
     }

     /**
      * Returns null for a 0L handle instead of wrapping it, so callers must check the result. For
      * a nonzero handle, the wrapper takes that handle over without creating a native object of
      * its own.
      */
     public static CoreOrbitGeoElementCameraController fromHandle(long handle) {
         CoreOrbitGeoElementCameraController obj = null;
         if (handle != 0L) {
             obj = new CoreOrbitGeoElementCameraController();
             // If the base constructor produced a native object, it is destroyed here before the
             // field is overwritten, so it is not left without an owner.
             if (obj.handle != 0L) {
                 nativeDestroy(obj.handle);
             }
             obj.handle = handle;
         }
         return obj;
     }

     /**
      * Accessors read and write live native state on every call; nothing is cached in Java, so a
      * get returns whatever the native controller currently holds.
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

     public boolean getIsAutoHeadingEnabled() {
         return nativeGetIsAutoHeadingEnabled(getHandle());
     }

     public void setIsAutoHeadingEnabled(boolean value) {
         nativeSetIsAutoHeadingEnabled(getHandle(), value);
     }

     public boolean getIsAutoPitchEnabled() {
         return nativeGetIsAutoPitchEnabled(getHandle());
     }

     public void setIsAutoPitchEnabled(boolean value) {
         nativeSetIsAutoPitchEnabled(getHandle(), value);
     }

     public boolean getIsAutoRollEnabled() {
         return nativeGetIsAutoRollEnabled(getHandle());
     }

     public void setIsAutoRollEnabled(boolean value) {
         nativeSetIsAutoRollEnabled(getHandle(), value);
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
      * The minimum and maximum limits are native values separate from the current offsets. No
      * Java-side check keeps a minimum at or below its maximum.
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

     /**
      * The native target handle is passed to CoreElement.fromHandle, which decides what comes
      * back. A controller built with a null target gave native code 0L as its target.
      */
     public CoreElement getTargetGeoElement() {
         return CoreElement.fromHandle(nativeGetTargetGeoElement(getHandle()));
     }

     public double getTargetOffsetX() {
         return nativeGetTargetOffsetX(getHandle());
     }

     public void setTargetOffsetX(double value) {
         nativeSetTargetOffsetX(getHandle(), value);
     }

     public double getTargetOffsetY() {
         return nativeGetTargetOffsetY(getHandle());
     }

     public void setTargetOffsetY(double value) {
         nativeSetTargetOffsetY(getHandle(), value);
     }

     public double getTargetOffsetZ() {
         return nativeGetTargetOffsetZ(getHandle());
     }

     public void setTargetOffsetZ(double value) {
         nativeSetTargetOffsetZ(getHandle(), value);
     }

     /**
      * This property is a float, unlike the double-valued offsets, to match the float signature of
      * its native getter and setter.
      */
     public float getTargetVerticalScreenFactor() {
         return nativeGetTargetVerticalScreenFactor(getHandle());
     }

     public void setTargetVerticalScreenFactor(float value) {
         nativeSetTargetVerticalScreenFactor(getHandle(), value);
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
         // The native call starts the move and returns a task handle, which is wrapped in a
         // CoreTask; this method does not wait for the move. For example, a headingOffsetDelta of
         // 30 with a distanceScale of 0.5 asks for the heading offset to grow by 30 and the
         // distance to be halved, following the parameter descriptions.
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
     * Not called from within this class; the native registration is given this object. The weak
     * reference is read once into a local, so the null check and the call see the same listener.
     * If no listener was set, it was cleared, or it has been collected, nothing happens. A
     * distance change is reported through the listener's onStarted method.
     */
    protected void onCameraDistanceChanged() {
        StartListener listener = mCameraDistanceChangedCallbackListener != null ? mCameraDistanceChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.onStarted();
        }
    }

    /**
     * Same read-once weak-reference pattern; a heading-offset change is delivered as onUpdate.
     */
    protected void onCameraHeadingOffsetChanged() {
        CameraHeadingOffsetChangedListener listener = mCameraHeadingOffsetChangedCallbackListener != null ? mCameraHeadingOffsetChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.onUpdate();
        }
    }

    /**
     * A pitch-offset change is delivered to the ResetListener's onReset method, with the same null
     * handling.
     */
    protected void onCameraPitchOffsetChanged() {
        ResetListener listener = mCameraPitchOffsetChangedCallbackListener != null ? mCameraPitchOffsetChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.onReset();
        }
    }

    /**
     * Any previous registration is destroyed first, so replacing a listener never leaves two
     * native callbacks alive, and passing null simply unregisters. The listener is held only
     * weakly, so the caller must keep its own strong reference or notifications stop once it is
     * collected.
     */
    public void setCameraDistanceChangedListener(StartListener listener) {
        destroyCameraDistanceChangedCallback();
        if (listener != null) {
            // Stored before registering, so a callback arriving as soon as native code accepts the
            // registration already finds the listener.
            mCameraDistanceChangedCallbackListener = new WeakReference<>(listener);
            // Native code receives this controller, not the listener. The returned registration
            // handle is what destroyCameraDistanceChangedCallback later hands back.
            mCameraDistanceChangedCallbackHandle = nativeSetCameraDistanceChangedCallback(handle, this);
        }
    }

    /**
     * Same replace-then-register order as the distance listener, applied to heading-offset
     * changes.
     */
    public void setCameraHeadingOffsetChangedListener(CameraHeadingOffsetChangedListener listener) {
        destroyCameraHeadingOffsetChangedCallback();
        if (listener != null) {
            mCameraHeadingOffsetChangedCallbackListener = new WeakReference<>(listener);
            mCameraHeadingOffsetChangedCallbackHandle = nativeSetCameraHeadingOffsetChangedCallback(handle, this);
        }
    }

    /**
     * Same replace-then-register order, applied to pitch-offset changes.
     */
    public void setCameraPitchOffsetChangedListener(ResetListener listener) {
        destroyCameraPitchOffsetChangedCallback();
        if (listener != null) {
            mCameraPitchOffsetChangedCallbackListener = new WeakReference<>(listener);
            mCameraPitchOffsetChangedCallbackHandle = nativeSetCameraPitchOffsetChangedCallback(handle, this);
        }
    }

    /**
     * Sets all three target offsets through one native call that returns a task handle, wrapped in
     * CoreTask. The float duration is passed through unchanged.
     */
    public CoreTask setTargetOffsetsAsync(
        double targetOffsetsX,
        double targetOffsetsY,
        double targetOffsetsZ,
        float duration

    ) {
        return CoreTask.fromHandle(nativeSetTargetOffsetsAsync(
            getHandle(),
            targetOffsetsX,
            targetOffsetsY,
            targetOffsetsZ,
            duration
        ));
    }

    /**
     * Exceptions from dispose are caught and printed to standard error so they do not escape the
     * finalizer. super.finalize runs in the finally block whether or not dispose failed.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of " +
                "CoreOrbitGeoElementCameraController.\n" + e.getMessage());
            e.printStackTrace();

        } finally {
            super.finalize();
        }
    }

    /**
     * compareAndSet lets only one caller flip the flag from false to true, so the callbacks are
     * released at most once even if dispose is reached twice or from two threads.
     */
    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            releaseCallbacks();
        }
    }

    /**
     * Destroys the three registrations independently; each destroy method does nothing when its
     * handle is already 0L.
     */
    private void releaseCallbacks() {
        destroyCameraDistanceChangedCallback();
        destroyCameraHeadingOffsetChangedCallback();
        destroyCameraPitchOffsetChangedCallback();
    }

    /**
     * The 0L check makes repeated calls harmless. After the native destroy, the handle is zeroed
     * and the weak reference dropped, so a second call skips the native call entirely.
     */
    private void destroyCameraDistanceChangedCallback() {
        if (mCameraDistanceChangedCallbackHandle != 0L) {
            nativeDestroyOrbitGeoElementCameraControllerCameraDistanceChangedCallback(handle, mCameraDistanceChangedCallbackHandle);
            mCameraDistanceChangedCallbackHandle = 0L;
            mCameraDistanceChangedCallbackListener = null;
        }
    }

    /**
     * Same guard-destroy-zero sequence for the heading-offset registration.
     */
    private void destroyCameraHeadingOffsetChangedCallback() {
        if (mCameraHeadingOffsetChangedCallbackHandle != 0L) {
            nativeDestroyOrbitGeoElementCameraControllerCameraHeadingOffsetChangedCallback(handle, mCameraHeadingOffsetChangedCallbackHandle);
            mCameraHeadingOffsetChangedCallbackHandle = 0L;
            mCameraHeadingOffsetChangedCallbackListener = null;
        }
    }

    /**
     * Same guard-destroy-zero sequence for the pitch-offset registration.
     */
    private void destroyCameraPitchOffsetChangedCallback() {
        if (mCameraPitchOffsetChangedCallbackHandle != 0L) {
            nativeDestroyOrbitGeoElementCameraControllerCameraPitchOffsetChangedCallback(handle, mCameraPitchOffsetChangedCallbackHandle);
            mCameraPitchOffsetChangedCallbackHandle = 0L;
            mCameraPitchOffsetChangedCallbackListener = null;
        }
    }

     /**
      * Native bindings follow. Instance operations pass the controller handle first, and methods
      * returning long return native handles, where the Java code above treats 0L as no object.
      */
     private native static long nativeCreateWithTargetAndCameraDistance(
            long target,
            double cameraDistance);

     private native static long nativeMoveCameraAsync(
            long handle,
            double headingOffsetDelta,
            double pitchOffsetDelta,
            double distanceScale,
            float duration
     );

     private native static long nativeSetTargetOffsetsAsync(
            long handle,
            double targetOffsetsX,
            double targetOffsetsY,
            double targetOffsetsZ,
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

    private native static boolean nativeGetIsAutoHeadingEnabled(
        long handle
    );

    private native static void nativeSetIsAutoHeadingEnabled(
        long handle,
        boolean value
    );

    private native static boolean nativeGetIsAutoPitchEnabled(
        long handle
    );

    private native static void nativeSetIsAutoPitchEnabled(
        long handle,
        boolean value
    );

    private native static boolean nativeGetIsAutoRollEnabled(
        long handle
    );

    private native static void nativeSetIsAutoRollEnabled(
        long handle,
        boolean value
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

    private native static long nativeGetTargetGeoElement(
        long handle
    );

    private native static double nativeGetTargetOffsetX(
        long handle
    );

    private native static void nativeSetTargetOffsetX(
        long handle,
        double value
    );

    private native static double nativeGetTargetOffsetY(
        long handle
    );

    private native static void nativeSetTargetOffsetY(
        long handle,
        double value
    );

    private native static double nativeGetTargetOffsetZ(
        long handle
    );

    private native static void nativeSetTargetOffsetZ(
        long handle,
        double value
    );

    private native static float nativeGetTargetVerticalScreenFactor(
        long handle
    );

    private native static void nativeSetTargetVerticalScreenFactor(
        long handle,
        float value
    );

    /**
     * Registers the given object as the callback receiver and returns a registration handle for
     * the matching destroy method.
     */
    private native static long nativeSetCameraDistanceChangedCallback(
        long handle,
        Object object
    );

    private native static void nativeDestroyOrbitGeoElementCameraControllerCameraDistanceChangedCallback(
        long handle,
        long callbackHandle
    );

    private native static long nativeSetCameraHeadingOffsetChangedCallback(
        long handle,
        Object object
    );

    private native static void nativeDestroyOrbitGeoElementCameraControllerCameraHeadingOffsetChangedCallback(
        long handle,
        long callbackHandle
    );

    private native static long nativeSetCameraPitchOffsetChangedCallback(
        long handle,
        Object object
    );

    private native static void nativeDestroyOrbitGeoElementCameraControllerCameraPitchOffsetChangedCallback(
        long handle,
        long callbackHandle
    );

    /**
     * Weak so that registration does not keep the caller's listener alive. Each reference is set
     * to null whenever its registration is destroyed.
     */
    private WeakReference<StartListener> mCameraDistanceChangedCallbackListener;
    private WeakReference<CameraHeadingOffsetChangedListener> mCameraHeadingOffsetChangedCallbackListener;
    private WeakReference<ResetListener> mCameraPitchOffsetChangedCallbackListener;

    /**
     * Starts false; dispose flips it exactly once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
}
