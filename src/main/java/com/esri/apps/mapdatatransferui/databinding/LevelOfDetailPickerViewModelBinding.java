/*
 * Declares the binding type for the level_of_detail_picker_view_model layout: two public views,
 * the bindable view model field and static factories. The inflate overloads inflate that layout
 * and bind it, while the bind overloads attach to a view that is already inflated. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to their deprecated
 * counterparts.
 */
package com.esri.apps.mapdatatransferui.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Both views are final and set once in the constructor; the view model stays null until
 * setViewModel is called.
 */
public abstract class LevelOfDetailPickerViewModelBinding extends android.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView lodDescription;
    @NonNull
    public final android.widget.FrameLayout lodToolbar;
    // variables
    @Bindable
    protected com.esri.apps.mapdatatransferui.LevelOfDetailPickerViewModel mViewModel;

    /**
     * localFieldCount is the number of observable registration slots the subclass uses; it is
     * passed straight to the base.
     */
    protected LevelOfDetailPickerViewModelBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView lodDescription
        , android.widget.FrameLayout lodToolbar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.lodDescription = lodDescription;
        this.lodToolbar = lodToolbar;
    }
    public abstract void setViewModel(@Nullable com.esri.apps.mapdatatransferui.LevelOfDetailPickerViewModel ViewModel);
    @Nullable
    public com.esri.apps.mapdatatransferui.LevelOfDetailPickerViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LevelOfDetailPickerViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LevelOfDetailPickerViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on the layout inflating to this binding type.
        return (LevelOfDetailPickerViewModelBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.esri.apps.mapdatatransferui.R.layout.level_of_detail_picker_view_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LevelOfDetailPickerViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LevelOfDetailPickerViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (LevelOfDetailPickerViewModelBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.esri.apps.mapdatatransferui.R.layout.level_of_detail_picker_view_model, null, false, bindingComponent);
    }
    /**
     * Binds a view already inflated from this layout instead of inflating a new one.
     */
    public static LevelOfDetailPickerViewModelBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LevelOfDetailPickerViewModelBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (LevelOfDetailPickerViewModelBinding)bind(bindingComponent, view, com.esri.apps.mapdatatransferui.R.layout.level_of_detail_picker_view_model);
    }
}
