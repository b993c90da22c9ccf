/*
 * Declares the typed binding for the navigator_profile_toolbar_view_wrapper layout. It exposes the
 * layout's divider view and root CoordinatorLayout as fields and holds a ToolbarViewWrapper view
 * model. Every static inflate and bind overload ends in the base class's inflateInternal or bind
 * with this layout's resource id and casts the result to this type. The concrete subclass then
 * decides how the view model is pushed into the views.
 */
package com.esri.navigator.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.mvvmcomponents.wrappers.ToolbarViewWrapper;
import com.esri.navigator.R;

public abstract class NavigatorProfileToolbarViewWrapperBinding extends ViewDataBinding {
  @NonNull
  public final View divider;
  @NonNull
  public final CoordinatorLayout eafToolbarViewWrapperLayout;
  /**
   * Written only by the subclass's setViewModel and read back by getViewModel; it stays null until
   * a model is set.
   */
  @Bindable protected ToolbarViewWrapper mViewModel;

  /**
   * Both views arrive already located in the inflated hierarchy, and the count tells the base
   * class how many observable slots the subclass will register.
   */
  protected NavigatorProfileToolbarViewWrapperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, CoordinatorLayout eafToolbarViewWrapperLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.eafToolbarViewWrapperLayout = eafToolbarViewWrapperLayout;
  }
  public abstract void setViewModel(@Nullable ToolbarViewWrapper viewModel);

  @Nullable
  public ToolbarViewWrapper getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NavigatorProfileToolbarViewWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component; with attachToRoot false, a non-null parent
    // only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static NavigatorProfileToolbarViewWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (NavigatorProfileToolbarViewWrapperBinding)inflateInternal(inflater, R.layout.navigator_profile_toolbar_view_wrapper, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static NavigatorProfileToolbarViewWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static NavigatorProfileToolbarViewWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent is given, so the returned root view is unattached and gets no layout params from a
    // parent.
    return (NavigatorProfileToolbarViewWrapperBinding)inflateInternal(inflater, R.layout.navigator_profile_toolbar_view_wrapper, null, false, bindingComponent);
  }
  public static NavigatorProfileToolbarViewWrapperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static NavigatorProfileToolbarViewWrapperBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from this layout.
    return (NavigatorProfileToolbarViewWrapperBinding)bind(bindingComponent, view, R.layout.navigator_profile_toolbar_view_wrapper);
  }
}
