package com.esri.arcgisruntime.io;

import android.app.DownloadManager;
import android.net.Uri;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.http.ssl.request.BaseRequest;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.security.Credential;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * <code>ArcGISDownloadRequest</code> configures a download request that uses the DownloadManager class to download content to the device's file system.
 * 
 */
public final class ArcGISDownloadRequest extends DownloadManager.Request {

	private ArcGISDownloadRequest(String url, Credential credential) throws IOException {
		// The URI must exist before the superclass constructor runs, which is why a static helper
		// is used. An IOException from it aborts construction.
		super(buildUri(url, credential));
	}

	/**
	 * Asynchronously creates a download request instance for the given URL.
	 * 
	 * @param url
	 *            the URL of the resource to download
	 * @return a future that is completed with the download request
	 */
	public static ListenableFuture<ArcGISDownloadRequest> createInstanceAsync(final String url) {
		// A null credential is passed on, so the request is built from the URL alone.
		return createInstanceAsync(url, null);
	}

	/**
	 * Asynchronously creates a download request instance for the given URL using the given credential.
	 * 
	 * @param url
	 *            the URL of the resource to download
	 * @param credential
	 *            the credential needed to access the resource
	 * @return a future that is completed with the download request
	 */
	public static ListenableFuture<ArcGISDownloadRequest> createInstanceAsync(final String url, final Credential credential) {
		// create a future that will construct an ArcGISDownloadRequest
		Callable<ArcGISDownloadRequest> getRequestCallable = new Callable<ArcGISDownloadRequest>() {
			@Override
			public ArcGISDownloadRequest call() throws IOException {
				return createRequest();
			}

			public ArcGISDownloadRequest createRequest() throws IOException {
				// This runs on the background executor, so building the URL does not block the
				// caller.
				return new ArcGISDownloadRequest(url, credential);
			}
		};

		ListenableFutureTask<ArcGISDownloadRequest> future = new ListenableFutureTask<ArcGISDownloadRequest>(getRequestCallable);

		// run the future on the background executor
		ExecutorProvider.getExecutor().execute(future);
		return future;
	}

	/**
	 * Returns a download request instance for the given URL.
	 * 
	 * @param url
	 *            the URL of the resource to download
	 * @return a download request instance
	 * @throws IOException
	 *             if the request URL cannot be built
	 */
	public static ArcGISDownloadRequest createInstance(String url) throws IOException {
		return createInstance(url, null);
	}

	/**
	 * Returns a download request instance for the given URL using the given credential.
	 * 
	 * @param url
	 *            the URL of the resource to download
	 * @param credential
	 *            the credential needed to access the resource
	 * @return a download request instance
	 * @throws IOException
	 *             if the request URL cannot be built
	 */
	public static ArcGISDownloadRequest createInstance(String url, Credential credential) throws IOException {
		// A null url fails here with the argument named, before any URL building starts.
		Preconditions.checkNotNull(url, "url");

		return new ArcGISDownloadRequest(url, credential);
	}

	/**
	 * Builds the request URI for the given URL and credential.
	 */
	private static Uri buildUri(String url, Credential credential) throws IOException {
		// Android's Uri.parse is lenient and does not validate the string it is given.
		return Uri.parse(BaseRequest.createUrl(url, credential));
	}

}
