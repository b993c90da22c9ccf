/*
 * Declares the abstract binding for the heading layout. It holds the inflated TextView and the
 * current heading view model, while a subclass supplies setViewModel and the update logic. Every
 * static inflate and bind method resolves to the same layout resource. Each one either inflates a
 * new view tree or wraps an existing one, and uses the default binding component from
 * DataBindingUtil when none is given.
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
import android.widget.TextView;

import com.esri.apps.browse.R;
import com.esri.apps.browse.viewmodels.BrowseHeadingViewModel;

public abstract class EafBrowseHeadingViewModelBinding extends ViewDataBinding {
  @NonNull
  public final TextView browseHeading;

  @Bindable
  protected BrowseHeadingViewModel mViewModel;

  /**
   * Receives the TextView after the subclass has located it. The local field count is the number
   * of observables the subclass tracks.
   */
  protected EafBrowseHeadingViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView browseHeading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.browseHeading = browseHeading;
  }

  public abstract void setViewModel(@Nullable BrowseHeadingViewModel viewModel);

  @Nullable
  public BrowseHeadingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EafBrowseHeadingViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component makes this overload behave like the four-argument one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EafBrowseHeadingViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EafBrowseHeadingViewModelBinding>inflateInternal(inflater, com.esri.apps.browse.R.layout.eaf_browse_heading_view_model, root, attachToRoot, component);
  }

  @NonNull
  public static EafBrowseHeadingViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EafBrowseHeadingViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy.
    return ViewDataBinding.<EafBrowseHeadingViewModelBinding>inflateInternal(inflater, com.esri.apps.browse.R.layout.eaf_browse_heading_view_model, null, false, component);
  }

  public static EafBrowseHeadingViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EafBrowseHeadingViewModelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from the heading layout.
    return (EafBrowseHeadingViewModelBinding)bind(component, view, com.esri.apps.browse.R.layout.eaf_browse_heading_view_model);
  }
}
