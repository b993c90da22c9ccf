/*
 * Wraps a native popup media item: a caption and a title, a PopupMediaType, and a nested
 * CorePopupMediaValue that moves by handle. Getters read through static native methods on every
 * call, and setters pass values straight to them. Each instance owns one native object, which is
 * allocated by the constructor or adopted in fromHandle and released once from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupMedia {

    /**
     * Guards dispose so the native object is destroyed only once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long handle;

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Zero gives null. A non-zero handle replaces the native object that the constructor just
     * allocated, and that object is destroyed first.
     */
    public static CorePopupMedia fromHandle(long nativeHandle) {
        if (nativeHandle != 0L) {
            CorePopupMedia ret = new CorePopupMedia();
            if (ret.handle != 0L) {
                nativeDestroy(ret.handle);
            }
            ret.handle = nativeHandle;
            return ret;
        } else {
            return null;
        }
    }

    public long getHandle() {
        return handle;
    }

    public CorePopupMedia() {
        handle = nativeCreate();
    }

    /**
     * A null byte array gives null; otherwise the bytes are decoded as UTF-8, and an encoding
     * failure becomes an ArcGISRuntimeException.
     */
    public String getCaption() {
        byte[] byteArray = nativeGetCaption(getHandle());
        String _retVal;
        try {
            _retVal = byteArray == null ? null : new String(byteArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                                             ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }

        return _retVal;
    }

    private static native byte[] nativeGetCaption(long thisHandle);

    public void setCaption(String caption) {
        nativeSetCaption(getHandle(), caption);
    }

    private static native void nativeSetCaption(long thisHandle, String caption);

    public String getTitle() {
        byte[] byteArray = nativeGetTitle(getHandle());
        String _retVal;
        try {
            _retVal = byteArray == null ? null : new String(byteArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                                             ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }

        return _retVal;
    }

    private static native byte[] nativeGetTitle(long thisHandle);

    public void setTitle(String title) {
        nativeSetTitle(getHandle(), title);
    }

    private static native void nativeSetTitle(long thisHandle, String title);

    /**
     * PopupMediaType.fromValue maps the native int, so it decides what happens to unknown codes.
     */
    public PopupMediaType getType() {
        int ret = nativeGetType(getHandle());

        PopupMediaType _retVal = PopupMediaType.fromValue(ret);

        return _retVal;
    }

    private static native int nativeGetType(long thisHandle);

    /**
     * A null type throws NullPointerException at getValue, before native code is reached.
     */
    public void setType(PopupMediaType type) {
        nativeSetType(getHandle(), type.getValue());
    }

    private static native void nativeSetType(long thisHandle, int type);

    /**
     * A zero handle from native code gives null. Otherwise a new CorePopupMediaValue adopts the
     * handle and destroys it when that wrapper is finalized.
     */
    public CorePopupMediaValue getValue() {
        long ret = nativeGetValue(getHandle());

        CorePopupMediaValue _retVal = CorePopupMediaValue.fromHandle(ret);

        return _retVal;
    }

    private static native long nativeGetValue(long thisHandle);

    /**
     * Null is sent as zero; otherwise the value's handle is passed.
     */
    public void setValue(CorePopupMediaValue value) {
        long valueHandle = value != null ?
                value.getHandle() :
                0L;
        nativeSetValue(getHandle(), valueHandle);
    }

    private static native void nativeSetValue(long thisHandle, long valueHandle);

    private static native long nativeCreate();

    protected static native void nativeDestroy(long nativeHandle);

    /**
     * Exceptions from dispose are printed and swallowed so super.finalize still runs.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePopupMedia.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Only the first call gets past compareAndSet; it destroys a non-zero handle and then zeroes
     * the field.
     */
    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0L) {
                nativeDestroy(getHandle());
            }
            handle = 0L;
        }
    }

}
