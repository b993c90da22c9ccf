package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreShapefileInfo;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * Represents the metadata for a loaded shapefile.
 */
public final class ShapefileInfo {

	/**
	 * Creates a new Info from coreShapefileInfo.
	 *
	 * @param coreShapefileInfo an internal shapefile info to be converted.
	 * @return a new ShapefileInfo from internal.
	 */
	public static ShapefileInfo createFromInternal(CoreShapefileInfo coreShapefileInfo) {
		return (coreShapefileInfo != null) ? new ShapefileInfo(coreShapefileInfo) : null;
	}

	private ShapefileInfo(CoreShapefileInfo coreShapefileInfo) {
		mCoreShapefileInfo = coreShapefileInfo;
	}

	/**
	 * Returns the copyright text of the features within the shapefile.
	 *
	 * @return copyright text
	 */
	public String getCopyrightText() {
		return mCoreShapefileInfo.getCopyrightText();
	}

	/**
	 * Returns the credits of the features within the shapefile.
	 *
	 * @return credits
	 */
	public String getCredits() {
		return mCoreShapefileInfo.getCredits();
	}

	/**
	 * Returns the description of the features within the shapefile.
	 *
	 * @return description
	 */
	public String getDescription() {
		return mCoreShapefileInfo.getDescription();
	}

	/**
	 * Returns the summary of the features within the shapefile.
	 *
	 * @return summary
	 */
	public String getSummary() {
		return mCoreShapefileInfo.getSummary();
	}

	/**
	 * Returns the tags for the features within the shapefile.
	 *
	 * @return tags
	 */
	public List<String> getTags() {
		if (mTags == null) {
			// Converted once and cached, so later calls return the same list.
			mTags = ListConverter.toList(mCoreShapefileInfo.getTags());
		}
		return mTags;
	}

	/**
	 * Returns the thumbnail for the features within the shapefile.
	 *
	 * @return thumbnail
	 */
	public byte[] getThumbnail() {
		// If the native table has no thumbnail, the result stays null and the native lookup is
		// repeated on every call.
		if (mThumbnail == null) {
			CoreImage coreImage = mCoreShapefileInfo.getThumbnail();
			if (coreImage != null) {
				// The pixel bytes are copied into a Java array before the native image is
				// released, so the returned array stays valid afterwards.
				mThumbnail = coreImage.getBuffer();
				coreImage.dispose();
			}
		}
		return mThumbnail;
	}

	private final CoreShapefileInfo mCoreShapefileInfo;
	private byte[] mThumbnail;
	private List<String> mTags;

	/**
	 * Returns the internal core shapefile info.
	 *
	 * @return the internal core shapefile info.
	 */
	public CoreShapefileInfo getInternal() {
		return mCoreShapefileInfo;
	}

}
