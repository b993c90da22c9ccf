package com.esri.navigator.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.esri.navigator.R;
import com.esri.navigator.map.MapLoadingViewModel;

/**
 * Binding for the map_loading_view_model layout. It exposes only the progress bar and holds the
 * view model.
 */
public abstract class MapLoadingViewModelBinding extends ViewDataBinding {
  /**
   * The progress bar.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The view model.
   */
  @Nullable
  public MapLoadingViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable MapLoadingViewModel viewModel);

  @Bindable
  protected MapLoadingViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable objects the subclass may register. The subclass
   * passes 1.
   */
  protected MapLoadingViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  @NonNull
  public static MapLoadingViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * Use DataBindingUtil.setDefaultComponent to set the default binding component.
   */
  @Deprecated
  @NonNull
  public static MapLoadingViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return (MapLoadingViewModelBinding)inflateInternal(inflater, R.layout.map_loading_view_model, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MapLoadingViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * Use DataBindingUtil.setDefaultComponent to set the default binding component.
   */
  @Deprecated
  @NonNull
  public static MapLoadingViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the layout's root layout_ attributes have nothing to be resolved against.
    return (MapLoadingViewModelBinding)inflateInternal(inflater, R.layout.map_loading_view_model, null, false, bindingComponent);
  }

  public static MapLoadingViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * Use DataBindingUtil.setDefaultComponent to set the default binding component.
   */
  @Deprecated
  public static MapLoadingViewModelBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of a map_loading_view_model layout, or the cast fails.
    return (MapLoadingViewModelBinding)bind(bindingComponent, view, R.layout.map_loading_view_model);
  }
}
