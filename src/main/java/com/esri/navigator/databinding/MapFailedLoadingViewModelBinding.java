package com.esri.navigator.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.esri.navigator.R;
import com.esri.navigator.map.MapFailedLoadingViewModel;

/**
 * Binding for the map_failed_loading_view_model layout. It exposes the error description, image
 * and title views and holds the view model. The subclass applies the values.
 */
public abstract class MapFailedLoadingViewModelBinding extends ViewDataBinding {
  /**
   * The error description.
   */
  @NonNull
  public final TextView errorDescription;

  /**
   * The image view.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * The unable to open map.
   */
  @NonNull
  public final TextView unableToOpenMap;

  /**
   * The view model.
   */
  @Nullable
  public MapFailedLoadingViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable MapFailedLoadingViewModel viewModel);

  @Bindable
  protected MapFailedLoadingViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable objects the subclass registers. The subclass
   * passes 1, for the view model.
   */
  protected MapFailedLoadingViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView errorDescription, ImageView imageView,
      TextView unableToOpenMap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorDescription = errorDescription;
    this.imageView = imageView;
    this.unableToOpenMap = unableToOpenMap;
  }

  @NonNull
  public static MapFailedLoadingViewModelBinding inflate(@NonNull LayoutInflater inflater,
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
  public static MapFailedLoadingViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return (MapFailedLoadingViewModelBinding)inflateInternal(inflater, R.layout.map_failed_loading_view_model, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MapFailedLoadingViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * Use DataBindingUtil.setDefaultComponent to set the default binding component.
   */
  @Deprecated
  @NonNull
  public static MapFailedLoadingViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the layout's root layout_ attributes have nothing to be resolved against.
    return (MapFailedLoadingViewModelBinding)inflateInternal(inflater, R.layout.map_failed_loading_view_model, null, false, bindingComponent);
  }

  public static MapFailedLoadingViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * Use DataBindingUtil.setDefaultComponent to set the default binding component.
   */
  @Deprecated
  public static MapFailedLoadingViewModelBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of a map_failed_loading_view_model layout, or the cast fails.
    return (MapFailedLoadingViewModelBinding)bind(bindingComponent, view, R.layout.map_failed_loading_view_model);
  }
}
