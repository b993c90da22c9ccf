package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.ew;
import com.esri.arcgisruntime.internal.jni.CoreTransformationMatrixCameraController;
import com.esri.arcgisruntime.internal.jni.io;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import com.esri.arcgisruntime.internal.event.runner.ListenerRunner;

/**
 * A transformation-matrix camera controller defines movement within a SceneView in terms of a transformation
 * matrix and an origin camera.
 */
public final class TransformationMatrixCameraController extends CameraController {

    /**
     * CopyOnWriteArrayList lets a listener be added or removed while a notification loop is
     * iterating; the loop sees a snapshot and never throws ConcurrentModificationException.
     */
    private final List<ListenerRunner<OriginCameraChangedListener, OriginCameraChangedEvent>> mOriginCameraChangedRunners = new CopyOnWriteArrayList<>();
    private final List<ListenerRunner<TranslationFactorChangedListener, TranslationFactorChangedEvent>> mTranslationFactorChangedRunners = new CopyOnWriteArrayList<>();

    /**
     * The forwarders are created at field initialization, so they exist before the constructor
     * registers them with the core controller.
     */
    private final ew mCoreOriginCameraChangedCallbackListener = new OriginCameraChangedForwarder(this);
    private final io mCoreTranslationFactorChangedCallbackListener = new TranslationFactorChangedForwarder(this);

    private CoreTransformationMatrixCameraController mCoreTransformationMatrixCameraController;

    /**
     * Constructor for transformation matrix camera controller.
     *
     * @param coreTransformationMatrixCameraController the CoreTransformationMatrixCameraController
     */
    private TransformationMatrixCameraController(CoreTransformationMatrixCameraController coreTransformationMatrixCameraController) {
        // The same core object is passed to the superclass and kept here with its specific type,
        // so both layers drive one native controller.
        super(coreTransformationMatrixCameraController);
        this.mCoreTransformationMatrixCameraController = coreTransformationMatrixCameraController;
        // Registering once per wrapper means every wrapper built over the same core object,
        // including each one from createFromInternal, re-registers its own forwarders on that
        // object.
        mCoreTransformationMatrixCameraController.setOriginCameraChangedListener(this.mCoreOriginCameraChangedCallbackListener);
        mCoreTransformationMatrixCameraController.setTranslationFactorChangedListener(this.mCoreTranslationFactorChangedCallbackListener);
    }

    /**
     * Notifies the {@link OriginCameraChangedListener} of a change to the origin camera. This method is called from the
     * native layer via the listener callback interface.
     */
    final void notifyOriginCameraChanged() {
        // The event object is only allocated when at least one runner is registered, so callbacks
        // with no listeners cost no allocation.
        if (!mOriginCameraChangedRunners.isEmpty()) {
            // One event instance is shared by every runner in this notification.
            OriginCameraChangedEvent originCameraChangedEvent = new OriginCameraChangedEvent(this);
            for (ListenerRunner<OriginCameraChangedListener, OriginCameraChangedEvent> runner : mOriginCameraChangedRunners) {
                runner.dispatch(originCameraChangedEvent);
            }
        }
    }

    /**
     * Notifies the {@link TranslationFactorChangedListener} of a change to the translation factor. This method is called from the
     * native layer via the listener callback interface.
     */
    final void notifyTranslationFactorChanged() {
        // Same pattern as the origin camera path: no event is built when nobody is listening.
        if (!mTranslationFactorChangedRunners.isEmpty()) {
            TranslationFactorChangedEvent translationFactorChangedEvent = new TranslationFactorChangedEvent(this);
            for (ListenerRunner<TranslationFactorChangedListener, TranslationFactorChangedEvent> runner : mTranslationFactorChangedRunners) {
                runner.dispatch(translationFactorChangedEvent);
            }
        }
    }

    /**
     * Runs before the private constructor, so a null camera fails here with a named argument
     * instead of inside native construction.
     */
    private static CoreTransformationMatrixCameraController createCoreController(Camera originCamera) {
        Preconditions.checkNotNull(originCamera, "originCamera");
        return new CoreTransformationMatrixCameraController(originCamera.getInternal());
    }

    /**
     * Constructs a TransformationMatrixCameraController.
     */
    public TransformationMatrixCameraController() {
        // The no-argument form leaves the origin camera to the core controller's default.
        this(new CoreTransformationMatrixCameraController());
    }

    /**
     * Constructs a TransformationMatrixCameraController with an origin camera.
     *
     * @param originCamera the origin camera
     */
    public TransformationMatrixCameraController(Camera originCamera) {
        this(createCoreController(originCamera));
    }

    /**
     * Returns the origin camera.
     *
     * @return the origin camera
     */
    public Camera getOriginCamera() {
        return ValueConverter.toCamera(mCoreTransformationMatrixCameraController.getOriginCamera());
    }

