/*
 * Wraps a native record of item metadata: access information, description, snippet, terms of use,
 * title, tags and a thumbnail image. Text setters pass Java strings straight to native code, while
 * text getters receive UTF-8 bytes and decode them, returning null when native code returns no
 * array. The thumbnail crosses as an image handle in both directions, and tags come back as a
 * CoreVector. The public constructor creates an empty native record and fromPointer adopts an
 * existing one. The finalizer destroys, once, whichever handle the wrapper ends up holding.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapItemInfo {

    static {
        // Ensures the runtime is initialized before nativeCreate or any other native method is
        // used.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativeHandle;

    // creates a new instance from the handle.
    public static CoreOfflineMapItemInfo fromPointer(long nativeHandle) {
        CoreOfflineMapItemInfo o = null;
        if (nativeHandle != 0) {
            o = new CoreOfflineMapItemInfo();
            // Because the no-argument constructor here is public and calls nativeCreate, the new
            // wrapper already owns a native record. That record is destroyed first, so only the
            // adopted handle remains for the finalizer to free.
            if (o.nativeHandle != 0) {
                nativeDestroy(o.nativeHandle);
            }
            o.nativeHandle = nativeHandle;
        }
        return o;
    }

    public long getPointer() {
        return nativeHandle;
    }

    public String getAccessInformation() {
        // If native code returns null, accessInformation stays null and is returned as is. Any
        // non-null array is decoded as UTF-8.
        byte[] accessInformationBytes = nativeGetAccessInformation(getPointer());
        String accessInformation = null;
        if (accessInformationBytes != null) {
            try {
                accessInformation = new String(accessInformationBytes, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                // we should never get this exception - UTF-8 is always supported
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }
        return accessInformation;
    }

    public void setAccessInformation(String accessInformation) {
        // The string goes out unconverted. Only the getter side handles bytes, so a value set here
        // comes back through getAccessInformation after a UTF-8 round trip.
        nativeSetAccessInformation(getPointer(), accessInformation);
    }

    public String getDescription() {
        // Same decode pattern as getAccessInformation: null bytes give a null description.
        byte[] descriptionBytes = nativeGetDescription(getPointer());
        String description = null;
        if (descriptionBytes != null) {
            try {
                description = new String(descriptionBytes, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                // we should never get this exception - UTF-8 is always supported
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }
        return description;
    }

    public void setDescription(String description) {
        nativeSetDescription(getPointer(), description);
    }

    public String getSnippet() {
        // Same decode pattern: null bytes give a null snippet.
        byte[] snippetBytes = nativeGetSnippet(getPointer());
        String snippet = null;
        if (snippetBytes != null) {
            try {
                snippet = new String(snippetBytes, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                // we should never get this exception - UTF-8 is always supported
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }
        return snippet;
    }

    public void setSnippet(String snippet) {
        nativeSetSnippet(getPointer(), snippet);
    }

    public CoreVector getTags() {
        // Tags come back as a native vector handle wrapped in CoreVector rather than being decoded
        // into Java strings here.
        return CoreVector.fromHandle(nativeGetTags(getPointer()));
    }

    public String getTermsOfUse() {
        // Same decode pattern: null bytes give null terms of use.
        byte[] termsOfUseBytes = nativeGetTermsOfUse(getPointer());
        String termsOfUse = null;
        if (termsOfUseBytes != null) {
            try {
                termsOfUse = new String(termsOfUseBytes, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                // we should never get this exception - UTF-8 is always supported
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }
        return termsOfUse;
    }

    public void setTermsOfUse(String termsOfUse) {
        nativeSetTermsOfUse(getPointer(), termsOfUse);
    }

    public CoreImage getThumbnail() {
        // Uses CoreImage.wrapHandle on whatever handle native code returns for the thumbnail.
        return CoreImage.wrapHandle(nativeGetThumbnail(getPointer()));
    }

    public void setThumbnail(CoreImage image) {
        // A null image is sent as handle 0.
        nativeSetThumbnail(getPointer(), ((image == null) ? 0 : image.getHandle()));
    }

    public String getTitle() {
        // Same decode pattern: null bytes give a null title.
        byte[] titleBytes = nativeGetTitle(getPointer());
        String title = null;
        if (titleBytes != null) {
            try {
                title = new String(titleBytes, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                // we should never get this exception - UTF-8 is always supported
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }
        return title;
    }

    public void setTitle(String title) {
        nativeSetTitle(getPointer(), title);
    }


    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public CoreOfflineMapItemInfo() {
        // Each public construction allocates a native record that this wrapper owns until
        // finalization.
        nativeHandle = nativeCreate();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreOfflineMapItemInfo.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // The flag is flipped before the destroy call, so a second dispose cannot destroy the
        // record again. The handle is zeroed afterwards.
        if (mDisposed.compareAndSet(false, true)) {
            if (getPointer() != 0) {
                nativeDestroy(getPointer());
            }
            nativeHandle = 0;
        }
    }

    private static native long nativeCreate();

    private static native byte[] nativeGetAccessInformation(long nativeHandle);

    private static native byte[] nativeGetDescription(long nativeHandle);

    private static native byte[] nativeGetSnippet(long nativeHandle);

    private static native long nativeGetTags(long nativeHandle);

    private static native byte[] nativeGetTermsOfUse(long nativeHandle);

    private static native long nativeGetThumbnail(long nativeHandle);

    private static native byte[] nativeGetTitle(long nativeHandle);

    private static native void nativeSetAccessInformation(long nativeHandle, String accessInformation);

    private static native void nativeSetDescription(long nativeHandle, String description);

    private static native void nativeSetSnippet(long nativeHandle, String snippet);

    private static native void nativeSetTermsOfUse(long nativeHandle, String termsOfUse);

    private static native void nativeSetThumbnail(long nativeHandle, long thumbnail);

    private static native void nativeSetTitle(long nativeHandle, String title);

    protected static native void nativeDestroy(long handle);

}
