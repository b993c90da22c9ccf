/*
 * Runs a portal item search. The caller's parameter map is added to the common parameters and sent
 * to the search endpoint, and the reply is parsed into SearchResult. The default Gson is replaced
 * by one with a PortalItem adapter bound to this portal, so the items in the result are built
 * against that portal.
 */
package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.internal.support.PortalItemTypeAdapter;
import com.esri.arcgisruntime.internal.support.RequestHelper;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class ItemSearchRequest extends PortalRequest<SearchResult> {

	private static final String ITEM_SEARCH_ENDPOINT = "%s/sharing/rest/search";

	private final Map<String, String> mSearchParams;

	public ItemSearchRequest(Portal portal, Map<String, String> searchParams) {
		super(portal, SearchResult.class);
		Preconditions.checkNotNull(portal, "portal");
		mSearchParams = searchParams;

		// The Gson has to be replaced here in the constructor, before execute parses any reply.
		initGson();
	}

	@Override
	public HttpRequest send() throws IOException {
		final List<RequestParam> params = createParams();
		addParams(mSearchParams, params);
		return createRequest(params, false);
	}

	@Override
	public String getUrl() {
		return String.format(ITEM_SEARCH_ENDPOINT, baseUrl);
	}

	/**
	 * Uses the portal field set by the base constructor, so it works only with the Portal
	 * constructor form.
	 */
	private void initGson() {
		setGson(RequestHelper.createGsonBuilder()
				.registerTypeAdapter(PortalItem.class, new PortalItemTypeAdapter(portal))
				.create());
	}
}
