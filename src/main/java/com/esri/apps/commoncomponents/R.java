package com.esri.apps.commoncomponents;

public final class R {

  /** Private constructor prevents instantiation */
  private R() {
  }

  public static final class drawable {

    /** Private constructor prevents instantiation */
    private drawable() {
    }

    public static final int eaf_search_black_87 = 2131230910;
    public static final int eaf_account_circle_black = 2131230884;
    public static final int eaf_search_white = 2131230912;
  }
}
