/*
 * Ties the toolbar layout to a BrowseToolbarViewModel and exposes the layout's progress bar, its
 * toolbar and the current view model. Static factories inflate the layout, with or without a
 * parent, or attach to an existing root view. Those without a component argument forward to the
 * overloads that take DataBindingUtil's default component.
 */
package com.esri.apps.browse.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.browse.R;
import com.esri.apps.browse.viewmodels.BrowseToolbarViewModel;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class EafBrowseToolbarViewModelBinding extends ViewDataBinding {
  /**
   * Null until setViewModel is called. Subclasses read it when pushing values into the toolbar and
   * progress bar.
   */
  @Bindable
  protected BrowseToolbarViewModel mViewModel;

  @NonNull
  public final MaterialProgressBar browseProgressbar;

  @NonNull
  public final Toolbar browseToolbar;

  protected EafBrowseToolbarViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialProgressBar browseProgressbar, Toolbar browseToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.browseProgressbar = browseProgressbar;
    this.browseToolbar = browseToolbar;
  }

  /**
   * Implementations register for the model's property changes and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable BrowseToolbarViewModel viewModel);

  @Nullable
  public BrowseToolbarViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EafBrowseToolbarViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated layout is added to root. With a null root, nothing
    // is attached and the caller must add the returned view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EafBrowseToolbarViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EafBrowseToolbarViewModelBinding>inflateInternal(inflater, R.layout.eaf_browse_toolbar_view_model, root, attachToRoot, component);
  }

  @NonNull
  public static EafBrowseToolbarViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EafBrowseToolbarViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container.
    return ViewDataBinding.<EafBrowseToolbarViewModelBinding>inflateInternal(inflater, R.layout.eaf_browse_toolbar_view_model, null, false, component);
  }

  public static EafBrowseToolbarViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EafBrowseToolbarViewModelBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of the toolbar layout for the cast to hold.
    return (EafBrowseToolbarViewModelBinding)bind(component, view, R.layout.eaf_browse_toolbar_view_model);
  }
}
