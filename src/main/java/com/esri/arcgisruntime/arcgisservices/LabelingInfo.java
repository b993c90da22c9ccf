package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreLabelingInfo;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.symbology.TextSymbol;

/**
 * Read-only view over a CoreLabelingInfo; every getter queries the core object on each call and
 * nothing is cached here.
 */
public final class LabelingInfo {

  private final CoreLabelingInfo mCoreLabelingInfo;

  public static LabelingInfo createFromInternal(CoreLabelingInfo coreLabelingInfo) {
    return coreLabelingInfo != null ? new LabelingInfo(coreLabelingInfo) : null;
  }

  private LabelingInfo(CoreLabelingInfo coreLabelingInfo) {
    mCoreLabelingInfo = coreLabelingInfo;
  }

  /**
   * Gets the label expression of LabelingInfo object
   *
   * @return label expression
   */
  public String getLabelExpression() {
    return mCoreLabelingInfo.getLabelExpression();
  }

  /**
   * Gets the label placement value of LabelingInfo object
   *
   * @return label placement
   */
  public LabelingPlacement getLabelPlacement() {
    // Maps the core placement value to the public LabelingPlacement enum.
    return ValueConverter.convert(mCoreLabelingInfo.getLabelPlacement());
  }

  /**
   * Gets the min scale for LabelingInfo object
   *
   * @return min scale
   */
  public double getMinScale() {
    return mCoreLabelingInfo.getMinScale();
  }

  /**
   * Gets the max scale for LabelingInfo object
   *
   * @return max scale
   */
  public double getMaxScale() {
    return mCoreLabelingInfo.getMaxScale();
  }

  /**
   * Gets the TextSymbol for LabelingInfo object
   *
   * @return TextSymbol
   */
  public TextSymbol getSymbol() {
    // Wraps the core symbol through TextSymbol.createFromInternal each time; the result is not
    // kept in this class.
    return TextSymbol.createFromInternal(mCoreLabelingInfo.getSymbol());
  }

  /**
   * Gets the where field for LabelingInfo
   *
   * @return where field
   */
  public String getWhere() {
    return mCoreLabelingInfo.getWhere();
  }

  /**
   * Gets the useCodedValues field for LabelingInfo object
   *
   * @return useCodedValues field
   */
  public boolean isUseCodedValues() {
    // Reads the core getUseCodedValues flag under the is-prefix boolean name.
    return mCoreLabelingInfo.getUseCodedValues();
  }

  public CoreLabelingInfo getInternal() {
    return mCoreLabelingInfo;
  }

}
