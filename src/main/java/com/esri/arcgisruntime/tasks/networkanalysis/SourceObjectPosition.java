package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreSourceObjectPosition;

/**
 * Represents a position along an edge of a network source object.
 */
public final class SourceObjectPosition {

  /**
   * Creates a new native position from these values; all setters below write straight through to
   * it, so nothing is cached on the Java side.
   */
  public SourceObjectPosition(int sourceIndex, long sourceObjectId, double position) {
    this(new CoreSourceObjectPosition(sourceIndex, sourceObjectId, position));
  }

  /**
   * Returns null for a null native object instead of throwing, so callers must handle a null
   * result.
   */
  public static SourceObjectPosition createFromInternal(CoreSourceObjectPosition coreSourceObjectPosition) {
    return coreSourceObjectPosition != null ? new SourceObjectPosition(coreSourceObjectPosition) : null;
  }

  private final CoreSourceObjectPosition mCoreSourceObjectPosition;

  private SourceObjectPosition(CoreSourceObjectPosition coreSourceObjectPosition) {
    mCoreSourceObjectPosition = coreSourceObjectPosition;
  }

  /**
   * Returns the index of the network source.
   *
   * @return the source index
   */
  public int getSourceIndex() {
    return mCoreSourceObjectPosition.getSourceIndex();
  }

  /**
   * Sets the index of the network source.
   *
   * @param sourceIndex the source index
   */
  public void setSourceIndex(int sourceIndex) {
    mCoreSourceObjectPosition.setSourceIndex(sourceIndex);
  }

  /**
   * Returns the object ID of a feature in a data source that aligns with the location along the edge element
   *
   * @return the source object ID
   */
  public long getSourceObjectId() {
    return mCoreSourceObjectPosition.getSourceObjectId();
  }

  /**
   * Sets the object ID of a feature in a data source that aligns with the location along the edge element
   *
   * @param sourceObjectId the new source object ID
   */
  public void setSourceObjectId(long sourceObjectId) {
    mCoreSourceObjectPosition.setSourceObjectId(sourceObjectId);
  }

  /**
   * Returns the position along the edge.
   *
   * @return the position
   */
  public double getPosition() {
    return mCoreSourceObjectPosition.getPosition();
  }

  /**
   * Sets the position along the edge.
   *
   * @param position the position
   */
  public void setPosition(double position) {
    mCoreSourceObjectPosition.setPosition(position);
  }

  /**
   * Returns the internal object.
   *
   * @return the internal object.
   */
  public CoreSourceObjectPosition getInternal() {
    // Exposes the live native object; changes made through it show up in this wrapper's getters
    // because no values are copied here.
    return mCoreSourceObjectPosition;
  }
}
