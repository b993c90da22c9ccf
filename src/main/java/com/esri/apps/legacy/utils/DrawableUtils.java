package com.esri.apps.legacy.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.commoncomponents.exceptions.NoInstanceException;
import com.esri.apps.legacy.EsriAppContextProvider;

/**
 * Static helpers for tinting drawables and converting between views, drawables and bitmaps.
 */
public final class DrawableUtils {

  private static final String TAG = "DrawableUtils";

  private DrawableUtils() {
    throw new NoInstanceException();
  }

  /**
   * Wraps the given Drawable with {@link DrawableCompat#wrap(Drawable)} and sets the tint on the
   * wrapper.  The wrapped drawable is then returned and can be set on a View and display the tint.
   *
   * @param drawable the drawable to tint, if {@code null}, this method returns {@code null}
   * @param color the color int with which to tint the drawable
   */
  public static Drawable tintWrapped(Drawable drawable, @ColorInt int color) {

    if (drawable != null) {
      // Tint is applied to the wrapper, so the original drawable is left untouched by setTint.
      Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
      DrawableCompat.setTint(wrappedDrawable, color);
      return wrappedDrawable;
    }
    return null;
  }

  /**
   * Creates an instance of {@link BitmapDrawable} that can be displayed wherever other
   * {@link Drawable} classes are accepted such as image views, etc.  This method is syntactic
   * sugar for calling {@link #createBitmapDrawableFromView(Context, View, int, int)} with view
   * dimensions of {@link ViewGroup.LayoutParams#WRAP_CONTENT}.
   *
   * @param context the context used to create the BitmapDrawable, must not be {@code null}.
   * @param view the view to draw on the canvas bitmap, must not be {@code null}.
   * @return the drawable containing the drawn view
   */
  public static BitmapDrawable createBitmapDrawableFromView(@NonNull Context context, @NonNull View view) {
    return createBitmapDrawableFromView(context, view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  /**
   * Creates an instance of {@link BitmapDrawable} that can be displayed wherever other
   * {@link Drawable} classes are accepted such as image views, etc.
   *
   * @param context the context used to create the BitmapDrawable, must not be {@code null}.
   * @param view the view to draw on the canvas bitmap must not be {@code null}.
   * @param widthDimension params to use when measuring the view
   * @param heightDimension params to use when measuring the view
   * @return the drawable containing the drawn view
   */
  public static BitmapDrawable createBitmapDrawableFromView(
          @NonNull Context context,
          @NonNull View view,
          int widthDimension,
          int heightDimension) {

    // Measure must precede layout and draw; with WRAP_CONTENT the view's own content decides its
    // size.
    view.measure(widthDimension, heightDimension);

    int width = view.getMeasuredWidth();
    int height = view.getMeasuredHeight();

    // Throws if the measured width or height is zero.
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    view.layout(0, 0, width, height);
    view.draw(canvas);
    BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
    bitmapDrawable.setBounds(0, 0, width, height);
    return bitmapDrawable;
  }

  /**
   * Creates a bitmap from the given Drawable.
   *
   * @param drawable the drawable from which to create the bitmap
   * @return the bitmap or null if there was an error creating the bitmap
   */
  @Deprecated
  public static Bitmap createBitmapFromDrawable(Drawable drawable) {

    Bitmap bitmap = null;
    try {

      // mutate keeps the bounds change from affecting other users of the same drawable state.
      Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
      // Drawables without intrinsic size report -1, which makes createBitmap throw; the catch then
      // returns null.
      bitmap = Bitmap.createBitmap(
              wrapped.getIntrinsicWidth(),
              wrapped.getIntrinsicHeight(),
              Bitmap.Config.ARGB_8888);

      Canvas canvas = new Canvas(bitmap);
      wrapped.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      wrapped.draw(canvas);

    } catch (Throwable e) {

      Log.e(TAG, "Error creating bitmap", e);
    }
    return bitmap;
  }

  /**
   * Creates a {@link Drawable} from a bitmap that has rounded corners, with a
   * corner radius equal to its width.
   *
   * @param bitmap the bitmap from which to build the Drawable
   * @return a rounded Drawable instance
   */
  public static Drawable createCircularDrawable(Bitmap bitmap) {

    Resources resources = EsriAppContextProvider.getContext().getResources();

    // create a thumbnail that is the same size as the original picture
    // so the image isn't distorted
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();

    // Same width and height as the source, so the result is a copy without cropping; a non-square
    // bitmap stays non-square.
    Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, width, height);
    RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(resources, thumbnail);
    // A radius at least half the side makes a square bitmap render as a full circle; for example,
    // width 100 gives radius 100.
    rounded.setCornerRadius(thumbnail.getWidth());
    rounded.setAntiAlias(true);
    return rounded;
  }

  /**
   * Creates a bitmap from the given drawable resource.
   *
   * @param drawableResourceId the drawable from which to create the bitmap
   * @return the bitmap or null if there was an error creating the bitmap
   */
  @Deprecated
  public static Bitmap createBitmapFromDrawable(@DrawableRes int drawableResourceId) {

    // Uses the application context's resources, so theme attributes of an activity are not
    // applied.
    return createBitmapFromDrawable(EsriAppContextProvider.getContext().getResources().getDrawable(drawableResourceId));
  }
}
