/*
 * Abstract binding for the subtitle layout that holds a TextViewModel and offers static factories
 * to inflate the layout or attach to one already inflated. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout resource. The shorter overloads first
 * fill in DataBindingUtil's default component. A concrete subclass implements setViewModel and
 * reads mViewModel when it pushes the title into the view.
 */
package com.esri.apps.mapdatatransferui.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mapdatatransferui.R;
import com.esri.apps.mvvmcomponents.TextViewModel;

public abstract class AddOfflineMapAreaSubtitleViewModelBinding extends ViewDataBinding {
    @NonNull
    public static AddOfflineMapAreaSubtitleViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the process-wide default binding component, so callers that don't supply
        // one get whatever DataBindingUtil is configured with.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AddOfflineMapAreaSubtitleViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // The cast holds only because inflateInternal builds the binding class registered for this
        // layout resource; pointing it at another layout would throw ClassCastException.
        return (AddOfflineMapAreaSubtitleViewModelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.add_offline_map_area_subtitle_view_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AddOfflineMapAreaSubtitleViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AddOfflineMapAreaSubtitleViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // A null parent and attachToRoot false leave the inflated view detached, so the caller
        // must add it to a hierarchy.
        return (AddOfflineMapAreaSubtitleViewModelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.add_offline_map_area_subtitle_view_model, null, false, bindingComponent);
    }
    public static AddOfflineMapAreaSubtitleViewModelBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AddOfflineMapAreaSubtitleViewModelBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // Attaches a binding to a view already inflated from this layout instead of inflating a
        // new one.
        return (AddOfflineMapAreaSubtitleViewModelBinding)bind(bindingComponent, view, R.layout.add_offline_map_area_subtitle_view_model);
    }

    @Nullable
    public TextViewModel getViewModel() { return mViewModel; }
    public abstract void setViewModel(@Nullable TextViewModel viewModel);

    /**
     * _localFieldCount tells the base class how many observable slots to track.
     */
    protected AddOfflineMapAreaSubtitleViewModelBinding(java.lang.Object _bindingComponent, View _root, int _localFieldCount
            ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @Bindable
    protected TextViewModel mViewModel;
}
