/*
 * Wraps a native raster object behind a long handle and forwards each query and load operation to
 * a static native method that takes that handle. Instances are built from a path or a raster
 * function, or from an existing handle through fromHandle, which picks the wrapper subclass that
 * matches the native object type. Load events come back through three callbacks, each registered
 * with this instance as target and a weakly held listener, and registering one replaces the
 * previous one of the same kind. Disposal runs once from the finalizer, unregistering every
 * callback before destroying the native object and zeroing the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRaster implements Loadable2 {
    /**
     * Guards dispose so the callbacks and the native object are released at most once, even if
     * dispose is reached from more than one thread.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        // Runs before any native method of this class can be called, so the runtime environment is
        // initialized before the first handle is created.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Leaves nativeHandle at 0; wrapHandle uses it and then stores the handle it was given.
     */
    protected CoreRaster() {
        //nothing to do here
    }

    /**
     * Creates a <code>Raster</code> object from a function.
     *
     * @param function     the raster function
     */
    public CoreRaster(CoreRasterFunction function) {
        // A null function is passed to native code as handle 0.
        nativeHandle = nativeCreateWithFunction(function != null ? function.getNativeHandle() : 0);
    }

    /**
     * Creates a Raster from a file path.
     */
    public CoreRaster(String path) {
        nativeHandle = nativeCreateWithPath(path);
    }

    /**
     * Returns null for handle 0. Otherwise it reads the native object type and delegates to the
     * matching factory, so a GeoPackage, image service or mosaic dataset raster comes back as its
     * subclass and a plain raster as CoreRaster; any other type throws
     * UnsupportedOperationException.
     */
    public static CoreRaster fromHandle(long handle) {
        CoreRaster instance = null;
        if (handle != 0) {
            RasterType rasterType = RasterType.fromValue(nativeGetObjectType(handle));
            switch (rasterType) {
                case GEOPACKAGERASTER:
                    instance = CoreGeoPackageRaster.fromNative(handle);
                    break;
                case IMAGESERVICERASTER:
                    instance = CoreImageServiceRaster.fromHandle(handle);
                    break;
                case MOSAICDATASETRASTER:
                    instance = CoreMosaicDatasetRaster.fromNative(handle);
                    break;
                case RASTER:
                    instance = CoreRaster.wrapHandle(handle);
                    break;
                default:
                    throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + rasterType.toString());
            }
        }

        return instance;
    }

    /**
     * Address of the native raster; 0 means none was created or dispose has already destroyed it.
     */
    protected long nativeHandle;

    /**
     * Wraps the handle without checking its type, unlike fromHandle. The protected constructor
     * creates no native object, so the instance simply adopts the given handle and destroys it
     * when finalized.
     */
    public static CoreRaster wrapHandle(long handle) {
        CoreRaster instance = null;
        if (handle != 0) {
            instance = new CoreRaster();
            if (instance.nativeHandle != 0) {
                nativeDestroy(instance.nativeHandle);
            }
            instance.nativeHandle = handle;
        }
        return instance;
    }

    private static native long nativeCreateWithFunction(long arg0);

    private static native long nativeCreateWithPath(String arg0);

    protected static native void nativeDestroy(long nativeHandle);

    public long getNativeHandle() {
        return nativeHandle;
    }

    private static native long nativeGetFunction(long nativeHandle);

    /**
     * The returned handle goes through CoreRasterFunction.wrapHandle, so a 0 handle yields null.
     */
    public CoreRasterFunction getFunction() {
        return CoreRasterFunction.wrapHandle(nativeGetFunction(getNativeHandle()));
    }

    private static native long nativeGetLoadError(long nativeHandle);

    @Override
    public CoreError getError() {
        return CoreError.fromNativeHandle(nativeGetLoadError(getNativeHandle()));
    }

    private static native int nativeGetLoadStatus(long nativeHandle);

    @Override
    public LoadStatus2 getLoadStatus() {
        return LoadStatus2.fromValue(nativeGetLoadStatus(getNativeHandle()));
    }

    private static native int nativeGetObjectType(long nativeHandle);

    public RasterType getObjectType() {
        return RasterType.fromValue(nativeGetObjectType(getNativeHandle()));
    }

    private static native byte[] nativeGetPath(long nativeHandle);

    /**
     * Decodes the UTF-8 bytes from native code into a String; a null byte array yields null, and
     * an UnsupportedEncodingException is rethrown as an ArcGISRuntimeException carrying the
     * user-defined-failure code.
     */
    public String getPath() {
        String jString = null;
        byte[] nativeString;
        nativeString = nativeGetPath(getNativeHandle());
        if (nativeString != null) {
            try {
                jString = new String(nativeString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return jString;
    }

    private static native void nativeCancelLoad(long a);

    @Override
    public void cancelLoad() {
        nativeCancelLoad(getNativeHandle());
    }

    private static native void nativeLoad(long a);

    @Override
    public void load() {
        nativeLoad(getNativeHandle());
    }

    /**
     * Handler for the done-loading callback set in addErrorListener. If the listener is still
     * reachable it receives the error; otherwise the error wrapper is disposed here, so it is
     * released whether or not anyone listens. A null error is still passed to a listener but is
     * never disposed.
     */
    protected void onDoneLoading(long p0) {
        CoreError jni_p0 = CoreError.fromNativeHandle(p0);
        ErrorListener listener = null;
        if (mDoneLoadingCallbackListener != null) {
            listener = mDoneLoadingCallbackListener.get();
        }
        if (listener != null) {
            listener.onError(jni_p0);
        } else if (jni_p0 != null) {
            jni_p0.dispose();
        }
    }

    /**
     * The numeric status is converted to LoadStatus2 only when a listener is still reachable;
     * otherwise the event is dropped.
     */
    protected void onLoadStatusChanged(int p0) {
        LoadStatusListener listener = null;
        if (mLoadStatusChangedCallbackListener != null) {
            listener = mLoadStatusChangedCallbackListener.get();
        }
        if (listener != null) {
            LoadStatus2 jni_p0 = LoadStatus2.fromValue(p0);
            listener.onLoadStatusChanged(jni_p0);
        }
    }

    /**
     * Follows the same pattern as onDoneLoading: the request goes to a reachable listener, and is
     * disposed here when there is none.
     */
    protected void onRequestRequired(long p0) {
        CoreRequest jni_p0 = CoreRequest.fromHandle(p0);
        RequestListener2 listener = null;
        if (mRequestRequiredCallbackListener != null) {
            listener = mRequestRequiredCallbackListener.get();
        }
        if (listener != null) {
            listener.notify(jni_p0);
        } else if (jni_p0 != null) {
            jni_p0.dispose();
        }
    }

    private static native void nativeRetryLoad(long a);

    /**
     * Resetting is done by asking native code to retry the load.
     */
    @Override
    public void reset() {
        nativeRetryLoad(getNativeHandle());
    }

    private static native long nativeSetDoneLoadingCallback(long a, Object b);

    private long mDoneLoadingCallbackHandle;
    private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
    /**
     * Removes any existing done-loading registration first, so at most one native callback and one
     * listener exist; passing null only removes. The listener is held weakly, so the caller must
     * keep a strong reference or later errors are disposed unseen.
     */
    @Override
    public void addErrorListener(ErrorListener listener) {
        clearDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(listener);
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(nativeHandle, this);
        }
    }

    private static native long nativeSetLoadStatusChangedCallback(long a, Object b);

    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
    /**
     * Same replace-then-register rule as addErrorListener; null only unregisters, and a collected
     * listener means status changes are ignored.
     */
    @Override
    public void addLoadStatusListener(LoadStatusListener listener) {
        clearLoadStatusChangedCallback();
        if (listener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(nativeHandle, this);
        }
    }

    private static native long nativeSetRequestRequiredCallback(long a, Object b);

    private long mRequestRequiredCallbackHandle;
    private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
    /**
     * Same replace-then-register rule; if the weakly held listener is collected, incoming requests
     * are disposed by onRequestRequired.
     */
    @Override
    public void setListener(RequestListener2 listener) {
        clearRequestRequiredCallback();
        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(listener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(nativeHandle, this);
        }
    }

    /**
     * Disposes on garbage collection; exceptions are printed rather than thrown, and
     * super.finalize runs in every case.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreRaster.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Callbacks are cleared before nativeDestroy because clearing passes nativeHandle to native
     * code; the handle is then set to 0 so later getNativeHandle calls return 0.
     */
    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            clearCallbacks();
            if (getNativeHandle() != 0) {
                nativeDestroy(getNativeHandle());
            }
            nativeHandle = 0;
        }
    }

    private void clearCallbacks() {
        clearDoneLoadingCallback();
        clearLoadStatusChangedCallback();
        clearRequestRequiredCallback();
    }

    private static native void nativeDestroyRasterDoneLoadingCallback(long arg0, long arg1);

    /**
     * Acts only when a registration exists; zeroing the handle and dropping the listener lets the
     * next add call or dispose skip it.
     */
    private void clearDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyRasterDoneLoadingCallback(nativeHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    private static native void nativeDestroyRasterLoadStatusChangedCallback(long arg0, long arg1);

    private void clearLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyRasterLoadStatusChangedCallback(nativeHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private static native void nativeDestroyRasterRequestRequiredCallback(long arg0, long arg1);

    private void clearRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyRasterRequestRequiredCallback(nativeHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }
}
