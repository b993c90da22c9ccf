/*
 * Declares the binding for the travel_mode_group_view_model layout. It exposes no view fields,
 * only a bindable TravelModeGroupViewModel whose setter a subclass supplies. The static inflate
 * overloads pass the layout id to ViewDataBinding.inflateInternal, and the bind overloads pass it
 * to ViewDataBinding.bind. Variants without a component argument use
 * DataBindingUtil.getDefaultComponent(), and results are cast to this type.
 */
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
import com.esri.navigator.routing.travel.TravelModeGroupViewModel;

public abstract class TravelModeGroupViewModelBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected TravelModeGroupViewModel mViewModel;

  /**
   * No views are passed in, because the layout exposes none by name. Only the observable slot
   * count reaches the superclass.
   */
  protected TravelModeGroupViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  /**
   * Implementations store the view model in mViewModel and request a rebind.
   */
  public abstract void setViewModel(@Nullable TravelModeGroupViewModel ViewModel);
  @Nullable
  public TravelModeGroupViewModel getViewModel() {
    // Returns the last value set through setViewModel, or null before any is set.
    return mViewModel;
  }

  @NonNull
  public static TravelModeGroupViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static TravelModeGroupViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root or only receives its
    // layout parameters.
    return (TravelModeGroupViewModelBinding)ViewDataBinding.<TravelModeGroupViewModelBinding>inflateInternal(inflater, R.layout.travel_mode_group_view_model, root, attachToRoot, component);
  }
  @NonNull
  public static TravelModeGroupViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static TravelModeGroupViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and no attachment, the result has no parent layout parameters.
    return (TravelModeGroupViewModelBinding)ViewDataBinding.<TravelModeGroupViewModelBinding>inflateInternal(inflater, R.layout.travel_mode_group_view_model, null, false, component);
  }
  public static TravelModeGroupViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static TravelModeGroupViewModelBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view from the travel-mode group layout instead of inflating a new one.
    return (TravelModeGroupViewModelBinding)bind(component, view, R.layout.travel_mode_group_view_model);
  }
}
