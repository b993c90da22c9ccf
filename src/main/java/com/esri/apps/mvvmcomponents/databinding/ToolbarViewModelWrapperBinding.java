/*
 * Declares the binding type for the toolbar wrapper layout, with its viewModel property and its
 * factories. The overloads without a component forward DataBindingUtil.getDefaultComponent() to
 * the deprecated ones. Those inflate R.layout.toolbar_view_model_wrapper through
 * ViewDataBinding.inflateInternal or bind an existing view by that layout id. A subclass
 * implements setViewModel.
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
import com.esri.apps.mvvmcomponents.wrappers.ToolbarViewModelWrapper;

/**
 * Binding for R.layout.toolbar_view_model_wrapper. It exposes no child views, only the viewModel variable.
 */
public abstract class ToolbarViewModelWrapperBinding extends ViewDataBinding {
    @Nullable
    public ToolbarViewModelWrapper getViewModel() {
        return mViewModel;
    }
    public abstract void setViewModel(@Nullable ToolbarViewModelWrapper viewModel);

    @Bindable
    protected ToolbarViewModelWrapper mViewModel;

    protected ToolbarViewModelWrapperBinding(Object _bindingComponent, View _root,
        int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ToolbarViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ToolbarViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // The returned binding belongs to the layout's root view, whether or not that view was added
      // to root.
      return ViewDataBinding.<ToolbarViewModelWrapperBinding>inflateInternal(inflater, R.layout.toolbar_view_model_wrapper, root, attachToRoot, component);
    }

    @NonNull
    public static ToolbarViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ToolbarViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
      // Inflates detached, with no parent.
      return ViewDataBinding.<ToolbarViewModelWrapperBinding>inflateInternal(inflater, R.layout.toolbar_view_model_wrapper, null, false, component);
    }

    public static ToolbarViewModelWrapperBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarViewModelWrapperBinding bind(@NonNull View view,
        @Nullable Object component) {
      // The view must come from this layout, because the layout id decides which binding class
      // DataBindingUtil builds.
      return (ToolbarViewModelWrapperBinding)bind(component, view, R.layout.toolbar_view_model_wrapper);
    }
}
