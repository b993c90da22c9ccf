/*
 * Fetches an item's thumbnail bytes. ThumbnailRequest does the fetching; this class builds the URL
 * from the item id and file name, so item i and file t.png give .../content/items/i/info/t.png.
 */
package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.portal.Portal;

public class ItemThumbnailRequest extends ThumbnailRequest {

	private static final String ITEM_THUMBNAIL_ENDPOINT = "%s/sharing/rest/content/items/%s/info/%s";

	private final String mItemId;

	public ItemThumbnailRequest(Portal portal, String itemId, String fileName) {
		super(portal, fileName);
		mItemId = itemId;
	}

	@Override
	public String getUrl() {
		return String.format(ITEM_THUMBNAIL_ENDPOINT, baseUrl, mItemId, fileName);
	}
}
