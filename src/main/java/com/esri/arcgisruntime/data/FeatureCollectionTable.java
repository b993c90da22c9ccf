package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.arcgisservices.ArcGISFeatureLayerInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreFeatureCollectionTable;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.util.FeatureIterator;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.symbology.Renderer;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.Iterator;
import com.esri.arcgisruntime.internal.util.ElementConverter;

/**
 * A feature collection table. This type of table is built on top of a
 * collection of created features which have attached attributes as defined by
 * the table's layer info.
 */
public final class FeatureCollectionTable extends FeatureTable implements FeatureSet {

	/**
	 * Used by the cache to wrap core tables that were not created through a public constructor.
	 */
	private static final WrapperCache.Factory<CoreFeatureCollectionTable, FeatureCollectionTable> WRAPPER_CALLBACK = new WrapperCache.Factory<CoreFeatureCollectionTable, FeatureCollectionTable>() {
		@Override
		public FeatureCollectionTable create(CoreFeatureCollectionTable nativeObject) {
			// Passing false keeps the cache from registering this wrapper a second time, since
			// getOrCreate already stores what it creates.
			return new FeatureCollectionTable(nativeObject, false);
		}
	};
	/**
	 * One cache for all instances, so the same core table always maps to the same Java wrapper.
	 */
	private static final WrapperCache<CoreFeatureCollectionTable, FeatureCollectionTable> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

	private ArcGISFeatureLayerInfo mLayerInfo;
	private Renderer mRenderer;
	private FeatureIterator mFeatureIterator;

	private final CoreFeatureCollectionTable mCoreFeatureCollectionTable;

	/**
	 * Constructs a feature collection table with the specified fields,
	 * geometryType, and spatialReference. The spatial reference must not be
	 * null, unless geometry type is unknown.
	 *
	 * @param fields           the fields for the new table.
	 * @param geometryType     the geometry type for geometries of the new table.
	 * @param spatialReference spatial reference of the geometry data in the new table.
	 */
	public FeatureCollectionTable(Iterable<Field> fields, GeometryType geometryType, SpatialReference spatialReference) {
		this(createCoreTable(fields, geometryType, spatialReference), true);
	}

	/**
	 * Constructs a feature collection table with the specified fields,
	 * geometryType, spatialReference, and Z and M awareness values. The spatial
	 * reference must not be null, unless geometry type is unknown.
	 *
	 * @param fields           the fields for the new table.
	 * @param geometryType     the geometry type for geometries of the new table.
	 * @param spatialReference the spatial reference
	 * @param hasZ             true to set Z-awareness on the new table.
	 * @param hasM             true to set M-awareness on the new table.
	 */
	public FeatureCollectionTable(Iterable<Field> fields, GeometryType geometryType, SpatialReference spatialReference, boolean hasZ, boolean hasM) {
		this(createCoreTableWithOptions(fields, geometryType, spatialReference, hasZ, hasM), true);
	}

	/**
	 * Creates a feature collection table from elements and fields.
	 *
	 * @param geoElements elements used to create the new table.
	 * @param fields      fields for the new table.
	 */
	public FeatureCollectionTable(Iterable<GeoElement> geoElements, Iterable<Field> fields) {
		this(createCoreTableFromElements(geoElements, fields), true);
	}

	/**
	 * Creates a feature collection table from a FeatureSet.
	 *
	 * @param featureSet feature set used to create the feature collection table.
	 */
	public FeatureCollectionTable(FeatureSet featureSet) {
		this(createCoreTableFromFeatureSet(featureSet), true);
	}

	private FeatureCollectionTable(CoreFeatureCollectionTable coreFeatureCollectionTable, boolean allocated) {
		super(coreFeatureCollectionTable);
		mCoreFeatureCollectionTable = coreFeatureCollectionTable;
		// Only tables built by the public constructors register themselves; wrappers made by the
		// cache are stored by the cache.
		if (allocated) {
			WRAPPER_CACHE.put(this, mCoreFeatureCollectionTable);
		}
	}

	/**
	 * Returns the FeatureCollectionTable wrapping the given core table, taken from the wrapper cache
	 * or created for it.
	 *
	 * @param coreFeatureCollectionTable the CoreFeatureCollectionTable to wrap.
	 * @return a FeatureCollectionTable or null, if the CoreFeatureCollectionTable is null.
	 */
	public static FeatureCollectionTable createFromInternal(CoreFeatureCollectionTable coreFeatureCollectionTable) {
		// Returns the cached wrapper when one exists, so identity and cached state are shared
		// across calls.
		return coreFeatureCollectionTable != null ? WRAPPER_CACHE.get(coreFeatureCollectionTable) : null;
	}

	private static CoreFeatureCollectionTable createCoreTable(Iterable<Field> fields, GeometryType geometryType, SpatialReference spatialReference) {
		Preconditions.checkNotNull(fields, "fields");
		Preconditions.checkNotNull(geometryType, "geometryType");

		// A null spatial reference is accepted only with GeometryType.UNKNOWN; for example a POINT
		// table with no spatial reference is rejected here.
		if (spatialReference == null && geometryType != GeometryType.UNKNOWN) {
			throw new IllegalArgumentException("spatialReference must not be null if geometryType is not UNKNOWN.");
		}

		CoreVector coreFields = ListConverter.toCoreVector(fields, Field.class);
		return new CoreFeatureCollectionTable(coreFields, ValueConverter.convert(geometryType), (spatialReference != null) ? spatialReference.getInternal() : null);
	}

