/*
 * Declares the typed handle for the settings_layout row. It exposes the row's image and two text
 * views and holds the bound UserPreferenceViewModel. Its static factories either inflate the
 * layout or attach to an already inflated view tree, and all of them go through the
 * ViewDataBinding helpers with the settings_layout resource id. The concrete subclass supplies
 * setViewModel and the logic that refreshes the views.
 */
package com.esri.apps.settings.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.settings.preferences.UserPreference;

public abstract class SettingsLayoutBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.TextView primary;
    @NonNull
    public final android.widget.TextView summary;
    /**
     * The bound model, which subclasses assign inside setViewModel; getViewModel returns it and
     * gives null until one is set.
     */
    @Bindable
    protected UserPreference.UserPreferenceViewModel mViewModel;

    /**
     * The subclass resolves the view references and passes them in, so this constructor only
     * stores them. The local field count tells the base class how many observable slots to track.
     */
    protected SettingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView image, android.widget.TextView primary, android.widget.TextView summary) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.primary = primary;
        this.summary = summary;
    }

    public abstract void setViewModel(@Nullable UserPreference.UserPreferenceViewModel viewModel);

    @Nullable
    public UserPreference.UserPreferenceViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SettingsLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SettingsLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        return ((SettingsLayoutBinding)android.databinding.ViewDataBinding.<SettingsLayoutBinding>inflateInternal(inflater, com.esri.apps.settings.R.layout.settings_layout, root, attachToRoot, component));
    }

    @NonNull
    public static SettingsLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The overloads that take a component are deprecated; the overloads above pass the default
     * component in their place.
     */
    @Deprecated
    @NonNull
    public static SettingsLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        return ((SettingsLayoutBinding)android.databinding.ViewDataBinding.<SettingsLayoutBinding>inflateInternal(inflater, com.esri.apps.settings.R.layout.settings_layout, null, false, component));
    }

    /**
     * Reuses views already inflated from settings_layout instead of inflating a new tree.
     */
    public static SettingsLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SettingsLayoutBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        return (SettingsLayoutBinding)android.databinding.ViewDataBinding.<SettingsLayoutBinding>bind(component, view, com.esri.apps.settings.R.layout.settings_layout);
    }
}
