/*
 * Adapts the native callback interface so that its single callback reaches one controller's
 * translation-factor listeners.
 */
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.io;

class TranslationFactorChangedForwarder implements io {

    private final TransformationMatrixCameraController controller;

    public TranslationFactorChangedForwarder(TransformationMatrixCameraController controller) {
        this.controller = controller;
    }

    @Override
    public void a() {
        // One shared event goes to every registered runner, and none is built when there are no
        // listeners.
        controller.notifyTranslationFactorChanged();
    }
}
