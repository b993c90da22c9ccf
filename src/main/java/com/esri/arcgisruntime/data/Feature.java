package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreFeature;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.MapView;

import java.util.Map;

/**
 * Represents a {@link GeoElement} that displays information from a single record stored in a
 * {@link FeatureTable}. Also contains geometry information.
 */
public class Feature implements GeoElement {

	/**
	 * Created on first call to getAttributes and reused afterwards; refreshCachedState invalidates
	 * it rather than dropping it, so callers holding the map see it invalidated.
	 */
	private MapAdapter mAttributeMap;
	/**
	 * Lazily converted from the core feature and kept until setGeometry replaces it or a refresh
	 * finds the core geometry differs.
	 */
	private Geometry mGeometry;
	private FeatureTable mFeatureTable;

	private final CoreFeature mCoreFeature;

	/**
	 * Protected constructor.
	 *
	 * @param coreFeature the CoreFeature associated with this Feature.
	 */
	protected Feature(CoreFeature coreFeature) {
		// Every other member reads through this core object, so it is the single source of truth;
		// the cached fields are only views of it.
		mCoreFeature = coreFeature;
	}

	/**
	 * Statically creates and returns a new Feature object.
	 *
	 * @param coreFeature the CoreFeature to wrap in a Feature.
	 * @return a Feature or null, if coreFeature is null.
	 */
	public static Feature createFromInternal(CoreFeature coreFeature) {
		Feature feature = null;
		if (null != coreFeature) {
			feature = new Feature(coreFeature);
		}
		return feature;
	}

	/**
	 * Returns the map of attributes for this feature. The value of an attribute can be fetched with its
	 * attribute name.
	 *
	 * @return the map of attributes for this feature.
	 */
	@Override
	public Map<String, Object> getAttributes() {

		checkIsDisposed();

		// Built once, so every caller gets the same map instance until this Feature is discarded.
		if (mAttributeMap == null) {
			mAttributeMap = new MapAdapter(mCoreFeature.getAttributes());
		}

		return mAttributeMap;
	}

	/**
	 * Invalidates the attribute map of this Feature, if it has been created.
	 */
	protected void clearAttributeMap() {
		if (mAttributeMap != null) {
			mAttributeMap.invalidate();
		}
	}

	/**
	 * Returns the geometry of this feature.
	 *
	 * @return the geometry of this feature.
	 */
	@Override
	public Geometry getGeometry() {

		checkIsDisposed();

		if (mGeometry == null) {
			mGeometry = ValueConverter.convert(mCoreFeature.getGeometry());
		}

		return mGeometry;
	}

	/**
	 * Sets the geometry of this feature.
	 *
	 * @param geometry the geometry to set.
	 */
	@Override
	public void setGeometry(Geometry geometry) {

		checkIsDisposed();

		// The core feature is updated before the cache so that a later refresh compares against
		// the geometry just set; a null geometry is passed through as null.
		mCoreFeature.setGeometry(geometry == null ? null : geometry.getInternal());
		mGeometry = geometry;
	}

	/**
	 * Computes the location at which to place a callout for this feature.
	 *
	 * @param tapLocation location in map coordinates where the user initiated the callout.
	 * @param mapView     the MapView that is displaying this feature.
	 * @return the location that should be used to place the callout.
	 */
	@Override
	public Point computeCalloutLocation(Point tapLocation, MapView mapView) {

		checkIsDisposed();

		// Both arguments may be null; each is passed to the core call as null rather than
		// rejected.
		return (Point) ValueConverter.convert(mCoreFeature.computeCalloutLocation(tapLocation == null ? null : tapLocation.getInternal(), mapView != null ? mapView.getInternal() : null));
	}

	/**
	 * Returns the feature table to which this feature belongs.
	 *
	 * @return the feature table to which this feature belongs.
	 */
	public FeatureTable getFeatureTable() {

		checkIsDisposed();

		// A null result from the core is not cached, so the conversion is retried on every call
		// until a table is returned.
		if (mFeatureTable == null) {
			mFeatureTable = ValueConverter.convert(mCoreFeature.getFeatureTable());
		}

		return mFeatureTable;
	}

	/**
	 * Refreshes the feature state using information from the underlying data source.
	 *
	 * @return true if the feature was refreshed; false otherwise.
	 */
	public boolean refresh() {

		checkIsDisposed();

		boolean refreshResult = mCoreFeature.refresh();
		// The caches are only touched when the core reports success, so a failed refresh keeps the
		// previous attribute map and geometry.
		if (refreshResult) {
			refreshCachedState();
		}
		return refreshResult;
	}

	/**
	 * Resets the locally cached state.
	 */
	private void refreshCachedState() {

		checkIsDisposed();
		clearAttributeMap();
		// The cached geometry is kept when it still equals the core geometry, so callers holding
		// it keep a matching instance; otherwise it is dropped and rebuilt on the next
		// getGeometry.
		if (mGeometry != null && !mGeometry.getInternal().isEqualTo(mCoreFeature.getGeometry())) {
			mGeometry = null;
		}
	}

	public CoreFeature getInternal() {
		return mCoreFeature;
	}

	/**
	 * Hook for subclasses to check whether the object has been disposed; does nothing here.
	 */
	protected void checkIsDisposed() {

	}
}
