package com.esri.arcgisruntime.internal.http.ssl.portal;

import java.io.IOException;
import java.io.InputStream;

/**
 * Takes the body of a response as it arrives; the stream is closed once the listener returns.
 */
public interface ResponseListener {

  /**
   * An exception thrown here reaches the caller after the stream is closed.
   */
  void onResponse(InputStream body) throws IOException;
}
