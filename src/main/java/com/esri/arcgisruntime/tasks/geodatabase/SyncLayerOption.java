package com.esri.arcgisruntime.tasks.geodatabase;

import com.esri.arcgisruntime.internal.jni.CoreSyncLayerOption;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A sync layer option of a geodatabase.
 * 
 * <p>
 * An instance of this class is used as an item of {@link SyncGeodatabaseParameters#getLayerOptions} and enables you
 * to control parameters of a specific layer or table.
 * </p>
 */
public final class SyncLayerOption {

	/**
	 * All state lives in this core object; the class holds no copy of the id or direction.
	 */
	private final CoreSyncLayerOption mCoreSyncLayerOption;


	/**
	 * Initializes an empty instance of a layer option for sync geodatabase.
	 */
	public SyncLayerOption() {
		mCoreSyncLayerOption = new CoreSyncLayerOption();
	}

	/**
	 * Initializes an instance of a layer option for sync geodatabase with the id of a layer or a table.
	 * 
	 * @param layerId
	 *            layer or table id
	 */
	public SyncLayerOption(long layerId) {
		mCoreSyncLayerOption = new CoreSyncLayerOption(layerId);
	}

	/**
	 * Initializes an instance of a layer option for sync geodatabase with the id of a layer or a table and the sync
	 * direction.
	 * 
	 * @param layerId
	 *            layer or table id
	 * @param syncDirection
	 *            direction of synchronization
	 *            
	 * @see SyncGeodatabaseParameters.SyncDirection
	 */
	public SyncLayerOption(long layerId, SyncGeodatabaseParameters.SyncDirection syncDirection) {
		// Checked first so the core constructor is never given a converted null direction.
		Preconditions.checkNotNull(syncDirection, "syncDirection");
		mCoreSyncLayerOption = new CoreSyncLayerOption(layerId, ValueConverter.toCoreSyncDirection(syncDirection));
	}

	/**
	 * Gets the id of a layer or table.
	 * 
	 * @return layer or table id
	 */
	public long getLayerId() {
		return mCoreSyncLayerOption.getLayerId();
	}

	/**
	 * Sets the id of a layer or table.
	 * 
	 * @param layerId
	 *            layer id or table id
	 * 
	 * @see #getLayerId
	 */
	public void setLayerId(long layerId) {
		mCoreSyncLayerOption.setLayerId(layerId);
	}

	/**
	 * Gets the sync direction of the operation. It is either unidirectional, meaning it only uploads or only
	 * downloads, or bi-directional, meaning it uploads and downloads.
	 * 
	 * @return the sync direction
	 * 
	 * @see SyncGeodatabaseParameters.SyncDirection
	 */
	public SyncGeodatabaseParameters.SyncDirection getSyncDirection() {
		return ValueConverter.toSyncDirection(mCoreSyncLayerOption.getSyncDirection());
	}

	/**
	 * Sets whether the sync operation's direction is bi-directional, or unidirectional, meaning only uploads or only
	 * downloads.
	 * 
	 * @param syncDirection
	 *            whether the sync direction is bi-directional, or unidirectional
	 * 
	 * @see #getSyncDirection
	 * @see SyncGeodatabaseParameters.SyncDirection
	 */
	public void setSyncDirection(SyncGeodatabaseParameters.SyncDirection syncDirection) {
		// A null direction is rejected here before conversion.
		Preconditions.checkNotNull(syncDirection, "syncDirection");
		mCoreSyncLayerOption.setSyncDirection(ValueConverter.toCoreSyncDirection(syncDirection));
	}

	/**
	 * Shares the given core object rather than copying it.
	 */
	private SyncLayerOption(CoreSyncLayerOption coreSyncLayerOption) {
		mCoreSyncLayerOption = coreSyncLayerOption;
	}

	public CoreSyncLayerOption getInternal() {
		return mCoreSyncLayerOption;
	}
	
	/**
	 * Returns null for a null core object so callers can pass optional values straight through.
	 */
	public static SyncLayerOption createFromInternal(CoreSyncLayerOption coreSyncLayerOption) {
		return (coreSyncLayerOption != null) ? new SyncLayerOption(coreSyncLayerOption) : null;
	}
}
