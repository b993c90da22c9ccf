/*
 * Declares the typed binding for the route_stop_view_model layout: it holds the four views a route
 * stop row needs and the RouteStopViewModel they show. Callers get an instance through the static
 * inflate or bind methods. Each of these passes the layout id to ViewDataBinding, using
 * DataBindingUtil's default component when none is given. The bound model is set through the
 * abstract setViewModel, which the subclass implements so that it also schedules a rebind of the
 * views.
 */
package com.esri.navigator.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.esri.apps.views.SwipeRevealLayout;
import com.esri.navigator.R;
import com.esri.navigator.routing.details.RouteStopViewModel;

abstract public class RouteStopViewModelBinding extends ViewDataBinding {
    @NonNull
    public final TextView routeStopItemDetailDeleteButton;
    @NonNull
    public final SwipeRevealLayout routeStopItemDetailLayout;
    @NonNull
    public final TextView routeStopItemDetailStopName;
    @NonNull
    public final ImageView routeStopItemDetailStopNumberBadge;
    /**
     * Holds the model last passed to setViewModel, or null. The subclass reads it when binding
     * views and in its swipe callbacks, and getViewModel returns it unchanged.
     */
    @Bindable
    protected RouteStopViewModel mViewModel;

    /**
     * _localFieldCount is how many observable slots the subclass may register with the base class.
     * The view references are final, so they stay fixed for the life of the binding.
     */
    protected RouteStopViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView routeStopItemDetailDeleteButton, SwipeRevealLayout routeStopItemDetailLayout
        , TextView routeStopItemDetailStopName, ImageView routeStopItemDetailStopNumberBadge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.routeStopItemDetailDeleteButton = routeStopItemDetailDeleteButton;
        this.routeStopItemDetailLayout = routeStopItemDetailLayout;
        this.routeStopItemDetailStopName = routeStopItemDetailStopName;
        this.routeStopItemDetailStopNumberBadge = routeStopItemDetailStopNumberBadge;
    }

    public abstract void setViewModel(@Nullable RouteStopViewModel viewModel);

    @Nullable
    public RouteStopViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates the layout into root and attaches it only when attachToRoot is true, using the
     * default binding component.
     */
    @NonNull
    public static RouteStopViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RouteStopViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RouteStopViewModelBinding)ViewDataBinding.<RouteStopViewModelBinding>inflateInternal(inflater, R.layout.route_stop_view_model, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attachment, so layout parameters from a container are not
     * applied.
     */
    @NonNull
    public static RouteStopViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RouteStopViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (RouteStopViewModelBinding)ViewDataBinding.<RouteStopViewModelBinding>inflateInternal(inflater, R.layout.route_stop_view_model, null, false, component);
    }
    /**
     * The view must be the root of an already inflated route_stop_view_model layout, because the
     * layout id is passed along for the lookup.
     */
    public static RouteStopViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RouteStopViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        return (RouteStopViewModelBinding)bind(component, view, R.layout.route_stop_view_model);
    }
}
