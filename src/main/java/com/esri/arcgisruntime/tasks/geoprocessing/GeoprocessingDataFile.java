package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.io.download.FileDownloadHelper;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreFileRequest;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDataFile;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a Geoprocessing parameter that is a data file to be uploaded or downloaded.
 * <p>
 * If the {@link GeoprocessingDataFile} object is used as an input parameter, the data can be given using
 * {@link #setUrl(String)} or {@link #setInputFilePath(String)}.
 */
public class GeoprocessingDataFile extends GeoprocessingParameter implements RemoteResource {

	private final CoreGeoprocessingDataFile mCoreGeoprocessingDataFile;
	private Credential mCredential;
	private RequestConfiguration mRequestConfiguration;

	/**
	 * Replaced on every file request, so only the most recent download helper is kept.
	 */
	private FileDownloadHelper mFileDownloadHelper;

	/**
	 * Each started pending request is tracked in this list.
	 */
	private final List<PendingRequest> mPendingRequests = new ArrayList<PendingRequest>();

	/**
	 * Called by the core whenever it needs a file fetched; each request is handed to a pending
	 * request that drives its future.
	 */
	private final RequestListener2 mCoreRequestRequiredCallbackListener = new RequestListener2() {
		@Override
		public void notify(CoreRequest request) {
			ListenableFuture<?> future = handleFileRequest(request);
			final PendingRequest pr = new PendingRequest(request, future, mPendingRequests);
			pr.start();
		}
	};

	/**
	 * Initializes an instance of GeoprocessingDataFile with the CoreElement.
	 * 
	 * @param coreGeoprocessingDataFile the internal data file
	 */
	protected GeoprocessingDataFile(CoreGeoprocessingDataFile coreGeoprocessingDataFile) {
		super(coreGeoprocessingDataFile);
		mCoreGeoprocessingDataFile = coreGeoprocessingDataFile;
		// Registered in the constructor so that every instance, including ones wrapped from an
		// existing core object, answers core file requests.
		mCoreGeoprocessingDataFile.setListener(mCoreRequestRequiredCallbackListener);
	}

	/**
	 * Initializes a new instance of {@link GeoprocessingDataFile}
	 */
	public GeoprocessingDataFile() {
		this(new CoreGeoprocessingDataFile());
	}
	
	/**
	 * Initializes a new instance of {@link GeoprocessingDataFile} with the input URL.
	 * 
	 * @param url the input URL
	 */
	public GeoprocessingDataFile(String url) {
		// The URL is checked in the helper because no statement may come before the this call.
		this(toCoreDataFile(url));
	}
	
	/**
	 * Gets the data file's URL on the server. The data file can be downloaded with this URL.
	 * 
	 * @return the URL of the data
	 */
	public String getUrl() {
		return mCoreGeoprocessingDataFile.getURL();
	}

	/**
	 * Sets the data file URL.
	 * @param url the data file URL
	 */
	public void setUrl(String url) {
		Preconditions.checkNotNull(url, "url");
		mCoreGeoprocessingDataFile.setURL(url);
	}

	/**
	 * Sets the upload identification of the supplied data file.
	 * 
	 * @param uploadId the upload identification
	 */
	public void setUploadId(String uploadId) {
		Preconditions.checkNotNull(uploadId, "uploadId");
		mCoreGeoprocessingDataFile.setUploadId(uploadId);
	}
	
	/**
	 * Gets the upload identification of the supplied data file.
	 * 
	 * @return the upload identification
	 * 
	 * @see #setUploadId
	 */
	public String getUploadId() {
		return mCoreGeoprocessingDataFile.getUploadId();
	}
	
	/**
	 * Sets the path to the local file to be uploaded to the server.
	 * 
	 * @param inputFilePath the input file path
	 */
	public void setInputFilePath(String inputFilePath) {
		Preconditions.checkNotNull(inputFilePath, "inputFilePath");
		mCoreGeoprocessingDataFile.setInputFilePath(inputFilePath);
	}
	
	/**
	 * Gets the path to the local file to be uploaded to the server.
	 * 
	 * @return the input file path
	 */
	public String getInputFilePath() {
		return mCoreGeoprocessingDataFile.getInputFilePath();
	}

	/**
	 * Asynchronously fetches the file from the service into the provided local file path.
	 * <p>
	 * Check {@link ListenableFuture#get()} for exceptions to determine the result of the download.
	 * 
	 * @param fileNameWithPath the file name with complete file path
	 * @return the ListenableFuture to track the download progress
	 */
	public ListenableFuture<Void> fetchFileAsync(String fileNameWithPath) {
		Preconditions.checkNotNull(fileNameWithPath, "fileNameWithPath");

		// The future completes with no value; success or failure is seen only through get.
		return new TaskFuture<Void>(
				mCoreGeoprocessingDataFile.fetchFileAsync(fileNameWithPath)) {
			@Override
			public Void convert(CoreElement element) {
				return null;
			}
		};
	}

	private static CoreGeoprocessingDataFile toCoreDataFile(String url) {
		// Null is reported under the name inputUrl, not url.
		Preconditions.checkNotNull((Object) url, "inputUrl");
		return new CoreGeoprocessingDataFile(url);
	}
	
	public static GeoprocessingDataFile createFromInternal(
			CoreGeoprocessingDataFile coreGeoprocessingDataFile) {
		return (coreGeoprocessingDataFile != null) ? new GeoprocessingDataFile(coreGeoprocessingDataFile) : null;
	}

	/**
	 * Handles a file request raised by the core by downloading the requested file.
	 * 
	 * @param request the request to handle
	 * @return the future of the download
	 */
	ListenableFuture<?> handleFileRequest(CoreRequest request) {
		// Only file requests are supported; any other request type throws, and the exception
		// reaches the listener that called this method.
		if (!(request instanceof CoreFileRequest)) {
			throw new UnsupportedOperationException("Not implemented");
		}

		CoreFileRequest fileRequest = (CoreFileRequest) request;

		// The download uses this object as the remote resource, so its credential and request
		// configuration apply.
		mFileDownloadHelper = new FileDownloadHelper(this, request.getUri(),
				ValueConverter.convert(request.getParameters()), fileRequest.getFilePath());

		return RequestHandler.handleRequest(fileRequest, mFileDownloadHelper);
	}

	@Override
	public Credential getCredential() {
		return mCredential;
	}

	@Override
	public void setCredential(Credential credential) {
		mCredential = credential;
	}

	@Override
	public RequestConfiguration getRequestConfiguration() {
		return mRequestConfiguration;
	}

	@Override
	public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
		mRequestConfiguration = requestConfiguration;
	}

	@Override
	public String getUri() {
		// This resource has no URI of its own.
		return null;
	}

}
