/*
 * Wraps a native locator task behind a long pointer, forwarding load, geocode, reverse-geocode and
 * suggest calls to static native methods and wrapping each returned handle as a CoreTask. Three
 * native callbacks (done loading, load status changed, request required) can be registered with
 * this object as their target. Native code then calls onDoneLoading, onLoadStatusChanged and
 * onRequestRequired, which look up the weakly held Java listener for that kind. Each registration
 * keeps a native callback handle that is destroyed before the slot is re-registered and again on
 * disposal. Disposal runs once from finalize: it clears the listeners first and then destroys the
 * native object.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The CoreLocatorTask class.
 */
public class CoreLocatorTask implements Loadable2 {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Makes dispose run its body at most once; getAndSet checks and marks in one atomic step.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * The internal native pointer.
     */
    protected long pointer;

    /**
     * Leaves pointer at 0 so that fromPointer can attach an existing native object.
     */
    protected CoreLocatorTask() {
    }

    /**
     * Creates a new native locator task for the URI; this wrapper owns the returned pointer and
     * destroys it when finalized.
     */
    public CoreLocatorTask(String uri) {
        pointer = nativeCreateWithURI(uri);
    }

    /**
     * Create an object from a native pointer to an existing native object.
     *
     * @param ptr The native pointer to wrap in a Java object.
     * @return A Java object wrapping the underlying native object.
     */
    public static CoreLocatorTask fromPointer(long ptr) {
        CoreLocatorTask result = null;
        // A zero pointer yields null rather than a wrapper around no object.
        if (ptr != 0) {
            result = new CoreLocatorTask();
            if (result.pointer != 0) {
                nativeDestroy(result.pointer);
            }
            // The wrapper takes ownership of ptr, and its finalizer will pass it to nativeDestroy.
            result.pointer = ptr;
        }
        return result;
    }

    /**
     * Get the native pointer wrapped by this object.
     *
     * @return The native pointer wrapped by this object.
     */
    public long getPointer() {
        return pointer;
    }

