/*
 * Downloads portal item data through Android's DownloadManager and keeps per-download bookkeeping
 * in private SharedPreferences, so tracking continues after a restart. download builds the item's
 * data URL, signing it through ArcGISDownloadRequest when the portal has a credential. It then
 * enqueues the request, stores the request-to-item mapping and the item's JSON, and schedules a
 * DownloadMonitorRunnable every 500 ms on a one-thread scheduler. The runnable calls back into
 * this class, which forwards events to registered Listeners. On success the file is moved from
 * DownloadManager's location to the configured target path and a PortalItemFileAddedEvent is
 * posted. getInstance must be called with a Context first, since initialize sets up preferences
 * and the DownloadManager and resumes stored downloads.
 */
package com.esri.apps.browse;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.esri.apps.authentication.account.AccountManager;
import com.esri.apps.legacy.BusProvider;
import com.esri.apps.legacy.utils.FileUtils;
import com.esri.apps.legacy.utils.StringUtils;
import com.esri.apps.legacyconcurrency.FutureUtils;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.io.ArcGISDownloadRequest;
import com.esri.arcgisruntime.portal.Portal;
import com.google.common.base.Predicate;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.FutureCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A manager for portal item file downloads.
 *
 * This class is a wrapper around Android's DownloadManager, but can be used for portal items.
 */
public class PortalItemDownloadManager implements DownloadMonitorRunnable.Listener {

  public static final String TOKEN_QUERY_PARAM = "?token=";
  /**
   * Preference key for the string set of every stored request id; each id string is in turn its
   * own key, mapping to the portal item id.
   */
  public static final String KEY_DOWNLOAD_IDS = "download_ids";
  /**
   * Returned by getRequestIdForPortalItemId when no stored request maps to the given item.
   */
  public static final long INVALID_DOWNLOAD_REQUEST_ID = -1;

  private static final String SHARED_PREFERENCES_NAME =
      "com.esri.apps.browse.PortalItemDownloadManager";
  private static final String ITEMS_ENDPOINT = "/content/items/";
  private static final String DATA_ENDPOINT = "/data";

  /**
   * Field names inside the per-item JSON stored under the portal item id. The total byte count is
   * saved under "fileSize".
   */
  private static final String KEY_DOWNLOAD_INFO_TITLE = "downloadTitle";
  private static final String KEY_DOWNLOAD_INFO_TOTAL_BYTES_TO_DOWNLOAD = "fileSize";
  private static final String KEY_DOWNLOAD_INFO_EXTENT = "extent";
  private static final String KEY_DOWNLOAD_INFO_USER_ID = "userId";
  public static final String KEY_DOWNLOAD_INFO_DOWNLOAD_REQUEST_ID = "download_request_id";
  /**
   * INITIAL_DELAY and MONITOR_INTERVAL are milliseconds passed to scheduleAtFixedRate, so the
   * first poll runs at once and later polls follow every half second.
   */
  public static final int INITIAL_DELAY = 0;
  public static final int MONITOR_INTERVAL = 500;
  /**
   * Joined with a portal item id to form the key holding that item's final target path.
   */
  private static final String KEY_TARGET_FILEPATH_PREFIX = "target_filepath_";
  private static final String TAG = PortalItemDownloadManager.class.getSimpleName();
  private static final String DOWNLOAD_PATH = File.separator + "downloads";

  /**
   * Static so that setDownloadDirectory can run before the singleton exists; initialize falls back
   * to DOWNLOAD_PATH only while it is null.
   */
  private static String sDownloadFilepath;

  private DownloadManager mDownloadManager;
  private String mDownloadDescription;
  private SharedPreferences mSharedPreferences;
  /**
   * Monitor futures keyed by portal item id; cancelDownloadMonitor removes and cancels them.
   */
  private Map<String, ScheduledFuture> mDownloadMonitors = new ArrayMap<>();
  /**
   * A single thread, so all monitor polls run one after another rather than concurrently.
   */
  private ScheduledExecutorService mScheduler = Executors.newScheduledThreadPool(1);
  /**
   * Created lazily in getDownloadInfo. The cache keeps one DownloadInfo instance per item, so
   * monitors update byte counts on the same object that listeners receive.
   */
  private Cache<String, DownloadInfo> mDownloadInfosByPortalId;
  /**
   * Copy-on-write, so listeners can be added or removed while callbacks iterate, including from
   * the scheduler thread.
   */
  private Set<Listener> mListeners = new CopyOnWriteArraySet<>();
  /**
   * Pending credentialed request futures, created lazily in createDownloadRequest and kept until
   * each completes.
   */
  private Set<ListenableFuture<ArcGISDownloadRequest>> mDownloadRequestFutures;

