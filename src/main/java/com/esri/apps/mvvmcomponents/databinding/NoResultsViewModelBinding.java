/*
 * Declares the typed holder for the no-results layout: two TextViews for title and message, plus
 * the bound NoResultsViewModel, with setViewModel left to the concrete binding. The static inflate
 * and bind methods create or attach the holder for R.layout.no_results_view_model through
 * ViewDataBinding. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.esri.apps.mvvmcomponents.R;
import com.esri.apps.mvvmcomponents.results.NoResultsViewModel;

public abstract class NoResultsViewModelBinding extends ViewDataBinding {
    @NonNull
    public final TextView noResultsMessage;
    @NonNull
    public final TextView noResultsTitle;
    /**
     * Holds the model last stored by the concrete setViewModel; getViewModel returns it, and it
     * stays null until one is set.
     */
    @Bindable
    protected NoResultsViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots that the concrete binding watches.
     */
    protected NoResultsViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView noResultsMessage, TextView noResultsTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noResultsMessage = noResultsMessage;
        this.noResultsTitle = noResultsTitle;
    }

    public abstract void setViewModel(@Nullable NoResultsViewModel viewModel);

    @Nullable
    public NoResultsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static NoResultsViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NoResultsViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (NoResultsViewModelBinding) ViewDataBinding
            .inflateInternal(inflater, R.layout.no_results_view_model, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NoResultsViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NoResultsViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // With no parent and attach set to false, the returned root is detached and the caller
        // must add it to a container.
        return (NoResultsViewModelBinding) ViewDataBinding
            .inflateInternal(inflater, R.layout.no_results_view_model, null, false, bindingComponent);
    }

    public static NoResultsViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NoResultsViewModelBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Finds or creates the binding for a view already inflated from no_results_view_model; the
        // cast relies on the view coming from that layout.
        return (NoResultsViewModelBinding) bind(bindingComponent, view, R.layout.no_results_view_model);
    }
}
