package com.esri.arcgisruntime.portal;

/**
 * Contains information about a locator service available on a portal instance.
 */
public final class GeocodeServiceInfo {

    private String mUrl;
    private String mSingleLineFieldName;
    /**
     * The four bounds are kept as strings, not numbers, so a caller must parse them before
     * comparing or doing arithmetic on the coverage area.
     */
    private String mNorthLat;
    private String mSouthLat;
    private String mEastLon;
    private String mWestLon;
    private String mName;
    private String mPlaceholder;
    private boolean mBatch;
    private boolean mPlacefinding;
    private boolean mSuggest;
    /**
     * A zoom scale of 0.0 is also what an unfilled instance returns, so zero cannot be told apart
     * from an absent value.
     */
    private double mZoomScale;

    /**
     * The private constructor assigns nothing, so unfilled strings stay null, the three flags stay
     * false and the zoom scale stays 0.0.
     */
    private GeocodeServiceInfo() {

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
     * Gets the name of the field that supports single search text query.
     *
     * @return the name of the field that supports single search text query
     */
    public String getSingleLineFieldName() {
        return mSingleLineFieldName;
    }

    /**
     * Gets the north latitude of the service coverage area.
     *
     * @return north latitude of the service coverage area
     */
    public String getNorthLat() {
        return mNorthLat;
    }

    /**
     * Gets the south latitude of the service coverage area.
     *
     * @return south latitude of the service coverage area
     */
    public String getSouthLat() {
        return mSouthLat;
    }

    /**
     * Gets the east longitude of the service coverage area.
     *
     * @return east longitude of the service coverage area
     */
    public String getEastLon() {
        return mEastLon;
    }

    /**
     * Gets the west longitude of the service coverage area.
     *
     * @return west longitude of the service coverage area
     */
    public String getWestLon() {
        return mWestLon;
    }

    /**
     * Gets the name of the service.
     *
     * @return the name of the service
     */
    public String getName() {
        return mName;
    }

    /**
     * Gets the placeholder text of the service.
     *
     * @return the placeholder text of the service
     */
    public String getPlaceHolder() {
        return mPlaceholder;
    }

    /**
     * The default scale at which the service is to be viewed.
     *
     * @return the default scale at which the service is to be viewed
     */
    public double getZoomScale() {
        return mZoomScale;
    }

    /**
     * Determines whether the geocode service supports batch geocoding.
     * @return whether the geocode services supports batch geocoding
     */
    public boolean isSupportsBatchGeocoding() {
        // Reports false whenever the flag was never set.
        return mBatch;
    }

    /**
     * Determines whether the geocode service supports place finding, which provides search for places and addresses.
     * @return whether the geocode service supports place finding
     */
    public boolean isSupportsPlaceFinding() {
        return mPlacefinding;
    }

    /**
     * Determines whether the geocode service supports auto suggestions.
     * @return Determines whether the geocode service supports auto suggestions
     */
    public boolean isSupportsSuggest() {
        return mSuggest;
    }
}
