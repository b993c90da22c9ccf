/*
 * Fetches a user's thumbnail bytes. ThumbnailRequest does the fetching; this class builds the URL
 * from the user id and file name, so user u and file t.png give .../community/users/u/info/t.png.
 */
package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.portal.Portal;

public class UserThumbnailRequest extends ThumbnailRequest {

	private static final String USER_THUMBNAIL_ENDPOINT = "%s/sharing/rest/community/users/%s/info/%s";

	private final String mUserId;

	public UserThumbnailRequest(Portal portal, String userId, String fileName) {
		super(portal, fileName);
		mUserId = userId;
	}

	@Override
	public String getUrl() {
		return String.format(USER_THUMBNAIL_ENDPOINT, baseUrl, mUserId, fileName);
	}
}
