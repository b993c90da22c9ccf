package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreGeodatabaseFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.Calendar;

/**
 * Represents a feature table in a geodatabase.
 *
 * @see Geodatabase
 * @see ArcGISFeatureTable
 */
public final class GeodatabaseFeatureTable extends ArcGISFeatureTable {
	private Geodatabase mCoreGeodatabase;
	private final CoreGeodatabaseFeatureTable mCoreGeodatabaseFeatureTable;
	/**
	 * Makes a wrapper on a cache miss; it is not re-added to the cache here.
	 */
	private static final WrapperCache.Factory<CoreGeodatabaseFeatureTable, GeodatabaseFeatureTable> WRAPPER_CALLBACK
			= new WrapperCache.Factory<CoreGeodatabaseFeatureTable, GeodatabaseFeatureTable>() {
		@Override
		public GeodatabaseFeatureTable create(CoreGeodatabaseFeatureTable geodatabaseFeatureTable) {
			return new GeodatabaseFeatureTable(geodatabaseFeatureTable, false);
		}
	};
	/**
	 * One wrapper per core table, so the Geodatabase look-ups return the same table object each
	 * time.
	 */
	private static final WrapperCache<CoreGeodatabaseFeatureTable, GeodatabaseFeatureTable> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

	/**
	 * Creates a GeodatabaseFeatureTable object from a table and a relationship info.
	 *
	 * @param originTable      the GeodatabaseFeatureTable object.
	 * @param relationshipInfo the RelationshipInfo object.
	 */
	public GeodatabaseFeatureTable(GeodatabaseFeatureTable originTable, RelationshipInfo relationshipInfo) {
		// Arguments are checked in the helper before the core table is built, because this() must
		// be the first statement; the new table is put into the cache.
		this(a(originTable, relationshipInfo), true);
	}

	/**
	 * Creates a GeodatabaseFeatureTable from the CoreGeodatabaseFeatureTable object.
	 *
	 * @param coreTable core table to be placed in the returned Geodatabase feature object
	 * @return a geodatabase feature table based on the given core table, or null if the given core table is null
	 */
	public static GeodatabaseFeatureTable createFromInternal(CoreGeodatabaseFeatureTable coreTable) {
		return coreTable != null ? WRAPPER_CACHE.get(coreTable) : null;
	}

	private GeodatabaseFeatureTable(CoreGeodatabaseFeatureTable coreGeodatabaseFeatureTable, boolean addToCache) {
		super(coreGeodatabaseFeatureTable);
		this.mCoreGeodatabaseFeatureTable = coreGeodatabaseFeatureTable;
		if (addToCache) {
			WRAPPER_CACHE.put(this, mCoreGeodatabaseFeatureTable);
		}
	}

	// Checks the arguments and creates the core table for the relationship
	private static CoreGeodatabaseFeatureTable a(
			GeodatabaseFeatureTable originTable, RelationshipInfo relationshipInfo) {
		Preconditions.checkNotNull(originTable, "table");
		Preconditions.checkNotNull(relationshipInfo, "relationshipInfo");
		return new CoreGeodatabaseFeatureTable(originTable.getInternal(), relationshipInfo.getInternal());
	}

	/**
	 * Returns the geodatabase that contains this table.
	 *
	 * @return the geodatabase that contains this table
	 */
	public Geodatabase getGeodatabase() {
		// Resolved lazily through the Geodatabase cache, so it is the same object as other
		// wrappers of the same core geodatabase.
		if (mCoreGeodatabase == null) {
			mCoreGeodatabase = Geodatabase.createFromInternal(mCoreGeodatabaseFeatureTable.getGeodatabase());
		}
		return mCoreGeodatabase;
	}

	/**
	 * Returns true if updates, deletes, or adds have been made to the table since the starting date given in the
	 * argument.
	 *
	 * @param date starting date to check for local edits in the geodatabase feature table
	 * @return true if updates, deletes, or adds have been made to the table since the starting date
	 */
	public boolean hasLocalEditsSince(Calendar date) {
		// The calendar must be non-null; it is converted before the core is asked.
		Preconditions.checkNotNull(date, "calendar");
		return mCoreGeodatabaseFeatureTable.hasLocalEditsSince(ValueConverter.convert(date));
	}

	/**
	 * Returns an internal CoreGeodatabaseFeatureTable object.
	 *
	 * @return an internal CoreGeodatabaseFeatureTable
	 */
	@Override
	public CoreGeodatabaseFeatureTable getInternal() {
		return mCoreGeodatabaseFeatureTable;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
		throw new UnsupportedOperationException("Not implemented");
	}

}
