/*
 * Declares the binding type for the route sessions layout. It holds the bound
 * RouteSessionsViewModel and offers static factories that inflate the route_sessions_view_model
 * layout or bind an already inflated view. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one. Setting the
 * view model is left to a subclass.
 */
package com.esri.navigator.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.navigator.navigationlogging.RouteSessionsViewModel;

public abstract class RouteSessionsViewModelBinding extends ViewDataBinding {

    //
    // variables
    //

    @Bindable
    protected RouteSessionsViewModel mViewModel;

    //
    // initialize
    //

    protected RouteSessionsViewModelBinding(Object bindingComponent, View root, int localFieldCount) {
        // localFieldCount is the number of objects the subclass observes for changes.
        super(bindingComponent, root, localFieldCount);
    }

    //
    // inflation
    //

    @NonNull
    public static RouteSessionsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RouteSessionsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes the binding created for this layout is of this type.
        return (RouteSessionsViewModelBinding)android.databinding.ViewDataBinding.<RouteSessionsViewModelBinding>inflateInternal(inflater, com.esri.navigator.R.layout.route_sessions_view_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RouteSessionsViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RouteSessionsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return (RouteSessionsViewModelBinding)android.databinding.ViewDataBinding.<RouteSessionsViewModelBinding>inflateInternal(inflater, com.esri.navigator.R.layout.route_sessions_view_model, null, false, bindingComponent);
    }
    public static RouteSessionsViewModelBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RouteSessionsViewModelBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Binds an existing view, which is expected to be the root of this same layout.
        return (RouteSessionsViewModelBinding)bind(bindingComponent, view, com.esri.navigator.R.layout.route_sessions_view_model);
    }

    //
    // accessors
    //

    @Nullable
    public RouteSessionsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The subclass stores the value in mViewModel and arranges the rebind.
     */
    public abstract void setViewModel(@Nullable RouteSessionsViewModel viewModel);

}
