/*
 * Relays byte-count progress from a file download back to the job that started it, tagged with the
 * core request being served, so the job can record download totals.
 */
package com.esri.arcgisruntime.concurrent;

import com.esri.arcgisruntime.internal.io.download.FileDownloadHelper;
import com.esri.arcgisruntime.internal.jni.CoreRequest;

class DownloadProgressListener implements FileDownloadHelper.ProgressListener {

  private final Job job;
  private final CoreRequest request;

  public DownloadProgressListener(Job job, CoreRequest request) {
    this.job = job;
    this.request = request;
  }

  @Override
  public void onProgress(long currentProgress, long maxProgress) {
    // The job records maxProgress as the total only on the first call after a download starts, and
    // currentProgress on every call.
    job.onDownloadProgress(request, currentProgress, maxProgress);
  }
}
