/*
 * Abstract binding for the video attachment list item layout. It exposes the layout's icon,
 * download frame, size and title views and its ConstraintLayout root as final fields, and holds
 * the bound VideoAttachmentItemViewModel. Its static inflate and bind factories all resolve
 * through ViewDataBinding to the feature_popup_video_attachment_list_item layout and cast the
 * result to this type. A concrete subclass supplies setViewModel, and getViewModel returns
 * whatever that setter last stored in mViewModel.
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

import com.esri.apps.androidattachments.viewmodels.VideoAttachmentItemViewModel;

public abstract class FeaturePopupVideoAttachmentListItemBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout eafFeaturePopupAttachmentListItemDownloadFrame;

    @NonNull
    public final FrameLayout eafFeaturePopupAttachmentListItemIcon;

    @NonNull
    public final TextView eafFeaturePopupAttachmentListItemSize;

    @NonNull
    public final TextView eafFeaturePopupAttachmentListItemTitle;

    @Bindable
    protected VideoAttachmentItemViewModel mViewModel;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The subclass passes in views it has already located in the inflated hierarchy.
     * _localFieldCount is the number of observable slots the base class tracks, and the concrete
     * subclass passes 2.
     */
    protected FeaturePopupVideoAttachmentListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout eafFeaturePopupAttachmentListItemDownloadFrame, FrameLayout eafFeaturePopupAttachmentListItemIcon, TextView eafFeaturePopupAttachmentListItemSize, TextView eafFeaturePopupAttachmentListItemTitle, ConstraintLayout rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eafFeaturePopupAttachmentListItemDownloadFrame = eafFeaturePopupAttachmentListItemDownloadFrame;
        this.eafFeaturePopupAttachmentListItemIcon = eafFeaturePopupAttachmentListItemIcon;
        this.eafFeaturePopupAttachmentListItemSize = eafFeaturePopupAttachmentListItemSize;
        this.eafFeaturePopupAttachmentListItemTitle = eafFeaturePopupAttachmentListItemTitle;
        this.rootView = rootView;
    }

    @Nullable
    public VideoAttachmentItemViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations are expected to store the model, observe it and schedule a rebind. A null
     * model is accepted.
     */
    public abstract void setViewModel(@Nullable VideoAttachmentItemViewModel viewModel);

    @NonNull
    public static FeaturePopupVideoAttachmentListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FeaturePopupVideoAttachmentListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FeaturePopupVideoAttachmentListItemBinding) ViewDataBinding.inflateInternal(inflater, com.esri.apps.androidpopups.R.layout.feature_popup_video_attachment_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static FeaturePopupVideoAttachmentListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FeaturePopupVideoAttachmentListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FeaturePopupVideoAttachmentListItemBinding) ViewDataBinding.inflateInternal(inflater, com.esri.apps.androidpopups.R.layout.feature_popup_video_attachment_list_item, null, false, component);
    }

    /**
     * For a view that was already inflated from this layout, such as a recycled list row.
     */
    public static FeaturePopupVideoAttachmentListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FeaturePopupVideoAttachmentListItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (FeaturePopupVideoAttachmentListItemBinding)bind(component, view, com.esri.apps.androidpopups.R.layout.feature_popup_video_attachment_list_item);
    }
}
