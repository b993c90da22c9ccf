package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreFeatureEditResult;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * Represents the result of an edit operation on a feature, including the
 * results of the edits on its attachments.
 */
public final class FeatureEditResult extends EditResult {

	/**
	 * Built on first request from the core results and reused afterwards.
	 */
	private List<EditResult> mAttachmentResults;
	private final CoreFeatureEditResult mCoreFeatureEditResult;

	/**
	 * Returns null when the core result is null.
	 */
	public static FeatureEditResult createFromInternal(CoreFeatureEditResult coreFeatureEditResult) {
		FeatureEditResult featureEditResult = null;
		if (coreFeatureEditResult != null) {
			featureEditResult = new FeatureEditResult(coreFeatureEditResult);
		}
		return featureEditResult;
	}

	private FeatureEditResult(CoreFeatureEditResult coreFeatureEditResult) {
		super(coreFeatureEditResult);
		mCoreFeatureEditResult = coreFeatureEditResult;
	}

	public CoreFeatureEditResult getInternal() {
		return mCoreFeatureEditResult;
	}

	/**
	 * Gets the attachment results associated with the attachments to add, update
	 * or delete for this feature.
	 *
	 * @return the attachment results associated with the attachments to add,
	 * update or delete for this feature.
	 */
	public List<EditResult> getAttachmentResults() {
		if (mAttachmentResults == null) {
			// Converted once; later calls return the same list instance.
			mAttachmentResults = ListConverter.toList(mCoreFeatureEditResult.getAttachmentResults());
		}
		return mAttachmentResults;
	}
}
