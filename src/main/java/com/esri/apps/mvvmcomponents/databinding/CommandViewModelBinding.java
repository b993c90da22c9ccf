/*
 * Declares the typed binding for the command_view_model layout. It holds the bound
 * CommandViewModel and the root LinearLayout, and it offers static factories that either inflate
 * that layout or attach to an existing view. The overloads without a component argument pass
 * DataBindingUtil's default component to the overloads that take one. Those call the base class's
 * inflateInternal or bind with R.layout.command_view_model and cast the result to this type.
 * Subclasses implement setViewModel, where flag updates and rebind requests happen.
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
import android.widget.LinearLayout;

import com.esri.apps.mvvmcomponents.R;
import com.esri.apps.mvvmcomponents.command.CommandViewModel;

public abstract class CommandViewModelBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected CommandViewModel mViewModel;

    // methods
    public abstract void setViewModel(@Nullable CommandViewModel viewModel);

    /**
     * Returns whatever setViewModel last stored, so it is null until a view model has been set.
     */
    @Nullable
    public CommandViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * _localFieldCount sizes the base class's table of observed objects. The root LinearLayout
     * comes in here so that the final field is assigned before any binding runs.
     */
    protected CommandViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        LinearLayout _eafCommandViewModel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eafCommandViewModel = _eafCommandViewModel;
    }

    /**
     * Root of the command_view_model layout, exposed to callers. The implementation also attaches
     * the click listener to it.
     */
    @NonNull
    public final LinearLayout eafCommandViewModel;

    @NonNull
    public static CommandViewModelBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CommandViewModelBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot,
                                           @Nullable Object component) {
        // With attachToRoot false, the inflated root is returned unattached and the caller adds it
        // to root.
        return (CommandViewModelBinding)inflateInternal(inflater, (int)R.layout.command_view_model, root,
                attachToRoot, component);
    }

    @NonNull
    public static CommandViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CommandViewModelBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable Object component) {
        // Inflates with no parent ViewGroup and never attaches the result.
        return (CommandViewModelBinding)inflateInternal(inflater, (int)R.layout.command_view_model, (ViewGroup) null,
                false, component);
    }

    public static CommandViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommandViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from command_view_model instead of inflating a new one.
        // The view should be the root of that layout.
        return (CommandViewModelBinding)bind(component, view, R.layout.command_view_model);
    }
}