  /**
   * Maps a DownloadManager ERROR_* reason to a localized message; any code not listed yields the
   * unknown-error string.
   */
  public static String getStringForErrorCode(@NonNull Context context, int errorCode) {
    String stringForErrorCode = context.getString(R.string.eaf_download_error_unknown);
    switch (errorCode) {
      case DownloadManager.ERROR_CANNOT_RESUME:
        stringForErrorCode = context.getString(R.string.eaf_download_cannot_resume);
        break;
      case DownloadManager.ERROR_DEVICE_NOT_FOUND:
        stringForErrorCode = context.getString(R.string.eaf_download_device_not_found);
        break;
      case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
        stringForErrorCode = context.getString(R.string.eaf_download_file_already_exists);
        break;
      case DownloadManager.ERROR_FILE_ERROR:
        stringForErrorCode = context.getString(R.string.eaf_download_file_error);
        break;
      case DownloadManager.ERROR_HTTP_DATA_ERROR:
        stringForErrorCode = context.getString(R.string.eaf_download_http_data_error);
        break;
      case DownloadManager.ERROR_INSUFFICIENT_SPACE:
        stringForErrorCode = context.getString(R.string.eaf_download_insufficient_space);
        break;
      case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
        stringForErrorCode = context.getString(R.string.eaf_download_too_many_redirects);
        break;
      case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
        stringForErrorCode = context.getString(R.string.eaf_download_unhandled_http_code);
        break;
    }
    return stringForErrorCode;
  }

  public interface Listener {
    void onProgressChanged(@NonNull String itemId, String itemTitle, DownloadInfo downloadInfo);
    void onDownloadFinished(@NonNull String itemId, DownloadInfo downloadInfo);
    void onDownloadFailed(@NonNull String itemId, int errorCode);
    void onDownloadStarted(@NonNull String itemId, DownloadInfo downloadInfo);
    void onDownloadCanceled(@NonNull String itemId, DownloadInfo downloadInfo);
  }

  /**
   * No-op implementations, so subclasses override only the callbacks they need.
   */
  public static abstract class BaseListener implements Listener {
    @Override
    public void onProgressChanged(@NonNull String itemId, String itemTitle, DownloadInfo downloadInfo) {

    }

    @Override
    public void onDownloadFinished(@NonNull String itemId, DownloadInfo downloadInfo) {

    }

    @Override
    public void onDownloadFailed(@NonNull String itemId, int errorCode) {

    }

    @Override
    public void onDownloadStarted(@NonNull String itemId, DownloadInfo downloadInfo) {

    }

    @Override
    public void onDownloadCanceled(@NonNull String itemId, DownloadInfo downloadInfo) {

    }
  }

  /**
   * Reached from a monitor poll on the scheduler thread, or directly from initialize for downloads
   * already complete at startup.
   */
  @Override
  public void onDownloadFinished(final long downloadRequestId, @NonNull final DownloadInfo info) {
    if (info == null) {
      return;
    }

    Log.d(TAG, "onDownloadFinished");

    final String portalItemId = info.getPortalItemId();
    // Polling stops first, so later scheduled runs do not report this download as finished again.
    cancelDownloadMonitor(portalItemId);

    Log.d(TAG, "Notifying listeners that download finished");
    // Listeners hear of the finish before the file is moved; the moved file is announced
    // separately through the bus event.
    for (Listener listener : mListeners) {
      listener.onDownloadFinished(portalItemId, info);
    }

    // DownloadManager's own local path for the file, which differs from the target path saved from
    // the DownloadConfig.
    String downloadedFilepath = getFilepathForRequestId(downloadRequestId);
    String finalDownloadFilepath = getFinalDownloadFilepath(portalItemId);
    // Keeps everything through the last separator, so "/a/b/c.zip" gives "/a/b/", and that
    // directory is created before the move.
    String downloadDirectory =
        finalDownloadFilepath.substring(0, finalDownloadFilepath.lastIndexOf(File.separator) + 1);
    File newDownloadDirectory = new File(downloadDirectory);

    if (!newDownloadDirectory.exists()) {
      newDownloadDirectory.mkdirs();
    }

    final File downloadedFile = new File(downloadedFilepath);
    final File targetFile = new File(finalDownloadFilepath);

    Log.d(TAG, "Moving downloaded file");
    // Stored entries are removed only after a successful move. After a failed move they remain, so
    // initialize finds the still-existing, complete download next time and runs this finish
    // handling again.
    FileUtils.moveFile(downloadedFile, targetFile, new FutureCallback<File>() {
      @Override
      public void onSuccess(File file) {
        BusProvider.getInstance().post(new PortalItemFileAddedEvent(targetFile, info));
        removeDownloadInfo(downloadRequestId);
      }

      @Override
      public void onFailure(Throwable throwable) {
        Log.d(TAG, "Failed to move file: " + downloadedFile.getAbsolutePath() + " to "
            + targetFile.getAbsolutePath());
      }
    });

    Log.d(TAG, "Successfully finished download");
  }

