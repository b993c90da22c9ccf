/*
 * Decodes integer field-type codes -1 to 13 into constants through a linear scan of all fifteen
 * constants in fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum FieldType {

  UNKNOWN(-1),
  INT16(0),
  INT32(1),
  INT64(2),
  GUID(3),
  FLOAT32(4),
  FLOAT64(5),
  DATE(6),
  TEXT(7),
  OID(8),
  GLOBALID(9),
  BLOB(10),
  GEOMETRY(11),
  RASTER(12),
  XML(13);

  private final int mValue;

  private FieldType(int id) {
    mValue = id;
  }

  public static FieldType fromValue(int value) {
    for (FieldType e : FieldType.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    // For example, 13 yields XML, while 14 reaches this throw.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreFieldType.values()");
  }
}
