/*
 * Typed binding for the feature_popup_details_view_model layout, which holds a
 * FeaturePopupDetailsViewModel. It exposes three views of that layout as public final fields: a
 * NestedScrollView, a RecyclerView and a WebView. The subclass constructor supplies these views,
 * so callers can reach them directly from the binding. setViewModel is left to the concrete
 * subclass. The static inflate and bind helpers pass this layout id to the data binding library,
 * use DataBindingUtil's default component when none is given and cast the result to this type.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.esri.apps.androidpopups.FeaturePopupDetailsViewModel;
import com.esri.apps.androidpopups.R;

public abstract class FeaturePopupDetailsViewModelBinding extends ViewDataBinding {
    @NonNull
    public final NestedScrollView eafFeaturePopupDetailsDescriptionScrollview;
    @NonNull
    public final RecyclerView eafFeaturePopupDetailsRecyclerView;
    @NonNull
    public final WebView eafFeaturePopupDetailsWebview;
    /**
     * Written only through the subclass's setViewModel; getViewModel returns null until then.
     */
    @Bindable
    protected FeaturePopupDetailsViewModel mViewModel;

    /**
     * The three views arrive already resolved from the inflated layout and, being final, never
     * change for this binding.
     */
    protected FeaturePopupDetailsViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , NestedScrollView eafFeaturePopupDetailsDescriptionScrollview, RecyclerView eafFeaturePopupDetailsRecyclerView, WebView eafFeaturePopupDetailsWebview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eafFeaturePopupDetailsDescriptionScrollview = eafFeaturePopupDetailsDescriptionScrollview;
        this.eafFeaturePopupDetailsRecyclerView = eafFeaturePopupDetailsRecyclerView;
        this.eafFeaturePopupDetailsWebview = eafFeaturePopupDetailsWebview;
    }
    /**
     * Abstract here; the layout-specific subclass decides which of the view model's properties it
     * observes.
     */
    public abstract void setViewModel(@Nullable FeaturePopupDetailsViewModel ViewModel);
    @Nullable
    public FeaturePopupDetailsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FeaturePopupDetailsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // attachToParent decides whether the inflated view is added to root or only measured
        // against it.
        return inflate(inflater, root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FeaturePopupDetailsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        // The cast holds only while this layout id maps to this binding class.
        return (FeaturePopupDetailsViewModelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.feature_popup_details_view_model, root, attachToParent, component);
    }
    @NonNull
    public static FeaturePopupDetailsViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FeaturePopupDetailsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must add the returned root view to a container
        // itself.
        return (FeaturePopupDetailsViewModelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.feature_popup_details_view_model, null, false, component);
    }
    public static FeaturePopupDetailsViewModelBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FeaturePopupDetailsViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view of this layout that already exists instead of inflating a new one.
        return (FeaturePopupDetailsViewModelBinding)bind(component, view, com.esri.apps.androidpopups.R.layout.feature_popup_details_view_model);
    }
}
