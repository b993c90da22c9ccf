/*
 * Declares the views and the view model variable for the media chart layout, plus static factories
 * that build a binding for it. Each inflate overload inflates
 * R.layout.feature_popup_media_chart_view_model through inflateInternal. Each bind overload
 * attaches to a view already inflated from that layout. The overloads without a component use the
 * default from DataBindingUtil. A subclass stores the chart view model through setViewModel, and
 * getViewModel returns it.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidpopups.R;

public abstract class FeaturePopupMediaChartViewModelBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView featurePopupMediaChartCaption;
    @NonNull
    public final android.widget.FrameLayout featurePopupMediaChartChartview;
    @NonNull
    public final android.widget.FrameLayout featurePopupMediaChartLegend;
    @NonNull
    public final android.support.constraint.ConstraintLayout featurePopupMediaChartRootLayout;
    @NonNull
    public final android.widget.TextView featurePopupMediaChartTitle;
    @NonNull
    public final android.support.v4.widget.NestedScrollView featurePopupMediaElementScrollView;
    @Bindable
    protected com.esri.apps.androidpopups.FeaturePopupMediaChartViewModel mViewModel;

    /**
     * The subclass passes in the views it has already mapped, and the final fields keep them.
     * _localFieldCount is the number of observed objects the subclass tracks.
     */
    protected FeaturePopupMediaChartViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.TextView featurePopupMediaChartCaption
    , android.widget.FrameLayout featurePopupMediaChartChartview
    , android.widget.FrameLayout featurePopupMediaChartLegend
    , android.support.constraint.ConstraintLayout featurePopupMediaChartRootLayout
    , android.widget.TextView featurePopupMediaChartTitle
    , android.support.v4.widget.NestedScrollView featurePopupMediaElementScrollView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.featurePopupMediaChartCaption = featurePopupMediaChartCaption;
        this.featurePopupMediaChartChartview = featurePopupMediaChartChartview;
        this.featurePopupMediaChartLegend = featurePopupMediaChartLegend;
        this.featurePopupMediaChartRootLayout = featurePopupMediaChartRootLayout;
        this.featurePopupMediaChartTitle = featurePopupMediaChartTitle;
        this.featurePopupMediaElementScrollView = featurePopupMediaElementScrollView;
    }
    public abstract void setViewModel(@Nullable com.esri.apps.androidpopups.FeaturePopupMediaChartViewModel ViewModel);
    @Nullable
    public com.esri.apps.androidpopups.FeaturePopupMediaChartViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FeaturePopupMediaChartViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FeaturePopupMediaChartViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because inflateInternal builds the binding for this layout id; root and
        // attachToRoot have the same meaning as in LayoutInflater.inflate.
        return (FeaturePopupMediaChartViewModelBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.feature_popup_media_chart_view_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FeaturePopupMediaChartViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Passes no parent, so the inflated view is never attached.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FeaturePopupMediaChartViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Uses a null parent with attachToRoot false; the caller must add the root view to a
        // hierarchy itself.
        return (FeaturePopupMediaChartViewModelBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.feature_popup_media_chart_view_model, null, false, bindingComponent);
    }
    public static FeaturePopupMediaChartViewModelBinding bind(@NonNull View view) {
        // Uses the default component, as the inflate overloads do.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FeaturePopupMediaChartViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding for the given view against this layout id and casts it to this
        // type.
        return (FeaturePopupMediaChartViewModelBinding)bind(bindingComponent, view, R.layout.feature_popup_media_chart_view_model);
    }
}
