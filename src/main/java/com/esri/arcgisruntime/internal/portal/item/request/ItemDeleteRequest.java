package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;

/**
 * A {@link PortalRequest PortalRequest} that deletes an item from a {@link Portal Portal}.
 */
public final class ItemDeleteRequest extends PortalRequest<ItemResponse> {
    /**
     * Root items use the shorter path, and items in a folder use the path with the folder id
     * between the user and "items".
     */
    private static final String ITEM_DELETE_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s/delete";
    private static final String ITEM_DELETE_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/items/%s/delete";
    private final String mUsername;
    private final PortalItem mPortalItem;

    /**
     * Creates a new instance.
     *
     * @param portal     the portal being requested
     * @param username   the user owning the item
     * @param portalItem the item to be deleted
     */
    public ItemDeleteRequest(Portal portal, String username, PortalItem portalItem) {
        super(portal, ItemResponse.class);
        mUsername = username;
        mPortalItem = portalItem;
    }

    @Override
    public HttpRequest send() throws IOException {
        // Passes true, as the other delete, move and share requests do, while the read-only
        // lookups pass false.
        return execute(getParams(), true);
    }

    @Override
    public String getUrl() {
        // items in the root folder have no folder id and use the endpoint without a folder segment
        if (mPortalItem.getFolderId() == null) {
            return String.format(ITEM_DELETE_ROOT_ENDPOINT, baseUrl, mUsername, mPortalItem.getItemId());
        } else {
            return String.format(ITEM_DELETE_FOLDER_ENDPOINT, baseUrl, mUsername, mPortalItem.getFolderId(),
                    mPortalItem.getItemId());
        }
    }
}
