/*
 * Decodes codes -1 to 3 into HTTP operation kinds through fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum HttpOperation {

  UNKNOWN(-1),
  GET(0),
  POST(1),
  MULTIPARTPOST(2),
  RAWPOST(3);

  private final int mValue;

  private HttpOperation(int id) {
    mValue = id;
  }

  public static HttpOperation fromValue(int value) {
    for (HttpOperation e : HttpOperation.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    // fromValue(-1) gives UNKNOWN, and a code such as 4 throws here.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreHTTPOperation.values()");
  }
}
