/*
 * Declares the typed binding for the bottom_navigation_command_list_view_model layout, holding an
 * ActionToolbarViewModel that a subclass pushes into the views. The inflate overloads end in
 * ViewDataBinding.inflateInternal with that layout id, and the bind overloads in
 * ViewDataBinding.bind; each shorter form supplies DataBindingUtil.getDefaultComponent() as the
 * binding component. The getter only reads the field, while storing the model and scheduling a
 * rebind are left to the abstract setViewModel.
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
import com.esri.apps.mvvmcomponents.toolbar.ActionToolbarViewModel;

public abstract class BottomNavigationCommandListViewModelBinding extends ViewDataBinding {
    /**
     * _localFieldCount is the number of observable slots a subclass may register for change
     * tracking.
     */
    protected BottomNavigationCommandListViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @Bindable
    protected ActionToolbarViewModel mViewModel;
    public abstract void setViewModel(@Nullable com.esri.apps.mvvmcomponents.toolbar.ActionToolbarViewModel viewModel);
    @Nullable
    public ActionToolbarViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static BottomNavigationCommandListViewModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component so this path and the four-argument one share a single
        // inflateInternal call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BottomNavigationCommandListViewModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (BottomNavigationCommandListViewModelBinding)ViewDataBinding.<BottomNavigationCommandListViewModelBinding>inflateInternal(inflater, R.layout.bottom_navigation_command_list_view_model, root, attachToRoot, component);
    }
    @NonNull
    public static BottomNavigationCommandListViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BottomNavigationCommandListViewModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned root view is detached from
        // any parent.
        return (BottomNavigationCommandListViewModelBinding)ViewDataBinding.<BottomNavigationCommandListViewModelBinding>inflateInternal(inflater, R.layout.bottom_navigation_command_list_view_model, null, false, component);
    }
    public static BottomNavigationCommandListViewModelBinding bind(@NonNull View view) {
        // Delegates with the default component, like the inflate shortcuts.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BottomNavigationCommandListViewModelBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (BottomNavigationCommandListViewModelBinding)bind(component, view, R.layout.bottom_navigation_command_list_view_model);
    }
}
