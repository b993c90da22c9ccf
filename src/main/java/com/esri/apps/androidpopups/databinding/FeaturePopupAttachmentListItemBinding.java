/*
 * Declares the binding type for the attachment list item layout. It holds final references to the
 * title and size text views, an icon, the download frame and the root ConstraintLayout. The bound
 * AttachmentItemViewModel is kept in mViewModel for getViewModel. All the static inflate and bind
 * overloads resolve to the feature_popup_attachment_list_item layout, and the short forms delegate
 * to the deprecated ones with DataBindingUtil's default component. setViewModel is abstract, so
 * the subclass decides how a new model is registered and rebound.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.esri.apps.androidattachments.viewmodels.AttachmentItemViewModel;
import com.esri.apps.androidpopups.R;

public abstract class FeaturePopupAttachmentListItemBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout eafFeaturePopupAttachmentListItemDownloadFrame;
    @NonNull
    public final ImageView eafFeaturePopupAttachmentListItemIcon;
    @NonNull
    public final TextView eafFeaturePopupAttachmentListItemSize;
    @NonNull
    public final TextView eafFeaturePopupAttachmentListItemTitle;
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Written by the subclass's setViewModel and returned unchanged by getViewModel, so it is null
     * until a model is set.
     */
    @Bindable
    protected AttachmentItemViewModel mViewModel;

    protected FeaturePopupAttachmentListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout eafFeaturePopupAttachmentListItemDownloadFrame
        , ImageView eafFeaturePopupAttachmentListItemIcon
        , TextView eafFeaturePopupAttachmentListItemSize
        , TextView eafFeaturePopupAttachmentListItemTitle
        , ConstraintLayout rootView
    ) {
        // _localFieldCount is the number of observable fields the subclass will register; the
        // implementation passes 2.
        super(_bindingComponent, _root, _localFieldCount);
        this.eafFeaturePopupAttachmentListItemDownloadFrame = eafFeaturePopupAttachmentListItemDownloadFrame;
        this.eafFeaturePopupAttachmentListItemIcon = eafFeaturePopupAttachmentListItemIcon;
        this.eafFeaturePopupAttachmentListItemSize = eafFeaturePopupAttachmentListItemSize;
        this.eafFeaturePopupAttachmentListItemTitle = eafFeaturePopupAttachmentListItemTitle;
        this.rootView = rootView;
    }
    public abstract void setViewModel(@Nullable AttachmentItemViewModel viewModel);
    @Nullable
    public AttachmentItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FeaturePopupAttachmentListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the process-wide default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FeaturePopupAttachmentListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and returns the binding for its root; the cast
        // relies on the layout mapping to this binding type.
        return (FeaturePopupAttachmentListItemBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.feature_popup_attachment_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FeaturePopupAttachmentListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Same delegation as above, but with no parent view.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FeaturePopupAttachmentListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false yields a detached view, so no parent layout params
        // are applied.
        return (FeaturePopupAttachmentListItemBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.feature_popup_attachment_list_item, null, false, bindingComponent);
    }
    public static FeaturePopupAttachmentListItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FeaturePopupAttachmentListItemBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Passing the layout id lets ViewDataBinding match the view to this layout's binding
        // class.
        return (FeaturePopupAttachmentListItemBinding)bind(bindingComponent, view, R.layout.feature_popup_attachment_list_item);
    }
}
