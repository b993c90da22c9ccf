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
import com.esri.apps.mvvmcomponents.command.CommandViewModel;

/**
 * Binding for the authentication_method_command_secondary layout: a single button that runs its
 * CommandViewModel when clicked.
 */
public abstract class AuthenticationMethodCommandSecondaryBinding extends ViewDataBinding {
    protected AuthenticationMethodCommandSecondaryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @Bindable
    protected CommandViewModel mViewModel;
    public abstract void setViewModel(@Nullable CommandViewModel viewModel);

    @Nullable
    public CommandViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AuthenticationMethodCommandSecondaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticationMethodCommandSecondaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AuthenticationMethodCommandSecondaryBinding>inflateInternal(inflater, R.layout.authentication_method_command_secondary, root, attachToRoot, component);
    }
    @NonNull
    public static AuthenticationMethodCommandSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticationMethodCommandSecondaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AuthenticationMethodCommandSecondaryBinding>inflateInternal(inflater, R.layout.authentication_method_command_secondary, null, false, component);
    }
    public static AuthenticationMethodCommandSecondaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AuthenticationMethodCommandSecondaryBinding bind(@NonNull View view, @Nullable Object component) {
        return (AuthenticationMethodCommandSecondaryBinding)bind(component, view, R.layout.authentication_method_command_secondary);
    }
}
