package com.esri.arcgisruntime.io;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.event.runner.ListenerRunner;
import com.esri.arcgisruntime.internal.io.download.FileDownloadHelper;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;

import java.util.EventListener;
import java.util.EventObject;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import com.esri.arcgisruntime.internal.concurrent.RunnableList;

/**
 * Downloads items from a URL to a local file.
 * 
 */
public final class FileDownloadTask implements RemoteResource {

	/**
	 * The first %s is the portal URI and the second is the item id. For example, portal "P" and
	 * item "X" give "P/sharing/rest/content/items/X/data".
	 */
	private static final String PORTAL_ITEM_DATA_ENDPOINT = "%s/sharing/rest/content/items/%s/data";

	private Credential mCredential;
	private RequestConfiguration mRequestConfiguration;

	private final String mRequestUrl;

	private final String mFileNameWithPath;
	private PortalItem mPortalItem;

	private Status mStatus = Status.NOT_STARTED;
	private ProgressInfo mProgressInfo;
	private ArcGISRuntimeException mError;
	private FileDownloadHelper mFileDownloadHelper;
	private ListenableFuture<?> mDownloadFileFuture;

	/**
	 * This lock guards the status and error transitions made by start(), pause() and the
	 * download's done listener.
	 */
	private final Object mStatusLock = new Object();

	private final UUID mId = UUID.randomUUID();
	private final RunnableList mTaskDoneRunners = new RunnableList();

	private final List<ListenerRunner<TaskStatusChangedListener, TaskStatusChangedEvent>> mTaskStatusChangedRunners = new CopyOnWriteArrayList<ListenerRunner<TaskStatusChangedListener, TaskStatusChangedEvent>>();
	private final List<ListenerRunner<ProgressChangedListener, ProgressChangedEvent>> mProgressChangedRunners = new CopyOnWriteArrayList<ListenerRunner<ProgressChangedListener, ProgressChangedEvent>>();

	public enum Status {
		NOT_STARTED, STARTED, PAUSED, SUCCEEDED, FAILED
	}

	/**
	 * Creates a FileDownloadTask for a PortalItem.
	 * 
	 * @param portalItem
	 *            the PortalItem representing the sharable layer, package etc.
	 * @param fileNameWithPath
	 *            the file name and path of where the download should be stored.
	 */
	public FileDownloadTask(PortalItem portalItem, String fileNameWithPath) {
		Preconditions.checkNotNull(portalItem, "portalItem");
		Preconditions.checkNotNull(fileNameWithPath, "fileNameWithPath");

		mPortalItem = portalItem;
		mFileNameWithPath = fileNameWithPath;
		mRequestUrl = buildItemDataUrl(mPortalItem.getPortal().getUri(), mPortalItem.getItemId());
	}

	/**
	 * Creates a FileDownloadTask for a url.
	 * 
	 * @param url
	 *            the full url pointing to the file(s) to download.
	 * @param fileNameWithPath
	 *            the file name and path of where the download should be stored.
	 */
	public FileDownloadTask(String url, String fileNameWithPath) {
		Preconditions.checkNotNull(url, "url");
		Preconditions.checkNotNull(fileNameWithPath, "fileNameWithPath");

		mRequestUrl = url;
		mFileNameWithPath = fileNameWithPath;
	}

