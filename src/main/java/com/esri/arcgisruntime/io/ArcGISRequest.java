package com.esri.arcgisruntime.io;

import com.esri.arcgisruntime.internal.io.download.FileDownloadHelper;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.security.Credential;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <code>ArcGISRequest</code> configures a request to an ArcGIS REST service endpoint.
 * 
 */
public final class ArcGISRequest implements RemoteResource {

	private final String mUrl;
	private final Map<String, String> mQueryParams;

	private FileDownloadHelper mFileDownloadRequest;

	/**
	 * The flag is flipped atomically, so even two threads calling at once get only one execution.
	 */
	private final AtomicBoolean mIsExecuted = new AtomicBoolean(false);
	private Credential mCredential;
	private RequestConfiguration mRequestConfiguration;

	/**
	 * Creates a new ArcGISRequest for the given URL. The query parameter "f" is set to "json".
	 * 
	 * @param url
	 *            the URL of the ArcGIS REST service endpoint
	 */
	public ArcGISRequest(String url) {
		Preconditions.checkNotNull(url, "url");
		mUrl = url;
		mQueryParams = new HashMap<String, String>();
		// "f" defaults to "json". Callers can overwrite it through getQueryParams before
		// executing.
		mQueryParams.put("f", "json");
	}

	/**
	 * Executes the request to the ArcGIS REST service endpoint and returns the response as an InputStream.
	 * 
	 * @return response's InputStream
	 * @throws IOException
	 *             if there's a problem accessing the InputStream
	 * @throws IllegalStateException
	 *             if this request has already been executed
	 */
	public InputStream execute() throws IOException {
		// The flag stays set even if opening the stream fails, so a second call throws in every
		// case.
		if (!mIsExecuted.compareAndSet(false, true)) {
			throw new IllegalStateException("Request already executed.");
		}
		// The query map is passed as it stands at this call, so entries added to it before
		// executing are included.
		mFileDownloadRequest = new FileDownloadHelper(this, mUrl, mQueryParams, false, null);
		return mFileDownloadRequest.openStream();
	}

	/*
	 * (non-Javadoc)
	 * @see com.esri.arcgisruntime.io.RemoteResource#getCredential()
	 */
	@Override
	public Credential getCredential() {
		return mCredential;
	}

	/*
	 * (non-Javadoc)
	 * @see com.esri.arcgisruntime.io.RemoteResource#setCredential(com.esri.arcgisruntime.security.Credential)
	 */
	@Override
	public void setCredential(Credential credential) {
		mCredential = credential;
	}

	/*
	 * (non-Javadoc)
	 * @see com.esri.arcgisruntime.io.RemoteResource#getRequestConfiguration()
	 */
	@Override
	public RequestConfiguration getRequestConfiguration() {
		return mRequestConfiguration;
	}

	/*
	 * (non-Javadoc)
	 * @see com.esri.arcgisruntime.io.RemoteResource#setRequestConfiguration(com.esri.arcgisruntime.io.RequestConfiguration)
	 */
	@Override
	public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
		mRequestConfiguration = requestConfiguration;
	}

	/**
	 * Returns the url for the request to the ArcGIS REST service endpoint.
	 * 
	 * @return url
	 */
	@Override
	public String getUri() {
		return mUrl;
	}

	/**
	 * Returns the query parameters for the request to the ArcGIS REST service endpoint.
	 * 
	 * @return query params
	 */
	public Map<String, String> getQueryParams() {
		// This returns the live map rather than a copy. Changes made before execute() become part
		// of the request.
		return mQueryParams;
	}
}
