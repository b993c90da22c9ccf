/*
 * Defines the binding type for the map_search_view_model layout: it exposes that layout's
 * SearchView and the bound SearchViewModel, and leaves setViewModel to a subclass. The static
 * inflate overloads build the layout through ViewDataBinding.inflateInternal, and bind attaches to
 * a view that has already been inflated. Overloads without a component pass DataBindingUtil's
 * default component, and each result is cast to this type.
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

import com.esri.apps.legacy.views.SearchView;
import com.esri.apps.mvvmcomponents.SearchViewModel;
import com.esri.navigator.R;

public abstract class MapSearchViewModelBinding extends ViewDataBinding {

    @NonNull
    public final SearchView mapSearchView;

    /**
     * Read by getViewModel; only a subclass writes it, from its setViewModel.
     */
    @Bindable
    protected SearchViewModel mViewModel;

    /**
     * _localFieldCount is passed to ViewDataBinding as the number of observable slots the subclass
     * tracks.
     */
    protected MapSearchViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SearchView mapSearchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapSearchView = mapSearchView;
    }

    public abstract void setViewModel(@Nullable SearchViewModel viewModel);

    @Nullable
    public SearchViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MapSearchViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MapSearchViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if R.layout.map_search_view_model maps to this binding type;
        // otherwise it throws ClassCastException.
        return (MapSearchViewModelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.map_search_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static MapSearchViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MapSearchViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null root with attachToRoot false returns a detached view that has no parent
        // layout params.
        return (MapSearchViewModelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.map_search_view_model, null, false, component);
    }

    public static MapSearchViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MapSearchViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a map_search_view_model layout for the cast to succeed.
        return (MapSearchViewModelBinding)bind(component, view, R.layout.map_search_view_model);
    }

}
