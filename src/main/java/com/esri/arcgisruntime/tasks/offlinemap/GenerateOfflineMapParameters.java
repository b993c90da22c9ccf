package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapParameters;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters;

/**
 * <p>Represents a set of parameters used to generate an offline map. You also have access
 * to a property {@code ReferenceBasemapDirectory}, which enables you to take full control over reference basemap
 * layers in the exported map.</p>
 * <p>Using the {@link #setItemInfo(com.esri.arcgisruntime.tasks.offlinemap.OfflineMapItemInfo)} method, you can set
 * up a {@link com.esri.arcgisruntime.tasks.offlinemap.OfflineMapItemInfo} object to describe item metadata,
 * including a custom title, description, tags and item usage and access information. You can also provide an image
 * to set the thumbnail for the item.</p>
 */
public final class GenerateOfflineMapParameters {

  /**
   * Cached wrapper of the core area of interest, filled on first get or by the setter so repeated
   * gets return the same object.
   */
  private Geometry mAreaOfInterest;
  /**
   * Cached wrapper of the core item info, filled lazily by getItemInfo or directly by setItemInfo.
   */
  private OfflineMapItemInfo mOfflineMapItemInfo;

  /**
   * Every getter and setter without a cache reads or writes straight through to this core object,
   * so it is the single source of truth.
   */
  private final CoreGenerateOfflineMapParameters mCoreGenerateOfflineMapParameters;

  /**
   * Constructor for {@code GenerateOfflineMapParameters}.
   */
  public GenerateOfflineMapParameters() {
    // Delegates to the shared private constructor so both public constructors wrap exactly one
    // core object.
    this(new CoreGenerateOfflineMapParameters());
  }

  /**
   * <p>Constructor for {@code GenerateOfflineMapParameters}.</p>
   * <p>Note providing an {@code areaOfInterest} geometry is required.</p>
   *
   * @param areaOfInterest area of the geometry must define the extent you want to download
   * @param minScale       minimum scale populated with source tiled layer data
   * @param maxScale       maximum scale populated with source tiled layer data
   */
  public GenerateOfflineMapParameters(Geometry areaOfInterest, double minScale, double maxScale) {
    // The core object must be built before this() runs, so validation lives in a static helper
    // that can run inside the constructor call.
    this(createCoreParameters(areaOfInterest, minScale, maxScale));
  }

  /**
   * Rejects a null area before touching getInternal(), which would otherwise throw a bare
   * NullPointerException.
   */
  private static CoreGenerateOfflineMapParameters createCoreParameters(Geometry areaOfInterest, double minScale, double maxScale) {
    Preconditions.checkNotNull(areaOfInterest, "areaOfInterest");
    // Scales are passed through unchecked; any range or ordering rule between minScale and
    // maxScale is left to the core object.
    return new CoreGenerateOfflineMapParameters(areaOfInterest.getInternal(), minScale, maxScale);
  }

  /**
   * Only wraps; callers outside this class reach it through createFromInternal, which maps a null
   * core object to null.
   */
  private GenerateOfflineMapParameters(CoreGenerateOfflineMapParameters parameters) {
    mCoreGenerateOfflineMapParameters = parameters;
  }

  /**
   * Gets the area of interest that defines the extent you want to download.
   *
   * @return the area of interest that defines the extent you want to download
   */
  public Geometry getAreaOfInterest() {
    // Converts the core geometry once and keeps it; a later setAreaOfInterest replaces the cache,
    // so the cache and core stay in step.
    if (mAreaOfInterest == null) {
      mAreaOfInterest = ValueConverter.toGeometry(mCoreGenerateOfflineMapParameters.getAreaOfInterest());
    }
    return mAreaOfInterest;
  }

  /**
   * Sets the area of interest that defines the extent you want to download.
   *
   * @param areaOfInterest The area of interest to set.
   */
  public void setAreaOfInterest(Geometry areaOfInterest) {
    Preconditions.checkNotNull(areaOfInterest, "areaOfInterest");
    // The cache and the core value are both updated so a following get returns the very instance
    // passed in.
    mAreaOfInterest = areaOfInterest;
    mCoreGenerateOfflineMapParameters.setAreaOfInterest(areaOfInterest.getInternal());
  }

  /**
   * Gets the direction in which geodatabase attachments are synchronized.
   *
   * @return the current attachment sync direction
   */
  public GenerateGeodatabaseParameters.AttachmentSyncDirection getAttachmentSyncDirection() {
    // Converted on each call with no caching, because the enum is a plain value.
    return ValueConverter.toAttachmentSyncDirection(mCoreGenerateOfflineMapParameters.getAttachmentSyncDirection());
  }

  /**
   * Sets the direction in which geodatabase attachments are synchronized.
   *
   * @param attachmentSyncDirection the desired attachment sync direction
   */
  public void setAttachmentSyncDirection(GenerateGeodatabaseParameters.AttachmentSyncDirection attachmentSyncDirection) {
    // Null is rejected because the converter needs a concrete enum constant to map.
    Preconditions.checkNotNull(attachmentSyncDirection, "attachmentSyncDirection");
    mCoreGenerateOfflineMapParameters.setAttachmentSyncDirection(ValueConverter.fromAttachmentSyncDirection(attachmentSyncDirection));
  }

