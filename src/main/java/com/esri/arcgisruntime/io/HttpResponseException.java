package com.esri.arcgisruntime.io;

import cz.msebera.android.httpclient.client.ClientProtocolException;
import com.esri.arcgisruntime.internal.util.StringUtil;

/**
 * <code>HttpResponseException</code> signals an unsuccessful http response (a response that cannot be handled) to
 * the caller.
 * 
 */
public class HttpResponseException extends ClientProtocolException {

	private static final long serialVersionUID = -7186627969477257933L;

	private final int statusCode;

	private final String reasonPhrase;

	/**
	 * The array is kept as the same reference the caller passed in.
	 */
	private final byte[] responseData;

	public HttpResponseException(int statusCode, String reasonPhrase) {
		this(statusCode, reasonPhrase, null);
	}

	public HttpResponseException(int statusCode, String reasonPhrase, byte[] responseData) {
		// The reason-phrase part is added only when the phrase is not blank; otherwise
		// String.format ignores the extra argument. For example, 404 with "Not Found" gives
		// "status code: 404, reason phrase: Not Found", and 404 with "" gives "status code: 404".
		super(String.format("status code: %d" + (StringUtil.isEmpty(reasonPhrase) ? "" : ", reason phrase: %s"), statusCode, reasonPhrase));
		this.statusCode = statusCode;
		this.reasonPhrase = reasonPhrase;
		this.responseData = responseData;
	}

	/**
	 * @return the statusCode
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * @return the reason phrase
	 */
	public String getReasonPhrase() {
		return reasonPhrase;
	}

	/**
	 * @return the contents of the response if any.
	 */
	public byte[] getResponseData() {
		return responseData;
	}
}
