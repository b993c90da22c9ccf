package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Read-only native wrapper for map service metadata; it owns its native handle and frees it once,
 * on finalization.
 */
public class CoreArcGISMapServiceInfo {

    /**
     * Ensures the native object is destroyed at most once, even if finalize races with another
     * disposal path.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Zero means no native object; disposeOnce resets it to zero after destroying.
     */
    protected long handle;

    static {
        // Native libraries must be loaded before any native method of this class can be called.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Creates an empty wrapper with a zero handle, for wrapHandle and subclasses to fill.
     */
    protected CoreArcGISMapServiceInfo() {

    }

    /**
     * Adopts, and takes ownership of, an existing native object; a zero handle yields null.
     */
    public static CoreArcGISMapServiceInfo wrapHandle(long nativeHandle) {
        CoreArcGISMapServiceInfo arcGISMapServiceInfo = null;
        if (nativeHandle != 0) {
            arcGISMapServiceInfo = new CoreArcGISMapServiceInfo();
            // A fresh wrapper has a zero handle, so this destroy runs only if a subclass
            // constructor assigned one.
            if (arcGISMapServiceInfo.getHandle() != 0) {
                nativeDestroy(arcGISMapServiceInfo.getHandle());
            }
            arcGISMapServiceInfo.handle = nativeHandle;
        }

        return arcGISMapServiceInfo;
    }

    public long getHandle() {
        return handle;
    }

    /**
     * URL of the REST endpoint of the map service that provided the metadata.
     */

    public String getURL() {

        // Native strings arrive as UTF-8 bytes; null bytes give a null string rather than an empty
        // one.
        byte[] result;
        result = nativeGetURL(getHandle());
        String text = null;
        if (result != null) {
            try {
                text = new String(result, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported in Java, so this wrapping is effectively unreachable.
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return text;
    }

    private static native byte[] nativeGetURL(long arg0);

    public String getAttribution() {

        byte[] result;
        result = nativeGetAttribution(getHandle());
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

    private static native byte[] nativeGetAttribution(long arg0);

    /**
     * The MapServiceCapabilities for the service.
     */

    public CoreMapServiceCapabilities getCapabilities() {
        return CoreMapServiceCapabilities.wrap(nativeGetCapabilities(getHandle()));
    }

    private static native long nativeGetCapabilities(long arg0);

    /**
     * The version of the server hosting the map service as a string.
     */

    public String getCurrentVersion() {

        byte[] result;
        result = nativeGetCurrentVersion(getHandle());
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

    private static native byte[] nativeGetCurrentVersion(long arg0);

    /**
     * The description associated with the map service.
     */

    public String getDescription() {

        byte[] result;
        result = nativeGetDescription(getHandle());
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

    private static native byte[] nativeGetDescription(long arg0);

    /**
     * The document info associated with the map service.
     */

    public CoreServiceDocumentInfo getDocumentInfo() {
        return CoreServiceDocumentInfo.fromHandle(nativeGetDocumentInfo(getHandle()));
    }

    private static native long nativeGetDocumentInfo(long arg0);

    /**
     * True if clients are allowed to export tiles.
     */

    public boolean isExportTilesAllowed() {
        return nativeGetExportTilesAllowed(getHandle());
    }

    private static native boolean nativeGetExportTilesAllowed(long arg0);

    /**
     * The full extent of the map service.
     */

    public CoreEnvelope getFullExtent() {
        // Each call wraps a new native handle returned by the native getter.
        return CoreEnvelope.wrapHandle(nativeGetFullExtent(getHandle()));
    }

    private static native long nativeGetFullExtent(long arg0);

    /**
     * The initial extent of the map service.
     */

    public CoreEnvelope getInitialExtent() {
        return CoreEnvelope.wrapHandle(nativeGetInitialExtent(getHandle()));
    }

    private static native long nativeGetInitialExtent(long arg0);

    /**
     * Metadata for the layers in the map service.
     */

    public CoreArray getLayerInfos() {
        return CoreArray.fromHandle(nativeGetLayerInfos(getHandle()));
    }

    private static native long nativeGetLayerInfos(long arg0);

    /**
     * The name of the map.
     */

    public String getMapName() {

        byte[] result;
        result = nativeGetMapName(getHandle());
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

    private static native byte[] nativeGetMapName(long arg0);

    /**
     * The maximum number of tiles that can be exported by the server.
     */

    public int getMaxExportTilesCount() {
        // The value is returned exactly as native code reports it, with no range check here.
        return nativeGetMaxExportTilesCount(getHandle());
    }

    private static native int nativeGetMaxExportTilesCount(long arg0);

    /**
     * The maximum image height that can be exported.
     */

    public int getMaxImageHeight() {
        return nativeGetMaxImageHeight(getHandle());
    }

    private static native int nativeGetMaxImageHeight(long arg0);

    /**
     * The maximum image width that can be exported.
     */

    public int getMaxImageWidth() {
        return nativeGetMaxImageWidth(getHandle());
    }

    private static native int nativeGetMaxImageWidth(long arg0);

    /**
     * The maximum number of features for a query operation on the map service.
     */

    public int getMaxRecordCount() {
        return nativeGetMaxRecordCount(getHandle());
    }

    private static native int nativeGetMaxRecordCount(long arg0);

    /**
     * The maximum scale of the map service.
     */

    public double getMaxScale() {
        return nativeGetMaxScale(getHandle());
    }

    private static native double nativeGetMaxScale(long arg0);

    /**
     * The minimum scale of the map service.
     */

    public double getMinScale() {
        return nativeGetMinScale(getHandle());
    }

    private static native double nativeGetMinScale(long arg0);

    /**
     * The service description associated with the map service.
     */

    public String getServiceDescription() {

        byte[] result;
        result = nativeGetServiceDescription(getHandle());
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

    private static native byte[] nativeGetServiceDescription(long arg0);

    /**
     * The source type of the map service.
     */

    public ServiceType getServiceSourceType() {
        // Maps the native integer code to the enum through fromValue.
        return ServiceType.fromValue(nativeGetServiceSourceType(getHandle()));
    }

    private static native int nativeGetServiceSourceType(long arg0);

    /**
     * True if the map service uses a single fused map cache.
     */

    public boolean isSingleFusedMapCache() {
        return nativeGetSingleFusedMapCache(getHandle());
    }

    private static native boolean nativeGetSingleFusedMapCache(long arg0);

    /**
     * The spatial reference of the map service.
     */

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
    }

    private static native long nativeGetSpatialReference(long arg0);

    /**
     * The image formats the map service supports.
     */

    public CoreArray getSupportedImageFormatTypes() {
        return CoreArray.fromHandle(nativeGetSupportedImageFormatTypes(getHandle()));
    }

    private static native long nativeGetSupportedImageFormatTypes(long arg0);

    /**
     * True if the map service supports dynamic layers.
     */

    public boolean isSupportsDynamicLayers() {
        return nativeGetSupportsDynamicLayers(getHandle());
    }

    private static native boolean nativeGetSupportsDynamicLayers(long arg0);

    /**
     * The table infos of the tables available in the service.
     */

    public CoreArray getTableInfos() {
        return CoreArray.fromHandle(nativeGetTableInfos(getHandle()));
    }

    private static native long nativeGetTableInfos(long arg0);

    /**
     * The tile cache information of the map service.
     */

    public CoreTileInfo getTileInfo() {
        return CoreTileInfo.fromHandle(nativeGetTileInfo(getHandle()));
    }

    private static native long nativeGetTileInfo(long arg0);

    /**
     * The URIs which clients can use to access the tiles.
     */

    public CoreArray getTileServers() {
        return CoreArray.fromHandle(nativeGetTileServers(getHandle()));
    }

    private static native long nativeGetTileServers(long arg0);

    /**
     * The time info of the map service.
     */

    public CoreServiceTimeInfo getTimeInfo() {
        return CoreServiceTimeInfo.fromPointer(nativeGetTimeInfo(getHandle()));
    }

    private static native long nativeGetTimeInfo(long arg0);

    /**
     * The unit used by the map service.
     */

    public CoreUnit getUnit() {
        return CoreUnit.fromHandle(nativeGetUnit(getHandle()));
    }

    private static native long nativeGetUnit(long arg0);

    /**
     * JSON containing details of any unknown properties.
     */

    public CoreDictionary getUnknownJSON() {
        return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
    }

    private static native long nativeGetUnknownJSON(long arg0);

    /**
     * JSON containing details of any unsupported properties.
     */

    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    private static native long nativeGetUnsupportedJSON(long arg0);

    /**
     * Creates a map service info from a JSON string, or null if none was created.
     *
     * @param json document
     */

    public static CoreArcGISMapServiceInfo fromJSON(String json) {
        // A zero handle from native parsing makes wrapHandle return null, which is how a failed
        // parse shows up.
        return wrapHandle(nativeFromJSON(json));
    }

    private static native long nativeFromJSON(String arg0);

    /**
     * Returns the map service info as a JSON string.
     */

    public String toJSON() {

        byte[] result;
        // Serializes the native object; the result is decoded as UTF-8 like the other strings.
        result = nativeToJSON(getHandle());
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

    private static native byte[] nativeToJSON(long arg0);

    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions are logged, not thrown, so that super.finalize always runs.
            disposeOnce();
        } catch (Exception e) {
            System.err.println(
                    "Error - exception thrown in finalizer of CoreArcGISMapServiceInfo.\n"
                            + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void disposeOnce() {
        // Only the first caller destroys the native object; later calls do nothing.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroing the handle lets later calls see that the native object is gone.
            handle = 0;
        }
    }

    protected static native void nativeDestroy(long arg0);

}