  @Override
  public void onDownloadFailed(long downloadRequestId, int errorCode) {
    Log.d(TAG, "Portal item download failed: " + errorCode);
    // The item id must be read before removeDownloadInfo deletes the request-to-item mapping.
    final String portalItemId = getPortalItemId(downloadRequestId);
    cancelDownloadMonitor(portalItemId);
    removeDownloadInfo(downloadRequestId);

    for (Listener listener : mListeners) {
      listener.onDownloadFailed(portalItemId, errorCode);
    }
  }

  @Override
  public void onProgressChanged(long downloadRequestId, String itemId, DownloadInfo downloadInfo) {
    Log.d(TAG, "onProgressChanged for " + downloadInfo.getPortalItemId()
        + " progress is: " + downloadInfo.getProgress());
    // Resolves the item id from the stored request mapping rather than from the DownloadInfo.
    String portalItemId = getPortalItemId(downloadRequestId);

    for (Listener listener : mListeners) {
      listener.onProgressChanged(portalItemId, itemId, downloadInfo);
    }
  }

  /**
   * Sets the download directory, relative to the package's 'files' directory in the
   * 'Shared Storage' partition. If it is never set, a default value is used.
   *
   * For example, if 'downloads' was provided, the full file path would be:
   *
   *   /sdcard/Android/data/<application_package>/files/downloads
   */
  public static void setDownloadDirectory(@NonNull String downloadDirectory) {
    // Read in download for each new request, so a change affects only requests enqueued
    // afterwards.
    sDownloadFilepath = downloadDirectory;
  }

  /**
   * Creates a singleton PortalItemDownloadManager instance.
   * @param context Activity context
   * @return The singleton PortalItemDownloadManager
   */
  public static PortalItemDownloadManager getInstance(@NonNull Context context) {
    // The holder class creates INSTANCE on first access through class initialization. initialize
    // runs only while preferences are unset, so the first Context supplied is the one kept.
    PortalItemDownloadManager instance = LazyHolder.INSTANCE;
    if (instance.mSharedPreferences == null) {
      instance.initialize(context);
    }
    return instance;
  }

  /**
   * Downloads the portal item file.
   * @param context Activity context
   * @param config The DownloadConfig used to configure the download.
   * @param completedCallback Callback to receive a callback once the download was initiated.
   */
  public void download(@NonNull final Context context,
      @NonNull final DownloadConfig config,
      final FutureCallback<Long> completedCallback) {

    // Only the file name goes to DownloadManager's destination; the full path is stored and used
    // as the move target once the download finishes.
    final File targetFile = new File(config.getFullFilepath());

    // The callback runs synchronously when the portal has no credential, and later, after the
    // signed request is built, when it does.
    createDownloadRequest(config.getPortal(), config.getPortalItemId(), new FutureCallback<DownloadManager.Request>() {
      @Override
      public void onSuccess(DownloadManager.Request request) {
        request.setTitle(config.getNotificationTitle());
        request.setDescription(mDownloadDescription);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // Keep the downloaded file in the app's private external files directory.
        request.setDestinationInExternalFilesDir(context, sDownloadFilepath, targetFile.getName());

        // The returned id keys every piece of stored state and the monitor for this download.
        long requestId = mDownloadManager.enqueue(request);

        // Polling starts with this manager as the runnable's callback target. The mapping and JSON
        // are then persisted so getDownloadInfo can load the item for the started event.
        addDownloadMonitor(requestId, config.getPortalItemId(), PortalItemDownloadManager.this);
        saveDownloadInfo(requestId, config);

        // getDownloadInfo can read the JSON just saved because apply updates the in-memory
        // preferences immediately.
        for (Listener listener : mListeners) {
          listener.onDownloadStarted(config.getPortalItemId(),
              getDownloadInfo(config.getPortalItemId()));
        }

        if (completedCallback != null) {
          completedCallback.onSuccess(requestId);
        }
      }

      @Override
      public void onFailure(Throwable throwable) {
        if (completedCallback != null) {
          completedCallback.onFailure(throwable);
        }
      }
    });
  }

