/*
 * Uploads a new portal item as one multipart request, into the user's root or into a given folder.
 * send gathers the item's metadata into parameters, adds the content according to its kind (file
 * bytes, JSON text or URL), then adds the thumbnail. It sends the token either as a parameter or
 * as a header, never both. The thumbnail file name that RequestHelper reports is kept so callers
 * can read it after send. No jsonClass is passed, so execute is overridden to parse the reply into
 * ItemOperationResult.
 */
package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.net.message.NameValueParam;
import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.internal.http.ssl.request.HttpUtil;
import com.esri.arcgisruntime.internal.http.ssl.request.MultipartBody;
import com.esri.arcgisruntime.internal.support.RequestHelper;
import com.esri.arcgisruntime.internal.util.FileUtil;
import com.esri.arcgisruntime.internal.util.JsonUtil;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalItemContentParameters;

import java.io.IOException;
import java.util.List;

public final class ItemAddRequest extends PortalRequest {

	private static final String ITEM_ADD_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/addItem";

	private static final String ITEM_ADD_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/addItem";

	private final PortalItem mPortalItem;

	private final PortalItemContentParameters mContentParams;
	private final String mUsername;
	private final String mFolderId;
	/**
	 * Written only by send, so it stays null until send has run.
	 */
	private String mUploadedThumbnailFileName;

	public ItemAddRequest(Portal portal, String username, String folderId, PortalItem portalItem,
			PortalItemContentParameters contentParams) {
		// With a null jsonClass the base execute would throw, which is why execute below calls
		// fetchResponse instead.
		super(portal, null);
		mPortalItem = portalItem;
		mContentParams = contentParams;
		mUsername = username;
		mFolderId = folderId;
	}

	/**
	 * Fetches the reply as text and parses it with JsonUtil, not with the Gson instance held by
	 * the base class.
	 */
	public ItemOperationResult fetchResponse() throws IOException {
		return JsonUtil.fromJson(fetchText(), ItemOperationResult.class);
	}

	public String getUploadedThumbnailFileName() {
		return mUploadedThumbnailFileName;
	}

	@Override
	public HttpRequest send() throws IOException {
		final List<RequestParam> params = createParams();

		params.add(new NameValueParam("type", mPortalItem.getType().toString()));
		// The false argument is where the item update request passes true.
		ItemParams.addItemParams(params, mPortalItem, false);
		// The spatial reference is sent only when its name is non-empty.
		if (StringUtil.isNotEmpty(mPortalItem.getSpatialReferenceName())) {
			params.add(new NameValueParam("spatialReference", mPortalItem.getSpatialReferenceName()));
		}

		// Only attach the token as a parameter if it isn't sent in the authorization header
		final String token = getToken();
		if (token != null && !useAuthorizationHeader()) {
			params.add(new NameValueParam("token", token));
		}

		// one of the parameters we are trying to send may be a byte[] so we send the ItemAdd request as
		// multi-part
		final MultipartBody multipartBody = new MultipartBody(params);

		// Only one kind of content is attached. SERVICE_URL throws UnsupportedOperationException
		// before any HttpRequest is created.
		switch (mContentParams.getType()) {
			case FILE:
				// The whole file is read into memory and attached as part "file" under the name
				// from the content parameters.
				multipartBody.addFilePart("file", null, mContentParams.getFileName(),
						FileUtil.readBytes(mContentParams.getFile()));
				break;
			case JSON:
				params.add(new NameValueParam("text", mContentParams.getJsonText()));
				break;
			case URL:
				params.add(new NameValueParam("url", mContentParams.getUrl()));
				break;
			case SERVICE_URL:
				throw new UnsupportedOperationException("Not implemented");
		}

		// Add the thumbnail content to the multi-part body
		mUploadedThumbnailFileName =
				RequestHelper.addThumbnail(mPortalItem.getThumbnailData(), multipartBody, mPortalItem);

		// getUrl is read once, so the same string both builds the request and decides whether a
		// referer is added.
		final String url = getUrl();
		final HttpRequest request = HttpRequest.createMultipart(url, multipartBody);

		// This is the counterpart of the token parameter added earlier: a token travels as a
		// parameter when the header is off, and as a Bearer header when it is on.
		if (token != null && useAuthorizationHeader()) {
			// Use the OAuth2 authorization header in the request
			request.addHeader("X-Esri-Authorization", String.format("Bearer %s", token));
		}

		if (!HttpUtil.isRelativeUrl(url)) {
			// Only add the referer if the URL isn't relative
			request.addHeader("referer",
					HttpUtil.createReferer(credentials.getCredential(), getRequestUrl()));
		}

		return request.withRequestUrl(getRequestUrl());
	}

	@Override
	public String getUrl() {
		// Only null selects the root form. For example, user u and folder f give
		// .../users/u/f/addItem, while a null folder gives .../users/u/addItem.
		if (mFolderId == null) {
			return String.format(ITEM_ADD_ROOT_ENDPOINT, baseUrl, mUsername);
		} else {
			return String.format(ITEM_ADD_FOLDER_ENDPOINT, baseUrl, mUsername,
					mFolderId);
		}
	}

	@Override
	public Object execute() throws IOException {
		// The class extends the raw PortalRequest, so the typed ItemOperationResult comes back as
		// Object.
		return fetchResponse();
	}
}
