package com.esri.arcgisruntime.portal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contains useful helper services URLs.
 */
public final class HelperServices {

    /**
     * Each helper service is held as a wrapper holding one URL, so a service that is absent stays
     * a null wrapper, while one that is present may still hold a null URL.
     */
    class ServiceUrl {
        private String mUrl;

        /**
         * Gets the URL String.
         *
         * @return the URL String
         */
        public String getUrl() {
            return mUrl;
        }
    }

    /**
     * Both lists are final and start empty, so their getters never return null, only an empty list
     * when nothing was filled in.
     */
    private final List<ElevationServiceInfo> mDefaultElevationLayers = new ArrayList<>();
    private final List<GeocodeServiceInfo> mGeocode = new ArrayList<>();
    /**
     * Every one of these wrappers may be null; each getter below checks for null before calling
     * getUrl, and any new getter has to do the same.
     */
    private ServiceUrl mGeometry;
    private ServiceUrl mPrintTask;
    private ServiceUrl mRoute;
    private ServiceUrl mAsyncRoute;
    private ServiceUrl mClosestFacility;
    private ServiceUrl mAsyncClosestFacility;
    private ServiceUrl mTraffic;
    private ServiceUrl mServiceArea;
    private ServiceUrl mAsyncServiceArea;
    private ServiceUrl mSyncVRP;
    private ServiceUrl mAsyncVRP;
    private ServiceUrl mAsyncLocationAllocation;
    private ServiceUrl mAnalysis;
    private ServiceUrl mGeoenrichment;
    private ServiceUrl mElevationSync;
    private ServiceUrl mElevation;
    private ServiceUrl mHydrology;
    private ServiceUrl mAsyncODCostMatrix;
    private ServiceUrl mLocationTracking;

    /**
     * The private constructor leaves every wrapper null and both lists empty.
     */
    private HelperServices() {

    }

    /**
     * Gets the list of elevation services that was published by the portal.
     *
     * @return the list of elevation services
     */
    public List<ElevationServiceInfo> getDefaultElevationServices() {
        // The returned view is read-only, so add, remove or set on it throws
        // UnsupportedOperationException, yet it still shows later changes to the underlying list.
        return Collections.unmodifiableList(mDefaultElevationLayers);
    }

    /**
     * Gets the list of geocode services that was published by the portal.
     *
     * @return the list of geocode services
     */
    public List<GeocodeServiceInfo> getGeocodeServices() {
        return Collections.unmodifiableList(mGeocode);
    }

    /**
     * Gets the URL String for the geometry service. If it was not included in
     * the portal return null.
     *
     * @return the URL String for the geometry service
     */
    public String getGeometryService() {
        // Null is returned for two cases alike: a missing wrapper and a wrapper whose URL is null.
        return mGeometry == null ? null : mGeometry.getUrl();
    }

    /**
     * Gets the URL String for the print service. If it was not included in the
     * portal returns null.
     *
     * @return the URL String for the print service
     */
    public String getPrintService() {
        return mPrintTask == null ? null : mPrintTask.getUrl();
    }

    /**
     * Gets the URL String for the synchronous route service. If it was not
     * included in the portal return null.
     *
     * @return the URL String for the synchronous route service
     */
    public String getSyncRouteService() {
        return mRoute == null ? null : mRoute.getUrl();
    }

    /**
     * Gets the URL String for the Asynchronous route service. If it was not
     * included in the portal return null.
     *
     * @return the URL String for the Asynchronous route service
     */
    public String getAsyncRouteService() {
        return mAsyncRoute == null ? null : mAsyncRoute.getUrl();
    }

    /**
     * Gets the URL String for the Synchronous Closest Facility service. If it was not
     * included in the portal return null.
     *
     * @return the URL String for the Synchronous Closest Facility service
     */
    public String getSyncClosestFacilityService() {
        return mClosestFacility == null ? null : mClosestFacility.getUrl();
    }

    /**
     * Gets the URL String for the Asynchronous Closest Facility service. If it was not
     * included in the portal return null.
     *
     * @return the URL String for the Asynchronous Closest Facility service
     */
    public String getAsyncClosestFacilityService() {
        return mAsyncClosestFacility == null ? null : mAsyncClosestFacility.getUrl();
    }

