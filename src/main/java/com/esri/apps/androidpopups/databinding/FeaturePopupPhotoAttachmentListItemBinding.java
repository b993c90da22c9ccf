/*
 * Declares the view fields and the viewModel slot for the photo attachment list item layout, plus
 * static factories that inflate or bind that layout. Every factory goes through ViewDataBinding,
 * and the shorter overloads supply DataBindingUtil's default component. Each factory returns an
 * instance of a concrete subclass that implements setViewModel.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel;
import com.esri.apps.androidpopups.R;

public abstract class FeaturePopupPhotoAttachmentListItemBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout eafFeaturePopupAttachmentListItemDownloadFrame;

    @NonNull
    public final FrameLayout eafFeaturePopupAttachmentListItemIcon;

    @NonNull
    public final TextView eafFeaturePopupAttachmentListItemSize;

    @NonNull
    public final TextView eafFeaturePopupAttachmentListItemTitle;

    /**
     * Kept here so getViewModel can return it. Only subclasses assign it, through setViewModel.
     */
    @Bindable
    protected PhotoAttachmentItemViewModel mViewModel;

    /**
     * The layout's outer ConstraintLayout. FeaturePopupPhotoAttachmentListItemBindingImpl attaches
     * the row click listener to it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    protected FeaturePopupPhotoAttachmentListItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FrameLayout eafFeaturePopupAttachmentListItemDownloadFrame,
        FrameLayout eafFeaturePopupAttachmentListItemIcon,
        TextView eafFeaturePopupAttachmentListItemSize,
        TextView eafFeaturePopupAttachmentListItemTitle, ConstraintLayout rootView) {
        // _localFieldCount tells the base class how many observable objects the subclass may
        // register; the implementation passes 2.
        super(_bindingComponent, _root, _localFieldCount);
        this.eafFeaturePopupAttachmentListItemDownloadFrame = eafFeaturePopupAttachmentListItemDownloadFrame;
        this.eafFeaturePopupAttachmentListItemIcon = eafFeaturePopupAttachmentListItemIcon;
        this.eafFeaturePopupAttachmentListItemSize = eafFeaturePopupAttachmentListItemSize;
        this.eafFeaturePopupAttachmentListItemTitle = eafFeaturePopupAttachmentListItemTitle;
        this.rootView = rootView;
    }

    public abstract void setViewModel(@Nullable PhotoAttachmentItemViewModel viewModel);

    @Nullable
    public PhotoAttachmentItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FeaturePopupPhotoAttachmentListItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the process-wide default
        // DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FeaturePopupPhotoAttachmentListItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // Inflates the list item layout with root as its parent. attachToRoot decides whether the
        // new view is also added to root.
        return ViewDataBinding.<FeaturePopupPhotoAttachmentListItemBinding>inflateInternal(inflater, R.layout.feature_popup_photo_attachment_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static FeaturePopupPhotoAttachmentListItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FeaturePopupPhotoAttachmentListItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view itself.
        return ViewDataBinding.<FeaturePopupPhotoAttachmentListItemBinding>inflateInternal(inflater, R.layout.feature_popup_photo_attachment_list_item, null, false, component);
    }

    public static FeaturePopupPhotoAttachmentListItemBinding bind(@NonNull View view) {
        // Delegates with the default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FeaturePopupPhotoAttachmentListItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Asks the base class for the binding of view as the list item layout and casts it to this
        // type.
        return (FeaturePopupPhotoAttachmentListItemBinding)bind(component, view, R.layout.feature_popup_photo_attachment_list_item);
    }
}
