package com.esri.arcgisruntime.portal;

/**
 * Contains information about a default elevation layer available on a portal instance.
 */
public final class ElevationServiceInfo {

    private String mUrl;
    private String mId;
    private String mLayerType;

    /**
     * Instances are never built with this private constructor in the shown code; the fields stay
     * unassigned here, so each getter returns null until they are filled from outside the
     * constructor.
     */
    private ElevationServiceInfo() {

    }

    /**
     * Gets the URL of the service.
     *
     * @return the URL of the service
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * Gets the ID of the service.
     *
     * @return the ID of the service
     */
    public String getId() {
        return mId;
    }

    /**
     * Gets the type of layer corresponding to the service.
     *
     * @return the type of layer corresponding to the service
     */
    public String getLayerType() {
        return mLayerType;
    }
}
