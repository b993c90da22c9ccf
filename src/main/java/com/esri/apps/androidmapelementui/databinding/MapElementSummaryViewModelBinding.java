/*
 * Callers inflate or bind the summary layout through these static overloads and get this abstract
 * type back. Every overload uses R.layout.map_element_summary_view_model, and those without a
 * component pass DataBindingUtil.getDefaultComponent(). The concrete subclass fills mViewModel
 * through setViewModel, and getViewModel reads it back.
 */
package com.esri.apps.androidmapelementui.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.androidmapelementui.MapElementSummaryViewModel;
import com.esri.apps.androidmapelementui.R;

/**
 * Base binding for the map_element_summary_view_model layout (also the base of the other summary
 * layouts, which carry the same views). It exposes no view fields, only the view model.
 */
public abstract class MapElementSummaryViewModelBinding extends ViewDataBinding {
    /**
     * Assigned by the subclass's setViewModel before it calls notifyPropertyChanged(BR.viewModel);
     * it is null until the first set.
     */
    @Bindable
    protected MapElementSummaryViewModel mViewModel;

    /**
     * _localFieldCount is the number of observed object slots;
     * MapElementSummaryViewModelBindingImpl passes 1, for the view model.
     */
    protected MapElementSummaryViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations must store the value in mViewModel, because getViewModel reads only that
     * field.
     */
    public abstract void setViewModel(@Nullable MapElementSummaryViewModel viewModel);

    @Nullable
    public MapElementSummaryViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MapElementSummaryViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MapElementSummaryViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only when the binding built for this layout extends this class.
        return (MapElementSummaryViewModelBinding)inflateInternal(inflater, R.layout.map_element_summary_view_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MapElementSummaryViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MapElementSummaryViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and attachToRoot false, the inflated root is left unattached.
        return (MapElementSummaryViewModelBinding)inflateInternal(inflater, R.layout.map_element_summary_view_model, null, false, bindingComponent);
    }
    public static MapElementSummaryViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MapElementSummaryViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view is expected to be the root of this layout; a binding of a type outside this
        // hierarchy fails the cast.
        return (MapElementSummaryViewModelBinding)bind(bindingComponent, view, R.layout.map_element_summary_view_model);
    }
}
