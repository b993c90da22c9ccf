package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingTaskInfo;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.List;

/**
 * Contains basic information about a geoprocessing task.
 */

public final class GeoprocessingTaskInfo {

  /**
   * Every getter reads through this wrapped object, so the wrapper holds no copies of the scalar
   * values and always reflects the current state of the core object.
   */
  private final CoreGeoprocessingTaskInfo mCoreGeoprocessingTaskInfo;
  /**
   * Stays null until getParameterInfos is first called, then keeps the first converted list for
   * the life of this object.
   */
  private List<GeoprocessingParameterInfo> mParameterInfos;

  private GeoprocessingTaskInfo(CoreGeoprocessingTaskInfo coreGeoprocessingTaskInfo) {
    mCoreGeoprocessingTaskInfo = coreGeoprocessingTaskInfo;
  }

  /**
   * The category of the geoprocessing task.
   *
   * @return task category
   */
  public String getCategory() {
    return mCoreGeoprocessingTaskInfo.getCategory();
  }

  /**
   * The description of the geoprocessing task.
   *
   * @return task description
   */
  public String getDescription() {
    return mCoreGeoprocessingTaskInfo.getDescription();
  }

  /**
   * The display name of the geoprocessing task.
   *
   * @return task display name
   */
  public String getDisplayName() {
    return mCoreGeoprocessingTaskInfo.getDisplayName();
  }

  /**
   * The execution type of the geoprocessing task.
   *
   * @return execution type
   */
  public GeoprocessingParameters.ExecutionType getExecutionType() {
    return ValueConverter.fromCore(mCoreGeoprocessingTaskInfo.getExecutionType());
  }

  /**
   * The help URL of the geoprocessing task.
   *
   * @return task help URL
   */
  public String getHelpUrl() {
    return mCoreGeoprocessingTaskInfo.getHelpUrl();
  }

  /**
   * The name of the geoprocessing task.
   *
   * @return task name
   */
  public String getName() {
    return mCoreGeoprocessingTaskInfo.getName();
  }

  /**
   * The parameter information for the geoprocessing task. The list is created on first access and cached.
   *
   * @return list of parameter information
   */
  public List<GeoprocessingParameterInfo> getParameterInfos() {

    // Lazy conversion: the core list is turned into Java objects once, and later calls return that
    // same list instead of converting again.
    if (mParameterInfos == null) {
      mParameterInfos = ListConverter.toList(mCoreGeoprocessingTaskInfo.getParameterInfos());
    }

    return mParameterInfos;
  }

  /**
   * The URL of the geoprocessing task on the server.
   *
   * @return task URL
   */
  public String getUrl() {
    return mCoreGeoprocessingTaskInfo.getUrl();
  }

  /**
   * Creates a GeoprocessingTaskInfo from an internal GeoprocessingTaskInfo.
   */
  public static GeoprocessingTaskInfo createFromInternal(CoreGeoprocessingTaskInfo coreGeoprocessingTaskInfo) {
    // A null core object yields null rather than a wrapper, so callers must check the result
    // before using it.
    return coreGeoprocessingTaskInfo != null ? new GeoprocessingTaskInfo(coreGeoprocessingTaskInfo) : null;
  }
}
