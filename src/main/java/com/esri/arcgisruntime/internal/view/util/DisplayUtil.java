/*
 * Reads display metrics and drawable resources from a Context and converts density-independent
 * pixels (dips) to whole pixels; toPixels only forwards to dipsToPixels.
 */
package com.esri.arcgisruntime.internal.view.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

/**
 * Display metrics and density-independent pixel conversions.
 */
public final class DisplayUtil {

  private DisplayUtil() {
  }

  public static DisplayMetrics getDisplayMetrics(Context context) {
    return context.getResources().getDisplayMetrics();
  }

  public static int dipsToPixels(float density, double dips) {
    // Rounds to the nearest pixel: density 2.625 and 10 dips give 26.25, so 26.
    return (int) Math.round(dips * density);
  }

  public static int toPixels(float density, double dips) {
    return dipsToPixels(density, dips);
  }

  /**
   * The lesser of the display's width and height, in dips.
   */
  public static float getLesserDimensionDips(Context context) {
    DisplayMetrics metrics = getDisplayMetrics(context);
    // Integer pixels divided by the float density: 1080 by 1920 pixels at density 2.625 give 1080
    // / 2.625 ≈ 411.4 dips.
    return Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
  }

  public static BitmapDrawable getBitmapDrawable(Context context, int resourceId) {
    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
    return new BitmapDrawable(context.getResources(), bitmap);
  }
}
