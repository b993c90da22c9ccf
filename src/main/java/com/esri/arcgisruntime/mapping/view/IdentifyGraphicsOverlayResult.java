/*
 * Wraps a native identify result for one graphics overlay. Its graphics, overlay and popups are
 * converted into Java types on first request and cached, while the error is converted on every
 * call.
 */
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.jni.CoreIdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.mapping.popup.Popup;

import java.util.List;

public class IdentifyGraphicsOverlayResult {

    private final CoreIdentifyGraphicsOverlayResult mCoreIdentifyGraphicsOverlayResult;
    private List<Graphic> mGraphics;
    private GraphicsOverlay mGraphicOverlay;
    private List<Popup> mPopups;

    public static IdentifyGraphicsOverlayResult createFromInternal(CoreIdentifyGraphicsOverlayResult internal) {
        // Null in gives null. Otherwise each call makes a new wrapper, so the cached lists belong
        // to that wrapper alone.
        return internal != null ? new IdentifyGraphicsOverlayResult(internal) : null;
    }

    private IdentifyGraphicsOverlayResult(CoreIdentifyGraphicsOverlayResult internal) {
        mCoreIdentifyGraphicsOverlayResult = internal;
    }

    public List<Graphic> getGraphics() {
        if (mGraphics == null) {
            mGraphics = ListConverter.toList(mCoreIdentifyGraphicsOverlayResult.getGraphics());
        }
        return mGraphics;
    }

    public GraphicsOverlay getGraphicsOverlay() {
        if (mGraphicOverlay == null) {
            // Goes through GraphicsOverlay.createFromInternal, so the overlay is looked up in that
            // class's wrapper cache.
            mGraphicOverlay = GraphicsOverlay.createFromInternal(mCoreIdentifyGraphicsOverlayResult.getGraphicsOverlay());
        }
        return mGraphicOverlay;
    }

    public List<Popup> getPopups() {
        if (mPopups == null) {
            mPopups = ListConverter.toList(mCoreIdentifyGraphicsOverlayResult.getPopups());
        }
        return mPopups;
    }

    public ArcGISRuntimeException getError() {
        // Not cached, unlike the getters above.
        return ArcGISRuntimeException.createFromInternal(mCoreIdentifyGraphicsOverlayResult.getError());
    }

    public CoreIdentifyGraphicsOverlayResult getInternal() {
        return mCoreIdentifyGraphicsOverlayResult;
    }
}
