package com.esri.arcgisruntime.concurrent;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.event.runner.ListenerRunner;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.concurrent.RunnableList;
import com.esri.arcgisruntime.internal.io.SimpleRemoteResource;
import com.esri.arcgisruntime.internal.io.download.FileDownloadHelper;
import com.esri.arcgisruntime.internal.http.ssl.multipart.AttachmentRequest;
import com.esri.arcgisruntime.internal.http.ssl.request.HttpUtil;
import com.esri.arcgisruntime.internal.jni.ActionCallback;
import com.esri.arcgisruntime.internal.jni.Callback2;
import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreFileRequest;
import com.esri.arcgisruntime.internal.jni.CoreJob;
import com.esri.arcgisruntime.internal.jni.CoreJobMessage;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequestAttachment;
import com.esri.arcgisruntime.internal.jni.CoreStringDictionary;
import com.esri.arcgisruntime.internal.jni.HttpOperation;
import com.esri.arcgisruntime.internal.jni.JobStatus;
import com.esri.arcgisruntime.internal.jni.Listener;
import com.esri.arcgisruntime.internal.jni.NativeRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Asynchronous operation that monitors the status of an operation that exists on a server.
 */
public abstract class Job implements JsonSerializable, RemoteResource {

  /**
   * Holds started jobs keyed by core handle. A wrapper the caller drops therefore stays reachable
   * while the core job can still invoke its callbacks. The entry is removed in the job-done
   * callback.
   */
  private static final WrapperCache<CoreJob, Job> WRAPPER_CACHE = new WrapperCache<>();

  private final CoreJob mCoreJob;
  /**
   * The core callbacks are kept in final fields, so each one lives exactly as long as this
   * wrapper.
   */
  private final RequestListener2 mCoreRequestRequiredCallbackListener = new RequestListener2() {
    @Override
    public void notify(CoreRequest request) {
      onRequestRequired(request);
    }
  };
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();
  private final RunnableList mJobDoneRunners = new RunnableList();
  /**
   * Copy-on-write lists let the core callbacks iterate while listeners are added or removed from
   * other threads, without ConcurrentModificationException.
   */
  private final List<ListenerRunner> mJobChangedRunners = new CopyOnWriteArrayList<>();
  private final List<ListenerRunner> mProgressChangedRunners = new CopyOnWriteArrayList<>();
  private final Listener mCoreJobDoneCallbackListener = new Listener() {
    @Override
    public void onEvent() {
      try {
        mJobDoneRunners.runAll();
      } finally {
        WRAPPER_CACHE.remove(mCoreJob.getHandle());
      }
    }
  };
  private final Callback2 mCoreJobChangedCallbackListener = new Callback2() {

    @Override
    public void run() {
      for (ListenerRunner runner : mJobChangedRunners) {
        runner.dispatch(null);
      }
    }
  };
  private final ActionCallback mCoreProgressChangedCallbackListener = new ActionCallback() {
    @Override
    public void invoke() {
      for (ListenerRunner runner : mProgressChangedRunners) {
        runner.dispatch(null);
      }
    }
  };
  private FileDownloadHelper mFileDownloadHelper;
  private boolean mFileDownloadProgressListenerCalled;
  private ArcGISRuntimeException mError;
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;

  /**
   * @hide
   */
  protected Job(CoreJob coreJob) {
    // mCoreJob must be assigned before the listeners are registered, because the done listener
    // reads its handle.
    mCoreJob = coreJob;
    mCoreJob.setListener(mCoreRequestRequiredCallbackListener);
    mCoreJob.setJobDoneListener(mCoreJobDoneCallbackListener);
    mCoreJob.setJobChangedListener(mCoreJobChangedCallbackListener);
    mCoreJob.setProgressChangedListener(mCoreProgressChangedCallbackListener);
  }

  /**
   * Used by the Job API to hold the credentials to access the service at {@link #getUri()}.
   */
  public Credential mCredential;

  /**
   * Used by the Job API to configure the HTTP requests set when using the service at {@link
   * #getUri()}.
   */
  public RequestConfiguration mRequestConfiguration;

