/*
 * Declares the typed binding for the divider_view_model layout and holds the bound
 * DividerViewModel. The static factories either inflate that layout or attach to an existing view.
 * The overloads without a component argument forward DataBindingUtil's default component to the
 * overloads that take one. Those call inflateInternal or bind with R.layout.divider_view_model and
 * cast the result. No view is exposed as a field.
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

import com.esri.apps.mvvmcomponents.DividerViewModel;
import com.esri.apps.mvvmcomponents.R;

public abstract class DividerViewModelBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected DividerViewModel mViewModel;

    // methods
    public abstract void setViewModel(@Nullable DividerViewModel viewModel);

    /**
     * Returns the view model last stored by setViewModel, or null before that.
     */
    @Nullable
    public DividerViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Takes no views: the root view is kept privately by the subclass.
     */
    protected DividerViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }


    @NonNull
    public static DividerViewModelBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DividerViewModelBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot,
                                           @Nullable Object component) {
        // With attachToRoot false, the root is returned unattached and the caller adds it to root.
        return (DividerViewModelBinding)inflateInternal(inflater, (int)R.layout.divider_view_model, root,
                attachToRoot, component);
    }

    @NonNull
    public static DividerViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DividerViewModelBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable Object component) {
        // Inflates with no parent ViewGroup and never attaches the result.
        return (DividerViewModelBinding)inflateInternal(inflater, (int)R.layout.divider_view_model, (ViewGroup) null,
                false, component);
    }

    public static DividerViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DividerViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated divider_view_model root instead of inflating a new one.
        return (DividerViewModelBinding)bind(component, view, R.layout.divider_view_model);
    }
}
