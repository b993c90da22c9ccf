/*
 * Callers inflate or bind the map_element_view_model layout through these static overloads and get
 * this abstract type back. Each overload ends in inflateInternal or bind with that layout id,
 * using DataBindingUtil.getDefaultComponent() when no component is given. The concrete binding's
 * setViewModel fills mViewModel, and getViewModel reads it back.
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

import com.esri.apps.androidmapelementui.MapElementViewModel;
import com.esri.apps.androidmapelementui.R;

/**
 * Base binding for the map_element_view_model layout (also the base of map_element_view_model_no_divider,
 * which carries the same containers). It exposes no view fields, only the view model.
 */
public abstract class MapElementViewModelBinding extends ViewDataBinding {
    /**
     * Assigned by the subclass's setViewModel before notifyPropertyChanged(BR.viewModel);
     * getViewModel returns it as is, and it is null before the first set.
     */
    @Bindable
    protected MapElementViewModel mViewModel;

    /**
     * _localFieldCount is the number of observed object slots; MapElementViewModelBindingImpl
     * passes 1.
     */
    protected MapElementViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable MapElementViewModel viewModel);

    @Nullable
    public MapElementViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MapElementViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MapElementViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only when the binding built for this layout extends this class.
        return (MapElementViewModelBinding)inflateInternal(inflater, R.layout.map_element_view_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MapElementViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MapElementViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and attachToRoot false: the inflated root is left unattached.
        return (MapElementViewModelBinding)inflateInternal(inflater, R.layout.map_element_view_model, null, false, bindingComponent);
    }
    public static MapElementViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MapElementViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view, which is expected to be this layout's root; otherwise
        // the cast can fail.
        return (MapElementViewModelBinding)bind(bindingComponent, view, R.layout.map_element_view_model);
    }
}
