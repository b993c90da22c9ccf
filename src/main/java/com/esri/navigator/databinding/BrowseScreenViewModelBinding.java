/*
 * Gives typed access to the binding for the browse_screen_view_model layout, with a
 * BrowseScreenViewModel as its model. The inflate and bind factories go through the data binding
 * runtime and cast its result to this type, and the overloads without a component pass
 * DataBindingUtil's default component. The constructor receives the layout's FrameLayout from the
 * subclass and exposes it as a public field. The model is kept in mViewModel, written by
 * setViewModel and read by getViewModel.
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
import com.esri.navigator.browse.BrowseScreenViewModel;

@SuppressWarnings("unused")
public abstract class BrowseScreenViewModelBinding extends ViewDataBinding {

  /**
   * Set once in the constructor, and the subclass fills it with a view built from the model's
   * content.
   */
  @NonNull
  public final FrameLayout browseScreenViewModel;
  @Bindable
  protected BrowseScreenViewModel mViewModel;

  protected BrowseScreenViewModelBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout browseScreenViewModel) {
    super(bindingComponent, root, localFieldCount);
    this.browseScreenViewModel = browseScreenViewModel;
  }

  public abstract void setViewModel(@Nullable BrowseScreenViewModel viewModel);

  @Nullable
  public BrowseScreenViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BrowseScreenViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static BrowseScreenViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot decides whether the inflated tree is added to root or only takes its layout
    // parameters.
    return (BrowseScreenViewModelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.browse_screen_view_model, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static BrowseScreenViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static BrowseScreenViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (BrowseScreenViewModelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.browse_screen_view_model, null, false, bindingComponent);
  }

  /**
   * Wraps views already inflated from this layout, for example ones that LayoutInflater produced
   * directly.
   */
  public static BrowseScreenViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static BrowseScreenViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (BrowseScreenViewModelBinding)bind(bindingComponent, view, R.layout.browse_screen_view_model);
  }
}
