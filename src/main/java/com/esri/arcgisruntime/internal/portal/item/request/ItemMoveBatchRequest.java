package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.net.message.NameValueParam;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * A {@link PortalRequest PortalRequest} that moves multiple {@link PortalItem PortalItems} within a {@link Portal
 * Portal}.
 */
public final class ItemMoveBatchRequest extends PortalRequest<MoveResponse> {
    /**
     * Only the user goes in the path; the item ids and the destination folder are sent as
     * parameters.
     */
    private static final String ITEM_MOVE_BATCH_ENDPOINT = "%s/sharing/rest/content/users/%s/moveItems";
    private final Iterable<PortalItem> mPortalItems;
    private final String mUsername;
    private final String mFolderId;

    /**
     * Creates a new instance.
     *
     * @param portal      the portal being requested
     * @param username    the user owning the items
     * @param portalItems the items to be moved
     * @param folderId    the destination folder
     */
    public ItemMoveBatchRequest(Portal portal, String username,
                                Iterable<PortalItem> portalItems, String folderId) {
        super(portal, MoveResponse.class);
        mUsername = username;
        mPortalItems = portalItems;
        // A null destination is sent as "/", which the request uses to mean the root folder.
        if (folderId == null) {
            mFolderId = "/";
        } else {
            mFolderId = folderId;
        }
    }

    @Override
    public HttpRequest send() throws IOException {
        List<RequestParam> params = getParams();

        // At least one item is required: next() on an empty iterable throws NoSuchElementException
        // before anything is sent.
        Iterator<PortalItem> iterator = mPortalItems.iterator();
        // Builds a comma-separated id list, for example ids a, b and c become "a,b,c".
        StringBuilder builder = new StringBuilder(iterator.next().getItemId());
        while (iterator.hasNext()) {
            PortalItem itemToMove = iterator.next();
            builder.append(',').append(itemToMove.getItemId());
        }
        params.add(new NameValueParam("items", builder.toString()));
        params.add(new NameValueParam("folder", mFolderId));

        return execute(params, true);
    }

    @Override
    public String getUrl() {
        return String.format(ITEM_MOVE_BATCH_ENDPOINT, baseUrl, mUsername);
    }
}
