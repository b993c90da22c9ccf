package com.esri.arcgisruntime.mapping.view;

/**
 * Listens for changes in the {@link TransformationMatrixCameraController} translation factor.
 */
public interface TranslationFactorChangedListener {

    /**
     * Called when the translation factor changes.
     *
     * @param translationFactorChangedEvent the TranslationFactorChangedEvent
     */
    public void translationFactorChanged(TranslationFactorChangedEvent translationFactorChangedEvent);

}
