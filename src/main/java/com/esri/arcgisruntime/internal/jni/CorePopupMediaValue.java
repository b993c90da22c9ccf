/*
 * Wraps a native popup media value held through a handle: link and source URL strings,
 * normalize-field and tooltip-field names, and a vector of field names. String getters decode the
 * UTF-8 byte arrays that native code returns, and setters pass Java strings unchanged. The
 * field-name vector can only be read; each call wraps the returned handle through
 * CoreVector.fromHandle. The finalizer releases the native object once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupMediaValue {

    /**
     * Flipped by the first dispose call so nativeDestroy runs at most once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Native pointer owned by this wrapper; zero after dispose.
     */
    protected long handle;

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * fromHandle(0) returns null and allocates nothing. For a non-zero h, the constructor first
     * creates a native object, which is destroyed here, and then h is stored, so the wrapper owns
     * h alone.
     */
    public static CorePopupMediaValue fromHandle(long nativeHandle) {
        if (nativeHandle != 0L) {
            CorePopupMediaValue ret = new CorePopupMediaValue();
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

    public CorePopupMediaValue() {
        handle = nativeCreate();
    }

    /**
     * The returned handle goes through CoreVector.fromHandle on each call; there is no matching
     * setter.
     */
    public CoreVector getFieldNames() {
        long ret = nativeGetFieldNames(getHandle());

        CoreVector _retVal = CoreVector.fromHandle(ret);

        return _retVal;
    }

    private static native long nativeGetFieldNames(long thisHandle);

    /**
     * A null byte array gives null rather than an empty string; an encoding failure is rethrown as
     * an ArcGISRuntimeException with the original as cause.
     */
    public String getLinkURL() {
        byte[] byteArray = nativeGetLinkURL(getHandle());
        String _retVal;
        try {
            _retVal = byteArray == null ? null : new String(byteArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                                             ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }

        return _retVal;
    }

    private static native byte[] nativeGetLinkURL(long thisHandle);

    /**
     * The string is passed to native code unchanged, including null.
     */
    public void setLinkURL(String linkURL) {
        nativeSetLinkURL(getHandle(), linkURL);
    }

    private static native void nativeSetLinkURL(long thisHandle, String linkURL);

    /**
     * Decoded the same way as getLinkURL, UTF-8 bytes to String, with null kept as null.
     */
    public String getNormalizeFieldName() {
        byte[] byteArray = nativeGetNormalizeFieldName(getHandle());
        String _retVal;
        try {
            _retVal = byteArray == null ? null : new String(byteArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                                             ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }

        return _retVal;
    }

    private static native byte[] nativeGetNormalizeFieldName(long thisHandle);

    public void setNormalizeFieldName(String normalizeFieldName) {
        nativeSetNormalizeFieldName(getHandle(), normalizeFieldName);
    }

    private static native void nativeSetNormalizeFieldName(long thisHandle, String normalizeFieldName);

    public String getSourceURL() {
        byte[] byteArray = nativeGetSourceURL(getHandle());
        String _retVal;
        try {
            _retVal = byteArray == null ? null : new String(byteArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                                             ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }

        return _retVal;
    }

    private static native byte[] nativeGetSourceURL(long thisHandle);

    public void setSourceURL(String sourceURL) {
        nativeSetSourceURL(getHandle(), sourceURL);
    }

    private static native void nativeSetSourceURL(long thisHandle, String sourceURL);

    /**
     * Decoded the same way as the other string getters.
     */
    public String getTooltipFieldName() {
        byte[] byteArray = nativeGetTooltipFieldName(getHandle());
        String _retVal;
        try {
            _retVal = byteArray == null ? null : new String(byteArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                                             ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }

        return _retVal;
    }

    private static native byte[] nativeGetTooltipFieldName(long thisHandle);

    public void setTooltipFieldName(String tooltipFieldName) {
        nativeSetTooltipFieldName(getHandle(), tooltipFieldName);
    }

    private static native void nativeSetTooltipFieldName(long thisHandle, String tooltipFieldName);

    private static native long nativeCreate();

    protected static native void nativeDestroy(long nativeHandle);

    /**
     * Exceptions thrown by dispose are logged to standard error and swallowed so super.finalize
     * runs.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePopupMediaValue.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * compareAndSet admits only the first caller; it destroys a non-zero handle and zeroes the
     * field.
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
