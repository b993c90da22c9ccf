package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.net.message.NameValueParam;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;
import java.util.List;

/**
 * A {@link PortalRequest PortalRequest} that moves a {@link PortalItem PortalItem} within a {@link Portal Portal}.
 */
public final class ItemMoveRequest extends PortalRequest<ItemResponse> {
    /**
     * The path is chosen by the item's current folder, while the destination goes in the "folder"
     * parameter.
     */
    private static final String ITEM_MOVE_FROM_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s/move";
    private static final String ITEM_MOVE_FROM_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/items/%s/move";

    private final PortalItem mPortalItem;
    private final String mUsername;
    private final String mFolderId;

    /**
     * Creates a new instance.
     *
     * @param portal     the portal being requested
     * @param username   the user owning the item
     * @param portalItem the item to be moved
     * @param folderId   the destination folder
     */
    public ItemMoveRequest(Portal portal, String username, PortalItem portalItem,
                           String folderId) {
        super(portal, ItemResponse.class);
        mUsername = username;
        mPortalItem = portalItem;
        // A null destination is sent as "/", meaning the root folder.
        if (folderId == null) {
            mFolderId = "/";
        } else {
            mFolderId = folderId;
        }
    }

    @Override
    public HttpRequest send() throws IOException {
        List<RequestParam> params = getParams();
        params.add(new NameValueParam("folder", mFolderId));
        return execute(params, true);
    }

    @Override
    public String getUrl() {
        // items in the root folder have no folder id and use the endpoint without a folder segment
        if (mPortalItem.getFolderId() == null) {
            return String.format(ITEM_MOVE_FROM_ROOT_ENDPOINT, baseUrl, mUsername, mPortalItem.getItemId());
        } else {
            return String.format(ITEM_MOVE_FROM_FOLDER_ENDPOINT, baseUrl, mUsername, mPortalItem.getFolderId(),
                    mPortalItem.getItemId());
        }
    }
}
