package com.esri.arcgisruntime.tasks.geodatabase;

import com.esri.arcgisruntime.internal.jni.CoreSyncGeodatabaseParameters;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * The parameters for a sync operation on a geodatabase.
 * 
 * <p>
 * The {@link #setSyncDirection} method allows the upload / download direction of the sync to be specified.
 * </p>
 */
public final class SyncGeodatabaseParameters {

	/**
	 * Defines the direction of sync operations.
	 */
	public enum SyncDirection {
		/**
		 * A change occurring either on the server or locally will be applied to the remote location.
		 */
		BIDIRECTIONAL, 

		/**
		 * A change occurring locally will be applied to the server.
		 */
		UPLOAD, 

		/**
		 * A change occurring on the server will be applied locally.
		 */
		DOWNLOAD, 

		/**
		 * No change will be applied.
		 */
		NONE;
	}

	/**
	 * Every getter and setter reads or writes this core object directly, so its state is the only
	 * source of truth for the parameters.
	 */
	private final CoreSyncGeodatabaseParameters mCoreSyncGeodatabaseParameters;

	private List<SyncLayerOption> mLayerOptions;


	/**
	 * Gets the list of layer options that describe their sync directions.
	 * 
	 * @return the layer options
	 */
	public List<SyncLayerOption> getLayerOptions() {
		// The adapter is built once and reused, so callers always get the same list instance;
		// edits through it go to the core layer options.
		if (mLayerOptions == null) {
			mLayerOptions = new VectorListAdapter<>(
					mCoreSyncGeodatabaseParameters.getLayerOptions());
		}
		return mLayerOptions;
	}

	/**
	 * Gets whether the sync operation on the geodatabase is all or nothing.
	 * 
	 * <p>
	 * If <code>true</code>, none of the edits will be applied if an error occurs while applying any one of them.
	 * </p>
	 * <p>
	 * If <code>false</code>, partial edits will be applied where possible.
	 * </p>
	 * 
	 * @return whether a sync operation on the geodatabase is all or nothing
	 */
	public boolean isRollbackOnFailure() {
		return mCoreSyncGeodatabaseParameters.getRollbackOnFailure();
	}

	/**
	 * Specifies whether the sync operation on the geodatabase is all or nothing.
	 * 
	 * @param isRollbackOnFailure
	 *            whether a sync operation on the geodatabase is all or nothing
	 * 
	 * @see #isRollbackOnFailure
	 */
	public void setRollbackOnFailure(boolean isRollbackOnFailure) {
		mCoreSyncGeodatabaseParameters.setRollbackOnFailure(isRollbackOnFailure);
	}

	/**
	 * Gets the sync direction of the operation. It is either unidirectional, meaning it only uploads or only
	 * downloads, or bi-directional, meaning it uploads and downloads.
	 * 
	 * @return the sync direction property
	 * 
	 * @see SyncDirection
	 */
	public SyncDirection getSyncDirection() {
		// Returned as a fresh conversion on each call because the direction is not cached here.
		return ValueConverter.toSyncDirection(mCoreSyncGeodatabaseParameters.getGeodatabaseSyncDirection());
	}

	/**
	 * Sets whether the sync operation's direction is bi-directional, or unidirectional, meaning it only uploads or only
	 * downloads.
	 * 
	 * @param syncDirection
	 *            whether the sync direction is bi-directional, or unidirectional
	 * 
	 * @see #getSyncDirection
	 * @see SyncDirection
	 */
	public void setSyncDirection(SyncDirection syncDirection) {
		// Rejected before conversion so a null never reaches the core object.
		Preconditions.checkNotNull(syncDirection, "syncDirection");
		mCoreSyncGeodatabaseParameters.setGeodatabaseSyncDirection(ValueConverter.toCoreSyncDirection(syncDirection));
	}

	/**
	 * Initializes a new instance of {@link SyncGeodatabaseParameters}.
	 */
	public SyncGeodatabaseParameters() {
		mCoreSyncGeodatabaseParameters = new CoreSyncGeodatabaseParameters();
	}

	/**
	 * Wraps an existing core object without copying it, so changes made through this wrapper are
	 * visible to every other holder of that core object.
	 */
	private SyncGeodatabaseParameters(CoreSyncGeodatabaseParameters coreSyncGeodatabaseParameters) {
		mCoreSyncGeodatabaseParameters = coreSyncGeodatabaseParameters;
	}

	/**
	 * Exposes the wrapped core object so other parts of the runtime can pass it to native calls.
	 */
	public CoreSyncGeodatabaseParameters getInternal() {
		return mCoreSyncGeodatabaseParameters;
	}
	
	/**
	 * A null core object maps to a null wrapper rather than an exception.
	 */
	public static SyncGeodatabaseParameters createFromInternal(
			CoreSyncGeodatabaseParameters coreSyncGeodatabaseParameters) {
		return (coreSyncGeodatabaseParameters != null) ? new SyncGeodatabaseParameters(coreSyncGeodatabaseParameters)
				: null;
	}
}
