package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.internal.jni.CoreDownloadPreplannedOfflineMapParameters;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * Parameters for use to download pre-planned area
 */
public final class DownloadPreplannedOfflineMapParameters {

  private final CoreDownloadPreplannedOfflineMapParameters mCoreDownloadPreplannedOfflineMapParameters;
  /**
   * Set by the area constructor or setter; otherwise rebuilt lazily from the internal parameters.
   */
  private PreplannedMapArea mPreplannedMapArea;

  /**
   * Creates a default instance of DownloadPreplannedOfflineMapParameters
   */
  public DownloadPreplannedOfflineMapParameters() {
    // create new CoreDownloadPreplannedOfflineMapParameters
    this(new CoreDownloadPreplannedOfflineMapParameters());
  }

  /**
   * Creates new DownloadPreplannedOfflineMapParameters with the provided PreplannedMapArea
   *
   * @param preplannedMapArea the preplanned map area to download
   */
  public DownloadPreplannedOfflineMapParameters(final PreplannedMapArea preplannedMapArea) {
    // The null check runs inside createCoreParameters because nothing can come before this() in a
    // constructor.
    this(createCoreParameters(preplannedMapArea));
    mPreplannedMapArea = preplannedMapArea;
  }

  private static CoreDownloadPreplannedOfflineMapParameters createCoreParameters(
      PreplannedMapArea preplannedMapArea) {
    // Fails fast here, before preplannedMapArea.getInternal() would throw a less descriptive
    // NullPointerException.
    Preconditions.checkNotNull(preplannedMapArea, "preplannedMapArea");

    // create new CoreDownloadPreplannedOfflineMapParameters
    return new CoreDownloadPreplannedOfflineMapParameters(preplannedMapArea.getInternal());
  }

  /**
   * Every public construction route ends here; the wrapped internal parameters are fixed for the
   * object's lifetime.
   */
  private DownloadPreplannedOfflineMapParameters(
      CoreDownloadPreplannedOfflineMapParameters coreDownloadPreplannedOfflineMapParameters) {
    mCoreDownloadPreplannedOfflineMapParameters = coreDownloadPreplannedOfflineMapParameters;
  }

  /**
   * Creates new instance of DownloadPreplannedOfflineMapParameters using
   * CoreDownloadPreplannedOfflineMapParameters
   *
   * @param coreDownloadPreplannedOfflineMapParameters internal CoreDownloadPreplannedOfflineMapParameters
   * @return DownloadPreplannedOfflineMapParameters wrapping the internal parameters
   */
  public static DownloadPreplannedOfflineMapParameters createFromInternal(
      final CoreDownloadPreplannedOfflineMapParameters coreDownloadPreplannedOfflineMapParameters) {
    return coreDownloadPreplannedOfflineMapParameters != null ? new DownloadPreplannedOfflineMapParameters(
        coreDownloadPreplannedOfflineMapParameters) :
        null;
  }

  /**
   * Gets the PreplannedMapArea.
   *
   * @return preplannedMapArea
   */
  public PreplannedMapArea getPreplannedMapArea() {
    // The cached wrapper is returned on later calls, so it stays in step with the internal area
    // only through setPreplannedMapArea.
    if (mPreplannedMapArea == null) {
      // create new PreplannedMapArea from the internal CoreDownloadPreplannedOfflineMapParameters
      mPreplannedMapArea = PreplannedMapArea
          .createFromInternal(mCoreDownloadPreplannedOfflineMapParameters.getPreplannedMapArea());
    }
    return mPreplannedMapArea;
  }

  /**
   * Set a PreplannedMapArea
   *
   * @param preplannedMapArea the preplanned map area to download
   */
  public void setPreplannedMapArea(PreplannedMapArea preplannedMapArea) {
    // A null area is rejected before either copy changes, so the cached area and the internal area
    // are never left out of step.
    Preconditions.checkNotNull(preplannedMapArea, "preplannedMapArea");

    // The cached wrapper is replaced first so getPreplannedMapArea returns this exact instance
    // rather than a fresh wrapper.
    mPreplannedMapArea = preplannedMapArea;
    // set the CoreDownloadPreplannedOfflineMapParameters
    mCoreDownloadPreplannedOfflineMapParameters.setPreplannedMapArea(preplannedMapArea.getInternal());
  }

