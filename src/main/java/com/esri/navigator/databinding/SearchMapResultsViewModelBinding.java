/*
 * Declares the binding for the search map results layout. It holds the results RecyclerView and
 * the bindable SearchMapResultsConglomeratorViewModel that a subclass's setViewModel fills, and
 * offers static factories to inflate the layout or bind an existing view. The shorter inflate
 * methods and the one-argument bind pass the default binding component to the deprecated variants
 * that take it explicitly.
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
import com.esri.navigator.map.search.SearchMapResultsConglomeratorViewModel;

public abstract class SearchMapResultsViewModelBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView searchMapResultsList;

    /**
     * Protected so the subclass writes it in setViewModel; getViewModel returns it as is, null
     * until one is set.
     */
    @Bindable
    protected SearchMapResultsConglomeratorViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass uses.
     */
    protected SearchMapResultsViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView searchMapResultsList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchMapResultsList = searchMapResultsList;
    }
    public abstract void setViewModel(@Nullable com.esri.navigator.map.search.SearchMapResultsConglomeratorViewModel viewModel);

    @Nullable
    public com.esri.navigator.map.search.SearchMapResultsConglomeratorViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SearchMapResultsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root or root only supplies
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SearchMapResultsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SearchMapResultsViewModelBinding>inflateInternal(inflater, R.layout.search_map_results_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static SearchMapResultsViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SearchMapResultsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach, so the caller places the root view itself.
        return ViewDataBinding.<SearchMapResultsViewModelBinding>inflateInternal(inflater, R.layout.search_map_results_view_model, null, false, component);
    }
    public static SearchMapResultsViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SearchMapResultsViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from search_map_results_view_model; the cast assumes the
        // returned binding matches that layout.
        return (SearchMapResultsViewModelBinding)bind(component, view, R.layout.search_map_results_view_model);
    }
}
