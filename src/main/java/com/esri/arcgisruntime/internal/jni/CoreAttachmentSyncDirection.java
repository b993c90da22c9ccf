/*
 * Maps attachment sync directions to integer codes and back; getValue returns a constant's code,
 * while fromValue scans values() for the matching code.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * This enum is used to specify the direction that attachments are synced.
 **/
public enum CoreAttachmentSyncDirection {

  NONE (0),

  UPLOAD (1),

  BIDIRECTIONAL (2);

  private final int mValue;

  private CoreAttachmentSyncDirection(int value) {
    mValue = value;
  }

  /**
   * Runs a linear search over the three constants, so fromValue(1) returns UPLOAD.
   */
  public static CoreAttachmentSyncDirection fromValue(int value) {
    for (CoreAttachmentSyncDirection e : CoreAttachmentSyncDirection.values()) {
      if (value == e.mValue) {
        return e;
      }
    }

    // Any other code, such as 3 or -1, throws here instead of returning null.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreAttachmentSyncDirection.values()");
  }

  public int getValue() {
    return mValue;
  }
}
