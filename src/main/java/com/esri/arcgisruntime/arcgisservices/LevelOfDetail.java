package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreLevelOfDetail;

/**
 * Holds level, resolution and scale; either built from those values or wrapped around an existing
 * core object.
 */
public final class LevelOfDetail {

  private final CoreLevelOfDetail mCoreLevelOfDetail;

  public static LevelOfDetail createFromInternal(CoreLevelOfDetail coreLevelOfDetail) {
    return coreLevelOfDetail != null ? new LevelOfDetail(coreLevelOfDetail) : null;
  }

  public LevelOfDetail(int level, double resolution, double scale) {
    // Values go straight to the core constructor; no range checks are made here.
    mCoreLevelOfDetail = new CoreLevelOfDetail(level, resolution, scale);
  }

  private LevelOfDetail(CoreLevelOfDetail coreLevelOfDetail) {
    mCoreLevelOfDetail = coreLevelOfDetail;
  }

  /**
   * Gets the level of LevelOfDetail object
   *
   * @return level for the level of detail object
   */
  public int getLevel() {
    return mCoreLevelOfDetail.getLevel();
  }

  /**
   * Gets the resolution from the LevelOfDetail object
   *
   * @return resolution
   */
  public double getResolution() {
    return mCoreLevelOfDetail.getResolution();
  }

  /**
   * Gets the scale of the LevelOfDetail object
   *
   * @return scale
   */
  public double getScale() {
    return mCoreLevelOfDetail.getScale();
  }

  /**
   * Returns the core object, whether created here or wrapped.
   */
  public CoreLevelOfDetail getInternal() {
    return mCoreLevelOfDetail;
  }

}
