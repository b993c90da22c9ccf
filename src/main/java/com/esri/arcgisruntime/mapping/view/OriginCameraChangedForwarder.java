/*
 * Adapts the native callback interface so that its single callback reaches one controller's
 * origin-camera listeners.
 */
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.ew;

class OriginCameraChangedForwarder implements ew {

    private final TransformationMatrixCameraController controller;

    public OriginCameraChangedForwarder(TransformationMatrixCameraController controller) {
        this.controller = controller;
    }

    @Override
    public void a() {
        // The controller builds no event when no listeners are registered.
        controller.notifyOriginCameraChanged();
    }
}