  /**
   * Cancels the portal item download and removes any locally cached data for the download
   * @param portalItemId The portal item's id
   * @return true if the download was successfully canceled and cleaned up, false if not.
   */
  public boolean cancel(@NonNull String portalItemId) {
    // Scans the stored request ids for the first one mapped to this item.
    long requestId = getRequestIdForPortalItemId(portalItemId);
    if (requestId == INVALID_DOWNLOAD_REQUEST_ID) {
      return false;
    }

    // remove returns how many downloads it removed. Zero means DownloadManager did not know the
    // id, and stored state is then left untouched.
    int result = mDownloadManager.remove(requestId);
    if (result < 1) {
      return false;
    }

    cancelDownloadMonitor(portalItemId);

    // Listeners get the cached info before removeDownloadInfo deletes the stored entries.
    for (Listener listener : mListeners) {
      listener.onDownloadCanceled(portalItemId, getDownloadInfo(portalItemId));
    }

    removeDownloadInfo(requestId);
    return true;
  }

  /**
   * Cancels all portal item downloads. The individual cancel method is called for each portal item
   * that is being downloaded.
   *
   * @see #cancel(String)
   * @return The number of successful cancel portal item downloads.
   */
  public int cancelAll() {
    int canceledCount = 0;
    // getDownloadRequestIds returns a fresh set, so entries removed by cancel during the loop do
    // not disturb the iteration.
    for (Long requestId : getDownloadRequestIds()) {
      String portalItemId = getPortalItemId(requestId);
      if (cancel(portalItemId)) {
        canceledCount++;
      }
    }
    return canceledCount;
  }

  /**
   * Returns a List of {@link DownloadInfo} that the DownloadMonitor is tracking.
   * @param filterByCurrentUserDownloads Whether to filter by current user id or not.
   * @return The DownloadInfos, filtered to the current user's downloads if requested.
   */
  public List<DownloadInfo> getDownloadInfos(boolean filterByCurrentUserDownloads) {
    List<DownloadInfo> downloadInfos = getDownloadInfos();
    if (filterByCurrentUserDownloads) {
      // Keeps only entries whose stored userId equals the active account's id.
      downloadInfos =
          Lists.newArrayList(Iterables.filter(downloadInfos, new Predicate<DownloadInfo>() {
            @Override
            public boolean apply(DownloadInfo downloadInfo) {
              return matchesCurrentUser(downloadInfo.getUserId());
            }
          }));
    }
    return downloadInfos;
  }

  /**
   * Returns whether the download was initiated by the current user or not.
   * @param portalItemId The portal item id to check,
   * @return true if current user initiated download, false otherwise.
   */
  public boolean isDownloadInitiatedByCurrentUser(String portalItemId) {
    DownloadInfo downloadInfo = getDownloadInfo(portalItemId);
    // False when nothing is stored for the item.
    return downloadInfo != null && matchesCurrentUser(downloadInfo.getUserId());
  }

  /**
   * Returns a List of {@link DownloadInfo} that the DownloadMonitor is tracking.
   * @deprecated  use the getDownloadInfos() that takes a filterByCurrentUserDownloads
   * param instead.
   * @return The DownloadInfos for all download requests.
   */
  @Deprecated
  public List<DownloadInfo> getDownloadInfos() {
    List<DownloadInfo> downloadInfos = new ArrayList<>();
    Set<Long> requestIds = getDownloadRequestIds();
    for (Long requestId : requestIds) {
      DownloadInfo downloadInfo = getDownloadInfo(getPortalItemId(requestId));
      // Requests whose item info cannot be loaded are skipped.
      if (downloadInfo != null) {
        downloadInfos.add(downloadInfo);
      }
    }
    return downloadInfos;
  }

