/*
 * Wraps a native popup field held through a handle: its field name, label and tooltip, its
 * visibility and editability flags, a string option, and an optional nested format object. String
 * getters decode UTF-8 bytes, enum getters map native ints, and setters pass values straight to
 * static native methods. The nested format moves by handle: getFormat wraps the handle native code
 * returns, and setFormat sends the given format's handle, or zero for null. Each instance owns one
 * native object, which the finalizer destroys once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupField {

    /**
     * Guards dispose so the native object is destroyed only once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long handle;

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Zero gives null. A non-zero handle replaces the native object allocated by the constructor,
     * and that object is destroyed first.
     */
    public static CorePopupField fromHandle(long nativeHandle) {
        if (nativeHandle != 0L) {
            CorePopupField ret = new CorePopupField();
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

    public CorePopupField() {
        handle = nativeCreate();
    }

    /**
     * A null byte array from native code gives null; the bytes are otherwise decoded as UTF-8.
     */
    public String getFieldName() {
        byte[] byteArray = nativeGetFieldName(getHandle());
        String _retVal;
        try {
            _retVal = byteArray == null ? null : new String(byteArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                                             ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }

        return _retVal;
    }

    private static native byte[] nativeGetFieldName(long thisHandle);

    public void setFieldName(String fieldName) {
        nativeSetFieldName(getHandle(), fieldName);
    }

    private static native void nativeSetFieldName(long thisHandle, String fieldName);

    /**
     * CorePopupFieldFormat.fromHandle maps a zero handle to null. A non-zero handle is adopted by
     * a new wrapper, which destroys it when the wrapper is finalized.
     */
    public CorePopupFieldFormat getFormat() {
        long ret = nativeGetFormat(getHandle());

        CorePopupFieldFormat _retVal = CorePopupFieldFormat.fromHandle(ret);

        return _retVal;
    }

    private static native long nativeGetFormat(long thisHandle);

    /**
     * Null clears the format by sending zero; otherwise the format's own handle is passed.
     */
    public void setFormat(CorePopupFieldFormat format) {
        long formatHandle = format != null ?
                format.getHandle() :
                0L;
        nativeSetFormat(getHandle(), formatHandle);
    }

    private static native void nativeSetFormat(long thisHandle, long formatHandle);

    /**
     * Read from native code on each call; nothing is cached here.
     */
    public boolean getIsEditable() {
        boolean _retVal = nativeGetIsEditable(getHandle());

        return _retVal;
    }

    private static native boolean nativeGetIsEditable(long thisHandle);

    public void setIsEditable(boolean isEditable) {
        nativeSetIsEditable(getHandle(), isEditable);
    }

    private static native void nativeSetIsEditable(long thisHandle, boolean isEditable);

    public boolean getIsVisible() {
        boolean _retVal = nativeGetIsVisible(getHandle());

        return _retVal;
    }

    private static native boolean nativeGetIsVisible(long thisHandle);

    public void setIsVisible(boolean isVisible) {
        nativeSetIsVisible(getHandle(), isVisible);
    }

    private static native void nativeSetIsVisible(long thisHandle, boolean isVisible);

    public String getLabel() {
        byte[] byteArray = nativeGetLabel(getHandle());
        String _retVal;
        try {
            _retVal = byteArray == null ? null : new String(byteArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                                             ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }

        return _retVal;
    }

    private static native byte[] nativeGetLabel(long thisHandle);

    public void setLabel(String label) {
        nativeSetLabel(getHandle(), label);
    }

    private static native void nativeSetLabel(long thisHandle, String label);

    /**
     * PopupStringFieldOption.fromValue maps the native int, so it decides what happens to unknown
     * values.
     */
    public PopupStringFieldOption getStringFieldOption() {
        int ret = nativeGetStringFieldOption(getHandle());

        PopupStringFieldOption _retVal = PopupStringFieldOption.fromValue(ret);

        return _retVal;
    }

    private static native int nativeGetStringFieldOption(long thisHandle);

    /**
     * A null option throws NullPointerException when getValue is called, before native code is
     * reached.
     */
    public void setStringFieldOption(PopupStringFieldOption stringFieldOption) {
        nativeSetStringFieldOption(getHandle(), stringFieldOption.getValue());
    }

    private static native void nativeSetStringFieldOption(long thisHandle, int stringFieldOption);

    public String getTooltip() {
        byte[] byteArray = nativeGetTooltip(getHandle());
        String _retVal;
        try {
            _retVal = byteArray == null ? null : new String(byteArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                                             ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }

        return _retVal;
    }

    private static native byte[] nativeGetTooltip(long thisHandle);

    public void setTooltip(String tooltip) {
        nativeSetTooltip(getHandle(), tooltip);
    }

    private static native void nativeSetTooltip(long thisHandle, String tooltip);

    private static native long nativeCreate();

    protected static native void nativeDestroy(long nativeHandle);

    /**
     * Exceptions from dispose are printed and swallowed; super.finalize always runs in the finally
     * block.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePopupField.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Only the first caller gets past compareAndSet; it destroys a non-zero handle and then zeroes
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
