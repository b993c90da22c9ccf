/*
 * Declares the typed binding for the legacy start layout, which exposes no view fields. Callers
 * create it with inflate or bind and supply a LegacyApplicationStartViewModel through
 * setViewModel. The overloads without a component argument pass DataBindingUtil's default
 * component to the deprecated ones, and all of them load the same layout resource. The Impl
 * subclass does the dirty tracking, fills the views and handles the click.
 */
package com.esri.apps.authenticationui.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.authenticationui.R;
import com.esri.apps.authenticationui.LegacyApplicationStartViewModel;

/**
 * Binding for the legacy_application_start_view_model layout; the subclass fills the brand,
 * controls and progress slots and wires the guest sign-in button.
 */
public abstract class LegacyApplicationStartViewModelBinding extends ViewDataBinding {
    /**
     * _localFieldCount is the number of observables the binding can watch; the subclass passes 1,
     * for the view model.
     */
    protected LegacyApplicationStartViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Written by the subclass's setViewModel and read again when the button is clicked, so it is
     * null until a model is set.
     */
    @Bindable
    protected LegacyApplicationStartViewModel mViewModel;
    public abstract void setViewModel(@Nullable LegacyApplicationStartViewModel viewModel);

    @Nullable
    public LegacyApplicationStartViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * As with LayoutInflater, a true attachToRoot adds the inflated view to root.
     */
    @NonNull
    public static LegacyApplicationStartViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LegacyApplicationStartViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LegacyApplicationStartViewModelBinding>inflateInternal(inflater, R.layout.legacy_application_start_view_model, root, attachToRoot, component);
    }
    @NonNull
    public static LegacyApplicationStartViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the result is detached.
     */
    @NonNull
    @Deprecated
    public static LegacyApplicationStartViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LegacyApplicationStartViewModelBinding>inflateInternal(inflater, R.layout.legacy_application_start_view_model, null, false, component);
    }
    /**
     * Expects a view inflated from this same layout resource.
     */
    public static LegacyApplicationStartViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LegacyApplicationStartViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        return (LegacyApplicationStartViewModelBinding)bind(component, view, R.layout.legacy_application_start_view_model);
    }
}
