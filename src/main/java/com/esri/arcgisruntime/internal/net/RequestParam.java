package com.esri.arcgisruntime.internal.net;

/**
 * A parameter sent with an HTTP request: a name and its text value.
 */
public interface RequestParam {

  String getName();

  /**
   * The value is sent as the implementation gives it; NameValueParam keeps null or empty as
   * passed.
   */
  String getValue();
}