  /**
   * The URI to the remote resource.
   */
  private String mUri;

  /**
   * Sets the credentials to access the service at {@link #getUri()}.
   *
   * @param credential used to access the service
   */
  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  /**
   * Returns the credentials used to access the service at {@link #getUri()}.
   *
   * @return credential used to access the service
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * Sets the configuration options when making HTTP requests when using the service at {@link
   * #getUri()}.
   *
   * @param requestConfiguration for specifying authentication and other request-related
   *    configurations
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * Returns the configuration options when making HTTP requests when using the service at {@link
   * #getUri()}.
   *
   * @return configuration for specifying authentication and other request-related configurations
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Sets the URI that references the remote resource.
   *
   * @param uri The URI
   */
  @Deprecated
  public void setUri(String uri) {
    mUri = uri;
  }

  /**
   * Gets the URI of the remote resource.
   *
   * @return The URI of the remote resource.
   */
  @Override
  public String getUri() {
    return mUri;
  }

  /**
   * Instantiates a {@link Job} object from the given JSON {@code String}.
   *
   * @param json a JSON String
   * @return a new instance of a {@link Job} object
   */
  public static Job fromJson(String json) {
    // A null json is rejected before it reaches the core.
    Preconditions.checkNotNull(json, "json");
    return ValueConverter.toJob(CoreJob.fromJson(json));
  }