  /**
   * Adds the listener to a Set of listeners.
   *
   * @param listener Listener for state of listener.
   */
  public void addListener(@NonNull Listener listener) {
    mListeners.add(listener);
  }

  /**
   * Removes the listener to a Set of listeners.
   *
   * @param listener Listener for state of listener.
   */
  public void removeListener(Listener listener) {
    mListeners.remove(listener);
  }

  DownloadInfo getDownloadInfo(final String itemId) {
    if (mDownloadInfosByPortalId == null) {
      mDownloadInfosByPortalId = CacheBuilder.newBuilder().build();
    }

    try {
      // On a miss the Callable loads from preferences. A null from it makes the cache throw
      // instead of storing anything, so that case and any parse failure end in the catch and
      // return null.
      return mDownloadInfosByPortalId.get(itemId, new Callable<DownloadInfo>() {
        @Override
        public DownloadInfo call() {
          return getInfoFromPreferenceJson(itemId);
        }
      });
    }
    catch (Exception ex) {
      Log.e(TAG, "Error getting DownloadInfo", ex);
    }

    return null;
  }

  private DownloadInfo getInfoFromPreferenceJson(String itemId) {
    DownloadInfo downloadInfo = null;
    // The item's JSON is stored under the bare portal item id.
    String jsonString = mSharedPreferences.getString(itemId, null);
    if (jsonString != null) {
      try {
        JSONObject jsonObject = new JSONObject(jsonString);
        // Title and userId are required; if either is missing, a JSONException leaves downloadInfo
        // null. A failure after construction returns the info without total bytes.
        String title = jsonObject.getString(KEY_DOWNLOAD_INFO_TITLE);
        String jsonExtent = jsonObject.optString(KEY_DOWNLOAD_INFO_EXTENT, null);
        Envelope extent = null;

        // The extent is optional in the stored json; without it the extent is left null.
        if (jsonExtent != null) {
          extent = (Envelope) Envelope.fromJson(jsonExtent);
        }

        String userId = jsonObject.getString(KEY_DOWNLOAD_INFO_USER_ID);
        downloadInfo = new DownloadInfo(itemId, title, extent, userId);

        // fileSize is optional; without it the total byte count keeps DownloadInfo's own default.
        if (jsonObject.has(KEY_DOWNLOAD_INFO_TOTAL_BYTES_TO_DOWNLOAD)) {
          downloadInfo.setTotalBytesToDownload(
              jsonObject.getLong(KEY_DOWNLOAD_INFO_TOTAL_BYTES_TO_DOWNLOAD)
          );
        }
      }
      catch (JSONException ex) {
        Log.d(TAG, "Failed to parse json from: " + jsonString + " + for itemId: " + itemId);
      }
    }
    return downloadInfo;
  }

  private void createDownloadRequest(
      @NonNull Portal portal,
      @NonNull String portalItemId,
      final FutureCallback<DownloadManager.Request> completedCallback) {
    // For example, the sharing URL followed by "/content/items/", the item id and "/data".
    String endpoint = portal.getSharingUrl() + ITEMS_ENDPOINT + portalItemId + DATA_ENDPOINT;

    // Without a credential, a plain request is built and the callback runs before this method
    // returns.
    if (portal.getCredential() == null) {
      DownloadManager.Request request = new DownloadManager.Request(Uri.parse(endpoint));
      completedCallback.onSuccess(request);
      return;
    }

    // With a credential, the request is built asynchronously and the resulting
    // ArcGISDownloadRequest is handed on as the DownloadManager.Request.
    final ListenableFuture<ArcGISDownloadRequest> future =
        ArcGISDownloadRequest.createInstanceAsync(endpoint, portal.getCredential());

    FutureUtils.addCallback(future, new FutureCallback<ArcGISDownloadRequest>() {
      @Override
      public void onSuccess(ArcGISDownloadRequest request) {
        completedCallback.onSuccess(request);
        mDownloadRequestFutures.remove(future);
      }

      @Override
      public void onFailure(Throwable throwable) {
        completedCallback.onFailure(throwable);
        mDownloadRequestFutures.remove(future);
      }
    });

    // Keeps a reference to each pending future until its callback removes it.
    if (mDownloadRequestFutures == null) {
      mDownloadRequestFutures = new HashSet<>();
    }
    mDownloadRequestFutures.add(future);
  }


