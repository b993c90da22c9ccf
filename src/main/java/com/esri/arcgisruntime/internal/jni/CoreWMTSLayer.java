/*
 * Creates and reads native WMTS layers, storing the native handle in the handle field inherited
 * from CoreImageTiledLayer. Each public constructor calls the native factory matching its
 * arguments: a URL and layer id with an optional matrix set id and image format, or a layer info
 * object with an optional tile matrix set and image format. fromNativeHandle wraps an existing
 * handle instead. Getters pass the handle to static native methods and decode UTF-8 bytes or wrap
 * the returned handles.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreWMTSLayer extends CoreImageTiledLayer {
    /**
     * Private no-argument constructor leaves the handle for fromNativeHandle to fill in.
     */
    private CoreWMTSLayer() {
    }

    public CoreWMTSLayer(String url, String layerId) {
        // Builds the native layer from a service URL and layer id; the returned handle goes into
        // the inherited field.
        this.handle = nativeCreateWithURLAndLayerId(url, layerId);
    }

    /**
     * Adds an image format choice to the URL and layer id.
     */
    public CoreWMTSLayer(String url, String layerId, ie imageFormat) {
        this.handle = nativeCreateWithURLLayerIdAndImageFormat(url, layerId, imageFormat.a());
    }

    /**
     * A third String argument is taken as the matrix set id; Java picks this overload over the
     * image-format one by the argument's static type.
     */
    public CoreWMTSLayer(String url, String layerId, String matrixSetId) {
        this.handle = nativeCreateWithURLLayerIdAndMatrixSetId(url, layerId, matrixSetId);
    }

    public CoreWMTSLayer(String url, String layerId, String matrixSetId, ie imageFormat) {
        this.handle = nativeCreateWithURLLayerIdMatrixSetIdAndImageFormat(url, layerId, matrixSetId, imageFormat.a());
    }

    public CoreWMTSLayer(CoreWMTSLayerInfo layerInfo) {
        // A null layer info is sent as handle 0 instead of failing here, so the native factory
        // decides the outcome.
        this.handle = nativeCreateWithWMTSLayerInfo(layerInfo != null ? layerInfo.getHandle() : 0);
    }

    public CoreWMTSLayer(CoreWMTSLayerInfo layerInfo, ie imageFormat) {
        this.handle = nativeCreateWithWMTSLayerInfoAndImageFormat(layerInfo != null ? layerInfo.getHandle() : 0, imageFormat.a());
    }

    public CoreWMTSLayer(CoreWMTSLayerInfo layerInfo, CoreWMTSTileMatrixSet tileMatrixSet) {
        // Both wrapper arguments get the same null check, each becoming 0 when absent.
        this.handle = nativeCreateWithWMTSLayerInfoAndTileMatrixSet(layerInfo != null ? layerInfo.getHandle() : 0, tileMatrixSet != null ? tileMatrixSet.getHandle() : 0);
    }

    public CoreWMTSLayer(CoreWMTSLayerInfo layerInfo, CoreWMTSTileMatrixSet tileMatrixSet, ie imageFormat) {
        this.handle = nativeCreateWithWMTSLayerInfoTileMatrixSetAndImageFormat(layerInfo != null ? layerInfo.getHandle() : 0, tileMatrixSet != null ? tileMatrixSet.getHandle() : 0, imageFormat.a());
    }

    /**
     * Returns null for 0; otherwise wraps the existing native handle in a new CoreWMTSLayer.
     */
    public static CoreWMTSLayer fromNativeHandle(long handle) {
        CoreWMTSLayer newObject = null;
        if (handle != 0) {
            newObject = new CoreWMTSLayer();
            if (newObject.handle != 0) {
                nativeDestroy(newObject.handle);
            }
            newObject.handle = handle;
        }
        return newObject;
    }

    public String getUrl() {
        // Reads through the superclass getHandle; URL bytes are decoded as UTF-8, and a null array
        // stays null.
        byte[] nativeBytes = nativeGetURL(this.getHandle());
        String jByteString = null;
        if (nativeBytes != null) {
            try {
                jByteString = new String(nativeBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                        null, null, e);
            }
        }
        return jByteString;
    }

    public CoreDictionary getCustomParameters() {
        return CoreDictionary.fromHandle(nativeGetCustomParameters(this.getHandle()));
    }

    public String getLayerId() {
        // Layer id decoded the same way as the URL.
        byte[] nativeBytes = nativeGetLayerId(this.getHandle());
        String jByteString = null;
        if (nativeBytes != null) {
            try {
                jByteString = new String(nativeBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                        null, null, e);
            }
        }
        return jByteString;
    }

    public CoreWMTSLayerInfo getLayerInfo() {
        // Wraps the returned layer info handle through CoreWMTSLayerInfo.fromHandle.
        return CoreWMTSLayerInfo.fromHandle(nativeGetLayerInfo(this.getHandle()));
    }

    public ie getPreferredImageFormat() {
        return ie.a(nativeGetPreferredImageFormat(this.getHandle()));
    }

    public CoreWMTSTileMatrixSet getTileMatrixSet() {
        // Wraps the tile matrix set handle; CoreWMTSTileMatrixSet.fromHandle determines what a 0
        // handle yields.
        return CoreWMTSTileMatrixSet.fromHandle(nativeGetTileMatrixSet(this.getHandle()));
    }

    /**
     * Each constructor above maps to exactly one of these eight native factories, whose names list
     * the arguments they take.
     */
    private native static long nativeCreateWithURLAndLayerId(String url, String layerId);

    private native static long nativeCreateWithURLLayerIdAndImageFormat(String url, String layerId, int imageFormat);

    private native static long nativeCreateWithURLLayerIdAndMatrixSetId(String url, String layerId, String matrixSetId);

    private native static long nativeCreateWithURLLayerIdMatrixSetIdAndImageFormat(String url, String layerId, String matrixSetId, int imageFormat);

    private native static long nativeCreateWithWMTSLayerInfo(long layerInfoHandle);

    private native static long nativeCreateWithWMTSLayerInfoAndImageFormat(long layerInfoHandle, int imageFormat);

    private native static long nativeCreateWithWMTSLayerInfoAndTileMatrixSet(long layerInfoHandle, long tileMatrixSetHandle);

    private native static long nativeCreateWithWMTSLayerInfoTileMatrixSetAndImageFormat(long layerInfoHandle, long tileMatrixSetHandle, int imageFormat);

    private native static long nativeGetCustomParameters(long nativeHandle);

    private native static byte[] nativeGetLayerId(long nativeHandle);

    private native static long nativeGetLayerInfo(long nativeHandle);

    private native static int nativeGetPreferredImageFormat(long nativeHandle);

    private native static long nativeGetTileMatrixSet(long nativeHandle);

    private native static byte[] nativeGetURL(long nativeHandle);
}
