/*
 * Decodes codes -1 to 2 into id info types through fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum IdInfoType {

  UNKNOWN(-1),
  IDINFO(0),
  MAPSERVICELAYERIDINFO(1),
  FEATURESERVICELAYERIDINFO(2);

  private final int mValue;

  private IdInfoType(int id) {
    mValue = id;
  }

  public static IdInfoType fromValue(int value) {
    for (IdInfoType e : IdInfoType.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    // Codes outside -1 to 2, for example 3, throw UnsupportedOperationException.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreIdInfoType.values()");
  }
}
