/*
 * Gives typed access to the binding for the bottom_toolbar_view_model_wrapper layout, with a
 * BottomToolbarViewModelWrapper as its model. The inflate factories build the layout through the
 * data binding runtime, and the bind factories attach to views already inflated from that layout.
 * Both cast the runtime's result to this type, and the overloads without a component pass
 * DataBindingUtil's default one. The model sits in mViewModel, written by the subclass's
 * setViewModel and read through getViewModel.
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

import com.esri.navigator.R;
import com.esri.navigator.temp.BottomToolbarViewModelWrapper;

@SuppressWarnings("unused")
public abstract class BottomToolbarViewModelWrapperBinding extends ViewDataBinding {

  @Bindable
  protected BottomToolbarViewModelWrapper mViewModel;

  protected BottomToolbarViewModelWrapperBinding(Object bindingComponent, View root, int localFieldCount) {
    // localFieldCount tells the runtime how many observed-object slots to allocate.
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setViewModel(@Nullable BottomToolbarViewModelWrapper viewModel);

  @Nullable
  public BottomToolbarViewModelWrapper getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BottomToolbarViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static BottomToolbarViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (BottomToolbarViewModelWrapperBinding)ViewDataBinding.inflateInternal(inflater, R.layout.bottom_toolbar_view_model_wrapper, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static BottomToolbarViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static BottomToolbarViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return (BottomToolbarViewModelWrapperBinding)ViewDataBinding.inflateInternal(inflater, R.layout.bottom_toolbar_view_model_wrapper, null, false, bindingComponent);
  }

  public static BottomToolbarViewModelWrapperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static BottomToolbarViewModelWrapperBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Wraps an existing view tree of this layout instead of inflating a new one.
    return (BottomToolbarViewModelWrapperBinding)bind(bindingComponent, view, R.layout.bottom_toolbar_view_model_wrapper);
  }
}
