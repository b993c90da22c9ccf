package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreTableQuerySublayerSource;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.List;

/**
 * A sublayer source for table type sublayers.
 * 
 */
public final class TableQuerySublayerSource extends SublayerSource {

	private final CoreTableQuerySublayerSource mCoreTableQuerySublayerSource;

	private List<String> mOidFields;

	/**
	 * Constructor to create a table type sublayer.
	 * 
	 * @param workspaceId the workspace ID for the layer source
	 * @param query the SQL query expression for the layer source
	 * @param oidFieldNames a list of object ID field names in the table. The
	 *        name list should be unique, and none of them should be NULL value.
	 *        If the table has a compound primary key, provide all field names in
	 *        the list. The best practice is to provide a unique, non-NULL object
	 *        ID field if it is available.
	 */
	public TableQuerySublayerSource(String workspaceId, String query, Iterable<String> oidFieldNames) {
		// Arguments are checked in createCoreSource before the private constructor runs.
		this(createCoreSource(workspaceId, query, oidFieldNames));
	}

	/**
	 * Get the geometry type for the layer source.
	 * 
	 * @return the geometry type for the layer source, available only if the
	 *         source is spatial
	 */
	public GeometryType getGeometryType() {
		return ValueConverter.toGeometryType(this.mCoreTableQuerySublayerSource.getGeometryType());
	}

	/**
	 * Set the geometry type for the layer source.
	 * 
	 * @param geometryType the geometry type for the layer source, available
	 *        only for a spatial source
	 */
	public void setGeometryType(GeometryType geometryType) {
		// Null is rejected here, unlike setSpatialReference, which accepts null.
		Preconditions.checkNotNull(geometryType, "geometryType");
		this.mCoreTableQuerySublayerSource.setGeometryType(ValueConverter.toCoreGeometryType(geometryType));
	}

	/**
	 * Get a list of object ID field names. The name list is unique, and none of
	 * them is NULL value.
	 * 
	 * @return a list of object ID field names. This should not be null.
	 */
	public List<String> getObjectIdFieldNames() {
		// Converted once and cached; later changes on the core side are not seen through this
		// list.
		if (this.mOidFields == null) {
			this.mOidFields = ListConverter.toList(this.mCoreTableQuerySublayerSource.getObjectIdFieldNames());
		}
		return this.mOidFields;
	}

	/**
	 * Get the SQL query expression for the layer source
	 * 
	 * @return a SQL query expression for the layer's source
	 */
	public String getSqlQuery() {
		return this.mCoreTableQuerySublayerSource.getSQLQuery();
	}

	/**
	 * Get the workspace ID for the layer source.
	 * 
	 * @return the workspace ID for the layer's source
	 */
	public String getWorkspaceId() {
		return this.mCoreTableQuerySublayerSource.getWorkspaceId();
	}

	/**
	 * Get the geometry spatial reference of the source. Available only if the
	 * source is spatial.
	 * 
	 * @return the spatial reference (SRID) for the layer's source
	 */
	public SpatialReference getSpatialReference() {
		return SpatialReference.createFromInternal(this.mCoreTableQuerySublayerSource.getSpatialReference());
	}

	/**
	 * Set the geometry spatial reference of the source. Useful only if the
	 * source is spatial.
	 * 
	 * @param spatialReference the spatial reference (SRID) for the layer's
	 *        source
	 */
	public void setSpatialReference(SpatialReference spatialReference) {
		// Null passes through to the core to clear the spatial reference.
		this.mCoreTableQuerySublayerSource
				.setSpatialReference(spatialReference == null ? null : spatialReference.getInternal());
	}

	/**
	 * Constructs a wrapper instance by using the specified internal object.
	 *
	 * @param coreTableQuerySublayerSource the internal object to wrap
	 */
	private TableQuerySublayerSource(CoreTableQuerySublayerSource coreTableQuerySublayerSource) {
		super(coreTableQuerySublayerSource);
		this.mCoreTableQuerySublayerSource = coreTableQuerySublayerSource;
	}

	/**
	 * The workspace ID and query must be non-empty and the list non-null. Uniqueness and non-null
	 * names are not checked here.
	 */
	private static CoreTableQuerySublayerSource createCoreSource(String workspaceId, String query,
			Iterable<String> oidFieldNames) {
		Preconditions.checkNotEmpty(workspaceId, "workspaceId");
		Preconditions.checkNotEmpty(query, "query");
		Preconditions.checkNotNull(oidFieldNames, "oidFieldNames");
		return new CoreTableQuerySublayerSource(workspaceId, query,
				ListConverter.toCoreVector(oidFieldNames, String.class));
	}

	/**
	 * IMPORTANT: Do not use this method! Returns a new wrapper instance by
	 * using the specified internal object.
	 *
	 * @param internal the internal object to wrap
	 * @return the new wrapper
	 */
	public static TableQuerySublayerSource createFromInternal(CoreTableQuerySublayerSource internal) {
		// No wrapper cache; each call returns a new instance.
		return (internal != null) ? new TableQuerySublayerSource(internal) : null;
	}
}
