/*
 * Declares the binding type for the feature_popup_attachments_view_model layout. It exposes no
 * view fields and only holds the bound FeaturePopupAttachmentsViewModel for getViewModel. The
 * short inflate and bind forms pass DataBindingUtil's default component on to the deprecated
 * overloads. setViewModel is abstract, leaving a subclass to register and rebind the model.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidpopups.FeaturePopupAttachmentsViewModel;
import com.esri.apps.androidpopups.R;

public abstract class FeaturePopupAttachmentsViewModelBinding extends ViewDataBinding {

    /**
     * Null until a subclass's setViewModel stores a model; getViewModel returns it unchanged.
     */
    @Bindable
    protected FeaturePopupAttachmentsViewModel mViewModel;

    protected FeaturePopupAttachmentsViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // The local field count comes from the subclass and sizes the observable registrations it
        // may make.
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable FeaturePopupAttachmentsViewModel viewModel);
    @Nullable
    public FeaturePopupAttachmentsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FeaturePopupAttachmentsViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FeaturePopupAttachmentsViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root and attachToRoot go to the inflater as given; with attachToRoot true the inflated
        // view is added to root.
        return (FeaturePopupAttachmentsViewModelBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.feature_popup_attachments_view_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FeaturePopupAttachmentsViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FeaturePopupAttachmentsViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false returns a detached view.
        return (FeaturePopupAttachmentsViewModelBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.feature_popup_attachments_view_model, null, false, bindingComponent);
    }
    public static FeaturePopupAttachmentsViewModelBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FeaturePopupAttachmentsViewModelBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Wraps an already inflated view; the cast relies on that view coming from this layout.
        return (FeaturePopupAttachmentsViewModelBinding)bind(bindingComponent, view, R.layout.feature_popup_attachments_view_model);
    }
}
