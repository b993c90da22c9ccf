/*
 * Holds five view references and the view model for the route_maneuver_view_model layout: a
 * LinearLayout for the descriptions, text views for the distance, full description and short
 * description, and an image view. Static factories inflate that layout or bind an already inflated
 * view. When no component is given, they pass DataBindingUtil's default component and cast the
 * result to this type. The view model setter is abstract, and getViewModel returns mViewModel as
 * that setter stored it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.esri.navigator.R;
import com.esri.navigator.routing.details.RouteManeuverViewModel;

public abstract class RouteManeuverViewModelBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout descriptionLayout;
    @NonNull
    public final TextView routeManeuverDistance;
    @NonNull
    public final TextView routeManeuverFullDescription;
    @NonNull
    public final ImageView routeManeuverImage;
    @NonNull
    public final TextView routeManeuverShortDescription;
    @Bindable
    protected RouteManeuverViewModel mViewModel;

    /**
     * Each view is passed in by a subclass once it has mapped the layout, and is then kept in a
     * final field for direct access.
     */
    protected RouteManeuverViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout descriptionLayout, TextView routeManeuverDistance, TextView routeManeuverFullDescription
        , ImageView routeManeuverImage, TextView routeManeuverShortDescription) {
        // _localFieldCount tells the base class how many observable objects the subclass may
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionLayout = descriptionLayout;
        this.routeManeuverDistance = routeManeuverDistance;
        this.routeManeuverFullDescription = routeManeuverFullDescription;
        this.routeManeuverImage = routeManeuverImage;
        this.routeManeuverShortDescription = routeManeuverShortDescription;
    }
    public abstract void setViewModel(@Nullable RouteManeuverViewModel viewModel);
    @Nullable
    public RouteManeuverViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static RouteManeuverViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; with attachToRoot true, the inflated layout is added to root,
        // following LayoutInflater's rules.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RouteManeuverViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (RouteManeuverViewModelBinding)ViewDataBinding.<RouteManeuverViewModelBinding>inflateInternal(inflater, R.layout.route_maneuver_view_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RouteManeuverViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RouteManeuverViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so the caller must attach the returned root view itself.
        return (RouteManeuverViewModelBinding)ViewDataBinding.<RouteManeuverViewModelBinding>inflateInternal(inflater, R.layout.route_maneuver_view_model, null, false, bindingComponent);
    }
    public static RouteManeuverViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RouteManeuverViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (RouteManeuverViewModelBinding)bind(bindingComponent, view, R.layout.route_maneuver_view_model);
    }
}
