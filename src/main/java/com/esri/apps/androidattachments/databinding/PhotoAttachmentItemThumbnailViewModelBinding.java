/*
 * Wraps the photo thumbnail layout in a data binding that carries one
 * PhotoAttachmentItemViewModel. Callers get an instance from the static inflate or bind factories;
 * both resolve to the concrete subclass for the photo_attachment_item_thumbnail_view_model layout
 * and cast it to this type. Each overload without a component argument passes DataBindingUtil's
 * default component on to the deprecated overload, which performs the actual inflateInternal or
 * bind call. Subclasses must implement setViewModel so that mViewModel is stored and a rebind is
 * requested.
 */
package com.esri.apps.androidattachments.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel;

public abstract class PhotoAttachmentItemThumbnailViewModelBinding extends android.databinding.ViewDataBinding {
    @Bindable
    protected PhotoAttachmentItemViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable objects the subclass tracks, passed unchanged
     * to ViewDataBinding.
     */
    protected PhotoAttachmentItemThumbnailViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable PhotoAttachmentItemViewModel viewModel);

    @Nullable
    public PhotoAttachmentItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PhotoAttachmentItemThumbnailViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PhotoAttachmentItemThumbnailViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PhotoAttachmentItemThumbnailViewModelBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.esri.apps.androidattachments.R.layout.photo_attachment_item_thumbnail_view_model, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PhotoAttachmentItemThumbnailViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PhotoAttachmentItemThumbnailViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so no parent layout parameters are applied and the view stays
        // detached.
        return (PhotoAttachmentItemThumbnailViewModelBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.esri.apps.androidattachments.R.layout.photo_attachment_item_thumbnail_view_model, null, false, bindingComponent);
    }

    public static PhotoAttachmentItemThumbnailViewModelBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PhotoAttachmentItemThumbnailViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding for an already inflated view using this layout id, then casts the
        // result to this type.
        return (PhotoAttachmentItemThumbnailViewModelBinding) bind(bindingComponent, view, com.esri.apps.androidattachments.R.layout.photo_attachment_item_thumbnail_view_model);
    }
}
