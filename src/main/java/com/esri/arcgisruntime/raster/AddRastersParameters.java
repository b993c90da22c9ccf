package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreAddRastersParameters;

/**
 * Parameters for adding rasters.
 */
public class AddRastersParameters {
    /**
     * Every getter and setter forwards to this core object, and the wrapper keeps no copy of any
     * value, so reads always show what the core object currently holds.
     */
    private final CoreAddRastersParameters mCoreAddRastersParameters;

    /**
     * Constructs AddRastersParameters.
     */
    public AddRastersParameters() {
        // The default constructor creates its own core object, so each instance has independent
        // state.
        mCoreAddRastersParameters = new CoreAddRastersParameters();
    }

    /**
     * Constructs AddRastersParameters from a CoreAddRastersParameters object.
     *
     * @param coreParameters AddRastersParameters from core
     */
    protected AddRastersParameters(CoreAddRastersParameters coreParameters) {
        // Subclasses pass their own core subtype here, so the base setters and the subclass
        // setters work on one object. It is stored as given, with no null check.
        mCoreAddRastersParameters = coreParameters;
    }

    /**
     * Gets the filter for a subset of directory files when adding rasters from a single source directory.
     *
     * @return the filter for a subset of directory files when adding rasters from a single source directory
     */
    public String getFilter() {
        return mCoreAddRastersParameters.getFilter();
    }

    /**
     * Sets the filter for a subset of directory files when adding rasters from a single source directory.
     *
     * @param value the filter for a subset of directory files when adding rasters from a single source directory
     */
    public void setFilter(String value) {
        mCoreAddRastersParameters.setFilter(value);
    }

    /**
     * Gets the input directory of files to load.
     *
     * @return the input directory of files to load
     */
    public String getInputDirectory() {
        return mCoreAddRastersParameters.getInputDirectory();
    }

    /**
     * Sets the input directory of files to load.
     *
     * @param value the input directory of files to load
     */
    public void setInputDirectory(String value) {
        mCoreAddRastersParameters.setInputDirectory(value);
    }

    /**
     * Gets the path of an input file to load.
     *
     * @return the path of an input file to load
     */
    public String getInputFile() {
        return mCoreAddRastersParameters.getInputFile();
    }

    /**
     * Sets the path of an input file to load.
     *
     * @param value the path of an input file to load
     */
    public void setInputFile(String value) {
        mCoreAddRastersParameters.setInputFile(value);
    }

    /**
     * Gets the minimum pixel size factor.
     *
     * @return the minimum pixel size factor
     */
    public double getMinPixelSizeFactor() {
        return mCoreAddRastersParameters.getMinPixelSizeFactor();
    }

    /**
     * Sets the minimum pixel size factor.
     *
     * @param value the minimum pixel size factor
     */
    public void setMinPixelSizeFactor(double value) {
        mCoreAddRastersParameters.setMinPixelSizeFactor(value);
    }

    /**
     * Gets the maximum pixel size factor.
     *
     * @return the maximum pixel size factor
     */
    public double getMaxPixelSizeFactor() {
        return mCoreAddRastersParameters.getMaxPixelSizeFactor();
    }

    /**
     * Sets the maximum pixel size factor.
     *
     * @param value the maximum pixel size factor
     */
    public void setMaxPixelSizeFactor(double value) {
        mCoreAddRastersParameters.setMaxPixelSizeFactor(value);
    }

    /**
     * Gets the raster function template file.
     *
     * @return the raster function template file
     */
    public String getRasterFunctionTemplateFile() {
        return mCoreAddRastersParameters.getRasterFunctionTemplateFile();
    }

    /**
     * Sets the raster function template file.
     *
     * @param pathToFile path to a raster function template file
     */
    public void setRasterFunctionTemplateFile(String pathToFile) {
        mCoreAddRastersParameters.setRasterFunctionTemplateFile(pathToFile);
    }

    /**
     * Gets the Core object.
     *
     * @return the Core object
     */
    protected CoreAddRastersParameters getInternal() {
        // Returns the live core object rather than a copy. MosaicDatasetRaster.addRastersAsync
        // hands this object to the core when rasters are added.
        return mCoreAddRastersParameters;
    }
}
