/*
 * Declares the typed binding for the feature_popup_media_image_detail_view_model layout. It holds
 * the error image, error text, error group and progress bar views found by id, plus the bindable
 * view-model field that a subclass pushes into the views. Callers get an instance through the
 * inflate or bind factories, which cast whatever ViewDataBinding.inflateInternal or bind returns
 * for that layout. The subclass constructor supplies each view reference once.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.esri.apps.androidpopups.FeaturePopupMediaImageViewModel;
import com.esri.apps.androidpopups.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class FeaturePopupMediaImageDetailViewModelBinding extends ViewDataBinding {

    /**
     * The view fields are set only by the constructor and never reassigned, so callers can keep
     * them for the binding's lifetime.
     */
    @NonNull
    public final ImageView eafFeaturePopupMediaImageDetailErrorImageView;

    @NonNull
    public final TextView eafFeaturePopupMediaImageDetailErrorTextView;

    @NonNull
    public final ConstraintLayout eafFeaturePopupMediaImageDetailErrorViewGroup;

    @NonNull
    public final CircularProgressBar eafFeaturePopupMediaImageDetailProgressBar;

    @Bindable
    protected FeaturePopupMediaImageViewModel mViewModel;

    public abstract void setViewModel(@Nullable FeaturePopupMediaImageViewModel feature_popup_media_image_viewmodel);

    @Nullable
    public FeaturePopupMediaImageViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * _localFieldCount is the number of observable slots the subclass will register.
     */
    protected FeaturePopupMediaImageDetailViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView eafFeaturePopupMediaImageDetailErrorImageView, TextView eafFeaturePopupMediaImageDetailErrorTextView, ConstraintLayout eafFeaturePopupMediaImageDetailErrorViewGroup, CircularProgressBar eafFeaturePopupMediaImageDetailProgressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eafFeaturePopupMediaImageDetailErrorImageView = eafFeaturePopupMediaImageDetailErrorImageView;
        this.eafFeaturePopupMediaImageDetailErrorTextView = eafFeaturePopupMediaImageDetailErrorTextView;
        this.eafFeaturePopupMediaImageDetailErrorViewGroup = eafFeaturePopupMediaImageDetailErrorViewGroup;
        this.eafFeaturePopupMediaImageDetailProgressBar = eafFeaturePopupMediaImageDetailProgressBar;
    }

    @NonNull
    public static FeaturePopupMediaImageDetailViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent. When attachToRoot is true, the inflated view is
        // also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FeaturePopupMediaImageDetailViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FeaturePopupMediaImageDetailViewModelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.feature_popup_media_image_detail_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static FeaturePopupMediaImageDetailViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the view comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FeaturePopupMediaImageDetailViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FeaturePopupMediaImageDetailViewModelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.feature_popup_media_image_detail_view_model, null, false, component);
    }

    public static FeaturePopupMediaImageDetailViewModelBinding bind(@NonNull View view) {
        // Binds an already inflated view of this layout instead of inflating a new one; the cast
        // assumes the view comes from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FeaturePopupMediaImageDetailViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        return (FeaturePopupMediaImageDetailViewModelBinding) bind(component, view, R.layout.feature_popup_media_image_detail_view_model);
    }
}