    /**
     * Sets the origin camera.
     *
     * @param originCamera the origin camera
     */
    public void setOriginCamera(Camera originCamera) {
        // Null is rejected because getInternal is dereferenced on the next line.
        Preconditions.checkNotNull(originCamera, "originCamera");
        mCoreTransformationMatrixCameraController.setOriginCamera(originCamera.getInternal());
    }

    /**
     * Returns the transformation matrix.
     *
     * @return the transformation matrix
     */
    public TransformationMatrix getTransformationMatrix() {
        return TransformationMatrix.createFromInternal(mCoreTransformationMatrixCameraController.getTransformationMatrix());
    }

    /**
     * Sets the transformation matrix.
     *
     * @param transformationMatrix the transformation matrix
     */
    public void setTransformationMatrix(TransformationMatrix transformationMatrix) {
        // Null is rejected because getInternal is dereferenced on the next line.
        Preconditions.checkNotNull(transformationMatrix, "transformationMatrix");
        mCoreTransformationMatrixCameraController.setTransformationMatrix(transformationMatrix.getInternal());
    }

    /**
     * Gets the translation factor.
     *
     * @return the translation factor
     */
    public double getTranslationFactor() {
        return mCoreTransformationMatrixCameraController.getTranslationFactor();
    }

    /**
     * Sets the translation factor.
     *
     * @param translationFactor the translation factor
     */
    public void setTranslationFactor(double translationFactor) {
        // No range check is made here; any double, including zero or negative values, is handed to
        // the core controller.
        mCoreTransformationMatrixCameraController.setTranslationFactor(translationFactor);
    }

    /**
     * Adds the specified listener to this controller.
     *
     * @param originCameraChangedListener the listener to add
     */
    public void addOriginCameraChangedListener(OriginCameraChangedListener originCameraChangedListener) {
        // The listener is captured by the anonymous runner, so a null would only fail later at
        // dispatch; it is rejected up front instead.
        Preconditions.checkNotNull(originCameraChangedListener, "listener");

        // Each call adds a new runner, so adding the same listener twice makes it run twice per
        // change.
        mOriginCameraChangedRunners.add(new ListenerRunner<OriginCameraChangedListener, OriginCameraChangedEvent>(originCameraChangedListener) {
            @Override
            protected void onEvent(OriginCameraChangedEvent event) {
                originCameraChangedListener.originCameraChanged(event);
            }
        });
    }

    /**
     * Removes the specified listener from this controller.
     *
     * @param originCameraChangedListener the listener to remove
     */
    public boolean removeOriginCameraChangedListener(OriginCameraChangedListener originCameraChangedListener) {
        // Returns whether a matching runner was found; removal is matched on the listener passed
        // to the runner's constructor.
        return ListenerRunner.remove(mOriginCameraChangedRunners, originCameraChangedListener);
    }

    /**
     * Adds the specified listener to this controller.
     *
     * @param translationFactorChangedListener the listener to add
     */
    public void addTranslationFactorChangedListener(TranslationFactorChangedListener translationFactorChangedListener) {
        Preconditions.checkNotNull(translationFactorChangedListener, "listener");

        // Each call adds a new runner, so duplicates are notified once per registration.
        mTranslationFactorChangedRunners.add(new ListenerRunner<TranslationFactorChangedListener, TranslationFactorChangedEvent>(translationFactorChangedListener) {
            @Override
            protected void onEvent(TranslationFactorChangedEvent event) {
                translationFactorChangedListener.translationFactorChanged(event);
            }
        });
    }

    /**
     * Removes the specified listener from this controller.
     *
     * @param translationFactorChangedListener the listener to remove
     */
    public boolean removeTranslationFactorChangedListener(TranslationFactorChangedListener translationFactorChangedListener) {
        // Returns false when the listener was never added.
        return ListenerRunner.remove(mTranslationFactorChangedRunners, translationFactorChangedListener);
    }

    @Override
    public CoreTransformationMatrixCameraController getInternal() {
        return mCoreTransformationMatrixCameraController;
    }

    /**
     * Creates a TransformationMatrixCameraController instance from a {@link CoreTransformationMatrixCameraController} object.
     *
     * @param coreTransformationMatrixCameraController the CoreTransformationMatrixCameraController
     * @return a new TransformationMatrixCameraController, or null if the argument is null
     */
    public static TransformationMatrixCameraController createFromInternal(CoreTransformationMatrixCameraController coreTransformationMatrixCameraController) {
        // A null core object yields null rather than a wrapper, so callers must check the result.
        return (coreTransformationMatrixCameraController != null) ? new TransformationMatrixCameraController(
                coreTransformationMatrixCameraController) : null;
    }
}
