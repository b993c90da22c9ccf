/*
 * Gives typed access to the three views of a sort type list row (the row layout, its name text and
 * its radio button) and to the row's view model. Static factories inflate the row layout or bind
 * to a view inflated from it, and the subclass decides how a view model reaches the views.
 */
package com.esri.apps.browse.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.esri.apps.browse.R;
import com.esri.apps.browse.viewmodels.SortTypeListItemViewModel;

public abstract class EafSortTypeListItemViewModelBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout browseSortTypeItemLayout;

  @NonNull
  public final TextView browseSortTypeItemName;

  @NonNull
  public final RadioButton browseSortTypeItemRadioButton;

  @Bindable
  protected SortTypeListItemViewModel mViewModel;

  /**
   * Each view is stored once and never reassigned, so callers may keep these references for the
   * life of the binding.
   */
  protected EafSortTypeListItemViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout browseSortTypeItemLayout, TextView browseSortTypeItemName,
      RadioButton browseSortTypeItemRadioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.browseSortTypeItemLayout = browseSortTypeItemLayout;
    this.browseSortTypeItemName = browseSortTypeItemName;
    this.browseSortTypeItemRadioButton = browseSortTypeItemRadioButton;
  }

  @Nullable
  public SortTypeListItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The subclass stores the model and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable SortTypeListItemViewModel viewModel);

  @NonNull
  public static EafSortTypeListItemViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EafSortTypeListItemViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // All inflate paths end here with the sort row layout; when attachToRoot is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<EafSortTypeListItemViewModelBinding>inflateInternal(inflater, R.layout.eaf_sort_type_list_item_view_model, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static EafSortTypeListItemViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EafSortTypeListItemViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent the row comes back detached.
    return ViewDataBinding.<EafSortTypeListItemViewModelBinding>inflateInternal(inflater, R.layout.eaf_sort_type_list_item_view_model, null, false, bindingComponent);
  }

  public static EafSortTypeListItemViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EafSortTypeListItemViewModelBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds to an existing view, which must come from the sort row layout for the cast to hold.
    return (EafSortTypeListItemViewModelBinding)bind(bindingComponent, view, R.layout.eaf_sort_type_list_item_view_model);
  }
}
