/*
 * Holds the ToolbarViewModel bound to the signin_toolbar_view_model layout, and no public view
 * references. Instances come only from the static inflate and bind factories. The overloads
 * without a component forward the default DataBindingComponent, and ViewDataBinding builds the
 * concrete subclass for the layout id. The subclass implements setViewModel, stores the value in
 * mViewModel and drives the views.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.mvvmcomponents.R;
import com.esri.apps.mvvmcomponents.ToolbarViewModel;

public abstract class SigninToolbarViewModelBinding extends android.databinding.ViewDataBinding {

  @Bindable
  protected ToolbarViewModel mViewModel;

  /**
   * There are no view parameters, so the subclass keeps every view private.
   */
  protected SigninToolbarViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);

  }

  /**
   * Implementations must store the value in mViewModel and request a rebind.
   */
  public abstract void setViewModel(@Nullable ToolbarViewModel viewModel);

  @Nullable
  public ToolbarViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SigninToolbarViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SigninToolbarViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class inflateInternal builds, so the typed result holds
    // only for this layout.
    return ViewDataBinding.<SigninToolbarViewModelBinding>inflateInternal(inflater, R.layout.signin_toolbar_view_model, root, attachToRoot, component);
  }

  @NonNull
  public static SigninToolbarViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SigninToolbarViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is returned detached because there is no parent and false is passed; the caller
    // attaches the root view.
    return ViewDataBinding.<SigninToolbarViewModelBinding>inflateInternal(inflater, R.layout.signin_toolbar_view_model, null, false, component);
  }

  public static SigninToolbarViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SigninToolbarViewModelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated signin_toolbar_view_model layout, or the cast does
    // not hold.
    return (SigninToolbarViewModelBinding)bind(component, view, R.layout.signin_toolbar_view_model);
  }
}
