/*
 * Carries the moved target file and its DownloadInfo, posted on the bus once a finished download
 * reaches its target path.
 */
package com.esri.apps.browse;

import java.io.File;

public class PortalItemFileAddedEvent {

  private File mFile;
  private DownloadInfo mDownloadInfo;

  public PortalItemFileAddedEvent(File file, DownloadInfo downloadInfo) {
    mFile = file;
    mDownloadInfo = downloadInfo;
  }

  public File getFile() {
    return mFile;
  }

  public DownloadInfo getDownloadInfo() {
    return mDownloadInfo;
  }
}
