/*
 * Declares the typed binding for the travel_mode_section_header layout, holding a
 * MapElementSectionHeaderViewModel that a concrete subclass binds to views. The static inflate and
 * bind methods all end in inflateInternal or the base bind with that layout id. The overloads
 * without a component pass DataBindingUtil's default component. The view model is written only
 * through the abstract setViewModel and read back through getViewModel.
 */
package com.esri.navigator.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class TravelModeSectionHeaderBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public static TravelModeSectionHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root, as with LayoutInflater,
        // and the result is cast to this type.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TravelModeSectionHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (TravelModeSectionHeaderBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.esri.navigator.R.layout.travel_mode_section_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TravelModeSectionHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TravelModeSectionHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attach, so the view is returned on its own.
        return (TravelModeSectionHeaderBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.esri.navigator.R.layout.travel_mode_section_header, null, false, bindingComponent);
    }
    public static TravelModeSectionHeaderBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TravelModeSectionHeaderBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from this layout instead of inflating a new one. The
        // layout id travels with the view.
        return (TravelModeSectionHeaderBinding)bind(bindingComponent, view, com.esri.navigator.R.layout.travel_mode_section_header);
    }
    protected TravelModeSectionHeaderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setViewModel(@Nullable com.esri.apps.androidmapelementui.MapElementSectionHeaderViewModel ViewModel);

    @Nullable
    public com.esri.apps.androidmapelementui.MapElementSectionHeaderViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Bindable, so a change to it can be announced by id; subclasses set it in setViewModel.
     */
    @Bindable
    protected com.esri.apps.androidmapelementui.MapElementSectionHeaderViewModel mViewModel;
}
