package com.esri.arcgisruntime.portal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents the content associated with a user - all folders and portal items.
 */
public final class PortalUserContent {
  private final List<PortalItem> mItems = new ArrayList<>();
  private final List<PortalFolder> mFolders = new ArrayList<>();
  private String mUsername;
  private PortalFolder mCurrentFolder;

  /**
   * There is no public constructor; instances come only from deserializing a content response.
   */
  private PortalUserContent() {
  }

  /**
   * Returns the user associated with this instance.
   */
  public String getUsername() {
    return mUsername;
  }

  /**
   * Returns the current folder associated with this instance.
   */
  public PortalFolder getCurrentFolder() {
    return mCurrentFolder;
  }

  /**
   * Returns an unmodifiable list of the items.
   */
  public List<PortalItem> getItems() {
    // The lists are never changed after they are filled, and callers get read-only views of them.
    return Collections.unmodifiableList(mItems);
  }

  /**
   * Returns an unmodifiable list of the folders.
   */
  public List<PortalFolder> getFolders() {
    return Collections.unmodifiableList(mFolders);
  }
}
