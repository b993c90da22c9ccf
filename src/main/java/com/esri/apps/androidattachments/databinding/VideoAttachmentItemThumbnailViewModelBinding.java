/*
 * Declares the public view handles and the view-model slot for the video attachment thumbnail
 * layout, plus static factories that inflate or bind that layout and return it typed as this
 * class. Subclasses supply setViewModel, while getViewModel returns whatever was last stored in
 * mViewModel. The overloads without a component argument fill in DataBindingUtil's default
 * component and delegate to the deprecated overloads that take one explicitly.
 */
package com.esri.apps.androidattachments.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.esri.apps.androidattachments.viewmodels.VideoAttachmentItemViewModel;

public abstract class VideoAttachmentItemThumbnailViewModelBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView frame;
    @NonNull
    public final ImageView playIcon;
    // variables
    @Bindable
    protected VideoAttachmentItemViewModel mViewModel;

    protected VideoAttachmentItemThumbnailViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                           ImageView frame, ImageView playIcon) {
        // The local field count tells the base class how many observable slots the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
        this.playIcon = playIcon;
    }
    public abstract void setViewModel(@Nullable com.esri.apps.androidattachments.viewmodels.VideoAttachmentItemViewModel ViewModel);
    @Nullable
    public com.esri.apps.androidattachments.viewmodels.VideoAttachmentItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static VideoAttachmentItemThumbnailViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static VideoAttachmentItemThumbnailViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the fixed thumbnail layout resource under root, attaching only if attachToRoot
        // is true, and casts the resulting binding to this type.
        return (VideoAttachmentItemThumbnailViewModelBinding)ViewDataBinding.<VideoAttachmentItemThumbnailViewModelBinding>inflateInternal(inflater, com.esri.apps.androidattachments.R.layout.video_attachment_item_thumbnail_view_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static VideoAttachmentItemThumbnailViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static VideoAttachmentItemThumbnailViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Uses a null parent and attachToRoot false, so the returned binding's root view is not
        // attached anywhere.
        return (VideoAttachmentItemThumbnailViewModelBinding)ViewDataBinding.<VideoAttachmentItemThumbnailViewModelBinding>inflateInternal(inflater, com.esri.apps.androidattachments.R.layout.video_attachment_item_thumbnail_view_model, null, false, bindingComponent);
    }
    public static VideoAttachmentItemThumbnailViewModelBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VideoAttachmentItemThumbnailViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view against the thumbnail layout id and casts the result to
        // this type.
        return (VideoAttachmentItemThumbnailViewModelBinding)bind(bindingComponent, view, com.esri.apps.androidattachments.R.layout.video_attachment_item_thumbnail_view_model);
    }
}
