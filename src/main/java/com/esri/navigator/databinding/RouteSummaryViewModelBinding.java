/*
 * Declares the typed binding for the route_summary_view_model layout. It exposes the list of route
 * actions, the call-to-action button, the collapsed summary container, and the text views for
 * arrival time, distance, duration, destination count and two separators, together with the bound
 * RouteSummaryViewModel. Instances come only from the static inflate and bind methods. Each of
 * these forwards the layout id to ViewDataBinding and falls back to DataBindingUtil's default
 * component when the caller gives none. Keeping the views in step with the model is left to the
 * subclass through the abstract setViewModel, which also owns the observable slots counted by
 * _localFieldCount.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.esri.navigator.R;
import com.esri.navigator.routing.RouteSummaryViewModel;

abstract public class RouteSummaryViewModelBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView routeActionsList;
    @NonNull
    public final TextView routeArrivalTime;
    @NonNull
    public final Button routeCallToAction;
    @NonNull
    public final TextView routeDestinationCount;
    @NonNull
    public final TextView routeDistance;
    @NonNull
    public final TextView routeDistanceSeparator;
    @NonNull
    public final TextView routeDuration;
    @NonNull
    public final TextView routeDurationDestinationCountSeparator;
    @NonNull
    public final LinearLayout routeSummaryCollapsedView;
    /**
     * Holds the model last given to setViewModel, or null. getViewModel returns this field as is,
     * and the subclass reads it when it binds views.
     */
    @Bindable
    protected RouteSummaryViewModel mViewModel;

    /**
     * The nine views are handed in by the subclass after it looks them up in the inflated layout.
     * They are stored once as final fields, so callers can use them directly without a
     * findViewById call.
     */
    protected RouteSummaryViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView routeActionsList, TextView routeArrivalTime, Button routeCallToAction
        , TextView routeDestinationCount, TextView routeDistance, TextView routeDistanceSeparator
        , TextView routeDuration, TextView routeDurationDestinationCountSeparator
        , LinearLayout routeSummaryCollapsedView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.routeActionsList = routeActionsList;
        this.routeArrivalTime = routeArrivalTime;
        this.routeCallToAction = routeCallToAction;
        this.routeDestinationCount = routeDestinationCount;
        this.routeDistance = routeDistance;
        this.routeDistanceSeparator = routeDistanceSeparator;
        this.routeDuration = routeDuration;
        this.routeDurationDestinationCountSeparator = routeDurationDestinationCountSeparator;
        this.routeSummaryCollapsedView = routeSummaryCollapsedView;
    }

    /**
     * Implementations must also store the model in mViewModel, because getViewModel reads only
     * that field.
     */
    public abstract void setViewModel(@Nullable RouteSummaryViewModel viewModel);

    @Nullable
    public RouteSummaryViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates the layout into root and attaches it only when attachToRoot is true, using the
     * default binding component.
     */
    @NonNull
    public static RouteSummaryViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RouteSummaryViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RouteSummaryViewModelBinding)ViewDataBinding.<RouteSummaryViewModelBinding>inflateInternal(inflater, R.layout.route_summary_view_model, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent, so layout parameters from a container are not applied. The caller
     * must add the root view to a hierarchy later.
     */
    @NonNull
    public static RouteSummaryViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RouteSummaryViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (RouteSummaryViewModelBinding)ViewDataBinding.<RouteSummaryViewModelBinding>inflateInternal(inflater, R.layout.route_summary_view_model, null, false, component);
    }
    /**
     * Wraps a view that was already inflated from route_summary_view_model, with the default
     * component. The view must be the root of that layout for the lookup to succeed.
     */
    public static RouteSummaryViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RouteSummaryViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        return (RouteSummaryViewModelBinding)bind(component, view, R.layout.route_summary_view_model);
    }
}
