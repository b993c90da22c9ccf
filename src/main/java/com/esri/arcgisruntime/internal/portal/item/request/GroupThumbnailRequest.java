/*
 * Fetches a group's thumbnail bytes. ThumbnailRequest does the sending and reading, and this class
 * only supplies the URL, with the group id and file name in the path.
 */
package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.portal.Portal;

public class GroupThumbnailRequest extends ThumbnailRequest {

	private static final String GROUP_THUMBNAIL_ENDPOINT = "%s/sharing/rest/community/groups/%s/info/%s";

	private final String mGroupId;

	public GroupThumbnailRequest(Portal portal, String groupId, String fileName) {
		super(portal, fileName);
		mGroupId = groupId;
	}

	@Override
	public String getUrl() {
		return String.format(GROUP_THUMBNAIL_ENDPOINT, baseUrl, mGroupId, fileName);
	}
}
