/*
 * Declares the binding type for the FAB layout and the ways to get one, either by inflating the
 * layout or by attaching to a view already inflated from it. Each overload without a component
 * passes DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one
 * explicitly. That overload calls ViewDataBinding with R.layout.fab_view_model. A subclass
 * implements setViewModel, and mViewModel holds the value getViewModel returns.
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
import com.esri.apps.mvvmcomponents.fab.FabViewModel;

/**
 * Binding for R.layout.fab_view_model. It exposes no child views, only the viewModel variable.
 */
public abstract class FabViewModelBinding extends ViewDataBinding {
    @Nullable
    public FabViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setViewModel(@Nullable FabViewModel viewModel);

    @Bindable
    protected FabViewModel mViewModel;

    protected FabViewModelBinding(Object _bindingComponent, View _root,
        int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FabViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FabViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // inflateInternal inflates the layout with root as parent, adds it to root only when
      // attachToRoot is true, and builds the binding registered for this layout id.
      return ViewDataBinding.<FabViewModelBinding>inflateInternal(inflater, R.layout.fab_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static FabViewModelBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FabViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
      // No parent is given, so the layout is inflated without a container's layout params and is
      // not attached anywhere.
      return ViewDataBinding.<FabViewModelBinding>inflateInternal(inflater, R.layout.fab_view_model, null, false, component);
    }

    public static FabViewModelBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FabViewModelBinding bind(@NonNull View view,
        @Nullable Object component) {
      // The layout id decides which binding class is built, so the cast holds only for a view
      // inflated from fab_view_model.
      return (FabViewModelBinding)bind(component, view, R.layout.fab_view_model);
    }
}