    /**
    *  @return uri value that the object is initialised with.
    */
    public String getUri() {
        // The native side returns the URI as UTF-8 bytes; a null array gives a null string.
        byte[] nativeData = nativeGetURI(getPointer());
        String result = null;
        if (nativeData != null) {
            try {
                result = new String(nativeData, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // The checked encoding exception is rethrown unchecked, carrying the user-defined
                // failure code and the original cause.
                throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    @Override
    public CoreError getError() {
        // Wraps whatever error handle the native side reports for the load.
        return CoreError.fromNativeHandle(nativeGetLoadError(this.getPointer()));
    }

    @Override
    public LoadStatus2 getLoadStatus() {
        return LoadStatus2.fromValue(nativeGetLoadStatus(getPointer()));
    }

    public CoreLocatorInfo getLocatorInfo() {
        // Each call builds a fresh wrapper that owns the pointer returned by native code, or
        // returns null when that pointer is 0.
        return CoreLocatorInfo.fromPointer(nativeGetLocatorInfo(getPointer()));
    }

    @Override
    public void cancelLoad() {
        nativeCancelLoad(getPointer());
    }

    public CoreTask geocode(String address) {
        return CoreTask.fromHandle(nativeGeocode(getPointer(), address));
    }

    /**
     * A null geocodeParameters is passed to native code as handle 0, and the other overloads treat
     * null arguments the same way.
     */
    public CoreTask geocode(String address, CoreGeocodeParameters geocodeParameters) {
        return CoreTask.fromHandle(nativeGeocodeWithParameters(getPointer(), address,
                geocodeParameters != null ? geocodeParameters.getHandle() : 0));
    }

    /**
     * Geocodes from a dictionary of search values rather than from a single address string.
     */
    public CoreTask geocode(CoreDictionary attributes) {
        return CoreTask.fromHandle(nativeGeocodeWithSearchValues(getPointer(),
                attributes != null ? attributes.getHandle() : 0));
    }

    public CoreTask geocode(CoreDictionary attributes, CoreGeocodeParameters geocodeParameters) {
        return CoreTask.fromHandle(nativeGeocodeWithSearchValuesAndParameters(getPointer(),
                attributes != null ? attributes.getHandle() : 0, geocodeParameters != null ? geocodeParameters.getHandle() : 0));
    }

    /**
     * Geocodes from an earlier suggest result.
     */
    public CoreTask geocode(CoreSuggestResult suggestedValue) {
        return CoreTask.fromHandle(nativeGeocodeWithSuggestResult(getPointer(),
                suggestedValue != null ? suggestedValue.getHandle() : 0));
    }

    public CoreTask geocode(CoreSuggestResult suggestedValue, CoreGeocodeParameters geocodeParameters) {
        return CoreTask.fromHandle(nativeGeocodeWithSuggestResultAndParameters(getPointer(),
                suggestedValue != null ? suggestedValue.getHandle() : 0, geocodeParameters != null ? geocodeParameters.getHandle() : 0));
    }

    @Override
    public void load() {
        nativeLoad(getPointer());
    }

    /**
     * Called by native code, don't call directly.
     */
    protected void onDoneLoading(long error) {
        // The error handle is wrapped before checking for a listener, so it can be disposed if no
        // one takes it.
        CoreError error2 = CoreError.fromNativeHandle(error);
        ErrorListener l = null;
        // The reference is null when no listener was set or it was cleared; get() is null when the
        // listener has been collected.
        if (mDoneLoadingCallbackListener != null) {
            l = mDoneLoadingCallbackListener.get();
        }
        if (l != null) {
            // Once passed, the listener receives the wrapped error and the code here does not
            // dispose it.
            l.onError(error2);
        } else {
            if (error2 != null) {
                // With no listener, the error is disposed here so its native object is not left
                // behind.
                error2.dispose();
            }
        }
    }

    /**
     * Called by native code, don't call directly.
     */
    protected void onLoadStatusChanged(int newStatus) {
        // A status value holds no native resource, so with no listener the change is simply
        // dropped.
        LoadStatusListener l = null;
        if (mLoadStatusChangedCallbackListener != null) {
            l = mLoadStatusChangedCallbackListener.get();
        }
        if (l != null) {
            l.onLoadStatusChanged(LoadStatus2.fromValue(newStatus));
        }
    }

    /**
     * Called by native code, don't call directly.
     */
    protected void onRequestRequired(long message) {
        // Follows the same pattern as onDoneLoading: the request goes to a live listener, or is
        // disposed otherwise.
        CoreRequest message2 = CoreRequest.fromHandle(message);
        RequestListener2 l = null;
        if (mRequestRequiredCallbackListener != null) {
            l = mRequestRequiredCallbackListener.get();
        }
        if (l != null) {
            l.notify(message2);
        } else {
            if (message2 != null) {
                message2.dispose();
            }
        }
    }

    @Override
    public void reset() {
        // reset asks the native side to retry the load.
        nativeRetryLoad(getPointer());
    }

    public CoreTask reverseGeocode(CorePoint location) {
        // A null location is passed to native code as handle 0.
        return CoreTask.fromHandle(nativeReverseGeocode(getPointer(),
                location != null ? location.getHandle() : 0));
    }

    public CoreTask reverseGeocode(CorePoint location, CoreReverseGeocodeParameters reverseGeocodeParameters) {
        return CoreTask.fromHandle(nativeReverseGeocodeWithParameters(getPointer(),
                location != null ? location.getHandle() : 0,
                reverseGeocodeParameters != null ? reverseGeocodeParameters.getHandle() : 0));
    }

    // ErrorListener
    private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
    /**
     * A nonzero handle marks a live native registration; it is needed to unregister.
     */
    private long mDoneLoadingCallbackHandle;

    @Override
    public void addErrorListener(ErrorListener callback) {
        // Any earlier registration is destroyed first, so at most one done-loading callback
        // exists; passing null only unregisters.
        clearDoneLoadingListener();
        if (callback != null) {
            // The listener is held weakly, so the caller must keep a strong reference, or
            // callbacks stop reaching it once it is collected.
            mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(callback);
            // The native side keeps this object as the callback target; the returned handle is
            // what clearDoneLoadingListener later destroys.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.pointer, this);
        }
    }

    // LoadStatusListener
    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
    private long mLoadStatusChangedCallbackHandle;

    @Override
    public void addLoadStatusListener(LoadStatusListener callback) {
        // Replaces any existing load-status registration; passing null leaves none.
        clearLoadStatusChangedListener();
        if (callback != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(callback);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.pointer, this);
        }
    }

    // RequestListener2
    private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
    private long mRequestRequiredCallbackHandle;

    @Override
    public void setListener(RequestListener2 callback) {
        // Replaces any existing request-required registration; passing null leaves none.
        clearRequestRequiredListener();
        if (callback != null) {
            mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(callback);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.pointer, this);
        }
    }

    public CoreTask suggest(String text) {
        return CoreTask.fromHandle(nativeSuggest(getPointer(), text));
    }

    public CoreTask suggest(String text, CoreSuggestParameters geocodeParameters) {
        // A null parameters object is sent as handle 0.
        return CoreTask.fromHandle(nativeSuggestWithParameters(getPointer(), text,
                geocodeParameters != null ? geocodeParameters.getHandle() : 0));
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions from dispose are printed rather than thrown, and super.finalize still
            // runs.
            dispose();
        } catch (Exception e) {
            System.err.println(
                    "Error - exception thrown in finalizer of CoreLocatorTask.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        boolean alreadyDisposed = mDisposed.getAndSet(true);

        if (!alreadyDisposed) {
            // Listeners are cleared before nativeDestroy because each clear passes this.pointer to
            // native code, which must still refer to a live object.
            clearListeners();
            if (getPointer() != 0) {
                nativeDestroy(getPointer());
            }

            // Clear the pointer in all cases.
            pointer = 0;
        }
    }

    private void clearListeners() {
        clearDoneLoadingListener();
        clearLoadStatusChangedListener();
        clearRequestRequiredListener();
    }

    private void clearDoneLoadingListener() {
        // A handle of 0 means nothing is registered, so clearing twice or clearing an empty slot
        // does nothing.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyLocatorTaskDoneLoadingCallback(this.pointer, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            // The listener reference is dropped together with the handle, so the handle and the
            // listener slot are always set or cleared together.
            mDoneLoadingCallbackListener = null;
        }
    }

    private void clearLoadStatusChangedListener() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyLocatorTaskLoadStatusChangedCallback(this.pointer, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private void clearRequestRequiredListener() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyLocatorTaskRequestRequiredCallback(this.pointer, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Destroy the underlying native object.
     */
    protected static native void nativeDestroy(long pointer);

    private static native long nativeCreateWithURI(String uri);

    private static native void nativeCancelLoad(long pointer);

    private static native long nativeGeocode(long pointer, String address);

    private static native long nativeGeocodeWithParameters(long pointer, String address, long geocodeParameters);

    private static native long nativeGeocodeWithSearchValues(long pointer, long attributes);

    private static native long nativeGeocodeWithSearchValuesAndParameters(long pointer, long attributes,
                                                                         long geocodeParameters);

    private static native long nativeGeocodeWithSuggestResult(long pointer, long suggestedValue);

    private static native long nativeGeocodeWithSuggestResultAndParameters(long pointer, long suggestedValue,
                                                                          long geocodeParameters);

    private static native void nativeLoad(long pointer);

    private static native void nativeRetryLoad(long pointer);

    private static native long nativeReverseGeocode(long pointer, long location);

    private static native long nativeReverseGeocodeWithParameters(long pointer, long location,
                                                                  long reverseGeocodeParameters);

    // ErrorListener
    private static native long nativeSetDoneLoadingCallback(long pointer, Object callback);

    private static native void nativeDestroyLocatorTaskDoneLoadingCallback(long pointer, long callbackHandle);

    // LoadStatusListener
    private static native long nativeSetLoadStatusChangedCallback(long pointer, Object callback);

    private static native void nativeDestroyLocatorTaskLoadStatusChangedCallback(long pointer, long callbackHandle);

    // RequestListener2
    private static native long nativeSetRequestRequiredCallback(long pointer, Object callback);

    private static native void nativeDestroyLocatorTaskRequestRequiredCallback(long pointer, long callbackHandle);

    private static native byte[] nativeGetURI(long pointer);

    private static native long nativeGetLocatorInfo(long pointer);

    private static native long nativeGetLoadError(long pointer);

    private static native int nativeGetLoadStatus(long pointer);

    private static native long nativeSuggest(long pointer, String text);

    private static native long nativeSuggestWithParameters(long pointer, String text, long geocodeParameters);
}
