/*
 * Declares the typed handle for the settings_screen_view_model_wrapper layout. It exposes a bottom
 * text view and holds a SettingsScreenViewModelWrapper. Its static factories inflate that layout
 * or attach to an existing view tree, all through the ViewDataBinding helpers. The concrete
 * subclass implements setViewModel and the refresh of the bound views.
 */
package com.esri.apps.settings.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.settings.content.SettingsScreenViewModelWrapper;

public abstract class SettingsScreenViewModelWrapperBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView bottomText;
    /**
     * Set by the subclass in setViewModel; getViewModel returns null until then.
     */
    @Bindable
    protected SettingsScreenViewModelWrapper mViewModel;

    /**
     * Only stores the resolved view. The local field count goes to the base class, which uses it
     * to size its table of observed objects.
     */
    protected SettingsScreenViewModelWrapperBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView bottomText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomText = bottomText;
    }

    public abstract void setViewModel(@Nullable SettingsScreenViewModelWrapper viewModel);

    @Nullable
    public SettingsScreenViewModelWrapper getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SettingsScreenViewModelWrapperBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SettingsScreenViewModelWrapperBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        return ((SettingsScreenViewModelWrapperBinding)android.databinding.ViewDataBinding.<SettingsScreenViewModelWrapperBinding>inflateInternal(inflater, com.esri.apps.settings.R.layout.settings_screen_view_model_wrapper, root, attachToRoot, component));
    }

    @NonNull
    public static SettingsScreenViewModelWrapperBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated like the other overloads that take a component; callers without a component use
     * the overload above.
     */
    @Deprecated
    @NonNull
    public static SettingsScreenViewModelWrapperBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        return ((SettingsScreenViewModelWrapperBinding)android.databinding.ViewDataBinding.<SettingsScreenViewModelWrapperBinding>inflateInternal(inflater, com.esri.apps.settings.R.layout.settings_screen_view_model_wrapper, null, false, component));
    }

    /**
     * Binds views that were already inflated from this layout, using the default component.
     */
    public static SettingsScreenViewModelWrapperBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SettingsScreenViewModelWrapperBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        return (SettingsScreenViewModelWrapperBinding)android.databinding.ViewDataBinding.<SettingsScreenViewModelWrapperBinding>bind(component, view, com.esri.apps.settings.R.layout.settings_screen_view_model_wrapper);
    }
}
