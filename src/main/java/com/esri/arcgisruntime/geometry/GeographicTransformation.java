package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreGeographicTransformation;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * A geographic transformation is a geographic datum transformation, made up of an ordered list of
 * geographic datum transformation steps.
 */
public final class GeographicTransformation extends DatumTransformation {

  /**
   * The same core object is also handed to the superclass, so both refer to one instance.
   */
  private final CoreGeographicTransformation mCoreGeographicTransformation;
  /**
   * Built from the core on first call to getSteps(), then the same list is returned every time.
   */
  private List<GeographicTransformationStep> mGeographicTransformationSteps;
  /**
   * Cached on first call to getInverse(). A null inverse is not cached, so the core is asked again
   * next time.
   */
  private GeographicTransformation mInverse;

  private GeographicTransformation(CoreGeographicTransformation coreGeographicTransformation) {
    super(coreGeographicTransformation);
    mCoreGeographicTransformation = coreGeographicTransformation;
  }

  /**
   * Creates a geographic transformation with iterable geographic transformation steps.
   *
   * @param geographicTransformationSteps an iterable of geographic transformation steps to add to
   *     the geographic transformation.
   * @return a geographic transformation.
   * @throws NullPointerException if geographicTransformationSteps is null.
   */
  static public GeographicTransformation create(
      Iterable<GeographicTransformationStep> geographicTransformationSteps) {

    // The null check on the iterable happens inside toCoreTransformation.
    CoreGeographicTransformation coreGeographicTransformation =
        toCoreTransformation(geographicTransformationSteps);

    return createFromInternal(coreGeographicTransformation);
  }

  /**
   * Creates a geographic transformation with an initial geographic transformation step.
   *
   * @param geographicTransformationStep the geographic transformation step that is the initial step
   *     in the geographic transformation.
   * @return a geographic transformation.
   * @throws NullPointerException if geographicTransformationStep is null.
   */
  static public GeographicTransformation create(
      GeographicTransformationStep geographicTransformationStep) {
    // Checked first because getInternal() is called on the step next.
    Preconditions.checkNotNull(geographicTransformationStep, "geographicTransformationStep");

    return createFromInternal(new CoreGeographicTransformation(
        geographicTransformationStep.getInternal()));
  }

  /**
   * Gets the list of geographic transformation steps in the geographic transformation.
   *
   * @return a list of geographic transformation steps.
   */
  public List<GeographicTransformationStep> getSteps() {
    // The list is converted from the core on first call only, so later calls return that same
    // list.
    if (mGeographicTransformationSteps == null) {
      mGeographicTransformationSteps = ListConverter.toList(mCoreGeographicTransformation.getSteps());
    }
    return mGeographicTransformationSteps;
  }

  /**
   * Gets the inverse geographic transformation.
   *
   * @return the inverse geographic transformation.
   */
  @Override
  public GeographicTransformation getInverse() {
    if (mInverse == null) {
      // The core inverse is cast to the geographic type, and a core object of any other type would
      // throw ClassCastException here.
      mInverse = createFromInternal((CoreGeographicTransformation) mCoreGeographicTransformation.getInverse());
    }

    return mInverse;
  }

  private static CoreGeographicTransformation toCoreTransformation(
      Iterable<GeographicTransformationStep> geographicTransformationSteps) {
    Preconditions.checkNotNull(geographicTransformationSteps, "geographicTransformationSteps");
    // Steps are copied into the core vector in iteration order, which becomes the order of the
    // transformation's steps.
    CoreVector coreVector =
        ListConverter.toCoreVector(
            geographicTransformationSteps, GeographicTransformationStep.class);

    return new CoreGeographicTransformation(coreVector);
  }

  public static GeographicTransformation createFromInternal(CoreGeographicTransformation
      coreGeographicTransformation) {

    return coreGeographicTransformation != null ? new GeographicTransformation(
        coreGeographicTransformation) : null;
  }

  @Override
  public CoreGeographicTransformation getInternal() {
    return mCoreGeographicTransformation;
  }
}
