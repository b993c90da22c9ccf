package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreMultipart;

/**
 * A composite geometry for the combination of parts (exterior ring for {@link Polygon Polygon} or a path for {@link Polyline Polyline}). Within each
 * part, multiple {@link Segment Segments} are connected. Currently, a multipart is the base type for Polygon and Polyline. It is abstract and hence you
 * cannot create instances of {@link Multipart Multipart}.
 *
 * @see Point
 * @see Polygon
 * @see Polyline
 * @see Geometry
 * @see GeoElement
 * @see SpatialReference
 * @see MultipartBuilder
 */
public abstract class Multipart extends Geometry {

	/**
	 * The same native object as mCoreGeometry, held with its multipart type.
	 */
	protected final CoreMultipart mCoreMultipart;
	private ImmutablePartCollection mParts;

	/**
	 * Constructs a Multipart with the given internal.
	 * 
	 * @param core The internal to use
	 */
	protected Multipart(CoreMultipart core) {
		// The base field and the typed field get the same native object.
		mCoreGeometry = core;

		mCoreMultipart = core;
	}

	/**
	 * Constructs a multipart using the specified multipart builder.
	 *
	 * @param multipartBuilder the multipart builder
	 */
	protected Multipart(MultipartBuilder multipartBuilder) {
		// A null builder, or one that yields no geometry, leaves mCoreMultipart null.
		if (multipartBuilder != null) {
			final Geometry geometry = multipartBuilder.toGeometry();
			if (geometry != null) {
				mCoreGeometry = geometry.getInternal();
				mCoreMultipart = (CoreMultipart)mCoreGeometry;
			} else {
				mCoreMultipart = null;
			}
		} else {
			mCoreMultipart = null;
		}
	}

	/**
	 * Gets the PartCollection representing the multiple Parts of the Multipart.
	 *
	 * @return The PartCollection representing the multiple Parts of the Multipart
	 */
	public ImmutablePartCollection getParts() {
		if (mParts == null) {
			// Built once, so the part wrappers and their caches are reused across calls.
			mParts = new ImmutablePartCollection(this.mCoreMultipart.getParts());
		}
		return mParts;
	}

	/**
	 * Gets the internal object of the Multipart.
	 *
	 * @return The internal object
	 */
	@Override
	public CoreMultipart getInternal() {
		// The cast holds when the base holds the CoreMultipart given to the constructors.
		return (CoreMultipart)super.getInternal();
	}
}
