/*
 * Turns strings, booleans and object references into View visibility constants for layout
 * bindings. The two methods marked @BindingConversion are applied automatically; the others are
 * called explicitly.
 */
package com.esri.apps.mvvmcomponents;

import android.databinding.BindingConversion;
import android.view.View;

import com.esri.apps.core.strings.CharSequenceExtensionsKt;

public class BindingConverters {
  private BindingConverters() {
  }

  @BindingConversion
  public static int stringNotEmptyToVisibility(CharSequence cs) {
    return CharSequenceExtensionsKt.isNullOrEmpty(cs) ? View.GONE : View.VISIBLE;
  }

  /**
   * Reverse of the method above: a null or empty string shows the view, and any text hides it.
   */
  public static int inverseStringNotEmptyToVisibility(CharSequence cs) {
    return CharSequenceExtensionsKt.isNullOrEmpty(cs) ? View.VISIBLE : View.GONE;
  }

  /**
   * false gives INVISIBLE, which keeps the view's space in the layout, unlike GONE.
   */
  public static int convertBooleanToInvisibleVisibility(boolean visibility) {
    return visibility ? View.VISIBLE : View.INVISIBLE;
  }
  @BindingConversion
  public static int convertBooleanToVisibility(boolean visibility) {
    return visibility ? View.VISIBLE : View.GONE;
  }

  public static int isNotNullToVisibility(Object obj) {
    return obj != null ? View.VISIBLE : View.GONE;
  }
}
