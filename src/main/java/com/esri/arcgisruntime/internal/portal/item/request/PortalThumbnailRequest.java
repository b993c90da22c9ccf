/*
 * Fetches a file from the portal's sharing info path as raw bytes. ThumbnailRequest does the
 * fetching, and this class only sets the URL from the file name.
 */
package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.portal.Portal;

public final class PortalThumbnailRequest extends ThumbnailRequest {

	private static final String PORTAL_THUMBNAIL_ENDPOINT = "%s/sharing/rest/info/%s";

	public PortalThumbnailRequest(Portal portal, String fileName) {
		super(portal, fileName);
	}

	@Override
	public String getUrl() {
		return String.format(PORTAL_THUMBNAIL_ENDPOINT, baseUrl, fileName);
	}
}
