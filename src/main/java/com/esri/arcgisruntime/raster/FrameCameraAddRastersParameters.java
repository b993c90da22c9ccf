package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreFrameCameraAddRastersParameters;

/**
 * Parameters for adding rasters based on frame camera information.
 */
public final class FrameCameraAddRastersParameters extends AddRastersParameters {

    /**
     * Constructs FrameCameraAddRastersParameters.
     */
    public FrameCameraAddRastersParameters() {
        // Creates the frame-camera core subtype so the base class and this class operate on the
        // same object.
        this(new CoreFrameCameraAddRastersParameters());
    }

    /**
     * Constructs FrameCameraAddRastersParameters.
     *
     * @param cameraParameters the underlying core object
     */
    private FrameCameraAddRastersParameters(CoreFrameCameraAddRastersParameters cameraParameters) {
        // Because the subtype goes to the base constructor, the filter, input paths and pixel size
        // factors land on the same core object as the cameras and frames files.
        super(cameraParameters);
        mCoreFrameCameraAddRastersParameters = cameraParameters;
    }

    /**
     * Gets the cameras file for adding a raster.
     *
     * @return the cameras file for adding a raster
     */
    public String getCamerasFile() {
        return mCoreFrameCameraAddRastersParameters.getCamerasFile();
    }

    /**
     * Sets the cameras file for adding a raster.
     *
     * @param value the cameras file for adding a raster
     */
    public void setCamerasFile(String value) {
        mCoreFrameCameraAddRastersParameters.setCamerasFile(value);
    }

    /**
     * Gets the frames file for adding raster.
     *
     * @return the frames file for adding raster
     */
    public String getFramesFile() {
        return mCoreFrameCameraAddRastersParameters.getFramesFile();
    }

    /**
     * Sets the frames file for adding raster.
     *
     * @param value the frames file for adding raster
     */
    public void setFramesFile(String value) {
        mCoreFrameCameraAddRastersParameters.setFramesFile(value);
    }

    /**
     * Gets the value indicating whether to share raster information.
     *
     * @return the value indicating whether to share raster information
     */
    public boolean isShareRasterInfo() {
        return mCoreFrameCameraAddRastersParameters.isShareRasterInfo();
    }

    /**
     * Sets the value indicating whether to share raster information.
     *
     * @param value the value indicating whether to share raster information
     */
    public void setShareRasterInfo(boolean value) {
        mCoreFrameCameraAddRastersParameters.setShareRasterInfo(value);
    }

    /**
     * The same object as the base class's core reference, typed as the subclass so the
     * frame-camera properties are reachable without a cast.
     */
    private final CoreFrameCameraAddRastersParameters mCoreFrameCameraAddRastersParameters;
}
