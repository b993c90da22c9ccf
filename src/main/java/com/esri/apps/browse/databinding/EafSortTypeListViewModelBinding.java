/*
 * Gives typed access to the sort type list's RecyclerView and to the list view model behind it,
 * with static factories that inflate the list layout or bind to a view inflated from it.
 * setViewModel is abstract, so how the model reaches the list depends on the implementing
 * subclass.
 */
package com.esri.apps.browse.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.browse.R;
import com.esri.apps.browse.viewmodels.SortTypeListViewModel;

public abstract class EafSortTypeListViewModelBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView eafSortTypeList;

  @Bindable
  protected SortTypeListViewModel mViewModel;

  /**
   * Stores the RecyclerView once; _localFieldCount passes to ViewDataBinding as the number of
   * observed objects.
   */
  protected EafSortTypeListViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView eafSortTypeList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eafSortTypeList = eafSortTypeList;
  }

  @Nullable
  public SortTypeListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable SortTypeListViewModel viewModel);

  @NonNull
  public static EafSortTypeListViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EafSortTypeListViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // All inflate paths end here; when attachToRoot is false, root only supplies layout
    // parameters.
    return ViewDataBinding.<EafSortTypeListViewModelBinding>inflateInternal(inflater, R.layout.eaf_sort_type_list_view_model, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static EafSortTypeListViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EafSortTypeListViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent the list comes back detached.
    return ViewDataBinding.<EafSortTypeListViewModelBinding>inflateInternal(inflater, R.layout.eaf_sort_type_list_view_model, null, false, bindingComponent);
  }

  public static EafSortTypeListViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EafSortTypeListViewModelBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must come from the sort type list layout for this cast to hold.
    return (EafSortTypeListViewModelBinding)bind(bindingComponent, view, R.layout.eaf_sort_type_list_view_model);
  }
}
