/*
 * Declares the binding type for the chip_command_view_model layout. It holds a CommandViewModel
 * and offers static methods that inflate that layout or bind a view already inflated from it. Each
 * overload without a component forwards to its sibling that takes one, passing DataBindingUtil's
 * default component, and casts the result to this type. Subclasses supply setViewModel, which
 * stores the model that getViewModel returns.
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

public abstract class ChipCommandViewModelBinding extends ViewDataBinding {
    /**
     * Holds the model that subclass setViewModel stores; it is null until one is set.
     */
    @Bindable
    protected com.esri.apps.mvvmcomponents.command.CommandViewModel mViewModel;

    protected ChipCommandViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable com.esri.apps.mvvmcomponents.command.CommandViewModel ViewModel);

    @Nullable
    public com.esri.apps.mvvmcomponents.command.CommandViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ChipCommandViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ChipCommandViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the inflated layout is added to root; otherwise root only
        // supplies layout parameters.
        return (ChipCommandViewModelBinding) inflateInternal(inflater, R.layout.chip_command_view_model, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChipCommandViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ChipCommandViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller adds the root view itself.
        return (ChipCommandViewModelBinding) inflateInternal(inflater, R.layout.chip_command_view_model, null, false, bindingComponent);
    }

    public static ChipCommandViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChipCommandViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ChipCommandViewModelBinding) bind(bindingComponent, view, R.layout.chip_command_view_model);
    }
}
