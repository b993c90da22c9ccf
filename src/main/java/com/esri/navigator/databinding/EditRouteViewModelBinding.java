/*
 * Declares the typed binding for the edit_route_view_model layout. It exposes the RecyclerView
 * that lists the route's item view models and holds a bindable route-editing view model set
 * through an abstract setter. The static inflate and bind overloads create or wrap views from that
 * layout, and the ones without a component use DataBindingUtil's default component.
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
import com.esri.navigator.routing.edit.EditRouteViewModel;

public abstract class EditRouteViewModelBinding extends ViewDataBinding {

    /**
     * This is final and assigned once in the constructor from the view the subclass maps, so it is
     * set before any binding runs.
     */
    @NonNull
    public final RecyclerView editRouteItemViewModels;

    @NonNull
    public static EditRouteViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EditRouteViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (EditRouteViewModelBinding)inflateInternal(inflater, R.layout.edit_route_view_model, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EditRouteViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EditRouteViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (EditRouteViewModelBinding)inflateInternal(inflater, R.layout.edit_route_view_model, null, false, bindingComponent);
    }

    public static EditRouteViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EditRouteViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view has to come from the edit_route_view_model layout for this cast to succeed.
        return (EditRouteViewModelBinding)bind(bindingComponent, view, R.layout.edit_route_view_model);
    }

    /**
     * Subclasses pass the mapped RecyclerView here; the superclass constructor runs first, then
     * the field is stored.
     */
    protected EditRouteViewModelBinding(Object bindingComponent, View root, int localFieldCount
        , RecyclerView editRouteItemViewModels
        ) {
        super(bindingComponent, root, localFieldCount);
        this.editRouteItemViewModels = editRouteItemViewModels;
    }

    public abstract void setViewModel(@Nullable EditRouteViewModel viewModel);

    @Nullable
    public EditRouteViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * This holds the model passed to setViewModel, and the subclass's executeBindings reads it
     * through this field.
     */
    @Bindable
    protected EditRouteViewModel mViewModel;
}
