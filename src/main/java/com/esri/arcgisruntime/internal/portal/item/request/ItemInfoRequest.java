/*
 * Fetches the stored details of one portal item and parses the reply into PortalItemInfo. The URL
 * is built from the item's owner, folder id and item id, so the PortalItem must carry those values
 * before send or getUrl is called.
 */
package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;
import java.util.List;

public final class ItemInfoRequest extends PortalRequest<PortalItemInfo> {

	private static final String USER_ITEM_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s";
	private static final String USER_ITEM_FOLDER_ENDPOINT =
			"%s/sharing/rest/content/users/%s/%s/items/%s";

	private final PortalItem mPortalItem;

	public ItemInfoRequest(Portal portal, PortalItem portalItem) {
		super(portal, PortalItemInfo.class);
		mPortalItem = portalItem;
	}

	@Override
	public HttpRequest send() throws IOException {
		final List<RequestParam> params = createParams();
		return createRequest(params, false);
	}

	@Override
	public String getUrl() {
		String folderId = mPortalItem.getFolderId();
		// Both null and empty folder ids select the root form. For example, owner o and item i
		// give .../users/o/items/i, and folder f gives .../users/o/f/items/i.
		if (StringUtil.isEmpty(folderId)) {
			return String.format(USER_ITEM_ROOT_ENDPOINT, baseUrl, mPortalItem.getOwner(),
					mPortalItem.getItemId());
		} else {
			return String.format(USER_ITEM_FOLDER_ENDPOINT, baseUrl, mPortalItem.getOwner(),
					folderId, mPortalItem.getItemId());
		}
	}
}
