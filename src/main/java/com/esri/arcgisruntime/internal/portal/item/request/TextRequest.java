package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.portal.Portal;

import java.io.IOException;

/**
 * Requests baseUrl itself and returns the response as plain text.
 */
public final class TextRequest extends PortalRequest {

	private final boolean mForcePost;

	public TextRequest(Portal portal, String token, boolean forcePost) {
		// jsonClass is null; execute is overridden to return the raw text.
		super(portal, token, null);
		mForcePost = forcePost;
	}

	@Override
	public HttpRequest send() throws IOException {
		// forcePost is passed straight to createRequest for callers that need it.
		return createRequest(createParams(), mForcePost);
	}

	public String getText() throws IOException {
		return fetchText();
	}

	@Override
	public Object execute() throws IOException {
		return getText();
	}
}
