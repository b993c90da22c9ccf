/*
 * Wraps a native observable array and passes its element-added and element-removed events to at
 * most one listener of each kind, each held only weakly. Each setter first clears the previous
 * registration, then stores the listener and passes this object to native code, keeping the
 * returned callback handle. The two protected handlers take raw handles and wrap the element; they
 * give it to the listener if it is still reachable, and otherwise dispose of it. Dispose and
 * finalize both run release, which clears both callbacks only once, before the base class teardown
 * runs.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A CoreArray which notifies listeners when elements are added or removed
 */
public class CoreArrayObservable extends CoreArray {

    /**
     * Guards release so the callbacks are cleared once, even if dispose and finalize both run or
     * run on different threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * A weak reference does not keep the listener alive. Once the listener is collected, incoming
     * elements are disposed of instead of delivered.
     */
    private WeakReference<ElementUpdateListener> mElementAddedCallbackListener = null;
    private WeakReference<ElementChangeListener> mElementRemovedCallbackListener = null;
    /**
     * Zero means no native callback is registered. The clear methods test for this before calling
     * native code.
     */
    private long mElementAddedCallbackHandle = 0;
    private long mElementRemovedCallbackHandle = 0;

    private CoreArrayObservable() {
    }

    /**
     * Wraps a native CoreArrayObservable handle.
     *
     * @param handle to a native CoreArrayObservable object.
     * @return the CoreArrayObservable object wrapped around the given native handle, or null if the handle is 0
     */
    public static CoreArrayObservable fromObservableHandle(long handle) {
        // Returns null for a zero handle; otherwise the wrapper adopts the given handle.
        CoreArrayObservable nativeHelper = null;
        if (handle != 0) {
            nativeHelper = new CoreArrayObservable();
            // If the base class left a handle on the new object, it is destroyed here, so that
            // only the adopted handle is held.
            if (nativeHelper.handle != 0) {
                CoreArray.nativeDestroy(nativeHelper.handle);
            }
            nativeHelper.handle = handle;
        }
        return nativeHelper;
    }

    @SuppressWarnings("unused")
    protected void onElementAdded(long array, long element) {
        // The element is wrapped before the listener lookup, so that it can be disposed of when
        // nobody receives it. It may be null, hence the check below.
        CoreElement elementObject = CoreElement.fromHandle(element);
        // The listener is absent in two cases: none was ever set (the reference is null), or it
        // has been collected (get returns null).
        ElementUpdateListener listener = mElementAddedCallbackListener != null
                ? mElementAddedCallbackListener.get() : null;
        if (listener != null) {
            listener.onElementUpdated(array, elementObject);
        } else if (elementObject != null) {
            // Ensure any CoreElement object is not just abandoned for GC
            elementObject.dispose();
        }
    }

    @SuppressWarnings("unused")
    protected void onElementRemoved(long arrayObservable, long element) {
        // This follows the same order as onElementAdded: wrap the element first, then deliver it
        // or dispose of it.
        CoreElement elementObject = CoreElement.fromHandle(element);
        ElementChangeListener listener = mElementRemovedCallbackListener != null
            ? mElementRemovedCallbackListener.get() : null;
        if (listener != null) {
            listener.onElementChanged(arrayObservable, elementObject);
        } else if (elementObject != null) {
            // Ensure any CoreElement object is not just abandoned for GC
            elementObject.dispose();
        }
    }

    public void setElementAddedListener(ElementUpdateListener listener) {
        // Clearing first means at most one native added-callback is registered at a time. Passing
        // null simply removes the current one.
        clearElementAddedCallback();
        if (listener != null) {
            mElementAddedCallbackListener = new WeakReference<>(listener);
            // The returned handle is kept so that clearElementAddedCallback can destroy this
            // registration later.
            mElementAddedCallbackHandle = nativeSetElementAddedCallback(handle, this);
        }
    }

    public void setElementRemovedListener(ElementChangeListener listener) {
        // This follows the same replace-then-register pattern as setElementAddedListener, for
        // removal events.
        clearElementRemovedCallback();
        if (listener != null) {
            mElementRemovedCallbackListener = new WeakReference<>(listener);
            mElementRemovedCallbackHandle = nativeSetElementRemovedCallback(handle, this);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Errors here are printed, not thrown, and super.finalize still runs through the
            // finally block.
            release();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreArrayObservable.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    @Override
    public void dispose() {
        try {
            // Callbacks are cleared before base class disposal. The finally block ensures
            // super.dispose runs even if a native destroy call throws.
            release();
        } finally {
            super.dispose();
        }
    }

    private void release() {
        // Fast path check - if already disposed then exit
        if (mDisposed.compareAndSet(false, true)) {
            clearCallbacks();
        }
    }

    private void clearCallbacks() {
        clearElementAddedCallback();
        clearElementRemovedCallback();
    }

    private void clearElementAddedCallback() {
        if (mElementAddedCallbackHandle != 0) {
            // The listener reference is dropped together with the callback handle, so the two
            // fields stay in step.
            nativeDestroyArrayObservableElementAddedCallback(handle, mElementAddedCallbackHandle);
            mElementAddedCallbackHandle = 0;
            mElementAddedCallbackListener = null;
        }
    }

    private void clearElementRemovedCallback() {
        if (mElementRemovedCallbackHandle != 0) {
            nativeDestroyArrayObservableElementRemovedCallback(handle, mElementRemovedCallbackHandle);
            mElementRemovedCallbackHandle = 0;
            mElementRemovedCallbackListener = null;
        }
    }

    // Native methods
    private static native long nativeSetElementAddedCallback(long handle, Object jniObject);

    private static native void nativeDestroyArrayObservableElementAddedCallback(long handle, long callback);

    private static native long nativeSetElementRemovedCallback(long handle, Object jniObject);

    private static native void nativeDestroyArrayObservableElementRemovedCallback(long handle, long callback);
}
