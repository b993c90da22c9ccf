package com.esri.arcgisruntime.tasks.geodatabase;

import com.esri.arcgisruntime.data.FeatureEditResult;
import com.esri.arcgisruntime.internal.jni.CoreSyncLayerResult;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * The sync result of a layer or table.
 * <p>
 * Contains the edit results of a layer or table of a geodatabase.
 * </p>
 */
public final class SyncLayerResult {

	/**
	 * Read-only wrapper; the class offers no setters.
	 */
	private final CoreSyncLayerResult mCoreSyncLayerResult;

	private List<FeatureEditResult> mEditResults;


	/**
	 * Gets the edit results of a layer.
	 * 
	 * @return edit result of a layer
	 */
	public List<FeatureEditResult> getEditResults() {
		// Converted once on first call and cached, so later changes in the core list are not seen
		// by this list.
		if (mEditResults == null) {
			mEditResults = ListConverter.toList(mCoreSyncLayerResult.getEditResults());
		}
		return mEditResults;
	}

	/**
	 * Gets the id of a layer or table.
	 * 
	 * @return layer or table id
	 */
	public long getLayerId() {
		return mCoreSyncLayerResult.getLayerId();
	}

	/**
	 * Gets the name of a layer or table
	 * 
	 * @return name of a layer or table
	 */
	public String getTableName() {
		return mCoreSyncLayerResult.getTableName();
	}

	private SyncLayerResult(CoreSyncLayerResult coreSyncLayerResult) {
		mCoreSyncLayerResult = coreSyncLayerResult;
	}

	public CoreSyncLayerResult getInternal() {
		return mCoreSyncLayerResult;
	}
	
	/**
	 * A null core result yields a null wrapper.
	 */
	public static SyncLayerResult createFromInternal(CoreSyncLayerResult coreSyncLayerResult) {
		return (coreSyncLayerResult != null) ? new SyncLayerResult(coreSyncLayerResult) : null;
	}
}
