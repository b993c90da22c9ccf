package com.esri.apps.legacy.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.esri.apps.legacy.R;

import java.lang.reflect.Field;

public class SearchViewUtils
{
  public static void styleWidget(@NonNull SearchView searchView)
  {
    // The widget style sets the plate colors, text colors and cursor. The action style below
    // leaves the text colors unchanged.
    stylePlate(searchView, R.color.eaf_search_view_widget_line_active, R.color.eaf_search_view_widget_line_inactive);
    styleText(searchView, R.color.eaf_search_view_widget_text, R.color.eaf_search_view_widget_hint_text);
    styleTextCursor(searchView, R.drawable.eaf_search_view_widget_cursor);
  }

  public static void styleAction(@NonNull SearchView searchView)
  {
    stylePlate(searchView, R.color.eaf_action_search_view_line_active, R.color.eaf_action_search_view_line_inactive);
    styleTextCursor(searchView, R.drawable.eaf_action_search_view_widget_cursor);
  }

  /**
   * styles a {@link SearchView}'s plate color when active and inactive
   * @param searchView the widget to style
   * @param activeColor the color ID to use when the plate gains focus
   * @param inactiveColor the color ID to use when the plate loses focus
   */
  public static void stylePlate(@NonNull SearchView searchView, @ColorRes int activeColor, @ColorRes int inactiveColor)
  {
    Context context = searchView.getContext();
    int activeColorInt = context.getResources().getColor(activeColor);
    int inactiveColorInt = context.getResources().getColor(inactiveColor);
    stylePlateFromColorInt(searchView, activeColorInt, inactiveColorInt);
  }

