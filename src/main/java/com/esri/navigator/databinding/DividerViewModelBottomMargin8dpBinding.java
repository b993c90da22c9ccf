/*
 * Declares the typed binding for the divider_view_model_bottom_margin_8dp layout, holding a
 * bindable divider view model with a getter and an abstract setter. The static inflate overloads
 * inflate that layout, optionally into a parent, and bind wraps a view already inflated from it.
 * The overloads without a component delegate with DataBindingUtil's default component. The layout
 * exposes no child views as fields.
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

import com.esri.apps.mvvmcomponents.DividerViewModel;
import com.esri.navigator.R;

public abstract class DividerViewModelBottomMargin8dpBinding extends ViewDataBinding {

    @NonNull
    public static DividerViewModelBottomMargin8dpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplying the default component here means both inflate forms end in the same
        // inflateInternal call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DividerViewModelBottomMargin8dpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The root and attachToRoot are passed through unchanged to inflateInternal along with the
        // layout id.
        return (DividerViewModelBottomMargin8dpBinding)inflateInternal(inflater, R.layout.divider_view_model_bottom_margin_8dp, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DividerViewModelBottomMargin8dpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DividerViewModelBottomMargin8dpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null root and attachToRoot false, the new view has no parent.
        return (DividerViewModelBottomMargin8dpBinding)inflateInternal(inflater, R.layout.divider_view_model_bottom_margin_8dp, null, false, bindingComponent);
    }

    public static DividerViewModelBottomMargin8dpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DividerViewModelBottomMargin8dpBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view has to come from this layout for the cast to the divider binding type to
        // succeed.
        return (DividerViewModelBottomMargin8dpBinding)bind(bindingComponent, view, R.layout.divider_view_model_bottom_margin_8dp);
    }

    /**
     * localFieldCount sizes the superclass's table of change listeners, one slot per observed
     * object.
     */
    protected DividerViewModelBottomMargin8dpBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable DividerViewModel viewModel);

    @Nullable
    public DividerViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The subclass setter sets this field and getViewModel reads it; nothing else in this class
     * writes it.
     */
    @Bindable
    protected DividerViewModel mViewModel;
}