    /**
     * Gets the URL String for the exclusive traffic service. If it was not
     * included in the portal return null.
     *
     * @return the URL String for the exclusive traffic service
     */
    public String getTrafficService() {
        return mTraffic == null ? null : mTraffic.getUrl();
    }

    /**
     * Gets the URL String for the Synchronous Service Area service. If it was not
     * returned in the portal return null.
     *
     * @return the URL String for the Synchronous Service Area service
     */
    public String getSyncServiceAreaService() {
        return mServiceArea == null ? null : mServiceArea.getUrl();
    }
    /**
     * Gets the URL String for the Asynchronous Service Area service. If it was not
     * returned in the portal return null.
     *
     * @return the URL String for the Asynchronous Service Area service
     */
    public String getAsyncServiceAreaService() {
        return mAsyncServiceArea == null ? null : mAsyncServiceArea.getUrl();
    }

    /**
     * Gets the URL String for the Synchronous Vehicle Routing Problem Service. If it was not
     * returned in the portal return null.
     *
     * @return the URL String for the Synchronous Vehicle Routing Problem Service
     */
    public String getSyncVrpService() {
        return mSyncVRP == null ? null : mSyncVRP.getUrl();
    }

    /**
     * Gets the URL String for the Asynchronous Vehicle Routing Problem Service. If it was not
     * returned in the portal return null.
     * @return the URL String for the Asynchronous Vehicle Routing Problem Service
     */
    public String getAsyncVrpService() {
        return mAsyncVRP == null ? null : mAsyncVRP.getUrl();
    }

    /**
     * Gets the URL String for the Asynchronous Location Allocation Service.  If it was not
     * returned in the portal return null.
     * @return the URL String for the Asynchronous Location Allocation Service
     */
    public String getAsyncLocationAllocationService() {
        return mAsyncLocationAllocation == null ? null : mAsyncLocationAllocation.getUrl();
    }

    /**
     * Gets the URL String for the Analysis Service.  If it was not
     * returned in the portal return null.
     * @return the URL String for the Analysis Service
     */
    public String getAnalysisService() {
        return mAnalysis == null ? null : mAnalysis.getUrl();
    }

    /**
     * Gets the URL String for the GeoEnrichment Service.  If it was not
     * returned in the portal return null.
     * @return the URL String for the GeoEnrichment Service
     */
    public String getGeoenrichmentService() {
        return mGeoenrichment == null ? null : mGeoenrichment.getUrl();
    }

    /**
     * Gets the URL String for the Synchronous Elevation Service.  If it was not
     * returned in the portal return null.
     * @return the URL String for the Synchronous Elevation Service
     */
    public String getSyncElevationService() {
        // The synchronous elevation getter reads mElevationSync, while the asynchronous getter
        // below reads mElevation; keep that pairing if either field is renamed.
        return mElevationSync == null ? null : mElevationSync.getUrl();
    }

    /**
     * Gets the URL String for the Asynchronous Elevation Service.  If it was not
     * returned in the portal return null.
     * @return the URL String for the Asynchronous Elevation Service
     */
    public String getAsyncElevationService() {
        // The plain-named mElevation field backs the asynchronous elevation getter.
        return mElevation == null ? null : mElevation.getUrl();
    }

    /**
     * Gets the URL String for the Hydrology Service.  If it was not
     * returned in the portal return null.
     * @return the URL String for the Hydrology Service
     */
    public String getHydrologyService() {
        return mHydrology == null ? null : mHydrology.getUrl();
    }

    /**
     * Gets the URL String for the Asynchronous Origin Destination Cost Matrix Service.  If it was not
     * returned in the portal return null.
     * @return the URL String for the Asynchronous Origin Destination Cost Matrix Service
     */
    public String getAsyncODCostMatrixService() {
        return mAsyncODCostMatrix == null ? null : mAsyncODCostMatrix.getUrl();
    }

    /**
     * Gets the URL string for the Location Tracking service.  If the service was not
     * included in the portal, returns null.
     * @return the URL string for the Location Tracking service
     */
    public String getLocationTrackingService() {

        // Follows the same null check as the other service getters.
        return mLocationTracking == null ? null : mLocationTracking.getUrl();
    }
}
