package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain;

import java.io.UnsupportedEncodingException;

/**
 Represents configuration settings for adding frame camera rasters.
 */
public class CoreFrameCameraAddRastersParameters extends CoreAddRastersParameters{

    /**
     Construction of CoreFrameCameraAddRastersParameters
     */
    public CoreFrameCameraAddRastersParameters()
    {
        // Makes the native peer and stores it in the inherited handle field, which every getter
        // and setter below passes to native.
        handle = nativeCreate();
    }

    /**
     Gets the exterior orientation filename.
     @return Gets the exterior orientation filename
     */
    public String getCamerasFile() {
        String result = null;

        // A null byte array from native gives a null filename. Otherwise the bytes are decoded as
        // UTF-8.
        byte[] unencodedResult = nativeGetCamerasFile(getHandle());
        if (unencodedResult != null) {
            try {
                result = new String(unencodedResult, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                // UTF-8 support is required on every Java platform, so this wrapping into
                // ArcGISRuntimeException is not expected to run.
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }

        return result;
    }

    /**
     Sets the exterior orientation filename.
     @param camerasFile The exterior orientation filename.
     */
    public void setCamerasFile(String camerasFile) {
        // The Java String is passed to native as is. Null is not checked here.
        nativeSetCamerasFile(getHandle(), camerasFile);
    }

    /**
     Gets the frames file.
     @return  The frames file.
     */
    public String getFramesFile() {
        String result = null;

        // Same rules as getCamerasFile: null bytes give null, otherwise UTF-8 decoding.
        byte[] unencodedResult = nativeGetFramesFile(getHandle());
        if (unencodedResult != null) {
            try {
                result = new String(unencodedResult, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }

        return result;
    }

    /**
     Sets the frames file.
     @param framesFile The frames file.
     */
    public void setFramesFile(String framesFile) {
        // Passed to native as is, with no null check here.
        nativeSetFramesFile(getHandle(), framesFile);
    }

    /**
     Returns whether raster info is shared.
     @return Whether raster info is shared.
     */
    public boolean isShareRasterInfo() {
        return nativeGetShareRasterInfo(getHandle());
    }

    /**
     Sets whether raster info is shared.
     @param shareRasterInfo  New value whether raster info is shared.
     */
    public void setShareRasterInfo(boolean shareRasterInfo) {
        nativeSetShareRasterInfo(getHandle(), shareRasterInfo);
    }

    // Constructor...

    // Create (Returns pointer to CoreFrameCameraAddRastersParameters)
    private static native long nativeCreate();

    // Get Cameras File (Returns String)
    private static native byte[] nativeGetCamerasFile(long objHandle);

    // Get Frames File (Returns String)
    private static native byte[] nativeGetFramesFile(long objHandle);

    // Get Share Raster Info (Returns boolean)
    private static native boolean nativeGetShareRasterInfo(long objHandle);

    // Set Cameras File (Returns void)
    private static native void nativeSetCamerasFile(long objHandle, String camerasFile);

    // Set Frames File (Returns void)
    private static native void nativeSetFramesFile(long objHandle, String framesFile);

    // Set Share Raster Info (Returns void)
    private static native void nativeSetShareRasterInfo(long objHandle, boolean shareRasterInfo);
}
