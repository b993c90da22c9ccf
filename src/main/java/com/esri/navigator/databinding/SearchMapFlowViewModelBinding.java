/*
 * Declares the binding for the search map flow layout. It holds the tab strip view and the
 * bindable view model that a subclass's setViewModel fills, and offers static factories that
 * inflate the layout or bind an existing view. The three- and one-argument inflate methods and the
 * one-argument bind pass the default binding component to the variants that take one explicitly.
 */
package com.esri.navigator.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.navigator.R;
import com.esri.navigator.map.search.SearchMapFlowViewModel;

public abstract class SearchMapFlowViewModelBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout searchMapFlowTabs;

    @Bindable
    protected SearchMapFlowViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass uses.
     */
    protected SearchMapFlowViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TabLayout searchMapFlowTabs) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchMapFlowTabs = searchMapFlowTabs;
    }
    public abstract void setViewModel(@Nullable SearchMapFlowViewModel viewModel);

    @Nullable
    public SearchMapFlowViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SearchMapFlowViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the caller must add the
        // returned view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SearchMapFlowViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SearchMapFlowViewModelBinding>inflateInternal(inflater, R.layout.search_map_flow_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static SearchMapFlowViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SearchMapFlowViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the root view gets no parent layout params and is not attached
        // anywhere.
        return ViewDataBinding.<SearchMapFlowViewModelBinding>inflateInternal(inflater, R.layout.search_map_flow_view_model, null, false, component);
    }
    public static SearchMapFlowViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SearchMapFlowViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from the search_map_flow_view_model layout; the cast assumes bind
        // returned a binding for it.
        return (SearchMapFlowViewModelBinding)bind(component, view, R.layout.search_map_flow_view_model);
    }
}
