/*
 * Fetches a file stored among the portal's own resources as bytes. ThumbnailRequest does the
 * fetching, and only the file name varies in the URL.
 */
package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.portal.Portal;

public class OrgThumbnailRequest extends ThumbnailRequest {

	private static final String ORG_THUMBNAIL_ENDPOINT = "%s/sharing/rest/portals/self/resources/%s";

	public OrgThumbnailRequest(Portal portal, String fileName) {
		super(portal, fileName);
	}

	@Override
	public String getUrl() {
		return String.format(ORG_THUMBNAIL_ENDPOINT, baseUrl, fileName);
	}
}
