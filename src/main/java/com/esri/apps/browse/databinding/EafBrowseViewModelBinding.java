/*
 * Ties the main browse layout to a BrowseViewModel and exposes its views. These are a RecyclerView
 * inside a SwipeRefreshLayout, a divider view, a guideline, two text views (noMapsTitle,
 * noMapsDescription) and a frame named toolbarContainer. Static factories inflate the layout or
 * attach to an existing root view. The variants without a component argument forward to those
 * taking DataBindingUtil's default component. The view model field changes only through the
 * abstract setViewModel, which a concrete subclass implements.
 */
package com.esri.apps.browse.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.esri.apps.browse.R;
import com.esri.apps.browse.viewmodels.BrowseViewModel;

public abstract class EafBrowseViewModelBinding extends ViewDataBinding {
  /**
   * Null until setViewModel runs, and getViewModel returns it as is.
   */
  @Bindable
  protected BrowseViewModel mViewModel;

  @NonNull
  public final RecyclerView browseItemRecyclerView;

  @NonNull
  public final SwipeRefreshLayout browseSwipeRefreshLayout;

  @NonNull
  public final View eafDivider;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView noMapsDescription;

  @NonNull
  public final TextView noMapsTitle;

  @NonNull
  public final FrameLayout toolbarContainer;

  /**
   * The views arrive already found in the inflated layout. The constructor stores them in final
   * fields, so each reference stays fixed for the life of the binding.
   */
  protected EafBrowseViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView browseItemRecyclerView, SwipeRefreshLayout browseSwipeRefreshLayout,
      View eafDivider, Guideline guideline, TextView noMapsDescription, TextView noMapsTitle,
      FrameLayout toolbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.browseItemRecyclerView = browseItemRecyclerView;
    this.browseSwipeRefreshLayout = browseSwipeRefreshLayout;
    this.eafDivider = eafDivider;
    this.guideline = guideline;
    this.noMapsDescription = noMapsDescription;
    this.noMapsTitle = noMapsTitle;
    this.toolbarContainer = toolbarContainer;
  }

  public abstract void setViewModel(@Nullable BrowseViewModel viewModel);

  @Nullable
  public BrowseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EafBrowseViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null, in which case attachToRoot has no effect and the caller adds the returned
    // root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EafBrowseViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EafBrowseViewModelBinding>inflateInternal(inflater, R.layout.eaf_browse_view_model, root, attachToRoot, component);
  }

  @NonNull
  public static EafBrowseViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EafBrowseViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the root's layout parameters are not resolved against any container.
    return ViewDataBinding.<EafBrowseViewModelBinding>inflateInternal(inflater, R.layout.eaf_browse_view_model, null, false, component);
  }

  public static EafBrowseViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EafBrowseViewModelBinding bind(@NonNull View view, @Nullable Object component) {
    // Requires the root view of the browse layout. The cast assumes the binding found for this
    // layout id is of this type.
    return (EafBrowseViewModelBinding)bind(component, view, R.layout.eaf_browse_view_model);
  }
}
