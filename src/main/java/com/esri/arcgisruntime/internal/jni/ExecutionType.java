/*
 * Maps integer codes -1, 0 and 1 to execution types, where fromValue decodes a code and getValue
 * encodes one.
 */
package com.esri.arcgisruntime.internal.jni;

public enum ExecutionType {

  UNKNOWN(-1),
  ASYNCHRONOUSSUBMIT(0),
  SYNCHRONOUSEXECUTE(1);

  private final int mValue;

  private ExecutionType(int id) {
    mValue = id;
  }

  public static ExecutionType fromValue(int value) {
    for (ExecutionType e : ExecutionType.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    // Codes other than -1, 0 or 1, such as 2, throw here.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreGeoprocessingExecutionType.values()");
  }

  public int getValue() {
    return mValue;
  }
}
