package com.esri.arcgisruntime.internal.net.message;

import com.esri.arcgisruntime.internal.net.RequestParam;

/**
 * A request parameter given as a name and a text value.
 */
public final class NameValueParam implements RequestParam {

  private final String mName;
  private final String mValue;

  /**
   * Neither argument is checked, so null and empty values are stored as given; ItemParams sends
   * empty values on purpose.
   */
  public NameValueParam(String name, String value) {
    mName = name;
    mValue = value;
  }

  @Override
  public String getName() {
    return mName;
  }

  @Override
  public String getValue() {
    return mValue;
  }
}
