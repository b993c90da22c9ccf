/*
 * Declares the typed binding for the compass wrapper layout: a holder for a bindable view model,
 * with a getter and an abstract setter whose implementation decides how changes are observed. The
 * static factories either inflate the compass_view_model_wrapper layout or bind an already
 * inflated view. The overloads without a component fill in DataBindingUtil's default component
 * before delegating.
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
import com.esri.navigator.temp.CompassViewModelWrapper;

public abstract class CompassViewModelWrapperBinding extends ViewDataBinding {

    @NonNull
    public static CompassViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This delegates with the default component, so a caller passing none gets whatever
        // component DataBindingUtil currently holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CompassViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only because the layout id given here is the one this binding type
        // belongs to.
        return (CompassViewModelWrapperBinding)inflateInternal(inflater, R.layout.compass_view_model_wrapper, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CompassViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CompassViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (CompassViewModelWrapperBinding)inflateInternal(inflater, R.layout.compass_view_model_wrapper, null, false, bindingComponent);
    }

    public static CompassViewModelWrapperBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CompassViewModelWrapperBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // This wraps an existing view, which has to come from the compass_view_model_wrapper
        // layout for the cast to this type to succeed.
        return (CompassViewModelWrapperBinding)bind(bindingComponent, view, R.layout.compass_view_model_wrapper);
    }

    protected CompassViewModelWrapperBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable CompassViewModelWrapper viewModel);

    @Nullable
    public CompassViewModelWrapper getViewModel() {
        return mViewModel;
    }

    @Bindable
    protected CompassViewModelWrapper mViewModel;
}
