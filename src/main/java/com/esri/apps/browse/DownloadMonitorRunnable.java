/*
 * Polls Android's DownloadManager for one download request and turns what it finds into listener
 * callbacks. Each run reads the request's row, copies the downloaded byte count into the
 * DownloadInfo that PortalItemDownloadManager hands back for the item, reports progress only if
 * that count grew, and then reports finished or failed from the status column. The runnable keeps
 * no counters of its own, so comparing progress across runs depends on getting the same cached
 * DownloadInfo instance on every run.
 */
package com.esri.apps.browse;

import android.app.DownloadManager;
import android.database.Cursor;
import android.support.annotation.NonNull;

public class DownloadMonitorRunnable implements Runnable {

  private DownloadManager mDownloadManager;
  private long mDownloadRequestId;
  private String mPortalItemId;
  private PortalItemDownloadManager mPortalItemDownloadManager;
  private Listener mListener;

  public interface Listener {
    void onProgressChanged(long downloadRequestId, String portalItemId, DownloadInfo downloadInfo);
    void onDownloadFinished(long downloadRequestId, DownloadInfo downloadInfo);
    void onDownloadFailed(long downloadRequestId, int errorCode);
  }

  public DownloadMonitorRunnable(
      @NonNull DownloadManager downloadManager,
      long downloadRequestId,
      @NonNull String portalItemId,
      @NonNull PortalItemDownloadManager portalItemDownloadManager,
      @NonNull Listener listener) {
    mDownloadManager = downloadManager;
    mDownloadRequestId = downloadRequestId;
    mPortalItemId = portalItemId;
    mPortalItemDownloadManager = portalItemDownloadManager;
    mListener = listener;
  }

  @Override
  public void run() {
    checkDownloadProgress();
  }

  private void checkDownloadProgress() {
    final DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(mDownloadRequestId);
    Cursor cursor = mDownloadManager.query(query);

    // No row means DownloadManager has no record of this id, so the run ends without a callback
    // and the next scheduled run tries again.
    if (!cursor.moveToFirst()) {
      cursor.close();
      return;
    }

    DownloadInfo downloadInfo = mPortalItemDownloadManager.getDownloadInfo(mPortalItemId);

    long bytesSoFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
    // Reading the old count before overwriting it is what makes the comparison below work. For
    // example, a previous run that stored 1000 followed by a query returning 1500 fires a
    // callback, while a second 1500 stays silent.
    long oldBytesSoFar = downloadInfo.getBytesDownloaded();
    downloadInfo.setBytesDownloaded(bytesSoFar);

    // Notify progress
    if (oldBytesSoFar < downloadInfo.getBytesDownloaded()) {
      mListener.onProgressChanged(mDownloadRequestId, mPortalItemId, downloadInfo);
    }

    // Check status
    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

    // Pending, running and paused statuses fire nothing, so polling continues until one of these
    // two terminal states is seen.
    if (status == DownloadManager.STATUS_SUCCESSFUL) {
      mListener.onDownloadFinished(mDownloadRequestId, downloadInfo);
    } else if (status == DownloadManager.STATUS_FAILED) {
      mListener.onDownloadFailed(mDownloadRequestId, getErrorCode(cursor));
    }

    cursor.close();
  }

  /**
   * The cursor must already be on the request's row; on failure COLUMN_REASON carries the
   * DownloadManager error code.
   */
  private int getErrorCode(Cursor cursor) {
    return cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
  }
}
