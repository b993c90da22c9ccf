/*
 * Typed binding for the browse_item_subtitle_view_model layout, which holds a nullable
 * BrowseItemSubtitleViewModel. Every inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind, called with this layout's id. The overloads that take no component add
 * DataBindingUtil's default component before delegating. Storing a model and refreshing the views
 * are left to the subclass's setViewModel.
 */
package com.esri.apps.browse.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.esri.apps.browse.viewmodels.BrowseItemSubtitleViewModel;

public abstract class BrowseItemSubtitleViewModelBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public static BrowseItemSubtitleViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form using the default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BrowseItemSubtitleViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return android.databinding.ViewDataBinding.<BrowseItemSubtitleViewModelBinding>inflateInternal(inflater, com.esri.apps.browse.R.layout.browse_item_subtitle_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static BrowseItemSubtitleViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BrowseItemSubtitleViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned root is detached.
        return android.databinding.ViewDataBinding.<BrowseItemSubtitleViewModelBinding>inflateInternal(inflater, com.esri.apps.browse.R.layout.browse_item_subtitle_view_model, null, false, component);
    }

    public static BrowseItemSubtitleViewModelBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BrowseItemSubtitleViewModelBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Returns the binding ViewDataBinding.bind builds for this layout's id, cast to this type.
        return (BrowseItemSubtitleViewModelBinding)bind(component, view, com.esri.apps.browse.R.layout.browse_item_subtitle_view_model);
    }

    protected BrowseItemSubtitleViewModelBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount) {
        // _localFieldCount tells the base class how many observable objects the subclass
        // registers.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public BrowseItemSubtitleViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable BrowseItemSubtitleViewModel viewModel);

    @Bindable
    protected BrowseItemSubtitleViewModel mViewModel;
}
