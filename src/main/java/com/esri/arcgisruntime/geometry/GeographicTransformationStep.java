package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreGeographicTransformationStep;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * A single step in a geographic datum transformation. A step can be expressed as a well-known ID
 * (WKID) or as well-known text (WKT) defining the step. Multiple steps are combined to create a
 * full GeographicTransformation.
 */
public final class GeographicTransformationStep {

  /**
   * All step data is read from this core object.
   */
  private final CoreGeographicTransformationStep mCoreGeographicTransformationStep;
  /**
   * Built from the core on first call to getProjectionEngineFilenames(), then the same list is
   * returned every time.
   */
  private List<String> mProjectionEngineFilenames;
  /**
   * Cached on first call to getInverse(). A null inverse is not cached.
   */
  private GeographicTransformationStep mInverse;

  private GeographicTransformationStep(
      CoreGeographicTransformationStep coreGeographicTransformationStep) {
    mCoreGeographicTransformationStep = coreGeographicTransformationStep;
  }

  /**
   * Creates a GeographicTransformationStep with the well-known ID (WKID) of a known registered
   * geographic transformation.
   *
   * @param wkid the integer value of the geographic transformation to use.
   * @return a geographic transformation step.
   */
  static public GeographicTransformationStep create(int wkid) {
    
    // No range check is made on wkid on this side before it reaches the core.
    return createFromInternal(new CoreGeographicTransformationStep(wkid));
  }

  /**
   * Creates a GeographicTransformationStep with the well-known text (WKT) string of a known
   * registered geographic transformation.
   *
   * @param wkText the well-known text of the geographic transformation to use.
   * @return a geographic transformation step.
   * @throws NullPointerException if wkText is null.
   */
  static public GeographicTransformationStep create(String wkText) {
    // Checked here so a null text never reaches the core constructor.
    Preconditions.checkNotNull(wkText, "wkText");

    return createFromInternal(new CoreGeographicTransformationStep(wkText));
  }

  /**
   * The GeographicTransformationStep with the source and target reversed.
   *
   * @return the inverse geographic transformation step.
   */
  public GeographicTransformationStep getInverse() {
    if (mInverse == null) {
      mInverse = GeographicTransformationStep.createFromInternal(mCoreGeographicTransformationStep.getInverse());
    }
    return mInverse;
  }

  /**
   * The well-known text (WKT) describing the step.
   *
   * @return the well-known text describing the step.
   */
  public String getWkText() {
    return mCoreGeographicTransformationStep.getWKText();
  }

  /**
   * Gets the well-known ID (WKID) of the geographic transformation step.
   *
   * @return the well-known ID (WKID).
   */
  public int getWkid() {
    return mCoreGeographicTransformationStep.getWKID();
  }

  /**
   * Returns whether any of the required files for the transformation are missing from the
   * filesystem.
   *
   * @return true when any of the required files for the transformation are missing.
   */
  public boolean isMissingProjectionEngineFiles() {
    return mCoreGeographicTransformationStep.isMissingProjectionEngineFiles();
  }

  /**
   * The list of all files that must be on the filesystem for the step to be valid.
   *
   * @return the list of filenames needed to be found on the filesystem.
   */
  public List<String> getProjectionEngineFilenames() {
    if (mProjectionEngineFilenames == null) {
      mProjectionEngineFilenames = ListConverter.toList(mCoreGeographicTransformationStep.getProjectionEngineFilenames());
    }
    return mProjectionEngineFilenames;
  }

  @Override public boolean equals(Object o) {
    boolean isEqual = false;
    // Anything that is not a GeographicTransformationStep, including null, compares unequal.
    if (o instanceof GeographicTransformationStep)
    {
        CoreGeographicTransformationStep otherTransformationStep = ((GeographicTransformationStep)o).mCoreGeographicTransformationStep;
        // Equality is decided by the core objects, not by whether the two wrappers are the same
        // instance.
        isEqual = mCoreGeographicTransformationStep.isEqualTo(otherTransformationStep);
    }

    return isEqual;
  }

  @Override public int hashCode() {
    // The cast keeps only the low 32 bits of the core hash.
    return (int)mCoreGeographicTransformationStep.getHash();
  }

  public CoreGeographicTransformationStep getInternal() {
    return mCoreGeographicTransformationStep;
  }

  /**
   * Create a GeographicTransformationStep from a CoreGeographicTransformationStep
   *
   * @param  coreGeographicTransformationStep JNI GeographicTransformationStep object
   * @return  A GeographicTransformationStep that represents the JNI object, or null if it is null.
   */
  public static GeographicTransformationStep createFromInternal(
      CoreGeographicTransformationStep coreGeographicTransformationStep) {
    // A null core step gives null rather than a wrapper.
    return coreGeographicTransformationStep != null ?
        new GeographicTransformationStep(
            coreGeographicTransformationStep)
        : null;
  }
}
