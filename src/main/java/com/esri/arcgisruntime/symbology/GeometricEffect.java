package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreGeometricEffect;

/**
 * The base class of the effects that change the geometry a stroke symbol layer draws, such as a
 * {@link DashGeometricEffect}. It is abstract; create one of its subclasses.
 */
public abstract class GeometricEffect {

  /**
   * The core effect passed in by the subclass. getInternal returns this same instance.
   */
  private final CoreGeometricEffect mCoreGeometricEffect;

  protected GeometricEffect(CoreGeometricEffect coreGeometricEffect) {
    mCoreGeometricEffect = coreGeometricEffect;
  }

  public CoreGeometricEffect getInternal() {
    return mCoreGeometricEffect;
  }
}
