package com.esri.arcgisruntime.internal.network.http.tile;

import cz.msebera.android.httpclient.Header;

/**
 * The answer to a tile request: its headers and its body.
 */
public final class TileResponse {

  private final Header[] mHeaders;
  private final byte[] mContent;

  /**
   * This is package-private, so only this package builds tile responses. The arrays are kept as
   * given, not copied.
   */
  TileResponse(Header[] headers, byte[] content) {
    mHeaders = headers;
    mContent = content;
  }

  public Header[] getHeaders() {
    return mHeaders;
  }

  public byte[] getContent() {
    return mContent;
  }
}
