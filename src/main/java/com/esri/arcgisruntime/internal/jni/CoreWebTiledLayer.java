package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * Web tiled layer wrapper; its native handle is kept in the inherited field a.
 */
public class CoreWebTiledLayer extends CoreServiceImageTiledLayer { 

    // Wraps an existing native handle; returns null for a zero handle.
    public static CoreWebTiledLayer fromHandle(long nativeHandle) {
        CoreWebTiledLayer ret = null;
        if (nativeHandle != 0) {
            ret = new CoreWebTiledLayer();
            // A protected no-argument construction leaves a at zero, so the wrapper simply takes
            // ownership of nativeHandle.
            if (ret.a != 0) {
                nativeDestroy(ret.a);
            }
            ret.a = nativeHandle;
        }
        return ret;
    }


    private static native long nativeCreateWithSubDomains(String urlTemplate, long subDomainsHandle);

    private static native long nativeCreateWithTileInfo(String urlTemplate, long tileInfoHandle, long fullExtentHandle);

    private static native long nativeCreateWithTileInfoAndSubDomains(String urlTemplate, long subDomainsHandle, long tileInfoHandle, long fullExtentHandle);

    private static native long nativeCreateWithURI(String uri);

    public CoreWebTiledLayer(String uri, CoreVector subDomains) {
        // A null subDomains argument is passed as handle 0 rather than raising an exception.
        a = nativeCreateWithSubDomains(uri, subDomains != null ? subDomains.a() : 0);
    }

    protected CoreWebTiledLayer() {
    }

    public CoreWebTiledLayer(String uri, CoreTileInfo tileInfo, CoreEnvelope fullExtent) {
        // A null tileInfo or fullExtent is passed to native code as handle 0.
        a = nativeCreateWithTileInfo(uri, tileInfo != null ? tileInfo.a() : 0, fullExtent != null ? fullExtent.m() : 0);
    }

    public CoreWebTiledLayer(String uri, CoreVector subDomains, CoreTileInfo tileInfo, CoreEnvelope fullExtent) {
        // Each null argument becomes handle 0, so any of subDomains, tileInfo or fullExtent may be
        // left out.
        a = nativeCreateWithTileInfoAndSubDomains(uri, subDomains != null ? subDomains.a() : 0, tileInfo != null ? tileInfo.a() : 0, fullExtent != null ? fullExtent.m() : 0);
    }

    public CoreWebTiledLayer(String uri) {
        a = nativeCreateWithURI(uri);
    }

    private static native long nativeGetSubDomains(long handle);
    
    public CoreArray getSubDomains() {
        return CoreArray.a(nativeGetSubDomains(G()));
    }

    private static native byte[] nativeGetTemplateURI(long handle);

    public String getTemplateUri() {
        String value = null;
        // A null byte array from native code means no template, and the getter returns null.
        byte[] nativeValue = nativeGetTemplateURI(G());
        if (nativeValue != null) {
            try {
                value = new String(nativeValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(be.COMMONUSERDEFINEDFAILURE.a(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return value;
    }
}
