/*
 * Wraps a native popup field format holding a date format, a number of decimal places and a
 * thousands-separator flag, each read and written through static native methods keyed by the
 * handle. Each instance owns one native object, which the finalizer releases once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupFieldFormat {

    /**
     * Makes sure dispose destroys the native object only once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long handle;

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Zero gives null. Otherwise the constructor's own native object is destroyed and nativeHandle
     * is kept, so this wrapper destroys nativeHandle when finalized.
     */
    public static CorePopupFieldFormat fromHandle(long nativeHandle) {
        if (nativeHandle != 0L) {
            CorePopupFieldFormat ret = new CorePopupFieldFormat();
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

    public CorePopupFieldFormat() {
        handle = nativeCreate();
    }

    /**
     * PopupDateFormat.fromValue maps the native int to the enum.
     */
    public PopupDateFormat getDateFormat() {
        int ret = nativeGetDateFormat(getHandle());

        PopupDateFormat _retVal = PopupDateFormat.fromValue(ret);

        return _retVal;
    }

    private static native int nativeGetDateFormat(long thisHandle);

    /**
     * dateFormat must not be null, since getValue is called on it first.
     */
    public void setDateFormat(PopupDateFormat dateFormat) {
        nativeSetDateFormat(getHandle(), dateFormat.getValue());
    }

    private static native void nativeSetDateFormat(long thisHandle, int dateFormat);

    /**
     * Passed as a Java long in both directions with no range check here, so any limits are
     * enforced on the native side.
     */
    public long getDecimalPlaces() {
        long _retVal = nativeGetDecimalPlaces(getHandle());

        return _retVal;
    }

    private static native long nativeGetDecimalPlaces(long thisHandle);

    public void setDecimalPlaces(long decimalPlaces) {
        nativeSetDecimalPlaces(getHandle(), decimalPlaces);
    }

    private static native void nativeSetDecimalPlaces(long thisHandle, long decimalPlaces);

    public boolean getUseThousandsSeparator() {
        boolean _retVal = nativeGetUseThousandsSeparator(getHandle());

        return _retVal;
    }

    private static native boolean nativeGetUseThousandsSeparator(long thisHandle);

    public void setUseThousandsSeparator(boolean useThousandsSeparator) {
        nativeSetUseThousandsSeparator(getHandle(), useThousandsSeparator);
    }

    private static native void nativeSetUseThousandsSeparator(long thisHandle, boolean useThousandsSeparator);

    private static native long nativeCreate();

    protected static native void nativeDestroy(long nativeHandle);

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePopupFieldFormat.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * compareAndSet lets only the first caller destroy a non-zero handle; the field is then
     * zeroed.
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
