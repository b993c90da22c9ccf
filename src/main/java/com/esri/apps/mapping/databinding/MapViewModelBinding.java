/*
 * Declares the binding for the map_view_model layout, exposing that layout's ArcGIS MapView as a
 * final field and holding the MapViewModel returned by getViewModel. A subclass implements
 * setViewModel. The static inflate overloads inflate R.layout.map_view_model through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an already inflated view. Any
 * overload without a component argument uses DataBindingUtil.getDefaultComponent().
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

import com.esri.apps.mapping.MapViewModel;
import com.esri.apps.mapping.R;
import com.esri.arcgisruntime.mapping.view.MapView;

public abstract class MapViewModelBinding extends ViewDataBinding {
  @NonNull
  public final MapView eafMapViewModelMapView;
  /**
   * Null until a view model is assigned; getViewModel returns it as is.
   */
  @Bindable
  protected MapViewModel mViewModel;
  /**
   * The MapView passed here is the one found in the inflated layout, so the field never has to be
   * looked up again.
   */
  protected MapViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapView eafMapViewModelMapView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eafMapViewModelMapView = eafMapViewModelMapView;
  }
  public abstract void setViewModel(@Nullable MapViewModel viewModel);

  @Nullable
  public MapViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MapViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static MapViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MapViewModelBinding)ViewDataBinding.<MapViewModelBinding>inflateInternal(inflater, R.layout.map_view_model, root, attachToRoot, component);
  }
  @NonNull
  public static MapViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static MapViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the inflated root detached.
    return (MapViewModelBinding)ViewDataBinding.<MapViewModelBinding>inflateInternal(inflater, R.layout.map_view_model, null, false, component);
  }
  public static MapViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static MapViewModelBinding bind(@NonNull View view, @Nullable Object component) {
    // Checked against R.layout.map_view_model; the module's mapper accepts the view only if its
    // tag is "layout/map_view_model_0".
    return (MapViewModelBinding)bind(component, view, R.layout.map_view_model);
  }
}
