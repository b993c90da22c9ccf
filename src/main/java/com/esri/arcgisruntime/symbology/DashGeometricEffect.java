package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreDashGeometricEffect;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * A dash geometric effect for controlling dash size and pattern for linear symbols.
 */
public final class DashGeometricEffect extends GeometricEffect {

  private List<Double> mDashTemplate;
  private final CoreDashGeometricEffect mCoreDashGeometricEffect;

  /**
   * Creates a DashGeometricEffect with the default template.
   */
  public DashGeometricEffect() {
    this(new CoreDashGeometricEffect());
  }

  /**
   * Create a DashGeometricEffect from the given list of doubles. If a null value is provided, the default
   * effect is created.
   *
   * @param dashTemplate a collection of doubles defining a dashTemplate.
   */
  public DashGeometricEffect(Iterable<Double> dashTemplate) {
    this(toCoreEffect(dashTemplate));
  }

  /**
   * Creates a DashGeometricEffect from the given native CoreDashGeometricEffect.
   *
   * @param coreDashGeometricEffect native object to wrap
   */
  public static DashGeometricEffect createFromInternal(CoreDashGeometricEffect coreDashGeometricEffect) {
    return (coreDashGeometricEffect != null) ? new DashGeometricEffect(coreDashGeometricEffect) : null;
  }

  private static CoreDashGeometricEffect toCoreEffect(Iterable<Double> dashTemplate) {
    // A null template yields the same default effect as the no-argument constructor rather than an
    // error; an empty template is passed to the native side as is.
    if (dashTemplate == null) {
      // no template given, use the default effect
      return new CoreDashGeometricEffect();
    } else {
      // The doubles are copied into a native collection, so later changes to the caller's iterable
      // are not seen.
      return new CoreDashGeometricEffect(ListConverter.toCoreVector(dashTemplate, Double.class));
    }
  }

  /**
   * Creates a DashGeometricEffect from the given native CoreDashGeometricEffect.
   *
   * @param coreDashGeometricEffect native object to wrap
   */
  private DashGeometricEffect(CoreDashGeometricEffect coreDashGeometricEffect) {
    super(coreDashGeometricEffect);
    mCoreDashGeometricEffect = coreDashGeometricEffect;
  }

  /**
   * Get the dash template. The collection of doubles defines the template for dashes and gaps to be
   * applied to a stroke.
   *
   * @return the dash template
   */
  public List<Double> getDashTemplate() {
    if (mDashTemplate == null) {
      // Live view over the native dash template, created once and reused; edits through it change
      // the effect.
      mDashTemplate = new VectorListAdapter<Double>(mCoreDashGeometricEffect.getDashTemplate());
    }
    return mDashTemplate;
  }
}
