/*
 * Gives typed access to the four views of the location_rationale_view_model layout and to its
 * LocationRationaleViewModel variable. Instances come from the inflate overloads, which build the
 * layout, or from bind, which wraps a view that already exists. The shorter forms delegate to the
 * deprecated ones with the default binding component. The constructor fixes the views, and
 * setViewModel is left abstract for a subclass that stores the model in mViewModel.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.esri.navigator.R;
import com.esri.navigator.location.LocationRationaleViewModel;

public abstract class LocationRationaleViewModelBinding extends ViewDataBinding {
  @NonNull
  public final Button locationRationaleCallToAction;
  @NonNull
  public final ImageView locationRationaleLocationIcon;
  @NonNull
  public final TextView locationRationaleMessage;
  @NonNull
  public final TextView locationRationaleTitle;
  /**
   * Stays null until a subclass's setViewModel stores a model, and getViewModel returns it as it
   * is.
   */
  @Bindable
  protected LocationRationaleViewModel mViewModel;

  /**
   * The subclass passes each view already cast, and the final fields are never reassigned after
   * this constructor.
   */
  protected LocationRationaleViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button locationRationaleCallToAction,
      ImageView locationRationaleLocationIcon, TextView locationRationaleMessage,
      TextView locationRationaleTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationRationaleCallToAction = locationRationaleCallToAction;
    this.locationRationaleLocationIcon = locationRationaleLocationIcon;
    this.locationRationaleMessage = locationRationaleMessage;
    this.locationRationaleTitle = locationRationaleTitle;
  }

  public abstract void setViewModel(@Nullable LocationRationaleViewModel viewModel);

  @Nullable
  public LocationRationaleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LocationRationaleViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: true adds the inflated layout to root, while false uses
    // root only to build layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocationRationaleViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<LocationRationaleViewModelBinding>inflateInternal(inflater, R.layout.location_rationale_view_model, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LocationRationaleViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocationRationaleViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent the root view is returned detached and without parent layout parameters, so
    // the caller must add it to a container.
    return ViewDataBinding.<LocationRationaleViewModelBinding>inflateInternal(inflater, R.layout.location_rationale_view_model, null, false, bindingComponent);
  }

  public static LocationRationaleViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocationRationaleViewModelBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes that view is the root of a location_rationale_view_model layout.
    return (LocationRationaleViewModelBinding)bind(bindingComponent, view, R.layout.location_rationale_view_model);
  }
}