	private static CoreFeatureCollectionTable createCoreTableWithOptions(Iterable<Field> fields, GeometryType geometryType, SpatialReference spatialReference, boolean hasZ, boolean hasM) {
		Preconditions.checkNotNull(fields, "fields");
		Preconditions.checkNotNull(geometryType, "geometryType");

		if (spatialReference == null && geometryType != GeometryType.UNKNOWN) {
			throw new IllegalArgumentException("The spatialReference parameter must not be null if geometryType is not " + GeometryType.UNKNOWN + '.');
		}

		CoreVector coreFields = ListConverter.toCoreVector(fields, Field.class);
		return new CoreFeatureCollectionTable(coreFields, ValueConverter.convert(geometryType), (spatialReference != null) ? spatialReference.getInternal() : null, hasZ, hasM);
	}

	private static CoreFeatureCollectionTable createCoreTableFromElements(Iterable<GeoElement> geoElements, Iterable<Field> fields) {
		Preconditions.checkNotNull(geoElements, "geoElements");
		Preconditions.checkNotNull(fields, "fields");

		CoreVector coreElements = ListConverter.toCoreVector(geoElements, GeoElement.class);
		CoreVector coreFields = ListConverter.toCoreVector(fields, Field.class);

		return new CoreFeatureCollectionTable(coreElements, coreFields);
	}

	private static CoreFeatureCollectionTable createCoreTableFromFeatureSet(FeatureSet featureSet) {
		// The cast to Object selects the Object overloads of checkNotNull and convert, since
		// FeatureSet is also an Iterable.
		Preconditions.checkNotNull((Object) featureSet, "featureSet");
		return new CoreFeatureCollectionTable(ElementConverter.toCoreElement((Object) featureSet));
	}

	@Override
	public CoreFeatureCollectionTable getInternal() {
		return mCoreFeatureCollectionTable;
	}

	public ArcGISFeatureLayerInfo getLayerInfo() {

		if (mLayerInfo == null) {
			mLayerInfo = ArcGISFeatureLayerInfo.createFromInternal(mCoreFeatureCollectionTable.getLayerInfo());
		}

		return mLayerInfo;
	}

	/**
	 * Gets the renderer associated with this feature collection table.
	 *
	 * @return the renderer associated with this feature collection table.
	 */
	public Renderer getRenderer() {

		if (mRenderer == null) {
			mRenderer = ValueConverter.convert(mCoreFeatureCollectionTable.getRenderer());
		}

		return mRenderer;
	}

	/**
	 * Sets a Renderer for this feature collection table.
	 *
	 * @param renderer the renderer to set.
	 */
	public void setRenderer(Renderer renderer) {

		// Null renderers are rejected here, so the null branch on the next line never runs.
		Preconditions.checkNotNull(renderer, "renderer");
		mCoreFeatureCollectionTable.setRenderer(renderer != null ? renderer.getInternal() : null);
		mRenderer = renderer;
	}

	/**
	 * Gets the symbol override for the specified feature.
	 *
	 * @param feature the individual feature.
	 * @return the symbol to be used for this feature's symbol layer.
	 */
	public Symbol getSymbolOverride(Feature feature) {

		Preconditions.checkNotNull(feature, "feature");
		return ValueConverter.convert(mCoreFeatureCollectionTable.getSymbolOverride(feature.getInternal()));
	}

	/**
	 * Sets a symbol override for the specified feature.
	 *
	 * @param feature the individual feature.
	 * @param symbol  the symbol to be used for this feature's symbol layer.
	 */
	public void setSymbolOverride(Feature feature, Symbol symbol) {

		Preconditions.checkNotNull(feature, "feature");
		// A null symbol is passed to the core as null.
		mCoreFeatureCollectionTable.setSymbolOverride(feature.getInternal(), symbol != null ? symbol.getInternal() : null);
	}

	/**
	 * Gets the title of the feature collection table.
	 *
	 * @return the title of the feature collection table.
	 */
	public String getTitle() {
		return mCoreFeatureCollectionTable.getTitle();
	}

	/**
	 * Sets the title of the feature collection table.
	 *
	 * @param title the table title to set.
	 */
	public void setTitle(String title) {
		mCoreFeatureCollectionTable.setTitle(title);
	}

	/**
	 * Returns an iterator over the features in this table.
	 *
	 * @return an iterator over the features in this table.
	 */
	@Override
	public Iterator<Feature> iterator() {
		// Each call releases the previously returned iterator before making a new one, so only the
		// latest iterator stays usable.
		if (mFeatureIterator != null) {
			mFeatureIterator.release();
		}

		mFeatureIterator = new FeatureIterator<>(mCoreFeatureCollectionTable.iterator());

		return mFeatureIterator;
	}

	@Override
	protected ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
		throw new UnsupportedOperationException("Not implemented");
	}

}
