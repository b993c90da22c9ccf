package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingMultiValue;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * Contains a list of geoprocessing task parameters. The multi-value parameters must have the same data type.
 */

public final class GeoprocessingMultiValue extends GeoprocessingParameter {

  /**
   * Field name is spelled as it stands; all accessors read the native multi-value through it.
   */
  private final CoreGeoprocessingMultiValue mCoreGeoprocesingMultiValue;
  /**
   * Created lazily once; it is a live view over the core vector, so adds and removes change the
   * native list directly.
   */
  private List<GeoprocessingParameter> mValues;

  /**
   * Constructs a new GeoprocessingMultiValue from a Type.
   *
   * @param valueParameterType represents the geoprocessing task parameter type
   */
  public GeoprocessingMultiValue(Type valueParameterType) {
    this(createCoreMultiValue(valueParameterType));
  }

  /**
   * Constructs a new GeoprocessingMultiValue from a native CoreGeoprocessingMultiValue.
   */
  private GeoprocessingMultiValue(CoreGeoprocessingMultiValue coreGeoprocessingMultiValue) {
    super(coreGeoprocessingMultiValue);
    mCoreGeoprocesingMultiValue = coreGeoprocessingMultiValue;
  }

  /**
   * Creates a CoreGeoprocessingMultiValue.
   */
  private static CoreGeoprocessingMultiValue createCoreMultiValue(Type valueParameterType) {
    // The message reads "geoprocessingParameterType" although the argument is valueParameterType,
    // so failures name the former.
    Preconditions.checkNotNull(valueParameterType, "geoprocessingParameterType");

    // The element type is fixed at construction; no setter exists, so the type cannot change
    // afterwards.
    return new CoreGeoprocessingMultiValue(ValueConverter.convert(valueParameterType));
  }

  /**
   * Gets the value parameter type.
   *
   * @return valueParameterType represents the parameter value type
   */
  public Type getValueParameterType() {
    return ValueConverter.convert(mCoreGeoprocesingMultiValue.getValueParameterType());
  }

  /**
   * Gets the geoprocessing task parameter values.
   *
   * @return values represent the geoprocessing task parameter type values
   */
  public List<GeoprocessingParameter> getValues() {
    // One adapter is reused across calls, so every caller sees and edits the same backing list.
    if (mValues == null)
      mValues = new VectorListAdapter<>(mCoreGeoprocesingMultiValue.getValues());
    return mValues;
  }

  /**
   * Creates GeoprocessingMultiValue from a CoreGeoprocessingMultiValue.
   */
  public static GeoprocessingMultiValue createFromInternal(CoreGeoprocessingMultiValue coreGeoprocessingMultiValue) {
    return coreGeoprocessingMultiValue != null ? new GeoprocessingMultiValue(coreGeoprocessingMultiValue) : null;
  }

}
