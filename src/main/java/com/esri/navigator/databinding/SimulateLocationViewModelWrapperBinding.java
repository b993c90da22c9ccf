/*
 * Declares the binding for the simulate_location_view_model_wrapper layout: three FrameLayout
 * slots for a header toolbar, a footer toolbar and a map, plus a bindable wrapper view model. The
 * static inflate and bind overloads pass that layout id to ViewDataBinding. The variants without a
 * component argument use DataBindingUtil.getDefaultComponent() and cast the result to this type.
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
import android.widget.FrameLayout;

import com.esri.navigator.R;
import com.esri.navigator.profile.SimulateLocationViewModelWrapper;

public abstract class SimulateLocationViewModelWrapperBinding extends ViewDataBinding {
  // views
  @NonNull
  public final FrameLayout footerToolbarContainer;
  /**
   * Holds the top toolbar's view, filled from the wrapper's toolbar view model.
   */
  @NonNull
  public final FrameLayout headerToolbarContainer;
  /**
   * Holds the view built from the wrapper's map view model.
   */
  @NonNull
  public final FrameLayout mapContainer;
  // variables
  @Bindable
  protected SimulateLocationViewModelWrapper mViewModel;

  /**
   * Containers are passed in footer, header, map order. The subclass must match each array index
   * to the right parameter.
   */
  protected SimulateLocationViewModelWrapperBinding(Object _bindingComponent, View _root, int _localFieldCount
      , FrameLayout footerToolbarContainer
      , FrameLayout headerToolbarContainer
      , FrameLayout mapContainer
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerToolbarContainer = footerToolbarContainer;
    this.headerToolbarContainer = headerToolbarContainer;
    this.mapContainer = mapContainer;
  }
  /**
   * Implementations store the wrapper in mViewModel and request a rebind.
   */
  public abstract void setViewModel(@Nullable SimulateLocationViewModelWrapper ViewModel);
  @Nullable
  public SimulateLocationViewModelWrapper getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SimulateLocationViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static SimulateLocationViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root or only sized by its
    // parameters.
    return (SimulateLocationViewModelWrapperBinding)ViewDataBinding.<SimulateLocationViewModelWrapperBinding>inflateInternal(inflater, R.layout.simulate_location_view_model_wrapper, root, attachToRoot, component);
  }
  @NonNull
  public static SimulateLocationViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static SimulateLocationViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and no attachment, the layout gets no parent layout parameters.
    return (SimulateLocationViewModelWrapperBinding)ViewDataBinding.<SimulateLocationViewModelWrapperBinding>inflateInternal(inflater, R.layout.simulate_location_view_model_wrapper, null, false, component);
  }
  public static SimulateLocationViewModelWrapperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static SimulateLocationViewModelWrapperBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view inflated from the wrapper layout instead of inflating a new one.
    return (SimulateLocationViewModelWrapperBinding)bind(component, view, R.layout.simulate_location_view_model_wrapper);
  }
}
