package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CompletionListener2;

/**
 * Adapts the core completion callback to the controller's origin camera notification.
 */
class OriginCameraChangedForwarder implements CompletionListener2 {

    private final TransformationMatrixCameraController controller;

    public OriginCameraChangedForwarder(TransformationMatrixCameraController controller) {
        this.controller = controller;
    }

    @Override
    public void onCompleted() {
        // Runs on whatever thread the core invokes the callback from.
        controller.notifyOriginCameraChanged();
    }
}
