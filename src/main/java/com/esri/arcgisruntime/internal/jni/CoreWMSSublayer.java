/*
 * Wraps a native WMS sublayer through a long handle and exposes it as layer content: visibility,
 * legend display, style, name, child contents, legend fetching and scale checks all forward to
 * static native methods. Instances come from fromNativeHandle or from copy, which clones the
 * native object into a second wrapper that owns its own handle. The instance id is fetched from
 * native code on first request and cached. A weakly held listener receives content-changed events,
 * and finalization unregisters that callback before destroying the native object.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSSublayer implements HasInstanceId, LayerContent2 {
    static {
        // Initializes the runtime when the class loads, before any native call.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Native sublayer handle owned by this wrapper; 0 after dispose.
     */
    protected long nativeHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Native registration handle for the content-changed callback; 0 means none is registered.
     */
    private long mSubLayerContentChangedCallbackHandle;

    private WeakReference<SubLayerContentChangedListener> mSubLayerContentChangedCallbackListener;

    /**
     * Cached instance id, null until first requested; volatile so a value stored by one thread is
     * visible to others.
     */
    private volatile Long mInstanceId;

    @Override
    public Object clone() {
        // Delegates to copy, so cloning produces a new native object through nativeClone rather
        // than a Java field copy, which would leave two wrappers destroying the same handle.
        return copy();
    }

    protected CoreWMSSublayer() {
    }

    /**
     * Returns null for 0; otherwise the new wrapper takes ownership of the handle and destroys it
     * when finalized.
     */
    public static CoreWMSSublayer fromNativeHandle(long handle) {
        CoreWMSSublayer newObject = null;
        if (handle != 0) {
            newObject = new CoreWMSSublayer();
            if (newObject.nativeHandle != 0) {
                nativeDestroy(newObject.nativeHandle);
            }
            newObject.nativeHandle = handle;
        }
        return newObject;
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    @Override
    public boolean canChangeVisibility() {
        return nativeGetCanChangeVisibility(this.getNativeHandle());
    }

    public String getCurrentStyle() {
        // Style name decoded from UTF-8 bytes; null when the native side returns none.
        byte[] nativeBytes = nativeGetCurrentStyle(this.getNativeHandle());
        String jByteString = null;
        if (nativeBytes != null) {
            try {
                jByteString = new String(nativeBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                        null, null, e);
            }
        }
        return jByteString;
    }

    public void setCurrentStyle(String style) {
        // The style goes across as a Java String, unlike the getter, which receives bytes.
        nativeSetCurrentStyle(this.getNativeHandle(), style);
    }

    @Override
    public Long getInstanceId() {
        // The first call fetches the id from native code and boxes it; later calls return the
        // cached value without crossing into native code.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(this.getNativeHandle()));
        }
        return mInstanceId;
    }

    @Override
    public boolean isVisible() {
        return nativeGetIsVisible(this.getNativeHandle());
    }

    @Override
    public void setVisible(boolean value) {
        nativeSetIsVisible(this.getNativeHandle(), value);
    }

    @Override
    public String getName() {
        byte[] nativeBytes = nativeGetName(this.getNativeHandle());
        String jByteString = null;
        if (nativeBytes != null) {
            try {
                jByteString = new String(nativeBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                        null, null, e);
            }
        }
        return jByteString;
    }

    @Override
    public boolean canShowInLegend() {
        // Legend display is read from and written to the native object; nothing is cached on the
        // Java side.
        return nativeGetShowInLegend(this.getNativeHandle());
    }

    @Override
    public void setCanShowInLegend(boolean value) {
        nativeSetShowInLegend(this.getNativeHandle(), value);
    }

    @Override
    public CoreArrayObservable getSubLayerContents() {
        // Child contents come back wrapped as an observable array.
        return CoreArrayObservable.fromObservableHandle(nativeGetSubLayerContents(this.getNativeHandle()));
    }

    public CoreWMSLayerInfo getSublayerInfo() {
        // Uses CoreWMSLayerInfo.wrap rather than a fromHandle-style factory.
        return CoreWMSLayerInfo.wrap(nativeGetSublayerInfo(this.getNativeHandle()));
    }

    public CoreWMSSublayer copy() {
        // nativeClone returns a new handle, which the returned wrapper owns and destroys on its
        // own finalization.
        return CoreWMSSublayer.fromNativeHandle(nativeClone(this.getNativeHandle()));
    }

    @Override
    public CoreTask fetchLegendInfos() {
        // Legend fetching runs as a native task; the returned CoreTask wrapper is how the caller
        // obtains the result.
        return CoreTask.fromHandle(nativeFetchLegendInfos(this.getNativeHandle()));
    }

    @Override
    public boolean isVisibleAtScale(double scale) {
        // The decision is made on the native side; this only forwards the scale value.
        return nativeIsVisibleAtScale(this.getNativeHandle(), scale);
    }

    protected void onSubLayerContentChanged() {
        // The event is dropped when no listener was set or it has been collected.
        SubLayerContentChangedListener listener = mSubLayerContentChangedCallbackListener != null ? mSubLayerContentChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.onSubLayerContentChanged();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            this.dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreWMSSublayer.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // The callback is unregistered first, since that call needs the sublayer handle, and the
        // native object is freed at most once.
        if (mDisposed.compareAndSet(false, true)) {
            destroyCallbacks();
            if (this.getNativeHandle() != 0) {
                nativeDestroy(this.getNativeHandle());
            }
            nativeHandle = 0;
        }
    }

    private void destroyCallbacks() {
        destroySubLayerContentChangedCallback();
    }

    private void destroySubLayerContentChangedCallback() {
        // Clears handle and listener after unregistering, so repeated calls do nothing.
        if (mSubLayerContentChangedCallbackHandle != 0) {
            nativeDestroyWMSSublayerSubLayerContentChangedCallback(nativeHandle, mSubLayerContentChangedCallbackHandle);
            mSubLayerContentChangedCallbackHandle = 0;
            mSubLayerContentChangedCallbackListener = null;
        }
    }

    private native static long nativeClone(long nativeHandle);

    protected native static void nativeDestroy(long nativeHandle);

    private native static void nativeDestroyWMSSublayerSubLayerContentChangedCallback(long nativeHandle, long callbackHandle);

    private native static long nativeFetchLegendInfos(long nativeHandle);

    private native static boolean nativeGetCanChangeVisibility(long nativeHandle);

    private native static byte[] nativeGetCurrentStyle(long nativeHandle);

    private native static long nativeGetInstanceId(long nativeHandle);

    private native static boolean nativeGetIsVisible(long nativeHandle);

    private native static byte[] nativeGetName(long nativeHandle);

    private native static boolean nativeGetShowInLegend(long nativeHandle);

    private native static long nativeGetSubLayerContents(long nativeHandle);

    private native static long nativeGetSublayerInfo(long nativeHandle);

    private native static boolean nativeIsVisibleAtScale(long nativeHandle, double scale);

    private native static void nativeSetCurrentStyle(long nativeHandle, String style);

    private native static void nativeSetIsVisible(long nativeHandle, boolean value);

    private native static void nativeSetShowInLegend(long nativeHandle, boolean value);
}
