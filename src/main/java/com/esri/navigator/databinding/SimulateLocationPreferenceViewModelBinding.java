/*
 * Declares the binding for the simulate_location_preference_view_model layout: two text views and
 * a bindable view model whose setter a subclass must supply. Every static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with that layout id. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(), and each result is cast
 * to this type.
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
import android.widget.TextView;

import com.esri.navigator.R;
import com.esri.navigator.profile.SimulateLocationPreference;

public abstract class SimulateLocationPreferenceViewModelBinding extends ViewDataBinding {
  // views
  @NonNull
  public final TextView primary;
  /**
   * Holds the text view the subclass fills from the view model's message.
   */
  @NonNull
  public final TextView summary;
  // variables
  @Bindable
  protected SimulateLocationPreference.SimulateLocationPreferenceViewModel mViewModel;

  /**
   * The subclass resolves the views and passes them in. _localFieldCount is how many observable
   * slots the subclass needs.
   */
  protected SimulateLocationPreferenceViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView primary
      , TextView summary
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primary = primary;
    this.summary = summary;
  }
  /**
   * Implementations are expected to store the view model in mViewModel and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable SimulateLocationPreference.SimulateLocationPreferenceViewModel ViewModel);
  @Nullable
  public SimulateLocationPreference.SimulateLocationPreferenceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SimulateLocationPreferenceViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static SimulateLocationPreferenceViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. Otherwise root only
    // supplies layout parameters, following LayoutInflater rules.
    return (SimulateLocationPreferenceViewModelBinding)ViewDataBinding.<SimulateLocationPreferenceViewModelBinding>inflateInternal(inflater, R.layout.simulate_location_preference_view_model, root, attachToRoot, component);
  }
  @NonNull
  public static SimulateLocationPreferenceViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static SimulateLocationPreferenceViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the layout gets no parent layout parameters.
    return (SimulateLocationPreferenceViewModelBinding)ViewDataBinding.<SimulateLocationPreferenceViewModelBinding>inflateInternal(inflater, R.layout.simulate_location_preference_view_model, null, false, component);
  }
  public static SimulateLocationPreferenceViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static SimulateLocationPreferenceViewModelBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from the same layout rather than inflating a new one.
    return (SimulateLocationPreferenceViewModelBinding)bind(component, view, R.layout.simulate_location_preference_view_model);
  }
}
