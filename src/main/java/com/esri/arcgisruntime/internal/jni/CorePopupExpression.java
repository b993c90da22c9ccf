/*
 * Wraps a native popup expression held through a long handle and exposes its expression text,
 * name, title and return type through static native getters and setters. An instance is either
 * allocated by the constructor or adopted from a native handle through fromHandle. The finalizer
 * destroys the handle, once, through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupExpression {

    /**
     * Makes sure dispose destroys the native object only once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Set by nativeCreate or adopted in fromHandle, and set to zero by dispose.
     */
    protected long handle;

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns null for zero. Otherwise the native object that the constructor just created is
     * destroyed and nativeHandle is adopted in its place, so the wrapper owns exactly the passed
     * handle.
     */
    public static CorePopupExpression fromHandle(long nativeHandle) {
        if (nativeHandle != 0L) {
            CorePopupExpression ret = new CorePopupExpression();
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

    public CorePopupExpression() {
        handle = nativeCreate();
    }

    /**
     * Decodes the UTF-8 bytes from native code; a null array gives null, and an encoding failure
     * becomes an ArcGISRuntimeException that carries the original as its cause.
     */
    public String getExpression() {
        byte[] byteArray = nativeGetExpression(getHandle());
        String _retVal;
        try {
            _retVal = byteArray == null ? null : new String(byteArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                                             ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }

        return _retVal;
    }

    private static native byte[] nativeGetExpression(long thisHandle);

    /**
     * The string is passed to native code unchanged.
     */
    public void setExpression(String assignedExpression) {
        nativeSetExpression(getHandle(), assignedExpression);
    }

    private static native void nativeSetExpression(long thisHandle, String assignedExpression);

    public String getName() {
        byte[] byteArray = nativeGetName(getHandle());
        String _retVal;
        try {
            _retVal = byteArray == null ? null : new String(byteArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                                             ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }

        return _retVal;
    }

    private static native byte[] nativeGetName(long thisHandle);

    public void setName(String name) {
        nativeSetName(getHandle(), name);
    }

    private static native void nativeSetName(long thisHandle, String name);

    /**
     * PopupExpressionReturnType.fromValue maps the native int, so it decides what happens to an
     * unknown code.
     */
    public PopupExpressionReturnType getReturnType() {
        int ret = nativeGetReturnType(getHandle());

        PopupExpressionReturnType _retVal = PopupExpressionReturnType.fromValue(ret);

        return _retVal;
    }

    private static native int nativeGetReturnType(long thisHandle);

    /**
     * returnType must not be null, because getValue is called on it before the native call and
     * null throws NullPointerException.
     */
    public void setReturnType(PopupExpressionReturnType returnType) {
        nativeSetReturnType(getHandle(), returnType.getValue());
    }

    private static native void nativeSetReturnType(long thisHandle, int returnType);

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

    private static native long nativeCreate();

    protected static native void nativeDestroy(long nativeHandle);

    /**
     * Exceptions from dispose are logged to standard error and swallowed so super.finalize still
     * runs.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePopupExpression.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * compareAndSet lets only the first call through; it destroys a non-zero handle and then
     * zeroes the field.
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
