package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

/**
 * An event that is fired whenever the translation factor on the {@link TransformationMatrixCameraController} changes. An event object of
 * this type will be passed to the listener's {@link TranslationFactorChangedListener#translationFactorChanged(TranslationFactorChangedEvent)}
 * method.
 * <p>
 * The event's source is the {@link TransformationMatrixCameraController} that was changed. You can get at the source either through the
 * {@link EventObject#source} field or through the explicitly-typed {@link TranslationFactorChangedEvent#getSource()} method.
 */
public final class TranslationFactorChangedEvent extends EventObject {
    /**
     * The source object of this event.
     */
    private final TransformationMatrixCameraController mSource;

    /**
     * Constructor for the TranslationFactorChangedEvent.
     *
     * @param transformationMatrixCameraController the {@link TransformationMatrixCameraController}
     */
    public TranslationFactorChangedEvent(TransformationMatrixCameraController transformationMatrixCameraController) {
        // EventObject rejects a null source, so a null controller fails here.
        super(transformationMatrixCameraController);
        // Kept with its specific type so getSource can return it without a cast.
        mSource = transformationMatrixCameraController;
    }

    /**
     * Returns the source of the event.
     *
     * @return the event source
     */
    @Override
    public TransformationMatrixCameraController getSource() {
        // Narrows the return type of EventObject.getSource.
        return mSource;
    }
}
