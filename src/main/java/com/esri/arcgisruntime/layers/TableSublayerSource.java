package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreTableSublayerSource;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * A sublayer source for a table type sublayer.
 * 
 */
public final class TableSublayerSource extends SublayerSource {

	private final CoreTableSublayerSource mCoreTableSublayerSource;

	/**
	 * Constructor to create a table type sublayer.
	 * 
	 * @param workspaceId the workspace ID for the layer source. This cannot be
	 *        null.
	 * @param dataSourceName the name of the table that is used for the layer's
	 *        source. This cannot be null.
	 */
	public TableSublayerSource(String workspaceId, String dataSourceName) {
		// Both strings must be non-empty; checked before the core object is built.
		this(createCoreSource(workspaceId, dataSourceName));
	}

	/**
	 * Get the workspace ID
	 * 
	 * @return the workspace ID for the layer's source, which specifies the
	 *         geodatabase from which the table is loaded.
	 */
	public String getWorkspaceId() {
		return this.mCoreTableSublayerSource.getWorkspaceId();
	}

	/**
	 * Get the name of the source table
	 * 
	 * @return the name of the table that is used for the layer's source
	 */
	public String getDataSourceName() {
		return this.mCoreTableSublayerSource.getDataSourceName();
	}

	/**
	 * Set the geodatabase version that this layer source should point to. An
	 * empty string indicates the default version.
	 * 
	 * @param version the geodatabase version that the layer points to
	 */
	public void setGeodatabaseVersion(String version) {
		// Passed to the core unchecked, so null and empty both reach it.
		this.mCoreTableSublayerSource.setGeodatabaseVersion(version);
	}

	/**
	 * Get the geodatabase version of the source.
	 * 
	 * @return the version for the layer's source
	 */
	public String getGeodatabaseVersion() {
		return this.mCoreTableSublayerSource.getGeodatabaseVersion();
	}

	/**
	 * Constructs a wrapper instance by using the specified internal object.
	 *
	 * @param coreTableSublayerSource the internal object to wrap
	 */
	private TableSublayerSource(CoreTableSublayerSource coreTableSublayerSource) {
		super(coreTableSublayerSource);
		this.mCoreTableSublayerSource = coreTableSublayerSource;
	}

	private static CoreTableSublayerSource createCoreSource(String workspaceId, String dataSourceName) {
		Preconditions.checkNotEmpty(workspaceId, "workspaceId");
		Preconditions.checkNotEmpty(dataSourceName, "dataSourceName");
		return new CoreTableSublayerSource(workspaceId, dataSourceName);
	}

	/**
	 * IMPORTANT: Do not use this method! Returns a new wrapper instance by
	 * using the specified internal object.
	 *
	 * @param internal the internal object to wrap
	 * @return the new wrapper
	 */
	public static TableSublayerSource createFromInternal(CoreTableSublayerSource internal) {
		// No wrapper cache; each call returns a new instance.
		return (internal != null) ? new TableSublayerSource(internal) : null;
	}
}
