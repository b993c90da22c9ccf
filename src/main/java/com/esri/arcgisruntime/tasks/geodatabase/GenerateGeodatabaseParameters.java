package com.esri.arcgisruntime.tasks.geodatabase;

import com.esri.arcgisruntime.data.SyncModel;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreGenerateGeodatabaseParameters;
import com.esri.arcgisruntime.internal.jni.CoreSpatialReference;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * An object to define all of the required and optional parameters that define how a geodatabase is
 * created.
 */
public final class GenerateGeodatabaseParameters {

  /**
   * Adapter over the core layer-option vector. Items added through it go into the core parameters.
   */
  private VectorListAdapter<GenerateLayerOption> mLayerOptions;
  private Geometry mExtent;
  private SpatialReference mOutSpatialReference;

  private final CoreGenerateGeodatabaseParameters mCoreGenerateGeodatabaseParameters;

  /**
   * Starts from a fresh core object holding the core defaults.
   */
  public GenerateGeodatabaseParameters() {
    mCoreGenerateGeodatabaseParameters = new CoreGenerateGeodatabaseParameters();
  }

  /**
   * Wraps an existing core object, such as one returned by
   * createDefaultGenerateGeodatabaseParametersAsync; it is shared, not copied.
   */
  private GenerateGeodatabaseParameters(
      CoreGenerateGeodatabaseParameters coreGenerateGeodatabaseParameters) {
    mCoreGenerateGeodatabaseParameters = coreGenerateGeodatabaseParameters;
  }

  /**
   * Layer options are used to define the layers and tables to be included in the geodatabase,
   * whether to include the related tables, and whether to include a definition query.
   *
   * @return List of GenerateLayerOption defining the layers and tables from the feature service
   * to include in the geodatabase
   */
  public List<GenerateLayerOption> getLayerOptions() {
    // Created once so that every caller edits the same list, backed by the core vector.
    if (mLayerOptions == null) {
      mLayerOptions =
          new VectorListAdapter<>(
              mCoreGenerateGeodatabaseParameters.getLayerOptions());
    }
    return mLayerOptions;
  }

  /**
   * Gets the attachment sync direction: upload, both, or none.
   *
   * @return AttachmentSyncDirection of BIDIRECTIONAL, UPLOAD, or NONE
   */
  public AttachmentSyncDirection getAttachmentSyncDirection() {
    return ValueConverter.toAttachmentSyncDirection(
        mCoreGenerateGeodatabaseParameters.getAttachmentSyncDirection());
  }

  /**
   * Sets the attachment sync direction: upload, both, or none.
   *
   * @param attachmentSyncDirection AttachmentSyncDirection of BIDIRECTIONAL, UPLOAD, or NONE
   */
  public void setAttachmentSyncDirection(AttachmentSyncDirection attachmentSyncDirection) {
    // Null is rejected because the converter needs a defined direction to map to the core enum.
    Preconditions.checkNotNull(attachmentSyncDirection, "attachmentSyncDirection");
    mCoreGenerateGeodatabaseParameters.setAttachmentSyncDirection(
        ValueConverter.toCoreAttachmentSyncDirection(attachmentSyncDirection));
  }

  /**
   * Gets the extent to limit the geodatabase contents.
   *
   * @return The extent to limit the geodatabase contents.
   */
  public Geometry getExtent() {
    // Lazily wraps the core extent. The cache stays null while the core extent is null.
    if (mExtent == null) {
      mExtent = ValueConverter.toGeometry(
          mCoreGenerateGeodatabaseParameters
              .getExtent());
    }
    return mExtent;
  }

  /**
   * Sets the extent to limit the geodatabase contents.
   *
   * @param extent The extent to limit the geodatabase contents.
   */
  public void setExtent(Geometry extent) {
    // The extent is required here; clearing it with null is not supported, unlike the output
    // spatial reference.
    Preconditions.checkNotNull(extent, "extent");
    // The cache is set before the core, so both end up holding the same geometry once the core
    // call returns.
    mExtent = extent;
    mCoreGenerateGeodatabaseParameters.setExtent(extent.getInternal());
  }

  /**
   * Gets the output spatial reference.
   *
   * @return The output spatial reference.
   */
  public SpatialReference getOutSpatialReference() {
    // Lazily wraps the core spatial reference. The cache stays null while the core value is null.
    if (mOutSpatialReference == null) {
      mOutSpatialReference = SpatialReference.createFromInternal(
          mCoreGenerateGeodatabaseParameters.getOutSpatialReference());
    }
    return mOutSpatialReference;
  }

  /**
   * Sets the output spatial reference.
   *
   * @param outSpatialReference The output spatial reference, may be null.
   */
  public void setOutSpatialReference(SpatialReference outSpatialReference) {
    // Null is accepted and passed to the core as null.
    mOutSpatialReference = outSpatialReference;
    CoreSpatialReference core =
        (outSpatialReference == null) ?
            null : outSpatialReference.getInternal();
    mCoreGenerateGeodatabaseParameters.setOutSpatialReference(core);
  }

  /**
   * Indicates whether the returned geodatabase contains the attachment information.
   *
   * @return true if the geodatabase will contain the attachment information, false otherwise
   */
  public boolean isReturnAttachments() {
    return mCoreGenerateGeodatabaseParameters.isReturnAttachments();
  }

  /**
   * Sets whether the returned geodatabase contains the attachment information.
   *
   * @param returnAttachments should be true if the geodatabase will contain the attachment
   * information, false otherwise
   */
  public void setReturnAttachments(boolean returnAttachments) {
    mCoreGenerateGeodatabaseParameters.setReturnAttachments(returnAttachments);
  }

  /**
   * Gets the sync model that the resultant geodatabase will follow.
   *
   * @return the sync model.
   */
  public SyncModel getSyncModel() {
    return ValueConverter.toSyncModel(mCoreGenerateGeodatabaseParameters.getSyncModel());
  }

  /**
   * Sets the sync model that the resultant geodatabase will follow.
   *
   * @param syncModel the sync model
   */
  public void setSyncModel(SyncModel syncModel) {
    // Null is rejected; every call must choose a sync model.
    Preconditions.checkNotNull(syncModel, "syncModel");
    mCoreGenerateGeodatabaseParameters.setSyncModel(ValueConverter.toCoreSyncModel(syncModel));
  }

  /**
   * Returns the internal object containing instance data.
   *
   * @return internal object containing instance data
   */
  public CoreGenerateGeodatabaseParameters getInternal() {
    return mCoreGenerateGeodatabaseParameters;
  }

  /**
   * Creates an instance wrapping the passed in internal parameters.
   *
   * @param internal generate geodatabase params
   *
   * @return the created parameters, or null if the internal object is null
   */
  public static GenerateGeodatabaseParameters createFromInternal(
      CoreGenerateGeodatabaseParameters internal) {
    return internal != null ? new GenerateGeodatabaseParameters(internal) : null;
  }

  /**
   * Mapped to the core enum by ValueConverter. Adding a constant needs a matching mapping there.
   */
  public enum AttachmentSyncDirection {
    BIDIRECTIONAL,
    UPLOAD,
    NONE
  }
}