  /**
   * Returns whether the job continues processing when errors occur.
   *
   * @return whether to continue processing on errors
   */
  public boolean isContinueOnErrors() {
    return mCoreDownloadPreplannedOfflineMapParameters.getContinueOnErrors();
  }

  /**
   * Sets whether the job continues processing when errors occur.
   *
   * @param continueOnErrors whether to continue processing on errors
   */
  public void setContinueOnErrors(boolean continueOnErrors) {
    mCoreDownloadPreplannedOfflineMapParameters.setContinueOnErrors(continueOnErrors);
  }

  /**
   * Returns true if the offline map is to include the basemap.
   *
   * @return true, if the offline map will include the basemap; otherwise false.
   */
  public boolean isIncludeBasemap() {
    return mCoreDownloadPreplannedOfflineMapParameters.getIncludeBasemap();
  }

  /**
   * Sets whether the offline map is to include the basemap.
   *
   * @param includeBasemap true, if the offline map will include the basemap; otherwise false.
   */
  public void setIncludeBasemap(boolean includeBasemap) {
    mCoreDownloadPreplannedOfflineMapParameters.setIncludeBasemap(includeBasemap);
  }

  /**
   * Sets the path to the directory where the reference basemap is located.
   *
   * @param referenceBasemapDirectory path to the directory where the reference basemap is located
   */
  public void setReferenceBasemapDirectory(String referenceBasemapDirectory) {
    // The Object cast makes the overload resolve to the general Object check for this String
    // argument.
    Preconditions.checkNotNull((Object) referenceBasemapDirectory, "referenceBasemapDirectory");
    mCoreDownloadPreplannedOfflineMapParameters.setReferenceBasemapDirectory(referenceBasemapDirectory);
  }

  /**
   * Sets the file name of the reference basemap.
   *
   * @param referenceBasemapFilename file name of the reference basemap
   */
  public void setReferenceBasemapFilename(String referenceBasemapFilename) {
    // The Object cast makes the overload resolve to the general Object check for this String
    // argument.
    Preconditions.checkNotNull((Object) referenceBasemapFilename, "referenceBasemapFilename");
    mCoreDownloadPreplannedOfflineMapParameters.setReferenceBasemapFilename(referenceBasemapFilename);
  }

  /**
   * Gets the path to the directory where the reference basemap is located.
   *
   * @return path to the directory where the reference basemap is located
   */
  public String getReferenceBasemapDirectory() {
    return mCoreDownloadPreplannedOfflineMapParameters.getReferenceBasemapDirectory();
  }

  /**
   * Gets the file name of the reference basemap.
   *
   * @return file name of the reference basemap
   */
  public String getReferenceBasemapFilename() {
    return mCoreDownloadPreplannedOfflineMapParameters.getReferenceBasemapFilename();
  }

  /**
   * Returns the update mode.
   *
   * @return update mode of the download task.
   */
  public PreplannedUpdateMode getUpdateMode() {
    return ValueConverter.convertUpdateMode(mCoreDownloadPreplannedOfflineMapParameters.getUpdateMode());
  }

  /**
   * Sets the update mode.
   *
   * @param updateMode update mode of the download task to set.
   */
  public void setUpdateMode(PreplannedUpdateMode updateMode) {
    // Null is rejected before ValueConverter turns the mode into its internal form.
    Preconditions.checkNotNull(updateMode, "updateMode");
    mCoreDownloadPreplannedOfflineMapParameters
        .setUpdateMode(ValueConverter.convertUpdateMode(updateMode));
  }

  /**
   * Gets the Core version.
   *
   * @return internal CoreDownloadPreplannedOfflineMapParameters.
   */
  public CoreDownloadPreplannedOfflineMapParameters getInternal() {
    // Returns the wrapped internal object itself, so changes made through it show up in this
    // wrapper's getters.
    return mCoreDownloadPreplannedOfflineMapParameters;
  }
}
