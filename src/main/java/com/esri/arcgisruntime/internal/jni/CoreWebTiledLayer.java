/*
 * Creates or wraps a native web tiled layer built from a URL template, optionally with
 * sub-domains, tile info and a full extent, and reads back its sub-domains and template. Each
 * constructor picks the native factory matching its arguments and stores the result in the
 * inherited handle field.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreWebTiledLayer extends CoreServiceImageTiledLayer { 

    // Wraps an existing native handle; returns null for a zero handle.
    public static CoreWebTiledLayer fromHandle(long nativeHandle) {
        // Adopts a handle made elsewhere; a zero handle returns null instead of an empty wrapper.
        CoreWebTiledLayer ret = null;
        if (nativeHandle != 0) {
            ret = new CoreWebTiledLayer();
            if (ret.handle != 0) {
                nativeDestroy(ret.handle);
            }
            ret.handle = nativeHandle;
        }
        return ret;
    }


    private static native long nativeCreateWithSubDomains(String urlTemplate, long subDomainsHandle);

    private static native long nativeCreateWithTileInfo(String urlTemplate, long tileInfoHandle, long fullExtentHandle);

    private static native long nativeCreateWithTileInfoAndSubDomains(String urlTemplate, long subDomainsHandle, long tileInfoHandle, long fullExtentHandle);

    private static native long nativeCreateWithURI(String uri);

    public CoreWebTiledLayer(String uri, CoreVector subDomains) {
        // A null sub-domain vector is passed to native code as handle 0.
        handle = nativeCreateWithSubDomains(uri, subDomains != null ? subDomains.getHandle() : 0);
    }

    protected CoreWebTiledLayer() {
    }

    public CoreWebTiledLayer(String uri, CoreTileInfo tileInfo, CoreEnvelope fullExtent) {
        // Null tileInfo or fullExtent are likewise sent as handle 0.
        handle = nativeCreateWithTileInfo(uri, tileInfo != null ? tileInfo.getHandle() : 0, fullExtent != null ? fullExtent.getHandle() : 0);
    }

    public CoreWebTiledLayer(String uri, CoreVector subDomains, CoreTileInfo tileInfo, CoreEnvelope fullExtent) {
        // Combines both variants, with each null argument sent as 0.
        handle = nativeCreateWithTileInfoAndSubDomains(uri, subDomains != null ? subDomains.getHandle() : 0, tileInfo != null ? tileInfo.getHandle() : 0, fullExtent != null ? fullExtent.getHandle() : 0);
    }

    public CoreWebTiledLayer(String uri) {
        handle = nativeCreateWithURI(uri);
    }

    private static native long nativeGetSubDomains(long handle);
    
    public CoreArray getSubDomains() {
        // Sub-domains come back as a CoreArray built from a fresh native handle on each call.
        return CoreArray.fromHandle(nativeGetSubDomains(getHandle()));
    }

    private static native byte[] nativeGetTemplateURI(long handle);

    public String getTemplateUri() {
        String value = null;
        // Null bytes from native code give a null template; otherwise the bytes are decoded as
        // UTF-8.
        byte[] nativeValue = nativeGetTemplateURI(getHandle());
        if (nativeValue != null) {
            try {
                value = new String(nativeValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return value;
    }
}
