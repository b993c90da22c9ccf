/*
 * Declares the typed binding for the toolbar_view_wrapper layout: it holds the ToolbarViewWrapper
 * view model and offers static factories that inflate that layout or attach to a view already
 * inflated from it. Every inflate overload ends in inflateInternal with the same layout id. The
 * bind overloads pass the view to the base bind with that id. A concrete subclass does the view
 * updates through setViewModel.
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
import com.esri.apps.mvvmcomponents.wrappers.ToolbarViewWrapper;

/**
 * Binding for R.layout.toolbar_view_wrapper. It exposes no child views, only the viewModel variable.
 */
public abstract class ToolbarViewWrapperBinding extends ViewDataBinding {
    @Nullable
    public ToolbarViewWrapper getViewModel() {
        return mViewModel;
    }
    /**
     * Implementations must store the value in mViewModel, since getViewModel reads only that
     * field.
     */
    public abstract void setViewModel(@Nullable ToolbarViewWrapper viewModel);

    @Bindable
    protected ToolbarViewWrapper mViewModel;

    /**
     * _localFieldCount is the number of observable objects the subclass watches and tracks by
     * index.
     */
    protected ToolbarViewWrapperBinding(Object _bindingComponent, View _root,
        int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the inflated view is not
     * added to it.
     */
    @NonNull
    public static ToolbarViewWrapperBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends here or in the parent-less overload below, both with
     * R.layout.toolbar_view_wrapper.
     */
    @Deprecated
    @NonNull
    public static ToolbarViewWrapperBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      return ViewDataBinding.<ToolbarViewWrapperBinding>inflateInternal(inflater, R.layout.toolbar_view_wrapper, root, attachToRoot, component);
    }

    @NonNull
    public static ToolbarViewWrapperBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and without attaching, so the caller must add the root view
     * somewhere itself.
     */
    @Deprecated
    @NonNull
    public static ToolbarViewWrapperBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
      return ViewDataBinding.<ToolbarViewWrapperBinding>inflateInternal(inflater, R.layout.toolbar_view_wrapper, null, false, component);
    }

    public static ToolbarViewWrapperBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only when view was inflated from toolbar_view_wrapper, because the layout id
     * picks the binding class.
     */
    @Deprecated
    public static ToolbarViewWrapperBinding bind(@NonNull View view,
        @Nullable Object component) {
      return (ToolbarViewWrapperBinding)bind(component, view, R.layout.toolbar_view_wrapper);
    }
}
