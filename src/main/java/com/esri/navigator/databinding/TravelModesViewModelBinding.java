/*
 * Declares the typed binding for the travel_modes_view_model layout. It exposes its RecyclerView
 * as a public final field and holds a TravelModesViewModel for a subclass to bind. The static
 * inflate and bind overloads reach inflateInternal or the base bind with that layout id, passing
 * DataBindingUtil's default component when none is given. The RecyclerView is handed in through
 * the protected constructor, so it is set before any binding pass.
 */
package com.esri.navigator.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class TravelModesViewModelBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final android.support.v7.widget.RecyclerView travelModesItemViewModels;
    @NonNull
    public static TravelModesViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TravelModesViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (TravelModesViewModelBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.esri.navigator.R.layout.travel_modes_view_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TravelModesViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TravelModesViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent and does not attach.
        return (TravelModesViewModelBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.esri.navigator.R.layout.travel_modes_view_model, null, false, bindingComponent);
    }
    public static TravelModesViewModelBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TravelModesViewModelBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Binds an existing view inflated from this layout.
        return (TravelModesViewModelBinding)bind(bindingComponent, view, com.esri.navigator.R.layout.travel_modes_view_model);
    }
    protected TravelModesViewModelBinding(Object bindingComponent, View root, int localFieldCount
        , android.support.v7.widget.RecyclerView travelModesItemViewModels) {
        super(bindingComponent, root, localFieldCount);
        // Stored before the subclass constructor runs invalidateAll, so the first pass can use it.
        this.travelModesItemViewModels = travelModesItemViewModels;
    }
    public abstract void setViewModel(@Nullable com.esri.navigator.routing.travel.TravelModesViewModel ViewModel);

    @Nullable
    public com.esri.navigator.routing.travel.TravelModesViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Bindable, and set only by the subclass setViewModel.
     */
    @Bindable
    protected com.esri.navigator.routing.travel.TravelModesViewModel mViewModel;
}
