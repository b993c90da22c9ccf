/*
 * Defines the abstract binding for the map-screen toolbar wrapper layout: it holds the divider
 * view and the ToolbarViewModelWrapper variable. The static inflate and bind methods all go
 * through ViewDataBinding for R.layout.navigator_map_screen_toolbar_view_model_wrapper and cast
 * the result to this type. The concrete subclass supplies setViewModel, which stores the variable
 * and schedules a rebind.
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

public abstract class NavigatorMapScreenToolbarViewModelWrapperBinding extends ViewDataBinding {
    // views
    @NonNull
    public final View scrollableContentDivider;
    // variables
    @Bindable
    protected com.esri.apps.mvvmcomponents.wrappers.ToolbarViewModelWrapper mViewModel;

    /**
     * _localFieldCount tells the base class how many observed objects the subclass keeps
     * registration slots for.
     */
    protected  NavigatorMapScreenToolbarViewModelWrapperBinding(Object _bindingComponent, View _root, int _localFieldCount
                                                                , View scrollableContentDivider
                                                                ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollableContentDivider = scrollableContentDivider;
    }
    public abstract void setViewModel(@Nullable com.esri.apps.mvvmcomponents.wrappers.ToolbarViewModelWrapper viewModel);

    @Nullable
    public com.esri.apps.mvvmcomponents.wrappers.ToolbarViewModelWrapper getViewModel() {
        return mViewModel;
    }

    /**
     * The overloads without a component use DataBindingUtil's default component; the deprecated
     * overloads take the component explicitly.
     */
    @NonNull
    public static NavigatorMapScreenToolbarViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static NavigatorMapScreenToolbarViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (NavigatorMapScreenToolbarViewModelWrapperBinding)ViewDataBinding.inflateInternal(inflater, R.layout.navigator_map_screen_toolbar_view_model_wrapper, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NavigatorMapScreenToolbarViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static NavigatorMapScreenToolbarViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with a null parent and no attaching, so the root's layout params are not
        // resolved against any parent.
        return (NavigatorMapScreenToolbarViewModelWrapperBinding)ViewDataBinding.inflateInternal(inflater, R.layout.navigator_map_screen_toolbar_view_model_wrapper, null, false, bindingComponent);
    }
    public static NavigatorMapScreenToolbarViewModelWrapperBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view that is already inflated from this layout instead of inflating a new one.
     */
    @Deprecated
    public static NavigatorMapScreenToolbarViewModelWrapperBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (NavigatorMapScreenToolbarViewModelWrapperBinding)bind(bindingComponent, view, R.layout.navigator_map_screen_toolbar_view_model_wrapper);
    }
}
