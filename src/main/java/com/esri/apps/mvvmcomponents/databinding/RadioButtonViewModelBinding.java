/*
 * Declares the typed holder for the radio button layout. It has no child view fields, only the
 * bound RadioButtonViewModel, and it leaves setViewModel to the concrete binding. The static
 * inflate and bind methods create or attach the holder for R.layout.radio_button_view_model, and
 * the overloads that take no component pass DataBindingUtil.getDefaultComponent().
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

import com.esri.apps.mvvmcomponents.R;
import com.esri.apps.mvvmcomponents.radiogroup.RadioButtonViewModel;

public abstract class RadioButtonViewModelBinding extends ViewDataBinding {
    /**
     * Holds the model last stored by the concrete setViewModel; it is null until one is set.
     */
    @Bindable
    protected RadioButtonViewModel mViewModel;

    protected RadioButtonViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable RadioButtonViewModel viewModel);

    @Nullable
    public RadioButtonViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static RadioButtonViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RadioButtonViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the layout into root; with attachToRoot false the parent supplies layout
        // params, but the view is not added to it.
        return (RadioButtonViewModelBinding) ViewDataBinding
            .inflateInternal(inflater, R.layout.radio_button_view_model, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RadioButtonViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RadioButtonViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates without a parent, so the caller must attach the returned root view.
        return (RadioButtonViewModelBinding) ViewDataBinding
            .inflateInternal(inflater, R.layout.radio_button_view_model, null, false, bindingComponent);
    }

    public static RadioButtonViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RadioButtonViewModelBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Finds or creates the binding for a view already inflated from radio_button_view_model;
        // the cast relies on the view coming from that layout.
        return (RadioButtonViewModelBinding) bind(bindingComponent, view, R.layout.radio_button_view_model);
    }
}
