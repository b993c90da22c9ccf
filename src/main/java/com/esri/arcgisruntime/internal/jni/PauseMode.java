/*
 * Encodes each pause mode as code 0 or 1 through getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum PauseMode {

  RECYCLE(0),
  SAVE(1);

  private final int mValue;

  private PauseMode(int id) {
    mValue = id;
  }

  public int getValue() {
    return mValue;
  }
}