  private void addDownloadMonitor(
      long downloadRequestId,
      @NonNull String portalItemId,
      DownloadMonitorRunnable.Listener listener) {

    // Runs at a fixed rate until cancelDownloadMonitor cancels it. The runnable uses this manager
    // for DownloadInfo lookups and the given listener for callbacks.
    ScheduledFuture future =
        mScheduler.scheduleAtFixedRate(
            new DownloadMonitorRunnable(
                mDownloadManager,
                downloadRequestId,
                portalItemId,
                this,
                listener),
            INITIAL_DELAY,
            MONITOR_INTERVAL,
            TimeUnit.MILLISECONDS);

    mDownloadMonitors.put(portalItemId, future);
  }

  private void cancelDownloadMonitor(String portalItemId) {
    ScheduledFuture<?> future = mDownloadMonitors.remove(portalItemId);
    if (future != null) {
      // With false, a poll already in progress finishes, but no further runs start.
      future.cancel(false);
    }
  }

  /**
   * Private, so the only instance comes from LazyHolder.
   */
  private PortalItemDownloadManager() {}

  /**
   * Each step is guarded by a null check, so a repeated call keeps the existing setup.
   */
  private void initialize(@NonNull Context context) {
    if (mSharedPreferences == null) {
      mSharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    if (mDownloadManager == null) {
      mDownloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    if (mDownloadDescription == null) {
      mDownloadDescription = context.getString(R.string.eaf_downloading);
    }

    if (sDownloadFilepath == null) {
      sDownloadFilepath = DOWNLOAD_PATH;
    }

    // Resumes stored downloads. Entries whose file is gone are purged, complete downloads go
    // through finish handling now, and the rest get a fresh monitor, which later reports success
    // or failure.
    for (Long requestId : getDownloadRequestIds()) {
      boolean fileExists = cleanupNonExistentFile(requestId);

      if (fileExists) {
        DownloadInfo downloadInfo = getDownloadInfo(getPortalItemId(requestId));

        if (isDownloadComplete(requestId)) {
          if (downloadInfo != null) {
            onDownloadFinished(requestId, downloadInfo);
          }
        } else {
          addDownloadMonitor(requestId, getPortalItemId(requestId), this);
        }
      }
    }
  }

  /**
   * Deletes shared preference entries if file no longer exists.
   */
  private boolean cleanupNonExistentFile(long requestId) {
    // Null when DownloadManager has no row or no local URI yet. That case and a missing file are
    // both treated as nonexistent and purged.
    String downloadFilepath = getFilepathForRequestId(requestId);
    if (downloadFilepath == null) {
      removeDownloadInfo(requestId);  //remove remaining shared preferences for entry
      return false;
    }

    File file = new File(downloadFilepath);
    if (!file.exists()) {
      removeDownloadInfo(requestId);  //remove remaining shared preferences for entry
      return false;
    }

    return true;
  }

  private void saveDownloadInfo(long downloadRequestId, DownloadConfig downloadConfig) {
    SharedPreferences.Editor editor = mSharedPreferences.edit();

    // Copy the stored set; the instance returned by SharedPreferences must not be modified.
    Set<String> requestIds =
        new HashSet<>(mSharedPreferences.getStringSet(KEY_DOWNLOAD_IDS, new HashSet<String>()));
    // Ids are stored as decimal strings because SharedPreferences holds only string sets;
    // getDownloadRequestIds parses them back.
    requestIds.add(Long.toString(downloadRequestId));

    editor.putStringSet(KEY_DOWNLOAD_IDS, requestIds);
    editor.putString(Long.toString(downloadRequestId), downloadConfig.getPortalItemId());
    editor.putString(createTargetFilepathKey(downloadConfig.getPortalItemId()), downloadConfig.getFullFilepath());

    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put(KEY_DOWNLOAD_INFO_TITLE, downloadConfig.getTitle());

      if (downloadConfig.getExtent() != null) {
        jsonObject.put(KEY_DOWNLOAD_INFO_EXTENT, downloadConfig.getExtent().toJson());
      }

      jsonObject.put(KEY_DOWNLOAD_INFO_TOTAL_BYTES_TO_DOWNLOAD, downloadConfig.getFileSize());
      // Records the account active at save time; matchesCurrentUser later compares this value with
      // the current account.
      jsonObject.put(KEY_DOWNLOAD_INFO_USER_ID, getCurrentAccountId());
      editor.putString(downloadConfig.getPortalItemId(), jsonObject.toString());
    }
    catch (JSONException ex) {
      Log.d(TAG, "Failed to create json object for download id: " + downloadConfig.getPortalItemId()
          + " and title: " + downloadConfig.getTitle());
    }

    // apply updates the in-memory preferences at once and writes to disk asynchronously.
    editor.apply();
  }

  private void removeDownloadInfo(long downloadRequestId) {
    // The item id is read first because it locates the other keys, and the mapping key itself is
    // removed below.
    final String portalItemId = getPortalItemId(downloadRequestId);

    SharedPreferences.Editor editor = mSharedPreferences.edit();
    editor.remove(createTargetFilepathKey(portalItemId));
    editor.remove(portalItemId);

    // Copy the stored set; the instance returned by SharedPreferences must not be modified.
    Set<String> requestIds =
        new HashSet<>(mSharedPreferences.getStringSet(KEY_DOWNLOAD_IDS, new HashSet<String>()));
    requestIds.remove(Long.toString(downloadRequestId));

    editor.putStringSet(KEY_DOWNLOAD_IDS, requestIds);
    editor.remove(Long.toString(downloadRequestId));
    editor.apply();
  }

  private boolean isDownloadComplete(long requestId) {
    Cursor cursor = getDownloadCursor(requestId);
    if (cursor == null) {
      return false;
    }

    // getDownloadCursor has already moved the cursor onto the request's row.
    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
    return (status == DownloadManager.STATUS_SUCCESSFUL);
  }

  private Cursor getDownloadCursor(long requestId) {
    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(requestId);
    Cursor cursor = mDownloadManager.query(query);

    // Callers treat null as "no row"; a non-null cursor is always positioned on its first row.
    if (!cursor.moveToFirst()) {
      cursor.close();
      cursor = null;
    }

    return cursor;
  }

  private long getRequestIdForPortalItemId(@NonNull String portalItemId) {
    for (Long requestId : getDownloadRequestIds()) {
      if (StringUtils.areEqual(getPortalItemId(requestId), portalItemId)) {
        return requestId;
      }
    }
    return INVALID_DOWNLOAD_REQUEST_ID;
  }

  private String getFilepathForRequestId(long requestId) {
    Cursor cursor = getDownloadCursor(requestId);
    if (cursor == null) {
      return null;
    }

    String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
    return uri == null ? null : Uri.parse(uri).getPath();
  }

  private Set<Long> getDownloadRequestIds() {
    // A missing set yields an empty result rather than null.
    Set<String> requestIds = mSharedPreferences.getStringSet(KEY_DOWNLOAD_IDS, null);
    Set<Long> result = new HashSet<>();

    if (requestIds == null) {
      return result;
    }

    for (String requestId : requestIds) {
      result.add(Long.parseLong(requestId));
    }
    return result;
  }

  private String getPortalItemId(long downloadRequestId) {
    // Null when no mapping is stored for this request id.
    return mSharedPreferences.getString(Long.toString(downloadRequestId), null);
  }

  private String getFinalDownloadFilepath(@NonNull String portalItemId) {
    return mSharedPreferences.getString(createTargetFilepathKey(portalItemId), null);
  }

  private String createTargetFilepathKey(@NonNull String portalItemId) {
    return KEY_TARGET_FILEPATH_PREFIX + portalItemId;
  }

  private Map<String, Long> getMapPortalItemIdsToDownloadRequestIds() {
    Set<Long> requestIds = getDownloadRequestIds();
    Map<String, Long> map = new HashMap<>(requestIds.size());

    // If two requests map to the same item, whichever is iterated last wins.
    for (Long requestId : requestIds) {
      String portalItemId = getPortalItemId(requestId);
      if (portalItemId != null) {
        map.put(portalItemId, requestId);
      }
    }

    return map;
  }

  private boolean matchesCurrentUser(String userId) {
    return StringUtils.areEqual(userId, getCurrentAccountId());
  }

  private String getCurrentAccountId() {
    // The active account id is compared with the userId stored in each item's JSON.
    return AccountManager.getInstance().getActiveAccount().getId();
  }

  /**
   * Holder class whose static initializer creates the singleton on first access.
   */
  static class LazyHolder {
    private static final PortalItemDownloadManager INSTANCE =
        new PortalItemDownloadManager();

    private LazyHolder() {}
  }
}
