package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreDatumTransformation;

/**
 * The base class of transformations between the datums of two spatial references. It is abstract;
 * the concrete transformation is a {@link GeographicTransformation}.
 */
public abstract class DatumTransformation {

  /**
   * Never reassigned; the getters, equality and hash all delegate to it.
   */
  private final CoreDatumTransformation mCoreDatumTransformation;

  /**
   * A null core transformation makes every getter, equals and hashCode throw NullPointerException.
   */
  protected DatumTransformation(CoreDatumTransformation coreDatumTransformation) {
    mCoreDatumTransformation = coreDatumTransformation;
  }

  public String getName() {
    return mCoreDatumTransformation.getName();
  }

  public SpatialReference getInputSpatialReference() {
    return SpatialReference.createFromInternal(mCoreDatumTransformation.getInputSpatialReference());
  }

  public SpatialReference getOutputSpatialReference() {
    return SpatialReference.createFromInternal(mCoreDatumTransformation.getOutputSpatialReference());
  }

  public boolean isMissingProjectionEngineFiles() {
    return mCoreDatumTransformation.isMissingProjectionEngineFiles();
  }

  /**
   * Returns the transformation going the other way, from the output to the input spatial
   * reference.
   */
  public abstract DatumTransformation getInverse();

  @Override
  public boolean equals(Object other) {
    // The core objects decide equality, so wrappers of any subclasses compare equal when their
    // core transformations are equal.
    return other instanceof DatumTransformation
        && mCoreDatumTransformation.isEqualTo(((DatumTransformation) other).mCoreDatumTransformation);
  }

  @Override
  public int hashCode() {
    // The core hash is narrowed to int; it agrees with equals only while the core gives equal
    // hashes to transformations isEqualTo calls equal.
    return (int) mCoreDatumTransformation.getHash();
  }

  public CoreDatumTransformation getInternal() {
    return mCoreDatumTransformation;
  }
}
