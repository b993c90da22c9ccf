/*
 * Holds typed references to the views of the scrollable_content_toolbar_view_model_wrapper layout
 * and the ToolbarViewModelWrapper bound to it. Callers get an instance only through the static
 * inflate and bind factories. Each factory resolves the layout through ViewDataBinding, which
 * builds a concrete subclass that supplies the view references to the constructor. The overloads
 * without a component argument forward DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads that take one. The subclass implements setViewModel and stores the value in
 * mViewModel, which getViewModel returns.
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
import android.widget.FrameLayout;

import com.esri.apps.mvvmcomponents.R;
import com.esri.apps.mvvmcomponents.wrappers.ToolbarViewModelWrapper;

public abstract class ScrollableContentToolbarViewModelWrapperBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final View scrollableContentDivider;

  @NonNull
  public final FrameLayout scrollableContentMainContent;

  @NonNull
  public final FrameLayout scrollableContentToolbarContainer;

  /**
   * Holds the last wrapper passed to the subclass's setViewModel, and null before the first call.
   */
  @Bindable
  protected ToolbarViewModelWrapper mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers listeners in. The
   * three views come from the subclass after it has located them in the inflated tree.
   */
  protected ScrollableContentToolbarViewModelWrapperBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View scrollableContentDivider, FrameLayout scrollableContentMainContent,
      FrameLayout scrollableContentToolbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollableContentDivider = scrollableContentDivider;
    this.scrollableContentMainContent = scrollableContentMainContent;
    this.scrollableContentToolbarContainer = scrollableContentToolbarContainer;
  }

  /**
   * Implementations must store the value in mViewModel and schedule a rebind, so the views follow
   * the new wrapper.
   */
  public abstract void setViewModel(@Nullable ToolbarViewModelWrapper viewModel);

  @Nullable
  public ToolbarViewModelWrapper getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ScrollableContentToolbarViewModelWrapperBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScrollableContentToolbarViewModelWrapperBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id fixes which binding class inflateInternal builds, so the cast through the type
    // argument holds only for this layout.
    return ViewDataBinding.<ScrollableContentToolbarViewModelWrapperBinding>inflateInternal(inflater, R.layout.scrollable_content_toolbar_view_model_wrapper, root, attachToRoot, component);
  }

  @NonNull
  public static ScrollableContentToolbarViewModelWrapperBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScrollableContentToolbarViewModelWrapperBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the tree comes back detached and the caller must add the root
    // view to a container.
    return ViewDataBinding.<ScrollableContentToolbarViewModelWrapperBinding>inflateInternal(inflater, R.layout.scrollable_content_toolbar_view_model_wrapper, null, false, component);
  }

  public static ScrollableContentToolbarViewModelWrapperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScrollableContentToolbarViewModelWrapperBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout; otherwise the base bind cannot build this type and
    // the cast does not hold.
    return (ScrollableContentToolbarViewModelWrapperBinding)bind(component, view, R.layout.scrollable_content_toolbar_view_model_wrapper);
  }
}
