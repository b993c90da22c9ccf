/*
 * Wraps the video detail layout in a data binding that carries one VideoAttachmentItemViewModel.
 * The static inflate and bind factories resolve to the concrete subclass for the
 * video_attachment_item_detail_view_model layout and cast it to this type. Overloads without a
 * component argument pass DataBindingUtil's default component on to the deprecated overloads that
 * do the work. Subclasses implement setViewModel to store the model and schedule a rebind.
 */
package com.esri.apps.androidattachments.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.esri.apps.androidattachments.viewmodels.VideoAttachmentItemViewModel;

public abstract class VideoAttachmentItemDetailViewModelBinding extends android.databinding.ViewDataBinding {
    @Bindable
    protected VideoAttachmentItemViewModel mViewModel;

    protected VideoAttachmentItemDetailViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable VideoAttachmentItemViewModel viewModel);

    @Nullable
    public VideoAttachmentItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static VideoAttachmentItemDetailViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VideoAttachmentItemDetailViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (VideoAttachmentItemDetailViewModelBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.esri.apps.androidattachments.R.layout.video_attachment_item_detail_view_model, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static VideoAttachmentItemDetailViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VideoAttachmentItemDetailViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the returned view is detached and has no parent layout
        // parameters.
        return (VideoAttachmentItemDetailViewModelBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.esri.apps.androidattachments.R.layout.video_attachment_item_detail_view_model, null, false, bindingComponent);
    }

    public static VideoAttachmentItemDetailViewModelBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VideoAttachmentItemDetailViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view by looking up its binding with the video detail layout
        // id, then casts the result.
        return (VideoAttachmentItemDetailViewModelBinding) bind(bindingComponent, view, com.esri.apps.androidattachments.R.layout.video_attachment_item_detail_view_model);
    }
}
