package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreTransformationMatrix;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * A transformation that can be applied to an object. The transformation consists of a rotation,
 * represented as a quaternion, and a translation vector.
 * 
 */
public final class TransformationMatrix {

    /**
     * All values live in this core object, and every getter reads from it, so a wrapper adds no
     * state of its own.
     */
    private final CoreTransformationMatrix mCoreTransformationMatrix;

    private TransformationMatrix(CoreTransformationMatrix coreTransformationMatrix) {
        mCoreTransformationMatrix = coreTransformationMatrix;
    }

    /**
     * Creates a TransformationMatrix for a scaling factor of 1. No translation or rotation will be applied.
     * 
     * @return an identity TransformationMatrix
     */
    public static TransformationMatrix createIdentityMatrix() {
        // The identity has no rotation and no translation, and adding or subtracting it is
        // expected to leave another matrix's values unchanged.
        return wrap(CoreTransformationMatrix.createIdentity());
    }

    /**
     * Creates a TransformationMatrix with a quaternion rotation and translation vector. Parameters are not
     * checked for validity.
     * 
     * @param qx rotation quaternion x coordinate
     * @param qy rotation quaternion y coordinate
     * @param qz rotation quaternion z coordinate
     * @param qw rotation quaternion scalar component
     * @param dx translation x-vector
     * @param dy translation y-vector
     * @param dz translation z-vector
     * @return A TransformationMatrix based on a quaternion rotation and a translation vector.
     */
    public static TransformationMatrix createWithQuaternionAndTranslation(double qx, double qy, double qz, double qw,
            double dx, double dy, double dz) {
        // Values go to the core object as given, with no check or normalisation, so a quaternion
        // that is not unit length is kept as is.
        return wrap(CoreTransformationMatrix.createWithQuaternionAndTranslation(qx, qy, qz, qw, dx, dy, dz));
    }

    /**
     * Wraps without a null check; callers here pass results straight from the core factories.
     */
    private static TransformationMatrix wrap(CoreTransformationMatrix coreTransformationMatrix) {
        return new TransformationMatrix(coreTransformationMatrix);
    }

    /**
     * Returns the rotation quaternion x coordinate
     * 
     * @return Returns the rotation quaternion x coordinate
     */
    public double getQuaternionX() {
        return mCoreTransformationMatrix.getQuaternionX();
    }

    /**
     * Returns the rotation quaternion y coordinate
     * 
     * @return Returns the rotation quaternion y coordinate
     */
    public double getQuaternionY() {
        return mCoreTransformationMatrix.getQuaternionY();
    }

    /**
     * Returns the rotation quaternion z coordinate
     * 
     * @return Returns the rotation quaternion z coordinate
     */
    public double getQuaternionZ() {
        return mCoreTransformationMatrix.getQuaternionZ();
    }

    /**
     * Returns the rotation quaternion scalar component
     * 
     * @return Returns the rotation quaternion scalar component
     */
    public double getQuaternionW() {
        return mCoreTransformationMatrix.getQuaternionW();
    }

    /**
     * Returns the translation x-vector
     * 
     * @return Returns the translation x-vector
     */
    public double getTranslationX() {
        return mCoreTransformationMatrix.getTranslationX();
    }

    /**
     * Returns the translation y-vector
     * 
     * @return Returns the translation y-vector
     */
    public double getTranslationY() {
        return mCoreTransformationMatrix.getTranslationY();
    }

    /**
     * Returns the translation z-vector
     * 
     * @return Returns the translation z-vector
     */
    public double getTranslationZ() {
        return mCoreTransformationMatrix.getTranslationZ();
    }

    /**
     * Adds a transformation and returns the result as a new instance.
     * 
     * @param transformation the transformation to add
     * @return the sum of the two transformations
     */
    public TransformationMatrix addTransformation(TransformationMatrix transformation) {
        // A null argument fails here, before the core add is called.
        Preconditions.checkNotNull(transformation, "transformation");
        // The core sum is wrapped as a new instance, so neither this matrix nor the argument is
        // replaced.
        return new TransformationMatrix(mCoreTransformationMatrix.add(transformation.getInternal()));
    }

    /**
     * Subtracts a transformation and returns the result as a new instance.
     * 
     * @param transformation the transformation to subtract
     * @return the difference of the two transformations
     */
    public TransformationMatrix subtractTransformation(TransformationMatrix transformation) {
        // A null argument fails here, before the core subtract is called.
        Preconditions.checkNotNull(transformation, "transformation");
        // The order matters: this matrix minus the argument, returned as a new instance.
        return new TransformationMatrix(mCoreTransformationMatrix.subtract(transformation.getInternal()));
    }

    /**
     * Returns inner <code>CoreTransformationMatrix</code> instance that is used to create this transformation matrix.
     * 
     * @return inner <code>CoreTransformationMatrix</code> instance
     */
    public CoreTransformationMatrix getInternal() {
        return mCoreTransformationMatrix;
    }

    /**
     * Returns Java <code>TransformationMatrix</code> instance that is equivalent to provided JNI <code>CoreTransformationMatrix</code> instance.
     * <code>null</code> is returned if provided instance is <code>null</code>.
     *
     * @param coreTransformationMatrix CoreTransformationMatrix instance from which to create the corresponding Java instance
     * @return Java instance that is equivalent to provided JNI instance
     */
    public static TransformationMatrix createFromInternal(CoreTransformationMatrix coreTransformationMatrix) {
        // Unlike wrap, a null core instance gives null instead of a wrapper around null, so
        // callers must check the result.
        return (coreTransformationMatrix != null) ? new TransformationMatrix(coreTransformationMatrix) : null;
    }
}