  /**
   * styles a {@link SearchView}'s plate color when active and inactive
   * @param searchView the widget to style
   * @param activeColor the color integer to use when the plate gains focus
   * @param inactiveColor the color integer to use when the plate loses focus
   */
  public static void stylePlateFromColorInt(@NonNull SearchView searchView, @ColorInt final int activeColor, @ColorInt final int inactiveColor)
  {
    final View searchPlateView = getSearchPlateView(searchView);
    if (searchPlateView != null)
    {
      // Applied once here so the plate has the inactive color before any focus change happens.
      setColorFilter(searchPlateView, inactiveColor);
      // This replaces any query-text focus listener already set on the SearchView, because only
      // one listener is kept.
      searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener()
      {
        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
          if (hasFocus)
          {
            setColorFilter(searchPlateView, activeColor);
          }
          else
          {
            setColorFilter(searchPlateView, inactiveColor);
          }
        }
      });
    }
  }

  /**
   * styles a {@link SearchView}'s text color
   * @param searchView the widget to style
   * @param textColor the color ID for the text entered by the user
   * @param hintColor the color ID for the hint
   */
  public static void styleText(@NonNull SearchView searchView, @ColorRes int textColor, @ColorRes int hintColor)
  {
    Context context = searchView.getContext();
    TextView editText = getEditText(searchView);
    if (editText != null)
    {
      editText.setTextColor(context.getResources().getColor(textColor));
      editText.setHintTextColor(context.getResources().getColor(hintColor));
    }
  }

  /**
   * changes the cursor drawable of the text entered by the user
   * @param searchView the widget to style
   * @param cursorDrawable the drawable resource to use
   */
  public static void styleTextCursor(@NonNull SearchView searchView, @DrawableRes int cursorDrawable)
  {
    try
    {
      EditText editText = getEditText(searchView);
      // set the cursor drawable
      Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
      f.setAccessible(true);
      // A null editText makes set throw, and the catch below swallows it.
      f.set(editText, cursorDrawable);
    }
    catch (Exception ignore)
    {
      // ignore, since our color change is merely aesthetic
    }
  }

  /**
   * hides the magnifier icon
   * @param searchView the widget to modify
   */
  public static void hideMagnifier(@NonNull SearchView searchView)
  {
    try
    {
      ImageView imageView = getMagnifierImageView(searchView);
      if (imageView != null)
      {
        // Zero-size params hide the icon while keeping it in the layout. This replaces its
        // existing params with LinearLayout params.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
      }
    }
    catch (Exception ignore)
    {
      // ignore, since our size change is merely aesthetic
    }
  }

  /**
   * sets the drawable to use as the hint of the text
   * @param searchView the widget to modify
   * @param drawable the drawable to use as the hint
   */
  public static void setHintDrawable(@NonNull SearchView searchView, @DrawableRes int drawable)
  {
    try
    {
      EditText editText = getEditText(searchView);
      if (editText != null)
      {
        Drawable hintDrawable = searchView.getContext().getResources().getDrawable(drawable);
        if (hintDrawable != null)
        {
          // The bounds must be set explicitly because setCompoundDrawables, unlike the
          // intrinsic-bounds variant, draws with the drawable's current bounds.
          int size = (int)searchView.getContext().getResources().getDimension(R.dimen.eaf_search_map_hint_drawable);
          hintDrawable.setBounds(0, 0, size, size);
          editText.setCompoundDrawables(hintDrawable, null, null, null);
        }
      }
    }
    catch (Exception ignore)
    {
      // ignore, since our drawable change is merely aesthetic
    }
  }

  /**
   * hides the close button that lets the user clear out the text
   * @param searchView the widget to modify
   */
  public static void hideCloseButton(@NonNull SearchView searchView)
  {
    try
    {
      ImageView closeButton = getCloseButton(searchView);
      if (closeButton != null)
      {
        // zero out the size so it appears invisible but can still be interacted with
        ViewGroup.LayoutParams params = closeButton.getLayoutParams();
        // A null params from getLayoutParams throws here, and the catch leaves the button
        // unchanged.
        params.width = 0;
        params.height = 0;
        closeButton.setLayoutParams(params);
      }
    }
    catch (Exception ignore)
    {
      // ignore, since our size change is merely aesthetic
    }
  }

  /**
   * returns the underlying {@link EditText} hidden inside of the {@link SearchView}
   */
  public static EditText getEditText(SearchView searchView)
  {
    EditText result = null;
    try
    {
      View searchPlate = getSearchPlateView(searchView);
      if (searchPlate != null)
      {
        // The edit text is looked up inside the plate by its framework ID, resolved by name. Null
        // is returned when the plate or the ID is not found.
        result = (EditText)searchPlate
            .findViewById(searchPlate.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
      }
    }
    catch (Exception ignore)
    {

    }
    return result;
  }

  /**
   * changes the leading and trailing margins of the search edit frame of the search bar.
   *
   * @param searchView the widget to modify
   * @param leadingEdgeFrameMargin leading margin to set, in pixels
   * @param trailingEdgeFrameMargin trailing margin to set, in pixels
   */
  public static void setSearchEditFrameMargins(@NonNull SearchView searchView, int leadingEdgeFrameMargin, int trailingEdgeFrameMargin)
  {
    try
    {
      View editFrameView = searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_edit_frame", null, null));
      if (editFrameView != null)
      {
        ViewGroup.LayoutParams params = editFrameView.getLayoutParams();
        // Margins are applied only when the frame's params support them. Other params types are
        // left unchanged.
        if (params instanceof ViewGroup.MarginLayoutParams)
        {
          ((ViewGroup.MarginLayoutParams)params).setMarginStart(leadingEdgeFrameMargin);
          ((ViewGroup.MarginLayoutParams)params).setMarginEnd(trailingEdgeFrameMargin);
          editFrameView.setLayoutParams(params);
        }
      }
    }
    catch (Exception ignore)
    {
      // ignore, since these margins are merely aesthetic
    }
  }

  private static View getSearchPlateView(SearchView searchView)
  {
    View result = null;
    try
    {
      // The "android:id/..." name form resolves framework IDs at runtime. An unknown name gives 0,
      // and findViewById then returns null.
      result = searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null));
    }
    catch (Exception ignore)
    {

    }
    return result;
  }

  private static ImageView getMagnifierImageView(SearchView searchView)
  {
    ImageView result = null;
    try
    {
      result = (ImageView)searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null));
    }
    catch (Exception ignore)
    {

    }
    return result;
  }

  private static ImageView getCloseButton(SearchView searchView)
  {
    ImageView result = null;
    try
    {
      result = (ImageView)searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null));
    }
    catch (Exception ignore)
    {

    }
    return result;
  }

  private static void setColorFilter(View searchPlateView, int color)
  {
    // SRC_ATOP tints only the background's opaque pixels. A view with no background throws a
    // NullPointerException here, and this method does not catch it.
    searchPlateView.getBackground()
        .setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
  }
}
