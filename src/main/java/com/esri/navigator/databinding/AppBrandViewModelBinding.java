/*
 * Gives typed access to the binding for the app_brand_view_model layout. The static inflate
 * factories build the layout's views through the data binding runtime, the bind factories wrap
 * views already inflated from it, and each casts the runtime's result to this type. The bound
 * ViewModel is held in the protected mViewModel field, which the concrete subclass writes in
 * setViewModel and callers read through getViewModel. The overloads without a binding component
 * pass DataBindingUtil's default component to the deprecated overloads that take one.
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

import com.esri.apps.mvvm.ViewModel;
import com.esri.navigator.R;

@SuppressWarnings("unused")
public abstract class AppBrandViewModelBinding extends ViewDataBinding {

  @Bindable
  protected ViewModel mViewModel;

  /**
   * localFieldCount is the number of listener slots in which the subclass can register observed
   * objects.
   */
  protected AppBrandViewModelBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setViewModel(@Nullable ViewModel viewModel);

  @Nullable
  public ViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppBrandViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static AppBrandViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters and the views are not added to
    // it.
    return (AppBrandViewModelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_brand_view_model, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AppBrandViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static AppBrandViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (AppBrandViewModelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_brand_view_model, null, false, bindingComponent);
  }

  public static AppBrandViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static AppBrandViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (AppBrandViewModelBinding)bind(bindingComponent, view, R.layout.app_brand_view_model);
  }
}
