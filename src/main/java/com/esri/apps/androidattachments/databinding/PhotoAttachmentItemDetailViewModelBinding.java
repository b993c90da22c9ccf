/*
 * Declares the base binding for the photo_attachment_item_detail_view_model layout. It exposes a
 * bindable PhotoAttachmentItemViewModel, leaves setViewModel to subclasses, and offers static
 * inflate and bind factories. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the component-taking versions, which call
 * inflateInternal or bind with this layout id.
 */
package com.esri.apps.androidattachments.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel;

public abstract class PhotoAttachmentItemDetailViewModelBinding extends android.databinding.ViewDataBinding {
        /**
         * No views are exposed as fields here; subclasses keep their own references.
         */
        protected PhotoAttachmentItemDetailViewModelBinding(Object bindingComponent, View root, int localFieldCount
        ) {
            super(bindingComponent, root, localFieldCount);
        }
        @Bindable
        protected PhotoAttachmentItemViewModel mViewModel;

        public abstract void setViewModel(@Nullable PhotoAttachmentItemViewModel viewModel);
        @Nullable
        public PhotoAttachmentItemViewModel getViewModel() {
            return mViewModel;
        }
    @NonNull
    public static PhotoAttachmentItemDetailViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PhotoAttachmentItemDetailViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root and attachToRoot carry their LayoutInflater meaning; the result is cast to this
        // type.
        return (PhotoAttachmentItemDetailViewModelBinding)android.databinding.ViewDataBinding.<PhotoAttachmentItemDetailViewModelBinding>inflateInternal(inflater, com.esri.apps.androidattachments.R.layout.photo_attachment_item_detail_view_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PhotoAttachmentItemDetailViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PhotoAttachmentItemDetailViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent and without attaching, so the root gets no parent layout
        // params.
        return (PhotoAttachmentItemDetailViewModelBinding)android.databinding.ViewDataBinding.<PhotoAttachmentItemDetailViewModelBinding>inflateInternal(inflater, com.esri.apps.androidattachments.R.layout.photo_attachment_item_detail_view_model, null, false, bindingComponent);
    }
    public static PhotoAttachmentItemDetailViewModelBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PhotoAttachmentItemDetailViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view of this layout, selected by its layout id.
        return (PhotoAttachmentItemDetailViewModelBinding)bind(bindingComponent, view, com.esri.apps.androidattachments.R.layout.photo_attachment_item_detail_view_model);
    }
}
