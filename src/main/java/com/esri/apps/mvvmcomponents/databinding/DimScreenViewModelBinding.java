/*
 * Declares the typed binding for the dim_screen_view_model layout and holds the bound
 * DimScreenViewModel. The static factories either inflate that layout or attach to an existing
 * view. The overloads without a component argument forward DataBindingUtil's default component to
 * the overloads that take one. Those call inflateInternal or bind with
 * R.layout.dim_screen_view_model and cast the result. Unlike the command binding, no view is
 * exposed as a field, and setViewModel is left to the subclass.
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

import com.esri.apps.mvvmcomponents.DimScreenViewModel;
import com.esri.apps.mvvmcomponents.R;

public abstract class DimScreenViewModelBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected DimScreenViewModel mViewModel;

    // methods
    public abstract void setViewModel(@Nullable DimScreenViewModel viewModel);

    /**
     * Returns the view model last passed to setViewModel, or null if none has been set.
     */
    @Nullable
    public DimScreenViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Takes no views: the only view, the root, is kept privately by the subclass.
     */
    protected DimScreenViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }


    @NonNull
    public static DimScreenViewModelBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DimScreenViewModelBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot,
                                           @Nullable Object component) {
        // With attachToRoot false, the root is returned unattached and the caller adds it to root.
        return (DimScreenViewModelBinding)inflateInternal(inflater, (int)R.layout.dim_screen_view_model, root,
                attachToRoot, component);
    }

    @NonNull
    public static DimScreenViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DimScreenViewModelBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable Object component) {
        // Inflates with no parent ViewGroup and never attaches the result.
        return (DimScreenViewModelBinding)inflateInternal(inflater, (int)R.layout.dim_screen_view_model, (ViewGroup) null,
                false, component);
    }

    public static DimScreenViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DimScreenViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated dim_screen_view_model root instead of inflating a new one.
        return (DimScreenViewModelBinding)bind(component, view, R.layout.dim_screen_view_model);
    }
}
