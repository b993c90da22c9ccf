/*
 * Requests a URL with the credential of a given resource, then either copies the body into a file
 * or hands the open body stream to the caller. send() starts from the base request's parameter
 * list and appends the given map. openEntity() runs the request and rejects any status of 300 or
 * above. execute() does the copy on the calling thread; startDownload() wraps it in a future on
 * the shared executor, so interrupting that thread stops the copy. Both progress hooks receive the
 * same numbers after every chunk.
 */
package com.esri.arcgisruntime.internal.io.download;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.http.ssl.HttpClientManager;
import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.internal.http.ssl.request.BaseRequest;
import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.net.message.NameValueParam;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.RemoteResource;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Sends a GET (or POST) request for a URL with the credential and configuration of a remote
 * resource, and either writes the response body to a file, reporting progress as it goes, or hands
 * back the body as a stream.
 */
public final class FileDownloadHelper extends BaseRequest<String> {

  /**
   * Told the bytes read so far and the size of the download (-1 when the server gives none).
   */
  public interface ProgressCallback {
    void onProgress(long bytesRead, long downloadSize);
  }

  /**
   * Same as ProgressCallback, for the job that serves a native file request.
   */
  public interface ProgressListener {
    void onProgress(long currentProgress, long maxProgress);
  }

  /**
   * Each read takes at most 8192 bytes. A 20000-byte body needs at least three reads, for example
   * 8192, 8192 and 3616, with progress reported after each.
   */
  private static final int BUFFER_SIZE = 8192;

  private final String mUrl;
  private final Map<String, String> mParams;
  private final boolean mForcePost;
  private final String mFilePath;
  /**
   * Volatile because the setters may run on a different thread from the download. notifyProgress
   * copies each hook into a local, so a concurrent set to null cannot land between the check and
   * the call.
   */
  private volatile ProgressCallback mProgressCallback;
  private volatile ProgressListener mProgressListener;

  public FileDownloadHelper(RemoteResource resource, String url, Map<String, String> params, String filePath) {
    this(resource, url, params, false, filePath);
  }

  public FileDownloadHelper(RemoteResource resource, String url, Map<String, String> params, boolean forcePost,
      String filePath) {
    super(resource, null);
    mUrl = url;
    mParams = params;
    mForcePost = forcePost;
    mFilePath = filePath;
  }

  public void setProgressCallback(ProgressCallback progressCallback) {
    mProgressCallback = progressCallback;
  }

  public void setProgressListener(ProgressListener progressListener) {
    mProgressListener = progressListener;
  }

  @Override
  public HttpRequest send() throws IOException {
    // A key that is already in the base list is appended again rather than replacing the existing
    // entry, because the list only grows.
    final List<RequestParam> params = createParams();
    if (mParams != null) {
      for (Map.Entry<String, String> entry : mParams.entrySet()) {
        params.add(new NameValueParam(entry.getKey(), entry.getValue()));
      }
    }
    return createRequest(params, mForcePost);
  }

  @Override
  public String getUrl() {
    return mUrl;
  }

  @Override
  public boolean requiresToken() {
    return true;
  }

  /**
   * Downloads the response body into the file and returns the file's path.
   */
  @Override
  public String execute() throws IOException {
    HttpEntity entity = openEntity();
    // This is -1 when the server sends no length, and every progress call then passes -1 as the
    // size.
    long downloadSize = entity.getContentLength();
    long bytesRead = 0;
    try (InputStream in = entity.getContent(); OutputStream out = new FileOutputStream(mFilePath)) {
      byte[] buffer = new byte[BUFFER_SIZE];
      int count;
      while ((count = in.read(buffer)) != -1) {
        // Checked after each read, so cancelling the future's thread stops the copy at the next
        // chunk. The bytes written so far stay in the file.
        if (Thread.currentThread().isInterrupted()) {
          throw new InterruptedIOException("Download cancelled: " + mUrl);
        }
        out.write(buffer, 0, count);
        bytesRead += count;
        notifyProgress(bytesRead, downloadSize);
      }
    }
    return mFilePath;
  }

  /**
   * Starts the download on the shared executor; the future gives the file's path.
   */
  public ListenableFuture<String> startDownload() {
    ListenableFutureTask<String> future = new ListenableFutureTask<>(new Callable<String>() {
      @Override
      public String call() throws IOException {
        return execute();
      }
    });
    ExecutorProvider.getExecutor().execute(future);
    return future;
  }

  /**
   * Sends the request and returns the response body as a stream; the caller closes it.
   */
  public InputStream openStream() throws IOException {
    return openEntity().getContent();
  }

  private HttpEntity openEntity() throws IOException {
    HttpResponse response = HttpClientManager.execute(send());
    int statusCode = response.getStatusLine().getStatusCode();
    // Redirect codes (3xx) count as failures too. The body is read and discarded before the
    // exception is thrown.
    if (statusCode >= 300) {
      EntityUtils.consumeQuietly(response.getEntity());
      throw new HttpResponseException(statusCode, response.getStatusLine().getReasonPhrase());
    }
    return response.getEntity();
  }

  private void notifyProgress(long bytesRead, long downloadSize) {
    ProgressCallback callback = mProgressCallback;
    if (callback != null) {
      callback.onProgress(bytesRead, downloadSize);
    }
    ProgressListener listener = mProgressListener;
    if (listener != null) {
      listener.onProgress(bytesRead, downloadSize);
    }
  }
}
