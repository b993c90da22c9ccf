/*
 * Holds the view references and view model for the route_layers_view_model layout, with static
 * factories that inflate that layout or bind an existing view and cast the result to this type.
 * Overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads that take one explicitly. setViewModel is left abstract, and getViewModel returns
 * mViewModel as that setter last stored it.
 */
package com.esri.navigator.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.navigator.R;
import com.esri.navigator.preplannedroutes.RouteLayersViewModel;

public abstract class RouteLayersViewModelBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView routeLayersResultsList;
    @Bindable
    protected RouteLayersViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable objects the subclass may register
     * for change tracking.
     */
    protected RouteLayersViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView routeLayersResultsList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.routeLayersResultsList = routeLayersResultsList;
    }
    public abstract void setViewModel(@Nullable RouteLayersViewModel viewModel);
    @Nullable
    public RouteLayersViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static RouteLayersViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; with attachToRoot true, the inflated layout is added to root,
        // following LayoutInflater's rules.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RouteLayersViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (RouteLayersViewModelBinding)ViewDataBinding.<RouteLayersViewModelBinding>inflateInternal(inflater, R.layout.route_layers_view_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RouteLayersViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RouteLayersViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so the caller attaches the returned root view itself.
        return (RouteLayersViewModelBinding)ViewDataBinding.<RouteLayersViewModelBinding>inflateInternal(inflater, R.layout.route_layers_view_model, null, false, bindingComponent);
    }
    public static RouteLayersViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RouteLayersViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from route_layers_view_model instead of inflating a new
        // one.
        return (RouteLayersViewModelBinding)bind(bindingComponent, view, R.layout.route_layers_view_model);
    }
}
