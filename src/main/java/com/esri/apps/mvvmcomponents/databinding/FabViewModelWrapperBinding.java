/*
 * Declares the binding type for the layout that wraps content together with a FAB, plus the static
 * factories that produce it. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. Those either inflate
 * R.layout.fab_view_model_wrapper or bind an existing view to it. A subclass supplies setViewModel
 * and the views it fills.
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
import com.esri.apps.mvvmcomponents.fab.FabViewModelWrapper;

/**
 * Binding for R.layout.fab_view_model_wrapper. It exposes no child views, only the viewModel variable.
 */
public abstract class FabViewModelWrapperBinding extends ViewDataBinding {
    @Nullable
    public FabViewModelWrapper getViewModel() {
        return mViewModel;
    }
    public abstract void setViewModel(@Nullable FabViewModelWrapper viewModel);

    @Bindable
    protected FabViewModelWrapper mViewModel;

    protected FabViewModelWrapperBinding(Object _bindingComponent, View _root,
        int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FabViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FabViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // When attachToRoot is true, the inflated tree is added to root; the returned binding still
      // belongs to the layout's own root view.
      return ViewDataBinding.<FabViewModelWrapperBinding>inflateInternal(inflater, R.layout.fab_view_model_wrapper, root, attachToRoot, component);
    }

    @NonNull
    public static FabViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FabViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
      // Inflates with no parent and no attach.
      return ViewDataBinding.<FabViewModelWrapperBinding>inflateInternal(inflater, R.layout.fab_view_model_wrapper, null, false, component);
    }

    public static FabViewModelWrapperBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FabViewModelWrapperBinding bind(@NonNull View view,
        @Nullable Object component) {
      // Binds a view already inflated from this layout; the layout id chooses which binding class
      // is built before the cast.
      return (FabViewModelWrapperBinding)bind(component, view, R.layout.fab_view_model_wrapper);
    }
}
