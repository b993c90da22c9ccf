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
import com.esri.apps.authenticationui.AuthenticationMethodGroupViewModel;

/**
 * Binding for the authentication_methods_view_model layout; the subclass applies the group's
 * visibility, its title and its list of sign-in commands.
 */
public abstract class AuthenticationMethodsViewModelBinding extends ViewDataBinding {
    protected AuthenticationMethodsViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @Bindable
    protected AuthenticationMethodGroupViewModel mViewModel;
    public abstract void setViewModel(@Nullable AuthenticationMethodGroupViewModel viewModel);

    @Nullable
    public AuthenticationMethodGroupViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AuthenticationMethodsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticationMethodsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AuthenticationMethodsViewModelBinding>inflateInternal(inflater, R.layout.authentication_methods_view_model, root, attachToRoot, component);
    }
    @NonNull
    public static AuthenticationMethodsViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticationMethodsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AuthenticationMethodsViewModelBinding>inflateInternal(inflater, R.layout.authentication_methods_view_model, null, false, component);
    }
    public static AuthenticationMethodsViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AuthenticationMethodsViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        return (AuthenticationMethodsViewModelBinding)bind(component, view, R.layout.authentication_methods_view_model);
    }
}
