/*
 * Declares the binding type for the checkable_view_model layout, holding a bindable
 * CheckableViewModel whose setter a subclass supplies. Static inflate and bind factories create
 * the binding or attach it to a view. The overloads without a component pass DataBindingUtil's
 * default component on to the deprecated ones, which cast the result to this type.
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

import com.esri.apps.mvvmcomponents.CheckableViewModel;
import com.esri.apps.mvvmcomponents.R;

public abstract class CheckableViewModelBinding extends ViewDataBinding {
  /**
   * Holds what setViewModel stores; getViewModel returns it, and it is null until set.
   */
  @Bindable
  protected CheckableViewModel mViewModel;

  protected CheckableViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable CheckableViewModel ViewModel);

  @Nullable
  public CheckableViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CheckableViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CheckableViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates the layout under root, adding the view to root only when attachToRoot is true.
    return (CheckableViewModelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.checkable_view_model, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CheckableViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CheckableViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passing a null parent and false means the view is inflated detached.
    return (CheckableViewModelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.checkable_view_model, null, false, bindingComponent);
  }

  public static CheckableViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckableViewModelBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast expects a view that was inflated from checkable_view_model.
    return (CheckableViewModelBinding)bind(bindingComponent, view, R.layout.checkable_view_model);
  }
}
