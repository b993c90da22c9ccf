/*
 * Holds typed references to the five views of the simple_list_item_view_model layout and the
 * SimpleListItemViewModel bound to them. Callers get instances only through the static inflate and
 * bind factories. The forms without a component pass the default DataBindingComponent to the
 * deprecated forms, which build the binding for this layout through ViewDataBinding. A concrete
 * subclass implements setViewModel and passes the views to the protected constructor.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.esri.apps.mvvmcomponents.R;
import com.esri.apps.mvvmcomponents.SimpleListItemViewModel;

public abstract class SimpleListItemViewModelBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final ImageView clickableIndicator;

  /**
   * The Guideline is a ConstraintLayout positioning helper and is kept as a field alongside the
   * visible views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the last value passed to the subclass's setViewModel, and is null before the first call;
   * getViewModel returns it.
   */
  @Bindable
  protected SimpleListItemViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass uses, and each view argument
   * is stored unchanged in its field.
   */
  protected SimpleListItemViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView clickableIndicator, Guideline guideline, ImageView iconImage,
      TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clickableIndicator = clickableIndicator;
    this.guideline = guideline;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * Implementations store the value in mViewModel and request a rebind, so the text and image
   * views follow it.
   */
  public abstract void setViewModel(@Nullable SimpleListItemViewModel viewModel);

  @Nullable
  public SimpleListItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SimpleListItemViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SimpleListItemViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides the class that inflateInternal builds, which is what makes the typed
    // return hold.
    return ViewDataBinding.<SimpleListItemViewModelBinding>inflateInternal(inflater, R.layout.simple_list_item_view_model, root, attachToRoot, component);
  }

  @NonNull
  public static SimpleListItemViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SimpleListItemViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and false are passed, so the item tree is returned detached for the caller to
    // attach.
    return ViewDataBinding.<SimpleListItemViewModelBinding>inflateInternal(inflater, R.layout.simple_list_item_view_model, null, false, component);
  }

  public static SimpleListItemViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SimpleListItemViewModelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout's inflated tree, or the cast does not hold.
    return (SimpleListItemViewModelBinding)bind(component, view, R.layout.simple_list_item_view_model);
  }
}
