/*
 * Wraps a native tiled elevation source built from a URI or a portal item, with the private
 * constructor handing the core object to the superclass. getItem converts the core item lazily
 * unless the portal-item constructor supplied one. createRequestFuture sends load and tile
 * requests to RequestHandler, and reports any other request type or failure back to the core
 * request.
 */
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreArcGISTiledElevationSource;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.portal.PortalItem;

public final class ArcGISTiledElevationSource extends ElevationSource {

	private final CoreArcGISTiledElevationSource mCoreArcGISTiledElevationSource;
	private Item mItem;

	public ArcGISTiledElevationSource(String uri) {
		this(coreSourceFromUri(uri));
	}

	public ArcGISTiledElevationSource(PortalItem portalItem) {
		this(coreSourceFromPortalItem(portalItem));
		// Set after delegation so getItem returns the caller's PortalItem rather than a converted
		// copy of the core item.
		mItem = portalItem;
	}

	private static CoreArcGISTiledElevationSource coreSourceFromPortalItem(PortalItem portalItem) {
		Preconditions.checkNotNull(portalItem, "portalItem");
		return new CoreArcGISTiledElevationSource(portalItem.getInternal());
	}

	private ArcGISTiledElevationSource(CoreArcGISTiledElevationSource coreArcGISTiledElevationSource) {
		super(coreArcGISTiledElevationSource);
		mCoreArcGISTiledElevationSource = coreArcGISTiledElevationSource;
	}

	private static CoreArcGISTiledElevationSource coreSourceFromUri(String uri) {
		Preconditions.checkNotNull(uri, "uri");
		return new CoreArcGISTiledElevationSource(uri);
	}

	/**
	 * Gets the item of this elevation source.
	 */
	public Item getItem() {
		// The conversion is cached, but if it yields null the conversion runs again on every call.
		if (mItem == null) {
			mItem = ValueConverter.convert(mCoreArcGISTiledElevationSource.getItem());
		}
		return mItem;
	}

	public static ArcGISTiledElevationSource createFromInternal(CoreArcGISTiledElevationSource coreValue) {
		return coreValue != null ? new ArcGISTiledElevationSource(coreValue) : null;
	}

	@Override
	ListenableFuture<?> createRequestFuture(CoreRequest coreRequest) {
		ListenableFuture<?> f = null;
		try {
			switch (coreRequest.getObjectType()) {
			case LOADREQUEST:
			case TILEREQUEST:
				f = RequestHandler.handleRequest(coreRequest, this);
				break;
			default:
				throw new UnsupportedOperationException("Not implemented");
			}
		} catch (Exception e) {
			// Also catches the default branch's exception, so the failure goes to the core request
			// and f stays null for the caller.
			coreRequest.handleResponse(null, e);
		}
		return f;
	}

	@Override
	public String getUri() {
		return mCoreArcGISTiledElevationSource.getURI();
	}
}
