/*
 * Wraps one native map image sublayer behind a long handle, so every getter and setter is a thin
 * call that passes that handle to a static native method and converts the result. Strings come
 * back as UTF-8 byte arrays and are decoded here, with a null array giving a null string. Object
 * values travel as handles: a null argument is sent as 0, and returned handles are turned back
 * into wrappers through each type's own fromHandle factory. A sublayer is either created here from
 * an id, optionally with a source, or adopted from an existing native handle through wrapHandle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreArcGISMapImageSublayer extends CoreArcGISSublayer {

    private CoreArcGISMapImageSublayer() {

    }

    public CoreArcGISMapImageSublayer(long id) {
        // The id is passed unchanged to the native side, which allocates the sublayer and returns
        // the handle this wrapper keeps.
        handle = nativeCreateWithId(id);
    }

    public CoreArcGISMapImageSublayer(long id, CoreSublayerSource source) {
        // A null source is sent as handle 0, so the native side receives the id with no source
        // object.
        handle = nativeCreateWithIdAndSublayerSource(id, source != null ? source.getHandle() : 0);
    }

    /**
     * Adopts a handle the native side already owns instead of creating a new sublayer.
     */
    public static CoreArcGISMapImageSublayer wrapHandle(long nativeHandle) {
        CoreArcGISMapImageSublayer arcGISMapImageSublayer = null;
        // A zero handle yields null rather than a wrapper around nothing.
        if (nativeHandle != 0) {
            arcGISMapImageSublayer = new CoreArcGISMapImageSublayer();
            // If the private no-argument construction left a nonzero handle, that object is
            // destroyed before the field is overwritten, so it is not leaked.
            if (arcGISMapImageSublayer.handle != 0) {
                nativeDestroy(arcGISMapImageSublayer.handle);
            }
            arcGISMapImageSublayer.handle = nativeHandle;
        }

        return arcGISMapImageSublayer;
    }

    private static native long nativeCreateWithId(long arg0);

    private static native long nativeCreateWithIdAndSublayerSource(long arg0, long arg1);

    @Override
    public String getDefinitionExpression() {

        byte[] result;
        result = nativeGetDefinitionExpression(getHandle());
        String text = null;
        // The native side can return no bytes, and the null then passes through unchanged instead
        // of becoming an empty string.
        if (result != null) {
            try {
                text = new String(result, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // The decoding failure is rethrown as an ArcGISRuntimeException carrying the
                // user-defined failure code, with the original exception attached as its cause.
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return text;
    }

    public void setDefinitionExpression(String value) {
        nativeSetDefinitionExpression(getHandle(), value);
    }

    private static native byte[] nativeGetDefinitionExpression(long arg0);

    private static native void nativeSetDefinitionExpression(long arg0, String arg1);

    public CoreVector getLabelDefinitions() {
        return CoreVector.fromHandle(nativeGetLabelDefinitions(getHandle()));
    }

    public void setLabelDefinitions(CoreVector value) {
        // Passing null sends handle 0, so the native side receives no label definition collection.
        nativeSetLabelDefinitions(getHandle(), value != null ? value.getHandle() : 0);
    }

    private static native long nativeGetLabelDefinitions(long arg0);

    private static native void nativeSetLabelDefinitions(long arg0, long arg1);

    @Override
    public boolean isLabelsEnabled() {
        return nativeGetLabelsEnabled(getHandle());
    }

    public void setLabelsEnabled(boolean value) {
        // The flag is stored natively and read back through isLabelsEnabled; nothing is cached on
        // the Java side.
        nativeSetLabelsEnabled(getHandle(), value);
    }

    private static native boolean nativeGetLabelsEnabled(long arg0);

    private static native void nativeSetLabelsEnabled(long arg0, boolean arg1);

    @Override
    public double getMaxScale() {
        return nativeGetMaxScale(getHandle());
    }

    public void setMaxScale(double value) {
        // The value is passed on without checks, so any range rules between the minimum and
        // maximum scale are left to the native side.
        nativeSetMaxScale(getHandle(), value);
    }

    private static native double nativeGetMaxScale(long arg0);

    private static native void nativeSetMaxScale(long arg0, double arg1);

    @Override
    public double getMinScale() {
        return nativeGetMinScale(getHandle());
    }

    public void setMinScale(double value) {
        nativeSetMinScale(getHandle(), value);
    }

    private static native double nativeGetMinScale(long arg0);

    private static native void nativeSetMinScale(long arg0, double arg1);

    @Override
    public String getName() {

        byte[] result;
        result = nativeGetName(getHandle());
        String text = null;
        if (result != null) {
            try {
                text = new String(result, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return text;
    }

    public void setName(String value) {
        nativeSetName(getHandle(), value);
    }

    private static native byte[] nativeGetName(long arg0);

    private static native void nativeSetName(long arg0, String arg1);

    @Override
    public float getOpacity() {
        return nativeGetOpacity(getHandle());
    }

    public void setOpacity(float value) {
        // No clamping happens here; a value outside the expected opacity range reaches native code
        // as given.
        nativeSetOpacity(getHandle(), value);
    }

    private static native float nativeGetOpacity(long arg0);

    private static native void nativeSetOpacity(long arg0, float arg1);

    @Override
    public CoreRenderer getRenderer() {
        return CoreRenderer.fromHandle(nativeGetRenderer(getHandle()));
    }

    public void setRenderer(CoreRenderer value) {
        // Null is sent as handle 0, which lets a caller pass no renderer.
        nativeSetRenderer(getHandle(), value != null ? value.getHandle() : 0);
    }

    private static native long nativeGetRenderer(long arg0);

    private static native void nativeSetRenderer(long arg0, long arg1);

    @Override
    public boolean isScaleSymbols() {
        return nativeGetScaleSymbols(getHandle());
    }

    public void setScaleSymbols(boolean value) {
        nativeSetScaleSymbols(getHandle(), value);
    }

    private static native boolean nativeGetScaleSymbols(long arg0);

    private static native void nativeSetScaleSymbols(long arg0, boolean arg1);

    public CoreSublayerSource getSource() {
        // This class has no setter for the source, so it can only be supplied through the
        // two-argument constructor.
        return CoreSublayerSource.fromHandle(nativeGetSource(getHandle()));
    }

    private static native long nativeGetSource(long arg0);

    public CoreServiceFeatureTable getTable() {
        // The native handle is wrapped as a service feature table through its fromHandle factory.
        return CoreServiceFeatureTable.fromHandle(nativeGetTable(getHandle()));
    }

    private static native long nativeGetTable(long arg0);
}
