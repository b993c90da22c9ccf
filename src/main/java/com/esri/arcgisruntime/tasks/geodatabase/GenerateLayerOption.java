package com.esri.arcgisruntime.tasks.geodatabase;

import com.esri.arcgisruntime.internal.jni.CoreGenerateLayerOption;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * An object that defines a layer or table to be included in the geodatabase, whether related
 * records of data are to be included, and how its data is filtered.
 */
public final class GenerateLayerOption {

  /**
   * All option state is stored in the core object; this class keeps no fields of its own.
   */
  private final CoreGenerateLayerOption mCoreGenerateLayerOption;

  /**
   * Used only by createFromInternal to wrap an existing core option without copying it.
   */
  private GenerateLayerOption(CoreGenerateLayerOption coreGenerateLayerOption) {
    mCoreGenerateLayerOption = coreGenerateLayerOption;
  }

  /**
   * Leaves every field at its core default.
   */
  public GenerateLayerOption() {
    mCoreGenerateLayerOption = new CoreGenerateLayerOption();
  }

  /**
   * The layer ID names a layer or table of the feature service. The other settings keep their core
   * defaults.
   */
  public GenerateLayerOption(long layerId) {
    mCoreGenerateLayerOption = new CoreGenerateLayerOption(layerId);
  }

  /**
   * Sets the layer ID together with the related-records flag in a single core construction.
   */
  public GenerateLayerOption(long layerId, boolean includeRelated) {
    mCoreGenerateLayerOption = new CoreGenerateLayerOption(layerId, includeRelated);
  }

  /**
   * Sets the layer ID together with a where clause. The query option is left at whatever the core
   * constructor sets.
   */
  public GenerateLayerOption(long layerId, String whereClause) {
    mCoreGenerateLayerOption = new CoreGenerateLayerOption(layerId, whereClause);
  }

  /**
   * Indicates whether related records of data are to be included.
   *
   * @return whether related records of data are to be included
   */
  public boolean isIncludeRelated() {
    return mCoreGenerateLayerOption.isIncludeRelated();
  }

  /**
   * Controls whether related records of data are to be included.
   *
   * @param includeRelated Set to true to include related records of data
   */
  public void setIncludeRelated(boolean includeRelated) {
    mCoreGenerateLayerOption.setIncludeRelated(includeRelated);
  }

  /**
   * Gets the ID of the layer or table.
   *
   * @return The ID of the layer
   */
  public long getLayerId() {
    return mCoreGenerateLayerOption.getLayerId();
  }

  /**
   * Sets the ID of the layer or table.
   *
   * @param layerId The ID of the layer
   */
  public void setLayerId(long layerId) {
    mCoreGenerateLayerOption.setLayerId(layerId);
  }

  /**
   * Indicates whether the geometry is used to filter the data.
   *
   * @return true if the geometry is used, otherwise false
   */
  public boolean isUseGeometry() {
    // Whether the parameters' extent also filters this layer.
    return mCoreGenerateLayerOption.isUseGeometry();
  }

  /**
   * Controls whether the geometry is used to filter the data.
   *
   * @param useGeometry true if the geometry is used, otherwise false
   */
  public void setUseGeometry(boolean useGeometry) {
    mCoreGenerateLayerOption.setUseGeometry(useGeometry);
  }

  /**
   * Gets a where clause for the query filter.
   *
   * @return the where clause to be used in creating the geodatabase
   */
  public String getWhereClause() {
    // Only takes effect as a filter together with the query option, per the QueryOption values
    // below.
    return mCoreGenerateLayerOption.getWhereClause();
  }

  /**
   * Sets a where clause for the query filter.
   *
   * @param whereClause the where clause to be used in creating the geodatabase
   */
  public void setWhereClause(String whereClause) {
    mCoreGenerateLayerOption.setWhereClause(whereClause);
  }

  /**
   * Gets the query option to define which objects are to be queried.
   *
   * @return the query option, ALL, NONE or USE_FILTER
   */
  public QueryOption getQueryOption() {
    return ValueConverter.toQueryOption(mCoreGenerateLayerOption.getQueryOption());
  }

  /**
   * Sets the query option to define which objects are to be queried.
   *
   * @param queryOption the query option, ALL, NONE or USE_FILTER
   */
  public void setQueryOption(QueryOption queryOption) {
    // Null is rejected because the converter needs a defined option to map.
    Preconditions.checkNotNull(queryOption, "queryOption");
    mCoreGenerateLayerOption.setQueryOption(ValueConverter.toCoreQueryOption(queryOption));
  }

  /**
   * Returns the internal object containing instance data.
   *
   * @return internal object containing instance data
   */
  public CoreGenerateLayerOption getInternal() {
    return mCoreGenerateLayerOption;
  }

  /**
   * Creates an instance using the passed in parameters.
   *
   * @param internal generate layer option
   *
   * @return generate layer option, or null if the internal object is null.
   */
  public static GenerateLayerOption createFromInternal(CoreGenerateLayerOption internal) {
    // A null core option maps to null, not to a default option.
    return internal != null ? new GenerateLayerOption(internal) : null;
  }

  /**
   * Mapped to the core enum by ValueConverter. Adding a constant needs a matching mapping there.
   */
  public enum QueryOption {
    ALL,
    NONE,
    USE_FILTER
  }
}
