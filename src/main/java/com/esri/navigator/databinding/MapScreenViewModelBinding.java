package com.esri.navigator.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.navigator.R;
import com.esri.navigator.map.MapScreenViewModel;

/**
 * Binding for the map_screen_view_model layout. No views are exposed, only the view model.
 */
public abstract class MapScreenViewModelBinding extends ViewDataBinding {
  /**
   * The view model.
   */
  @Nullable
  public MapScreenViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable MapScreenViewModel viewModel);

  @Bindable
  protected MapScreenViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable objects the subclass may register.
   */
  protected MapScreenViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MapScreenViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * Use DataBindingUtil.setDefaultComponent to set the default binding component.
   */
  @Deprecated
  @NonNull
  public static MapScreenViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return (MapScreenViewModelBinding)inflateInternal(inflater, R.layout.map_screen_view_model, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MapScreenViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * Use DataBindingUtil.setDefaultComponent to set the default binding component.
   */
  @Deprecated
  @NonNull
  public static MapScreenViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the layout's root layout_ attributes have nothing to be resolved against.
    return (MapScreenViewModelBinding)inflateInternal(inflater, R.layout.map_screen_view_model, null, false, bindingComponent);
  }

  public static MapScreenViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * Use DataBindingUtil.setDefaultComponent to set the default binding component.
   */
  @Deprecated
  public static MapScreenViewModelBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of a map_screen_view_model layout, or the cast fails.
    return (MapScreenViewModelBinding)bind(bindingComponent, view, R.layout.map_screen_view_model);
  }
}
