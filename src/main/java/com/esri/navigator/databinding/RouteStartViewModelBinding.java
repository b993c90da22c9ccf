/*
 * Declares the binding type for the route start layout. It holds the bound RouteStartViewModel and
 * offers static factories that inflate route_start_view_model or bind an existing view. Factories
 * without a component argument delegate to the deprecated overloads, passing
 * DataBindingUtil.getDefaultComponent(). Subclasses supply setViewModel.
 */
package com.esri.navigator.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.navigator.routing.details.RouteStartViewModel;

public abstract class RouteStartViewModelBinding extends ViewDataBinding {

    //
    // variables
    //

    @Bindable
    protected RouteStartViewModel mViewModel;

    //
    // initialize
    //

    protected RouteStartViewModelBinding(Object bindingComponent, View root, int localFieldCount) {
        // localFieldCount is how many objects the subclass observes for changes.
        super(bindingComponent, root, localFieldCount);
    }

    //
    // inflation
    //

    @NonNull
    public static RouteStartViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RouteStartViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes the binding created for this layout is of this type.
        return (RouteStartViewModelBinding)android.databinding.ViewDataBinding.<RouteStartViewModelBinding>inflateInternal(inflater, com.esri.navigator.R.layout.route_start_view_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RouteStartViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RouteStartViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attaching, so the caller adds the root view itself.
        return (RouteStartViewModelBinding)android.databinding.ViewDataBinding.<RouteStartViewModelBinding>inflateInternal(inflater, com.esri.navigator.R.layout.route_start_view_model, null, false, bindingComponent);
    }
    public static RouteStartViewModelBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RouteStartViewModelBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view, expected to be the root of route_start_view_model.
        return (RouteStartViewModelBinding)bind(bindingComponent, view, com.esri.navigator.R.layout.route_start_view_model);
    }

    //
    // accessors
    //

    @Nullable
    public RouteStartViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implemented by the subclass, which stores the value and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable RouteStartViewModel viewModel);

}
