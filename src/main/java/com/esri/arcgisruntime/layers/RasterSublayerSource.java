package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreRasterSublayerSource;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * A container for a data source that includes a workspace Id and the name of a data source within the workspace.
 */
public final class RasterSublayerSource extends SublayerSource {

  /**
   * Unlike the layers, this class has no wrapper cache. Each createFromInternal call makes a new
   * wrapper.
   */
  private final CoreRasterSublayerSource mCoreRasterSublayerSource;

  /**
   * Creates a source defined by a workspace Id and a data source name within that workspace.
   *
   * @param workspaceId    the workspace Id
   * @param dataSourceName the name of a data source within the workspace
   */
  public RasterSublayerSource(String workspaceId, String dataSourceName) {
    // createCoreSource runs first, so null arguments fail before any native object is made.
    this(createCoreSource(workspaceId, dataSourceName));
  }

  /**
   * Gets the workspace identifier.
   */
  public String getWorkspaceId() {
    return mCoreRasterSublayerSource.getWorkspaceId();
  }

  /**
   * Gets the name of data source within this workspace
   *
   * @return the name of a data source within this workspace
   */
  public String getDataSourceName() {
    return mCoreRasterSublayerSource.getDataSourceName();
  }

  /**
   * A private constructor for a RasterSublayerSource.
   *
   * @param coreRasterSublayerSource native reference for a RasterSublayerSource
   */
  private RasterSublayerSource(CoreRasterSublayerSource coreRasterSublayerSource) {
    super(coreRasterSublayerSource);
    mCoreRasterSublayerSource = coreRasterSublayerSource;
  }

  /**
   * Validate the input workspaceId and layerName and create a new coreRasterSublayerSource from the input workspaceId
   * and layerName.
   *
   * @param workspaceId workspace id
   * @param layerName   layer name
   * @return native reference for a RasterSublayerSource
   */
  private static CoreRasterSublayerSource createCoreSource(String workspaceId, String layerName) {

    // Both arguments must be non-null. The second is reported as "dataSourceName" to match the
    // public parameter name.
    Preconditions.checkNotNull(workspaceId, "workspaceId");
    Preconditions.checkNotNull(layerName, "dataSourceName");
    return new CoreRasterSublayerSource(workspaceId, layerName);
  }

  /**
   * Returns the corresponding wrapper instance of RasterSublayerSource.
   *
   * @param coreRasterSublayerSource native reference for RasterSublayerSource
   * @return the RasterSublayerSource object
   */
  public static RasterSublayerSource createFromInternal(CoreRasterSublayerSource coreRasterSublayerSource) {
    // Always returns a new wrapper, so two calls with the same native source give distinct Java
    // objects.
    return (coreRasterSublayerSource != null) ? new RasterSublayerSource(coreRasterSublayerSource) : null;
  }

}
