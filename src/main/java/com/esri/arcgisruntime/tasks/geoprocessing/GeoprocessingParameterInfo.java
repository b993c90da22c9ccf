package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameterInfo;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.List;

/**
 * Contains information about a geoprocessing task input or output parameter.
 */
public final class GeoprocessingParameterInfo {

  /**
   * All getters read through this; only the choice list and default value are cached on the Java
   * side.
   */
  private final CoreGeoprocessingParameterInfo mCoreGeoprocessingParameterInfo;

  /**
   * Built once on first getChoiceList call and reused after that, so later core changes are not
   * picked up.
   */
  private List<String> mChoiceList;
  /**
   * Cached after the first getDefaultValue; if the core yields null the conversion repeats on
   * every call.
   */
  private GeoprocessingParameter mDefaultParameter;

  /**
   * Constructs a new GeoprocessingParameterInfo from a native CoreGeoprocessingParameterInfo.
   */
  private GeoprocessingParameterInfo(CoreGeoprocessingParameterInfo coreGeoprocessingParameterInfo) {
    // Private; instances come only from createFromInternal, which never wraps a null core.
    mCoreGeoprocessingParameterInfo = coreGeoprocessingParameterInfo;
  }

  /**
   * Gets the geoprocessing parameter category.
   *
   * @return the category of the parameter
   */
  public String getCategory() {
    return mCoreGeoprocessingParameterInfo.getCategory();
  }

  /**
   * Gets the geoprocessing parameter description.
   *
   * @return the decription of the parameter
   */
  public String getDescription() {
    return mCoreGeoprocessingParameterInfo.getDescription();
  }

  /**
   * Gets the geoprocessing parameter display name.
   *
   * @return the display name of the parameter
   */
  public String getDisplayName() {
    return mCoreGeoprocessingParameterInfo.getDisplayName();
  }

  /**
   * Gets the geoprocessing parameter name.
   *
   * @return the name of the parameter
   */
  public String getName() {
    return mCoreGeoprocessingParameterInfo.getName();
  }

  /**
   * Determines whether the geoprocessing parameter is required or not.
   *
   * @return boolean that indicates whether the parameter is required or not
   */
  public boolean isRequired() {
    return mCoreGeoprocessingParameterInfo.isRequired();
  }

  /**
   * Gets the geoprocessing parameter direction.
   *
   * @return the direction type of the parameter
   * @see Direction
   */
  public Direction getDirection() {
    // Each call converts afresh, so a new enum lookup happens on every read.
    return ValueConverter.convert(mCoreGeoprocessingParameterInfo.getDirection());
  }

  /**
   * Gets the geoprocessing parameter data type.
   *
   * @return the parameter data type
   * @see GeoprocessingParameter.Type
   */
  public GeoprocessingParameter.Type getDataType() {
    return ValueConverter.convert(mCoreGeoprocessingParameterInfo.getDataType());
  }

  /**
   * Gets the geoprocessing multi-value parameter data type.
   *
   * @return the parameter multi-value data type
   * @see GeoprocessingParameter.Type
   */
  public GeoprocessingParameter.Type getMultiValueDataType() {
    // Meaningful for multi-value parameters; the result for other data types comes from the core
    // as is.
    return ValueConverter.convert(mCoreGeoprocessingParameterInfo.getMultiValueDataType());
  }

  /**
   * Gets the list of available choices.
   *
   * @return a list of string choices from which a single selection can be made
   */
  public List<String> getChoiceList() {
    if (mChoiceList == null) {
      // Copied once into a Java string list; the core list is not read again after this.
      mChoiceList = ListConverter.toList(mCoreGeoprocessingParameterInfo.getChoiceList());
    }
    return mChoiceList;
  }

  /**
   * Gets the default values of the geoprocessing parameter.
   *
   * @return the parameter default values
   * @see GeoprocessingParameter
   */
  public GeoprocessingParameter getDefaultValue() {
    // The null test also covers a null conversion result, so an absent default is fetched again on
    // each call.
    if (mDefaultParameter == null) {
      mDefaultParameter = ValueConverter.convert(mCoreGeoprocessingParameterInfo.getDefaultParameter());
    }
    return mDefaultParameter;
  }

  /**
   * Determines whether the parameter requires geometry.
   *
   * @return boolean that indicates whether the parameter is featuresRequireGeometry
   */
  public boolean isFeaturesRequireGeometry() {
    return mCoreGeoprocessingParameterInfo.getFeaturesRequireGeometry();
  }

  /**
   * Creates GeoprocessingParameterInfo from a CoreGeoprocessingParameterInfo.
   */
  public static GeoprocessingParameterInfo createFromInternal(CoreGeoprocessingParameterInfo CoreGeoprocessingParameterInfo) {
    // A null core gives null, so callers must check before use.
    return CoreGeoprocessingParameterInfo != null ? new GeoprocessingParameterInfo(CoreGeoprocessingParameterInfo) : null;
  }

  /**
   * Specifies whether the parameter is an input or output.
   */
  public enum Direction {
    /**
     * Converted by ValueConverter; keep in step with the core direction values.
     */
    INPUT, OUTPUT;
  }
}
