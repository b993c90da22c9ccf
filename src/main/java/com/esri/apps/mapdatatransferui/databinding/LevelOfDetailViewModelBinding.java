/*
 * Declares the abstract binding for the level_of_detail_view_model layout: it holds the bound
 * LevelOfDetailViewModel and offers static inflate and bind factories. Each shorter factory passes
 * DataBindingUtil's default component to its deprecated twin. That twin hands the layout id to
 * ViewDataBinding's inflateInternal or bind. getViewModel only returns what a subclass's
 * setViewModel stored.
 */
package com.esri.apps.mapdatatransferui.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.mapdatatransferui.LevelOfDetailViewModel;
import com.esri.apps.mapdatatransferui.R;

public abstract class LevelOfDetailViewModelBinding extends ViewDataBinding {
    /**
     * Only subclasses write this field, so it stays null until setViewModel runs.
     */
    @Bindable
    protected LevelOfDetailViewModel mViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots to reserve for objects this
     * binding watches.
     */
    protected LevelOfDetailViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations must assign mViewModel, or getViewModel keeps returning the old model.
     */
    public abstract void setViewModel(@Nullable LevelOfDetailViewModel viewModel);

    @Nullable
    public LevelOfDetailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LevelOfDetailViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LevelOfDetailViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument types the library's generic result as this binding.
        return ViewDataBinding.<LevelOfDetailViewModelBinding>inflateInternal(inflater, R.layout.level_of_detail_view_model, root, attachToRoot, component);
    }
    @NonNull
    public static LevelOfDetailViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        // Has no parent, so the inflated root view gets no layout params from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LevelOfDetailViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LevelOfDetailViewModelBinding>inflateInternal(inflater, R.layout.level_of_detail_view_model, null, false, component);
    }
    /**
     * Wraps a view already inflated from level_of_detail_view_model, using the default component.
     */
    public static LevelOfDetailViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LevelOfDetailViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library returning this binding type for this layout id.
        return (LevelOfDetailViewModelBinding)bind(component, view, R.layout.level_of_detail_view_model);
    }
}
