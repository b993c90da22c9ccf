/*
 * Wraps a native popup definition held through a long handle and exposes its edit permissions,
 * display flags, description, title and child collections as getters and setters. Each accessor
 * passes the handle to a static native method, so no state is kept on the Java side except the
 * handle and a cached instance id. An object comes either from the public constructor, which
 * allocates a new native object, or from fromHandle and the two static factories, which adopt a
 * handle returned by native code. Strings come back as UTF-8 byte arrays decoded here, while
 * setters pass Java strings straight through. The finalizer releases the handle through dispose,
 * and an atomic flag limits that to once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupDefinition implements HasInstanceId {

    /**
     * Flipped once by dispose so the native object is destroyed at most one time.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Native pointer owned by this wrapper; dispose sets it to zero.
     */
    protected long handle;

    static {
        // Class initialization runs this before any native method of the class can be called,
        // static or instance.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Holds the result of nativeGetInstanceId after the first call; volatile so a value written by
     * one thread is visible to others without locking.
     */
    private volatile Long mInstanceId;

    /**
     * Zero gives null, so callers of the factories must check for it. For a non-zero handle the
     * constructor first allocates its own native object, which is destroyed here and replaced by
     * nativeHandle; the wrapper then owns nativeHandle and destroys it when finalized.
     */
    public static CorePopupDefinition fromHandle(long nativeHandle) {
        if (nativeHandle != 0L) {
            CorePopupDefinition ret = new CorePopupDefinition();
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

    public CorePopupDefinition() {
        handle = nativeCreate();
    }

    /**
     * Reads through the handle on every call; the value is not cached in Java.
     */
    public boolean getAllowDelete() {
        boolean _retVal = nativeGetAllowDelete(getHandle());

        return _retVal;
    }

    private static native boolean nativeGetAllowDelete(long thisHandle);

    public void setAllowDelete(boolean allowDelete) {
        nativeSetAllowDelete(getHandle(), allowDelete);
    }

    private static native void nativeSetAllowDelete(long thisHandle, boolean allowDelete);

    public boolean getAllowEdit() {
        boolean _retVal = nativeGetAllowEdit(getHandle());

        return _retVal;
    }

    private static native boolean nativeGetAllowEdit(long thisHandle);

    public void setAllowEdit(boolean allowEdit) {
        nativeSetAllowEdit(getHandle(), allowEdit);
    }

    private static native void nativeSetAllowEdit(long thisHandle, boolean allowEdit);

    public boolean getAllowEditGeometry() {
        boolean _retVal = nativeGetAllowEditGeometry(getHandle());

        return _retVal;
    }

    private static native boolean nativeGetAllowEditGeometry(long thisHandle);

    public void setAllowEditGeometry(boolean allowEditGeometry) {
        nativeSetAllowEditGeometry(getHandle(), allowEditGeometry);
    }

    private static native void nativeSetAllowEditGeometry(long thisHandle, boolean allowEditGeometry);

    /**
     * Native code returns UTF-8 bytes; a null array gives null rather than an empty string, and an
     * encoding failure is rethrown as an ArcGISRuntimeException with the user-defined-failure code
     * and the original exception as cause.
     */
    public String getDescription() {
        byte[] byteArray = nativeGetDescription(getHandle());
        String _retVal;
        try {
            _retVal = byteArray == null ? null : new String(byteArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                                             ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }

        return _retVal;
    }

    private static native byte[] nativeGetDescription(long thisHandle);

    /**
     * The Java string is passed as is; any conversion happens on the native side.
     */
    public void setDescription(String description) {
        nativeSetDescription(getHandle(), description);
    }

    private static native void nativeSetDescription(long thisHandle, String description);

    /**
     * The returned handle is wrapped through CoreVector.fromHandle on every call.
     */
    public CoreVector getExpressions() {
        long ret = nativeGetExpressions(getHandle());

        CoreVector _retVal = CoreVector.fromHandle(ret);

        return _retVal;
    }

    private static native long nativeGetExpressions(long thisHandle);

    public CoreVector getFields() {
        long ret = nativeGetFields(getHandle());

        CoreVector _retVal = CoreVector.fromHandle(ret);

        return _retVal;
    }

    private static native long nativeGetFields(long thisHandle);

    /**
     * Native code is queried only while the cache is empty. Two threads that race on the first
     * call may both query it, and the later write is kept.
     */
    @Override
    public Long getInstanceId() {
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    private static native long nativeGetInstanceId(long thisHandle);

    public CoreVector getMedia() {
        long ret = nativeGetMedia(getHandle());

        CoreVector _retVal = CoreVector.fromHandle(ret);

        return _retVal;
    }

    private static native long nativeGetMedia(long thisHandle);

    /**
     * Uses wrap, not fromHandle, so CorePopupRelatedFeaturesDefinition decides how a zero handle
     * is treated.
     */
    public CorePopupRelatedFeaturesDefinition getRelatedFeaturesDefinition() {
        long ret = nativeGetRelatedFeaturesDefinition(getHandle());

        CorePopupRelatedFeaturesDefinition _retVal = CorePopupRelatedFeaturesDefinition.wrap(ret);

        return _retVal;
    }

    private static native long nativeGetRelatedFeaturesDefinition(long thisHandle);

    /**
     * Null is sent as zero; otherwise the value's native pointer is passed.
     */
    public void setRelatedFeaturesDefinition(CorePopupRelatedFeaturesDefinition value) {
        long valueHandle = value != null ?
                value.getNativePointer() :
                0L;
        nativeSetRelatedFeaturesDefinition(getHandle(), valueHandle);
    }

    private static native void nativeSetRelatedFeaturesDefinition(long thisHandle, long valueHandle);

    public boolean getShowAttachments() {
        boolean _retVal = nativeGetShowAttachments(getHandle());

        return _retVal;
    }

    private static native boolean nativeGetShowAttachments(long thisHandle);

    public void setShowAttachments(boolean showAttachments) {
        nativeSetShowAttachments(getHandle(), showAttachments);
    }

    private static native void nativeSetShowAttachments(long thisHandle, boolean showAttachments);

    public boolean getShowEditSummary() {
        boolean _retVal = nativeGetShowEditSummary(getHandle());

        return _retVal;
    }

    private static native boolean nativeGetShowEditSummary(long thisHandle);

    public void setShowEditSummary(boolean showEditSummary) {
        nativeSetShowEditSummary(getHandle(), showEditSummary);
    }

    private static native void nativeSetShowEditSummary(long thisHandle, boolean showEditSummary);

    public boolean getShowRelatedRecords() {
        boolean _retVal = nativeGetShowRelatedRecords(getHandle());

        return _retVal;
    }

    private static native boolean nativeGetShowRelatedRecords(long thisHandle);

    public void setShowRelatedRecords(boolean showRelatedRecords) {
        nativeSetShowRelatedRecords(getHandle(), showRelatedRecords);
    }

    private static native void nativeSetShowRelatedRecords(long thisHandle, boolean showRelatedRecords);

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
     * A null source is sent as handle zero, and a zero result becomes null through fromHandle.
     */
    public static CorePopupDefinition fromGeoElement(CoreElement popupSource) {
        long ret = nativeFromGeoElement(popupSource != null ? popupSource.getHandle() : 0L);

        CorePopupDefinition _retVal = CorePopupDefinition.fromHandle(ret);

        return _retVal;
    }

    private static native long nativeFromGeoElement(long popupSource);

    /**
     * Same flow as fromGeoElement but through a separate native entry point.
     */
    public static CorePopupDefinition fromPopupSource(CoreElement popupSource) {
        long ret = nativeFromPopupSource(popupSource != null ? popupSource.getHandle() : 0L);

        CorePopupDefinition _retVal = CorePopupDefinition.fromHandle(ret);

        return _retVal;
    }

    private static native long nativeFromPopupSource(long popupSource);

    private static native long nativeCreate();

    protected static native void nativeDestroy(long nativeHandle);

    /**
     * Any exception from dispose is printed to standard error and swallowed, and the finally block
     * makes sure super.finalize runs.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePopupDefinition.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Only the first caller gets past compareAndSet; it skips a zero handle and zeroes the field
     * afterwards.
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
