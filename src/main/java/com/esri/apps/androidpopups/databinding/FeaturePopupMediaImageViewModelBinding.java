/*
 * Declares the typed binding for the feature_popup_media_image_view_model layout. It holds six
 * views found by id (a scroll view, the root linear layout, a progress bar, and an error group
 * with its image and text) plus the bindable view-model field that a subclass pushes into them.
 * The inflate and bind factories cast the result of ViewDataBinding.inflateInternal or bind for
 * this layout, so a view passed to bind must come from it. The subclass constructor supplies every
 * view reference once.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.esri.apps.androidpopups.FeaturePopupMediaImageViewModel;
import com.esri.apps.androidpopups.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class FeaturePopupMediaImageViewModelBinding extends ViewDataBinding {

    /**
     * The view fields are set once by the constructor and never reassigned, so callers can hold
     * them for the binding's lifetime.
     */
    @NonNull
    public final NestedScrollView featurePopupMediaElementScrollView;

    @NonNull
    public final ImageView featurePopupMediaImageErrorImageView;

    @NonNull
    public final TextView featurePopupMediaImageErrorTextView;

    @NonNull
    public final ConstraintLayout featurePopupMediaImageErrorViewGroup;

    @NonNull
    public final CircularProgressBar featurePopupMediaImageProgressBar;

    @NonNull
    public final LinearLayout featurePopupMediaImageRootLayout;

    @Bindable
    protected FeaturePopupMediaImageViewModel mViewModel;

    public abstract void setViewModel(@Nullable FeaturePopupMediaImageViewModel feature_popup_media_image_viewmodel);

    @Nullable
    public FeaturePopupMediaImageViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * _localFieldCount tells the parent how many observable slots the subclass will register.
     */
    protected FeaturePopupMediaImageViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount, NestedScrollView featurePopupMediaElementScrollView, ImageView featurePopupMediaImageErrorImageView, TextView featurePopupMediaImageErrorTextView, ConstraintLayout featurePopupMediaImageErrorViewGroup, CircularProgressBar featurePopupMediaImageProgressBar, LinearLayout featurePopupMediaImageRootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.featurePopupMediaElementScrollView = featurePopupMediaElementScrollView;
        this.featurePopupMediaImageErrorImageView = featurePopupMediaImageErrorImageView;
        this.featurePopupMediaImageErrorTextView = featurePopupMediaImageErrorTextView;
        this.featurePopupMediaImageErrorViewGroup = featurePopupMediaImageErrorViewGroup;
        this.featurePopupMediaImageProgressBar = featurePopupMediaImageProgressBar;
        this.featurePopupMediaImageRootLayout = featurePopupMediaImageRootLayout;
    }

    @NonNull
    public static FeaturePopupMediaImageViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default DataBindingComponent. When attachToRoot is true, the new view is also
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FeaturePopupMediaImageViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FeaturePopupMediaImageViewModelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.feature_popup_media_image_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static FeaturePopupMediaImageViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, so the view is returned detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FeaturePopupMediaImageViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FeaturePopupMediaImageViewModelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.feature_popup_media_image_view_model, null, false, component);
    }

    public static FeaturePopupMediaImageViewModelBinding bind(@NonNull View view) {
        // Wraps an existing view of this layout rather than inflating a new one, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FeaturePopupMediaImageViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        return (FeaturePopupMediaImageViewModelBinding) bind(component, view, R.layout.feature_popup_media_image_view_model);
    }
}
