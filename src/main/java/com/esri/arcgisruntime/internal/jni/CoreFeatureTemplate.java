/*
 * Wraps one native feature-template handle, held in field a, and exposes read-only accessors that
 * pass that handle to native getters. UTF-8 byte arrays become strings, the drawing-tool integer
 * becomes a DrawingTool, and the attribute handle becomes a CoreDictionary. Instances come from
 * fromHandle, which returns null for a zero handle. The finalizer releases the handle once, then
 * zeroes it.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureTemplate {

    static {
        // Runs when the class is initialized, before any of its native methods can be called, so
        // the runtime environment is set up first.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long a;

    /**
     * Flips from false to true on the first dispose, so nativeDestroy runs at most once even if
     * dispose is reached again.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreFeatureTemplate() { }

    protected static native void nativeDestroy(long nativeHandle);

    private static native byte[] nativeGetDescription(long handle);
    private static native int nativeGetDrawingTool(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native long nativeGetPrototypeAttributes(long handle);

    public static CoreFeatureTemplate fromHandle(long handle) {
        if (handle != 0) {
            CoreFeatureTemplate obj = new CoreFeatureTemplate();
            // A freshly constructed object always has a equal to zero, so this destroy branch does
            // not run here.
            if (obj.a != 0) {
                CoreFeatureTemplate.nativeDestroy(obj.a);
            }
            obj.a = handle;
            return obj;
        } else {
            return null;
        }
    }

    public long getHandle() {
        return a;
    }

    /**
     * The template's description.
     * 
     * @return A String description.
     */
    public String getDescription() {
        try {
            byte[] rtnBytes = nativeGetDescription(getHandle());
            // A null array from the native side is returned as null, not as an empty string.
            return rtnBytes == null ? null : new String(rtnBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this path is not expected. If it is
            // reached, the checked exception is wrapped in a runtime exception with the
            // user-defined-failure code.
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
    }

    /**
     * The template's drawing tool.
     * 
     * @return A drawing tool.
     */
    public DrawingTool getDrawingTool() {
        // The native integer is mapped to its DrawingTool constant by fromValue.
        return DrawingTool.fromValue(nativeGetDrawingTool(getHandle()));
    }

    /**
     * The template's name.
     * 
     * @return A String name.
     */
    public String getName() {
        try {
            byte[] rtnBytes = nativeGetName(getHandle());
            return rtnBytes == null ? null : new String(rtnBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
    }

    /**
     * A map of the initial attribute values.
     * 
     * @return A Dictionary of the initial attribute values.
     */
    public CoreDictionary getPrototypeAttributes() {
        return CoreDictionary.fromHandle(nativeGetPrototypeAttributes(getHandle()));
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreFeatureTemplate.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * The compareAndSet lets only the first caller proceed. Zeroing a afterwards makes getHandle
     * return 0 from then on.
     */
    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {

            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }

            a = 0;
        }
    }

}
