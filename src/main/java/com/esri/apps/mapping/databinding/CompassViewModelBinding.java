/*
 * Declares the binding for the compass_view_model layout. It exposes that layout's compass view as
 * a final field and stores the bound CompassViewModel, and a subclass implements setViewModel.
 * Every inflate overload inflates R.layout.compass_view_model through
 * ViewDataBinding.inflateInternal, and the bind overloads attach to a view that is already
 * inflated. Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.esri.apps.mapping.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.mapping.CompassOrnament;
import com.esri.apps.mapping.CompassViewModel;
import com.esri.apps.mapping.R;

public abstract class CompassViewModelBinding extends ViewDataBinding {
  @NonNull
  public final CompassOrnament eafMapViewCompass;
  /**
   * Read by getViewModel; it stays null until a view model is set.
   */
  @Bindable
  protected CompassViewModel mViewModel;
  /**
   * _localFieldCount is the number of observed objects the subclass tracks;
   * CompassViewModelBindingImpl passes 1.
   */
  protected CompassViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CompassOrnament eafMapViewCompass) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eafMapViewCompass = eafMapViewCompass;
  }
  public abstract void setViewModel(@Nullable CompassViewModel viewModel);

  @Nullable
  public CompassViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CompassViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CompassViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CompassViewModelBinding)ViewDataBinding.<CompassViewModelBinding>inflateInternal(inflater, R.layout.compass_view_model, root, attachToRoot, component);
  }
  @NonNull
  public static CompassViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CompassViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is not attached to any
    // view group.
    return (CompassViewModelBinding)ViewDataBinding.<CompassViewModelBinding>inflateInternal(inflater, R.layout.compass_view_model, null, false, component);
  }
  public static CompassViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static CompassViewModelBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id names the layout the view must come from; for this layout the module's mapper
    // requires the tag "layout/compass_view_model_0" on the view.
    return (CompassViewModelBinding)bind(component, view, R.layout.compass_view_model);
  }
}
