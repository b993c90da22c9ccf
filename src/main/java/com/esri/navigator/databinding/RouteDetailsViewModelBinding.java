/*
 * Declares the typed binding for the route_details_view_model layout, exposing a divider view and
 * a RecyclerView as fields and holding a RouteDetailsViewModel. Every inflate and bind overload
 * ends in the base class's inflateInternal or bind with this layout's resource id and casts to
 * this type. setViewModel is left abstract for the concrete binding of that layout to implement.
 */
package com.esri.navigator.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.navigator.R;
import com.esri.navigator.routing.details.RouteDetailsViewModel;

public abstract class RouteDetailsViewModelBinding extends ViewDataBinding {
  @NonNull
  public final View eafDivider;
  @NonNull
  public final RecyclerView routeDetailsItemViewModels;
  /**
   * Null until setViewModel is called; getViewModel returns it as stored.
   */
  @Bindable protected RouteDetailsViewModel mViewModel;

  /**
   * The two views arrive already located in the inflated hierarchy, and the count is how many
   * observable slots the subclass will register.
   */
  protected RouteDetailsViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View eafDivider, RecyclerView routeDetailsItemViewModels) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eafDivider = eafDivider;
    this.routeDetailsItemViewModels = routeDetailsItemViewModels;
  }
  public abstract void setViewModel(@Nullable RouteDetailsViewModel viewModel);

  @Nullable
  public RouteDetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RouteDetailsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component; with attachToRoot false, a non-null parent
    // only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static RouteDetailsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (RouteDetailsViewModelBinding)inflateInternal(inflater, R.layout.route_details_view_model, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static RouteDetailsViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static RouteDetailsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent is given, so the root view is returned unattached.
    return (RouteDetailsViewModelBinding)inflateInternal(inflater, R.layout.route_details_view_model, null, false, bindingComponent);
  }
  public static RouteDetailsViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static RouteDetailsViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from this layout.
    return (RouteDetailsViewModelBinding)bind(bindingComponent, view, R.layout.route_details_view_model);
  }
}
