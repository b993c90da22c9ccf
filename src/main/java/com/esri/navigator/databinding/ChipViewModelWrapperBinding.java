/*
 * Gives typed access to the binding for the chip_view_model_wrapper layout, whose model is a
 * DualContentViewModel. Static inflate and bind factories create or wrap that layout's views
 * through the data binding runtime and cast the result to this type. The overloads without a
 * component pass DataBindingUtil's default component. The subclass constructor hands in a
 * FrameLayout from the layout, exposed as chipViewModelWrapperMainContent. The model lives in
 * mViewModel, set by setViewModel and read by getViewModel.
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
import android.widget.FrameLayout;

import com.esri.navigator.R;
import com.esri.navigator.temp.DualContentViewModel;

@SuppressWarnings("unused")
public abstract class ChipViewModelWrapperBinding extends ViewDataBinding {

  /**
   * Final and non-null, fixed when the binding is built.
   */
  @NonNull
  public final FrameLayout chipViewModelWrapperMainContent;
  /**
   * Null until the subclass's setViewModel stores a model.
   */
  @Bindable
  protected DualContentViewModel mViewModel;

  protected ChipViewModelWrapperBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout chipViewModelWrapperMainContent) {
    // localFieldCount sets how many observed-object slots the subclass may use.
    super(bindingComponent, root, localFieldCount);
    this.chipViewModelWrapperMainContent = chipViewModelWrapperMainContent;
  }

  public abstract void setViewModel(@Nullable DualContentViewModel viewModel);

  @Nullable
  public DualContentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ChipViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ChipViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ChipViewModelWrapperBinding)ViewDataBinding.inflateInternal(inflater, R.layout.chip_view_model_wrapper, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ChipViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ChipViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates without a parent, so the layout's root is returned unattached.
    return (ChipViewModelWrapperBinding)ViewDataBinding.inflateInternal(inflater, R.layout.chip_view_model_wrapper, null, false, bindingComponent);
  }

  public static ChipViewModelWrapperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ChipViewModelWrapperBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Reuses an already inflated view of this layout rather than creating new views.
    return (ChipViewModelWrapperBinding)bind(bindingComponent, view, R.layout.chip_view_model_wrapper);
  }
}
