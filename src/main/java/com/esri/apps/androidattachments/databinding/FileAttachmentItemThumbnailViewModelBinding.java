/*
 * Declares the base binding for the file_attachment_item_thumbnail_view_model layout. It holds the
 * TextView for the local name, the bindable FileAttachmentItemViewModel, and static inflate and
 * bind factories. Subclasses implement setViewModel, and getViewModel returns the stored field.
 * Each overload without a binding component passes DataBindingUtil.getDefaultComponent() and
 * delegates to the overload that takes one; those overloads call inflateInternal or bind with this
 * layout's resource id.
 */
package com.esri.apps.androidattachments.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.androidattachments.viewmodels.FileAttachmentItemViewModel;

public abstract class FileAttachmentItemThumbnailViewModelBinding extends android.databinding.ViewDataBinding {
        /**
         * localFieldCount tells the base class how many observed fields the subclass tracks; the
         * subclass supplies the TextView after locating it in its bindings array.
         */
        protected FileAttachmentItemThumbnailViewModelBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView eafAttachmentItemLocalName) {
            super(bindingComponent, root, localFieldCount);
            this.eafAttachmentItemLocalName = eafAttachmentItemLocalName;
        }
        @NonNull
        public final android.widget.TextView eafAttachmentItemLocalName;
        @Bindable
        protected FileAttachmentItemViewModel mViewModel;

        public abstract void setViewModel(@Nullable FileAttachmentItemViewModel viewModel);
        @Nullable
        public FileAttachmentItemViewModel getViewModel() {
            return mViewModel;
        }
    @NonNull
    public static FileAttachmentItemThumbnailViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FileAttachmentItemThumbnailViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root and attachToRoot have their LayoutInflater meaning; the result is cast to this
        // type.
        return (FileAttachmentItemThumbnailViewModelBinding)android.databinding.ViewDataBinding.<FileAttachmentItemThumbnailViewModelBinding>inflateInternal(inflater, com.esri.apps.androidattachments.R.layout.file_attachment_item_thumbnail_view_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FileAttachmentItemThumbnailViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FileAttachmentItemThumbnailViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so no parent layout params are applied to
        // the root.
        return (FileAttachmentItemThumbnailViewModelBinding)android.databinding.ViewDataBinding.<FileAttachmentItemThumbnailViewModelBinding>inflateInternal(inflater, com.esri.apps.androidattachments.R.layout.file_attachment_item_thumbnail_view_model, null, false, bindingComponent);
    }
    public static FileAttachmentItemThumbnailViewModelBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FileAttachmentItemThumbnailViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from this layout, identified by its layout id.
        return (FileAttachmentItemThumbnailViewModelBinding)bind(bindingComponent, view, com.esri.apps.androidattachments.R.layout.file_attachment_item_thumbnail_view_model);
    }
}
