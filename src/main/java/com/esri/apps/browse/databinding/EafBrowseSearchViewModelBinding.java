/*
 * Ties the search layout to a SearchViewModel by holding the bound SearchView and the current view
 * model. Static factories either inflate the layout or attach to an already inflated root view.
 * Each factory without a component argument forwards to its counterpart with DataBindingUtil's
 * default component. That counterpart resolves the concrete binding for the layout resource.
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

import com.esri.apps.browse.R;
import com.esri.apps.legacy.views.SearchView;
import com.esri.apps.mvvmcomponents.SearchViewModel;

public abstract class EafBrowseSearchViewModelBinding extends ViewDataBinding {
  /**
   * Read by subclasses when they push values into the SearchView. It stays null until setViewModel
   * is called, so getViewModel returns null before then.
   */
  @Bindable
  protected SearchViewModel mViewModel;

  @NonNull
  public final SearchView filter;

  protected EafBrowseSearchViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SearchView filter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filter = filter;
  }

  /**
   * Implementations store the model, listen for its property changes and schedule a rebind of the
   * search view.
   */
  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Nullable
  public SearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EafBrowseSearchViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EafBrowseSearchViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EafBrowseSearchViewModelBinding>inflateInternal(inflater,
        R.layout.eaf_browse_search_view_model, root, attachToRoot, component);
  }

  @NonNull
  public static EafBrowseSearchViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EafBrowseSearchViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EafBrowseSearchViewModelBinding>inflateInternal(inflater, R.layout.eaf_browse_search_view_model, null, false, component);
  }

  public static EafBrowseSearchViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EafBrowseSearchViewModelBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of the search layout. The base bind looks up the binding for that
    // layout id, and the cast assumes it is of this type.
    return (EafBrowseSearchViewModelBinding)bind(component, view, R.layout.eaf_browse_search_view_model);
  }
}
