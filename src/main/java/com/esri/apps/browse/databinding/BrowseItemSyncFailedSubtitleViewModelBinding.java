/*
 * Typed binding for the browse_item_sync_failed_subtitle_view_model layout, which carries a
 * nullable BrowseItemSyncFailedSubtitleViewModel. Each static factory resolves to
 * ViewDataBinding's inflateInternal or bind with this layout's resource id. The overloads that
 * take no component insert DataBindingUtil's default component and delegate to the deprecated
 * ones. A concrete subclass must implement setViewModel, and getViewModel reads the protected
 * field that subclass fills.
 */
package com.esri.apps.browse.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.esri.apps.browse.viewmodels.BrowseItemSyncFailedSubtitleViewModel;

public abstract class BrowseItemSyncFailedSubtitleViewModelBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public static BrowseItemSyncFailedSubtitleViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Adds the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BrowseItemSyncFailedSubtitleViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return android.databinding.ViewDataBinding.<BrowseItemSyncFailedSubtitleViewModelBinding>inflateInternal(inflater, com.esri.apps.browse.R.layout.browse_item_sync_failed_subtitle_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static BrowseItemSyncFailedSubtitleViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BrowseItemSyncFailedSubtitleViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching, so the caller places getRoot() itself.
        return android.databinding.ViewDataBinding.<BrowseItemSyncFailedSubtitleViewModelBinding>inflateInternal(inflater, com.esri.apps.browse.R.layout.browse_item_sync_failed_subtitle_view_model, null, false, component);
    }

    public static BrowseItemSyncFailedSubtitleViewModelBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BrowseItemSyncFailedSubtitleViewModelBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Casts the result of ViewDataBinding.bind for this layout id, which ties the cast to
        // views of this layout.
        return (BrowseItemSyncFailedSubtitleViewModelBinding)bind(component, view, com.esri.apps.browse.R.layout.browse_item_sync_failed_subtitle_view_model);
    }

    /**
     * _localFieldCount is the number of observable objects the subclass will register listeners
     * on.
     */
    protected BrowseItemSyncFailedSubtitleViewModelBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public BrowseItemSyncFailedSubtitleViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable BrowseItemSyncFailedSubtitleViewModel viewModel);

    @Bindable
    protected BrowseItemSyncFailedSubtitleViewModel mViewModel;
}
