/*
 * Abstract binding for the feature popup layout. It exposes its TabLayout and its
 * CircularProgressBar, stored in the field named view, and holds the bound FeaturePopupViewModel.
 * The static inflate and bind factories all resolve through ViewDataBinding to the
 * feature_popup_view_model layout. The concrete subclass supplies setViewModel, and getViewModel
 * returns what that setter last stored.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.androidpopups.FeaturePopupViewModel;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class FeaturePopupViewModelBinding extends ViewDataBinding {
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final CircularProgressBar view;

    @Bindable
    protected FeaturePopupViewModel mViewModel;

    /**
     * The subclass passes the views it has located; _localFieldCount is the number of observable
     * slots, and the shown subclass passes 1.
     */
    protected FeaturePopupViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabLayout, CircularProgressBar view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.view = view;
    }

    @Nullable
    public FeaturePopupViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations store the model, observe it and schedule a rebind. Null is accepted.
     */
    public abstract void setViewModel(@Nullable FeaturePopupViewModel viewModel);

    @NonNull
    public static FeaturePopupViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FeaturePopupViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FeaturePopupViewModelBinding) ViewDataBinding.inflateInternal(inflater, com.esri.apps.androidpopups.R.layout.feature_popup_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static FeaturePopupViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FeaturePopupViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FeaturePopupViewModelBinding) ViewDataBinding.inflateInternal(inflater, com.esri.apps.androidpopups.R.layout.feature_popup_view_model, null, false, component);
    }

    /**
     * Wraps a view already inflated from feature_popup_view_model. A view from another layout
     * makes the cast fail.
     */
    public static FeaturePopupViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FeaturePopupViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        return (FeaturePopupViewModelBinding)bind(component, view, com.esri.apps.androidpopups.R.layout.feature_popup_view_model);
    }
}
