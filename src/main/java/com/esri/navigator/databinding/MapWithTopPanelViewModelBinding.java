/*
 * Declares the abstract binding type for the map_with_top_panel_view_model layout, holding the
 * DualContentViewModel that subclasses bind. The inflate overloads all end in inflateInternal with
 * that layout id; the ones without a component pass DataBindingUtil's default component. bind
 * attaches to a view that has already been inflated and casts the result to this type.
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

import com.esri.navigator.R;
import com.esri.navigator.temp.DualContentViewModel;

public abstract class MapWithTopPanelViewModelBinding extends ViewDataBinding {

    @Bindable
    protected DualContentViewModel mViewModel;

    /**
     * _localFieldCount is how many observable slots the subclass will register.
     */
    protected MapWithTopPanelViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations store the model, register for its changes, and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable DualContentViewModel ViewModel);

    @Nullable
    public DualContentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MapWithTopPanelViewModelBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MapWithTopPanelViewModelBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MapWithTopPanelViewModelBinding>inflateInternal(inflater, R.layout.map_with_top_panel_view_model, root, attachToRoot, component);
    }
    @NonNull
    public static MapWithTopPanelViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MapWithTopPanelViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the inflated root is returned detached
        // for the caller to add.
        return ViewDataBinding.<MapWithTopPanelViewModelBinding>inflateInternal(inflater, R.layout.map_with_top_panel_view_model, null, false, component);
    }
    public static MapWithTopPanelViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MapWithTopPanelViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from map_with_top_panel_view_model.
        return (MapWithTopPanelViewModelBinding)bind(component, view, R.layout.map_with_top_panel_view_model);
    }
}