	/**
	 * Starts the task on a background thread. This method returns immediately and notifies the caller when this task's status changes via the
	 * {@link TaskStatusChangedListener} and {@link #getStatus}.
	 * 
	 * @return <code>true</code> if the task was started successfully; <code>false</code> if it was in
	 *         {@link Status#STARTED} or {@link Status#SUCCEEDED} status.
	 */
	public boolean start() {

		synchronized (mStatusLock) {
			// A STARTED or SUCCEEDED task refuses to start. A NOT_STARTED, PAUSED or FAILED task
			// starts again, and the previous error is cleared.
			if(mStatus == Status.STARTED || mStatus == Status.SUCCEEDED) {
				return false;
			}
			mError = null;
			mStatus = Status.STARTED;
			mDownloadFileFuture = null;
		}
		// Listeners are notified after the lock is released, so their callbacks never run while
		// mStatusLock is held.
		notifyStatusChanged();

		// Every start creates a new helper for the same URL and destination.
		mFileDownloadHelper = new FileDownloadHelper(this, mRequestUrl, null, mFileNameWithPath);

		mFileDownloadHelper.setProgressCallback(new FileDownloadHelper.ProgressCallback() {

			@Override
			public void onProgress(long bytesRead, long downloadSize) {
				// The progress info is replaced on every callback. Its pause flag is always false
				// here.
				mProgressInfo = new ProgressInfo(bytesRead, downloadSize, false);
				// No event object is created when there are no progress listeners.
				if(!mProgressChangedRunners.isEmpty()) {
					ProgressChangedEvent progressChangedEvent = new ProgressChangedEvent(FileDownloadTask.this, mProgressInfo);
					for(ListenerRunner<ProgressChangedListener, ProgressChangedEvent> er : mProgressChangedRunners) {
						er.dispatch(progressChangedEvent);
					}
				}
			}
		});

		final ListenableFuture<?> downloadFileFuture = mFileDownloadHelper.startDownload();
		mDownloadFileFuture = downloadFileFuture;
		// The done listener runs whether the download completes, fails or is cancelled.
		downloadFileFuture.addDoneListener(new Runnable() {
			@Override
			public void run() {
				synchronized (mStatusLock) {
					// pause() sets PAUSED before cancelling the future. This check keeps that
					// status instead of letting the cancellation be recorded as FAILED.
					if(mStatus == Status.PAUSED || downloadFileFuture != mDownloadFileFuture) {
						// leave the status as paused, or as set by a later start
						return;
					}
					try {
						// get() rethrows the download failure. It also throws for a cancellation,
						// so cancel() called outside PAUSED ends in FAILED.
						downloadFileFuture.get();
					} catch (Exception e) {
						mError = new ArcGISRuntimeException(ArcGISRuntimeException.ERROR_CODE_CHECK_CAUSE, ArcGISRuntimeException.ErrorDomain.ARCGIS_SERVER, "Check getCause() for further error information.", null, e);
					}
					mStatus = mError != null ? Status.FAILED : Status.SUCCEEDED;
				}
				// The status event fires before the task-done runners, and both fire outside the
				// lock.
				notifyStatusChanged();
				mTaskDoneRunners.runAll();
			}
		});
		return true;
	}

	/**
	 * Returns the credential set on this task or, if none was set, the credential of the portal of the PortalItem.
	 * 
	 */
	@Override
	public Credential getCredential() {
		// Only tasks built from a PortalItem fall back to the portal's credential. URL-based tasks
		// return null unless a credential was set.
		if(mCredential == null && mPortalItem != null){
			return mPortalItem.getPortal().getCredential();
		}
		return mCredential;
	}

	/**
	 * Sets the credential used by this task.
	 * 
	 */
	@Override
	public void setCredential(Credential credential) {
		mCredential = credential;
	}

	/**
	 * Gets the RequestConfiguration object associated with this task.
	 * 
	 * @return a <code>RequestConfiguration</code> object or <code>null</code> if it has not been specified.
	 */
	@Override
	public RequestConfiguration getRequestConfiguration() {

		return mRequestConfiguration;
	}