  /**
   * Converts this Job to a JSON representation.
   *
   * @return a JSON string
   */
  @Override
  public String toJson() {
    return mCoreJob.toJson();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Map<String, Object> getUnknownJson() {
    if (mUnknownJson == null) {
      // This class never fills this map, so callers always see an empty, unmodifiable map created
      // once.
      mUnknownJson = Collections.unmodifiableMap(new HashMap<String, Object>(0));
    }
    return mUnknownJson;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Map<String, Object> getUnsupportedJson() {
    if (mUnsupportedJson == null) {
      mUnsupportedJson = Collections.unmodifiableMap(new HashMap<String, Object>(0));
    }
    return mUnsupportedJson;
  }

  /**
   * Gets the error for a failed job.
   *
   * @return the error that led to the job failure
   */
  public ArcGISRuntimeException getError() {
    if (mError == null) {

      // While the result is null, each call asks the core again, so an error reported later is
      // still picked up.
      mError = ArcGISRuntimeException.createFromInternal(mCoreJob.getError());
    }
    return mError;
  }

  /**
   * Returns a List of Messages, logging the progress of the operation.
   */
  public List<Message> getMessages() {
    // Converted fresh on every call and not cached.
    return ListConverter
        .toList(mCoreJob.getMessages());
  }

  /**
   * Gets the current progress value of the operation.
   *
   * @return the progress amount
   */
  public int getProgress() {
    return mCoreJob.getProgress();
  }

  /**
   * The {@link Status} of the {@link Job}.
   *
   * @return a Status containing information about the state of the job
   */
  public Status getStatus() {
    return ValueConverter.toStatus(mCoreJob.getStatus());
  }

  /**
   * Returns the unique ID generated by the server to reference a job.
   *
   * @return a String ID assigned by the server to reference the job
   */
  public String getServerJobId() {
    return mCoreJob.getServerJobId();
  }

  /**
   * Cancels the {@link Job}.
   *
   * @return the result reported by the job
   */
  public boolean cancel() {
    return mCoreJob.cancel();
  }

  /**
   * Pauses the {@link Job}.
   *
   * @return the result reported by the job
   */
  public boolean pause() {
    return mCoreJob.pause();
  }

  /**
   * Starts or resumes the {@link Job}.
   *
   * @return the result reported by the job
   */
  public boolean start() {
    // The status check and put happen under the cache lock. Only a job that has not yet started is
    // added. Resuming a paused job reuses the entry from its first start, since that entry is
    // removed only when the job is done.
    synchronized (WRAPPER_CACHE) {
      // keeps this wrapper reachable until the job is done
      if (mCoreJob.getStatus() == JobStatus.NOTSTARTED) {
        WRAPPER_CACHE.put(this, mCoreJob);
      }
      return mCoreJob.start();
    }
  }

  /**
   * Add a listener to observe job done events.
   *
   * @param listener listener to add
   */
  public void addJobDoneListener(Runnable listener) {
    Preconditions.checkNotNull(listener, "listener");
    mJobDoneRunners.add(listener);
  }

  /**
   * Remove a job done listener.
   *
   * @param listener to be removed
   * @return true if the listener is removed; {@code false} if not found
   */
  public boolean removeJobDoneListener(Runnable listener) {
    return mJobDoneRunners.remove(listener);
  }

  /**
   * Add a listener to observe job changed events.
   *
   * @param listener listener to add
   */
  public void addJobChangedListener(Runnable listener) {
    Preconditions.checkNotNull(listener, "listener");
    // The listener is wrapped in a runner, so removal must match on the original Runnable by
    // identity.
    mJobChangedRunners.add(new ListenerRunner<Runnable, Void>(listener) {
      @Override
      protected void onEvent(Void event) {
        getListener().run();
      }
    });
  }

  /**
   * Remove a job changed listener.
   *
   * @param listener to be removed
   * @return true if the listener is removed; {@code false} if not found
   */
  public boolean removeJobChangedListener(Runnable listener) {
    // If the same listener was added twice, only the first matching runner is removed.
    for (ListenerRunner runner : mJobChangedRunners) {
      if (runner.getListener() == listener) {
        return mJobChangedRunners.remove(runner);
      }
    }
    return false;
  }

  /**
   * Add a listener to observe job progress changed events.
   *
   * @param listener listener to add
   */
  public void addProgressChangedListener(Runnable listener) {
    Preconditions.checkNotNull(listener, "listener");
    mProgressChangedRunners.add(new ListenerRunner<Runnable, Void>(listener) {
      @Override
      protected void onEvent(Void event) {
        getListener().run();
      }
    });
  }

  /**
   * Remove a job progress changed listener.
   *
   * @param listener to be removed
   * @return true if the listener is removed; {@code false} if not found
   */
  public boolean removeProgressChangedListener(Runnable listener) {
    // If the same listener was added twice, only the first matching runner is removed.
    for (ListenerRunner runner : mProgressChangedRunners) {
      if (runner.getListener() == listener) {
        return mProgressChangedRunners.remove(runner);
      }
    }
    return false;
  }

  /**
   * Provides a mechanism for access to the internal API.
   */
  public CoreJob getInternal() {
    return mCoreJob;
  }

  /**
   * Returns the job-type specific result object of this job.
   *
   * @return job-type specific result
   */
  public abstract Object getResult();

  /**
   * Perform a request required for this job.
   */
  protected void onRequestRequired(CoreRequest coreRequest) {
    // If no URI is set, the first required request's URI becomes the job's URI. Later credential
    // checks compare against it.
    if (StringUtil.isEmpty(getUri())) {
      setUri(coreRequest.getUri());
    }
    ListenableFuture future = null;
    try {
      try {
        if (coreRequest instanceof CoreFileRequest) {
          // When a credential is set and the file lives on a different server than getUri, a
          // resource without a credential is used. In that case only the request configuration
          // carries over.
          RemoteResource requestCredential =
              ((getCredential() != null)
                  && !HttpUtil.isSameServer(getUri(), coreRequest.getUri()))
              ? new SimpleRemoteResource(coreRequest.getUri(), null, getRequestConfiguration())
              : this;

          mFileDownloadHelper = new FileDownloadHelper(requestCredential,
              coreRequest.getUri(),
              ListConverter.toMap(coreRequest.getParameters()),
              ((CoreFileRequest) coreRequest).getFilePath());
          // Reset for each download, so that the first progress callback of this download sets the
          // total byte count.
          mFileDownloadProgressListenerCalled = false;
          mFileDownloadHelper.setProgressListener(new DownloadProgressListener(this, coreRequest));
          future = RequestHandler.handleRequest((CoreFileRequest) coreRequest, mFileDownloadHelper);

        } else if (coreRequest instanceof NativeRequest) {
          // Non-multipart native requests are sent with this job as the remote resource. A
          // multipart post must carry at least one attachment, and only the first attachment is
          // uploaded.
          if (coreRequest.getHttpOperation() != HttpOperation.MULTIPARTPOST) {
            future = RequestHandler.handleRequest(coreRequest, this);
          } else {
            CoreArray coreAttachments = coreRequest.getAttachments();
            if (coreAttachments == null || coreAttachments.getSize() <= 0L) {
              throw new UnsupportedOperationException("This type of request must have an attachment");
            }
            CoreStringDictionary coreParameters = coreRequest.getParameters();
            try {
              CoreRequestAttachment coreRequestAttachment =
                  coreAttachments.getElement(0L).getValueAsRequestAttachment();
              AttachmentRequest uploadFileJobRequester =
                  new AttachmentRequest(this, coreRequest.getUri(),
                      ListConverter.toMap(coreParameters), coreRequestAttachment);
              future = RequestHandler.handleRequest(coreRequest, uploadFileJobRequester);
            } finally {
              // The core array and parameter dictionary are released whether or not building the
              // requester succeeds.
              coreAttachments.dispose();
              if (coreParameters != null) {
                coreParameters.dispose();
              }
            }
          }

        } else {
          throw new UnsupportedOperationException("Not implemented");
        }
      } catch (Exception e) {
        // Any failure, including the unsupported-type exceptions above, is reported to the core
        // through the request's response handler instead of being thrown back into the callback.
        coreRequest.handleResponse(null, e);
      }
    } finally {
      // A request with a future is tracked in mPendingRequests until it completes. On every path
      // without a future, the request is disposed here.
      if (future != null) {
        new PendingRequest(coreRequest, future, mPendingRequests).start();
      } else {
        coreRequest.dispose();
      }
    }
  }

  /**
   * Only reached for file requests, because only they are given a DownloadProgressListener. The
   * total is set once per download, and the current count on every call. For example, callbacks
   * (0, 500), (200, 500), (500, 500) set the total once to 500 and the current count to 0, 200,
   * then 500.
   */
  final void onDownloadProgress(CoreRequest coreRequest, long bytes, long maxBytes) {

    if (!mFileDownloadProgressListenerCalled) {
      ((CoreFileRequest) coreRequest).setTotalBytesToReceive(maxBytes);
      this.mFileDownloadProgressListenerCalled = true;
    }
    ((CoreFileRequest) coreRequest).setCurrentBytesReceived(bytes);

  }

  /**
   * Represents the status of a {@link Job} object.
   */
  public enum Status {
    /**
     * The job has not yet started.
     */
    NOT_STARTED,
    /**
     * The job has started and is currently in progress.
     */
    STARTED,
    /**
     * The job has been paused.
     */
    PAUSED,
    /**
     * The operation has successfully completed.
     */
    SUCCEEDED,
    /**
     * The operation has failed.
     */
    FAILED
  }

  /**
   * Represents a message that logs the progress of a {@link Job}.
   */
  public static final class Message {

    private final CoreJobMessage mCoreJobMessage;

    /**
     * Instances come only from createFromInternal, which returns null for a null core message.
     */
    private Message(CoreJobMessage coreMessage) {
      mCoreJobMessage = coreMessage;
    }

    public String getMessage() {
      return mCoreJobMessage.getMessage();
    }

    /**
     * Returns a reference to the internal object that provides the API to communicate with the
     * runtime core.
     *
     * @return a reference to the message object
     */
    public CoreJobMessage getInternal() {
      return mCoreJobMessage;
    }

    /**
     * Creates a {@link Message} from the core API.
     *
     * @param coreJobMessage an instance of a core job message
     * @return {@link Message} object
     */
    public static Message createFromInternal(CoreJobMessage coreJobMessage) {
      return (coreJobMessage != null) ? new Message(coreJobMessage) : null;
    }
  }
}