  /**
   * Returns the flag to continue (or not) the process if errors occur.
   *
   * @return the current flag to continue (or not) the process if errors occur.
   */
  public boolean isContinueOnErrors() {
    return mCoreGenerateOfflineMapParameters.isContinueOnErrors();
  }

  /**
   * Sets the flag to continue (or not) the process if errors occur.
   *
   * @param continueOnErrors true continues on errors; false stops on the first error
   */
  public void setContinueOnErrors(boolean continueOnErrors) {
    mCoreGenerateOfflineMapParameters.setContinueOnErrors(continueOnErrors);
  }

  /**
   * Returns the flag to determine whether definition expression filters are enabled on layers and tables. Any
   * definition expressions defined will be used to filter features returned in the exported geodatabase.
   *
   * @return true if definition expression filters are enabled; false otherwise
   */
  public boolean isDefinitionExpressionFilterEnabled() {
    return mCoreGenerateOfflineMapParameters.isDefinitionExpressionFilterEnabled();
  }

  /**
   * Sets the flag to determine whether definition expression filters are enabled on layers and tables. Any
   * definition expressions defined will be used to filter features returned in the exported geodatabase.
   *
   * @param definitionExpressionFilterEnabled true if definition expression filters are enabled; false otherwise
   */
  public void setDefinitionExpressionFilterEnabled(boolean definitionExpressionFilterEnabled) {
    mCoreGenerateOfflineMapParameters.setDefinitionExpressionFilterEnabled(definitionExpressionFilterEnabled);
  }

  /**
   * Returns the row filter that determines which rows of non-spatial tables are exported.
   *
   * @return The rows filter
   */
  public DestinationTableRowFilter getDestinationTableRowFilter() {
    return ValueConverter.toDestinationTableRowFilter(mCoreGenerateOfflineMapParameters.getDestinationTableRowFilter());
  }

  /**
   * Sets the row filter that determines which rows of non-spatial tables are exported.
   *
   * @param destinationTableRowFilter The desired rows filter
   */
  public void setDestinationTableRowFilter(DestinationTableRowFilter destinationTableRowFilter) {
    // Null is rejected so the converter always gets a constant to map.
    Preconditions.checkNotNull(destinationTableRowFilter, "destinationTableRowFilter");
    mCoreGenerateOfflineMapParameters.setDestinationTableRowFilter(ValueConverter.fromDestinationTableRowFilter(destinationTableRowFilter));
  }

  /**
   * Returns the include basemap flag.
   *
   * @return true if basemap is included; false otherwise
   */
  public boolean isIncludeBasemap() {
    return mCoreGenerateOfflineMapParameters.isIncludeBasemap();
  }

  /**
   * Sets whether the basemap is included in the offline map.
   *
   * @param includeBasemap true to include the basemap; false otherwise
   */
  public void setIncludeBasemap(boolean includeBasemap) {
    mCoreGenerateOfflineMapParameters.setIncludeBasemap(includeBasemap);
  }

  /**
   * Gets the offline map item metadata.
   *
   * @return The offline map item metadata
   */
  public OfflineMapItemInfo getItemInfo() {
    // Wraps the core item info on first access; edits to the returned object go to the same core
    // object this parameters object holds.
    if (mOfflineMapItemInfo == null) {
      mOfflineMapItemInfo = OfflineMapItemInfo.createFromInternal(mCoreGenerateOfflineMapParameters.getItemInfo());
    }
    return mOfflineMapItemInfo;
  }

  /**
   * Sets an {@link OfflineMapItemInfo} to set the metadata on your offline map.
   *
   * @param offlineMapItemInfo The metadata to be applied to the offline map
   */
  public void setItemInfo(OfflineMapItemInfo offlineMapItemInfo) {
    Preconditions.checkNotNull(offlineMapItemInfo, "itemInfo");
    // The cached wrapper is replaced along with the core value so getItemInfo returns the object
    // passed in.
    mOfflineMapItemInfo = offlineMapItemInfo;
    mCoreGenerateOfflineMapParameters.setItemInfo(offlineMapItemInfo.getInternal());
  }

  /**
   * Returns the maximum scale data is populated with.
   *
   * @return the maximum scale data
   */
  public double getMaxScale() {
    return mCoreGenerateOfflineMapParameters.getMaxScale();
  }

  /**
   * Sets the maximum scale data is populated with.
   *
   * @param maxScale the maximum scale data
   */
  public void setMaxScale(double maxScale) {
    // No check against getMinScale; the two scales may be set in any order.
    mCoreGenerateOfflineMapParameters.setMaxScale(maxScale);
  }

  /**
   * Returns the minimum scale data is populated with.
   *
   * @return the minimum scale data
   */
  public double getMinScale() {
    return mCoreGenerateOfflineMapParameters.getMinScale();
  }