	/**
	 * Sets the RequestConfiguration object associated with this task.
	 * 
	 */
	@Override
	public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
		mRequestConfiguration = requestConfiguration;
	}

	/**
	 * Gets the URI that this task currently points to.
	 * 
	 * @return the URI that this current task points to
	 */
	@Override
	public String getUri() {
		return mRequestUrl;
	}

	/**
	 * Gets the download progress. Available while the task is in the {@link Status#STARTED} status.
	 * 
	 * @return a ProgressInfo object
	 */
	public ProgressInfo getProgress() {

		return mProgressInfo;
	}

	/**
	 * Gets the current status.
	 * 
	 * @return the current status.
	 */
	public Status getStatus() {

		return mStatus;
	}

	/**
	 * Gets the ID of this Task.
	 * 
	 * @return this Task's ID
	 */
	public UUID getId() {

		return mId;
	}

	/**
	 * Cancels the running download, if any.
	 * 
	 * @return <code>true</code> if the download was cancelled; <code>false</code> otherwise.
	 */
	public boolean cancel() {
		if(mDownloadFileFuture != null) {
			// Cancelling does not change the status here. The done listener records FAILED
			// afterwards.
			return mDownloadFileFuture.cancel(true);
		}
		return false;
	}

	/**
	 * Pauses this task if it is in {@link Status#STARTED} status, moving it to {@link Status#PAUSED} status, and cancels the running download, if any.
	 * 
	 * @return <code>true</code> if the task was paused; <code>false</code> if the task was not in {@link Status#STARTED} status.
	 */
	public boolean pause() {
		boolean status = false;
		synchronized (mStatusLock) {
			// Only a STARTED task can pause. The status is changed before the future is cancelled
			// so that the done listener sees PAUSED.
			if(mStatus == Status.STARTED) {
				status = true;
				mStatus = Status.PAUSED;
			}
		}
		if(status) {
			notifyStatusChanged();
		}

		// This runs whatever the status check decided, so a running download is cancelled even
		// when false is returned.
		if(mDownloadFileFuture != null) {
			mDownloadFileFuture.cancel(true);
		}
		return status;
	}

	/**
	 * Returns error if a task fails.
	 * 
	 */
	public ArcGISRuntimeException getError() {
		return mError;
	}

	/**
	 * Gets the target destination of the download.
	 * 
	 */
	public String getFileDestination() {
		return mFileNameWithPath;
	}

	/**
	 * Adds a listener that will run when this Task succeeds or fails.
	 * 
	 * @param runnable
	 *            the listener to add
	 */
	public void addTaskDoneListener(Runnable runnable) {

		mTaskDoneRunners.add(runnable);
	}

	/**
	 * Removes the specified task done listener from this Task's collection of listeners.
	 * 
	 * @param runnable
	 *            the listener to remove
	 * @return <code>true</code> if the listener was successfully removed from the collection; <code>false</code> otherwise
	 */
	public boolean removeTaskDoneListener(Runnable runnable) {

		return mTaskDoneRunners.remove(runnable);
	}

	/**
	 * Adds the specified listener to listen for {@link TaskStatusChangedEvent}s.
	 * 
	 * @param listener
	 *            the listener to add
	 */
	public void addTaskStatusChangedListener(final TaskStatusChangedListener listener) {
		Preconditions.checkNotNull(listener, "listener");
		mTaskStatusChangedRunners.add(new ListenerRunner<TaskStatusChangedListener, TaskStatusChangedEvent>(listener) {
			@Override
			protected void onEvent(TaskStatusChangedEvent event) {
				listener.taskStatusChanged(event);
			}
		});
	}

	/**
	 * Removes a TaskStatusChangedListener from this Task's collection of listeners.
	 * 
	 * @param listener
	 *            the listener to remove
	 * @return true if the listener was successfully removed from the collection; <code>false</code> otherwise
	 */
	public boolean removeTaskStatusChangedListener(TaskStatusChangedListener listener) {
		return ListenerRunner.remove(mTaskStatusChangedRunners, listener);
	}

	/**
	 * Adds the specified listener to listen for {@link ProgressChangedEvent}s.
	 * 
	 * @param listener
	 *            the listener to add
	 */
	public void addProgressChangedListener(final ProgressChangedListener listener) {
		Preconditions.checkNotNull(listener, "listener");
		mProgressChangedRunners.add(new ListenerRunner<ProgressChangedListener, ProgressChangedEvent>(listener) {
			@Override
			protected void onEvent(ProgressChangedEvent event) {
				listener.progressChanged(event);
			}
		});
	}

	/**
	 * Removes a ProgressChangedListener from this Task's collection of listeners.
	 * 
	 * @param listener
	 *            the listener to remove
	 * @return true if the listener was successfully removed from the collection; <code>false</code> otherwise
	 */
	public boolean removeProgressChangedListener(ProgressChangedListener listener) {
		return ListenerRunner.remove(mProgressChangedRunners, listener);
	}

	private String buildItemDataUrl(String portalUrl, String itemID) {
		return String.format(PORTAL_ITEM_DATA_ENDPOINT, portalUrl, itemID);
	}

	private void notifyStatusChanged() {
		if(!mTaskStatusChangedRunners.isEmpty()) {
			// The event carries the status read at the moment it fires, which is outside the lock.
			TaskStatusChangedEvent taskStatusChangedEvent = new TaskStatusChangedEvent(FileDownloadTask.this, mStatus);
			for(ListenerRunner<TaskStatusChangedListener, TaskStatusChangedEvent> er : mTaskStatusChangedRunners) {
				er.dispatch(taskStatusChangedEvent);
			}
		}
	}

	/**
	 * Listener interface used to receive callbacks when the Task's status changes.
	 */
	public interface TaskStatusChangedListener extends EventListener {

		/**
		 * Called when this TaskStatusChangedListener is notified of a TaskStatusChangedEvent.
		 * 
		 * @param taskStatusChangedEvent
		 *            the TaskStatusChangedEvent
		 */
		void taskStatusChanged(TaskStatusChangedEvent taskStatusChangedEvent);
	}

	/**
	 * The event passed to listeners when a Task's status changes.
	 */
	public static final class TaskStatusChangedEvent extends EventObject {

		private final FileDownloadTask mSource;
		private final Status mStatus;

		/**
		 * Constructs a TaskStatusChangedEvent.
		 * 
		 * @param source
		 *            the Task that generated the event
		 * @param status
		 *            new {@code Status} of the task {@link #getSource()}
		 */
		public TaskStatusChangedEvent(FileDownloadTask source, Status status) {
			super(source);
			mSource = source;
			mStatus = status;
		}

		/**
		 * Gets the new status of the task.
		 * 
		 * @return the new {@code Status} of the task
		 */
		public Status getStatus() {

			return mStatus;
		}

		/**
		 * Gets the generator of the event.
		 * 
		 * @return the task that generated the event.
		 */
		@Override
		public FileDownloadTask getSource() {

			return mSource;
		}
	}

	/**
	 * Listener interface used to receive callbacks when the download progress changes.
	 */
	public interface ProgressChangedListener extends EventListener {

		/**
		 * Called when this ProgressChangedListener is notified of a ProgressChangedEvent.
		 * 
		 * @param progressChangedEvent
		 *            the ProgressChangedEvent
		 */
		void progressChanged(ProgressChangedEvent progressChangedEvent);
	}

	/**
	 * The event passed to listeners when the download progress changes.
	 */
	public static final class ProgressChangedEvent extends EventObject {

		private final FileDownloadTask mSource;
		private final ProgressInfo mProgressInfo;

		/**
		 * Constructs a ProgressChangedEvent.
		 * 
		 * @param source
		 *            the Task that generated the event
		 * @param progressInfo
		 *            the current progress of the task
		 */
		public ProgressChangedEvent(FileDownloadTask source, ProgressInfo progressInfo) {
			super(source);
			mSource = source;
			mProgressInfo = progressInfo;
		}

		/**
		 * Gets the progress info of the task.
		 * 
		 * @return the new progress info of the task
		 */
		public ProgressInfo getProgress() {

			return mProgressInfo;
		}

		/**
		 * Gets the generator of the event.
		 * 
		 * @return the task that generated the event.
		 */
		@Override
		public FileDownloadTask getSource() {

			return mSource;
		}
	}

	/**
	 * Progress information used on an ProgressChangedEvent.
	 */
	public static class ProgressInfo {

		private final long mBytesRead;
		private final long mDownloadSize;
		private final boolean mCanPause;

		/**
		 * @param bytesRead
		 *            the number of bytes that have currently been downloaded
		 * @param downloadSize
		 *            the download size of the download
		 * @param canPause
		 *            true if this download can be paused; otherwise false
		 */
		private ProgressInfo(long bytesRead, long downloadSize, final boolean canPause) {
			mBytesRead = bytesRead;
			mDownloadSize = downloadSize;
			mCanPause = canPause;
		}

		/**
		 * @return the number of bytes that have currently been downloaded
		 */
		public long getBytesRead() {

			return mBytesRead;
		}

		/**
		 * @return the download size of the download
		 */
		public long getDownloadSize() {

			return mDownloadSize;
		}

		/**
		 * @return true if this download can be paused; otherwise false
		 */
		public boolean canPause() {

			return mCanPause;
		}
	}
}