  /**
   * Sets the minimum scale data is populated with.
   *
   * @param minScale the minimum scale data
   */
  public void setMinScale(double minScale) {
    mCoreGenerateOfflineMapParameters.setMinScale(minScale);
  }

  /**
   * Returns the attachment option.
   *
   * @return the attachment option
   */
  public ReturnLayerAttachmentOption getReturnLayerAttachmentOption() {
    return ValueConverter.toReturnLayerAttachmentOption(mCoreGenerateOfflineMapParameters.getReturnLayerAttachmentOption());
  }

  /**
   * Specifies whether, and how, attachments are included in the exported geodatabase.
   *
   * @param returnLayerAttachmentOption the return layer attachment option
   */
  public void setReturnLayerAttachmentOption(ReturnLayerAttachmentOption returnLayerAttachmentOption) {
    // The message names "attachmentOption" although the parameter is returnLayerAttachmentOption.
    Preconditions.checkNotNull(returnLayerAttachmentOption, "attachmentOption");
    mCoreGenerateOfflineMapParameters.setReturnLayerAttachmentOption(ValueConverter.fromReturnLayerAttachmentOption(returnLayerAttachmentOption));
  }

  /**
   * Returns the schema flag which specifies whether an empty geodatabase with only a schema (table definitions)
   * is returned for editable layers.
   *
   * @return true if an empty geodatabase with only a schema is returned
   */
  public boolean isReturnSchemaOnlyForEditableLayers() {
    return mCoreGenerateOfflineMapParameters.isReturnSchemaOnlyForEditableLayers();
  }

  /**
   * Specifies whether an empty geodatabase with only a schema (table definitions) is returned for editable layers.
   *
   * @param returnSchemaOnlyForEditableLayers true to return an empty geodatabase with only schema
   */
  public void setReturnSchemaOnlyForEditableLayers(boolean returnSchemaOnlyForEditableLayers) {
    mCoreGenerateOfflineMapParameters.setReturnSchemaOnlyForEditableLayers(returnSchemaOnlyForEditableLayers);
  }

  /**
   * Sets the directory containing the reference basemap, to take full control over reference basemap layers in the
   * exported map.
   *
   * @param referenceBasemapDirectory The reference basemap directory
   */
  public void setReferenceBasemapDirectory(String referenceBasemapDirectory) {
    // The cast to Object picks the general checkNotNull overload for a String argument.
    Preconditions.checkNotNull((Object) referenceBasemapDirectory, "referenceBasemapDirectory");
    mCoreGenerateOfflineMapParameters.setReferenceBasemapDirectory(referenceBasemapDirectory);
  }

  /**
   * Returns the reference basemap directory.
   *
   * @return the reference basemap directory
   */
  public String getReferenceBasemapDirectory() {
    return mCoreGenerateOfflineMapParameters.getReferenceBasemapDirectory();
  }

  /**
   * Sets the filename of the reference basemap, to take full control over reference basemap layers in the
   * exported map.
   *
   * @param referenceBasemapFileName the base filename (with extension) of the reference basemap tile package
   */
  public void setReferenceBasemapFilename(String referenceBasemapFileName) {
    // Same Object cast as for the directory; an empty string is not rejected here.
    Preconditions.checkNotNull((Object) referenceBasemapFileName, "referenceBasemapFilename");
    mCoreGenerateOfflineMapParameters.setReferenceBasemapFilename(referenceBasemapFileName);
  }

  /**
   * Returns the reference basemap filename.
   *
   * @return the reference basemap filename
   */
  public String getReferenceBasemapFilename() {
    return mCoreGenerateOfflineMapParameters.getReferenceBasemapFilename();
  }

  /**
   * An enumeration of possible DestinationTableRowFilter type.
   */
  public enum DestinationTableRowFilter {

    /**
     * Exports all rows of all tables to the geodatabase.
     */
    ALL,

    /**
     * Exports only rows related to exported features.
     */
    RELATED_ONLY
  }

  /**
   * An enumeration of possible ReturnLayerAttachmentOption type.
   */
  public enum ReturnLayerAttachmentOption {

    /**
     * These constants carry no descriptions; their meaning is fixed by the ValueConverter mapping
     * to the core values.
     */
    ALL_LAYERS,
    READ_ONLY_LAYERS,
    EDITABLE_LAYERS,
    NONE
  }

  /**
   * Exposes the wrapped core object itself, so changes made through it show up in this wrapper's
   * getters.
   */
  public CoreGenerateOfflineMapParameters getInternal() {
    return mCoreGenerateOfflineMapParameters;
  }

  public static GenerateOfflineMapParameters createFromInternal(CoreGenerateOfflineMapParameters coreGenerateOfflineMapParameters) {
      // Maps a null core object to null instead of building a wrapper around nothing.
      return coreGenerateOfflineMapParameters != null ? new GenerateOfflineMapParameters(coreGenerateOfflineMapParameters) : null;
  }
}
