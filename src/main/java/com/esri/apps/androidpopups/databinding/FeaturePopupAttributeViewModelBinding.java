/*
 * Declares the typed binding for the feature_popup_attribute_view_model layout, which holds a
 * FeaturePopupAttributeViewModel in a bindable field and leaves setViewModel to the concrete
 * subclass. Each static inflate or bind helper ends in the data binding library's inflateInternal
 * or bind call with this layout id and casts the result to this type. The shorter overloads supply
 * DataBindingUtil's default component.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.androidpopups.FeaturePopupAttributeViewModel;
import com.esri.apps.androidpopups.R;

public abstract class FeaturePopupAttributeViewModelBinding extends ViewDataBinding {
    @Bindable
    protected FeaturePopupAttributeViewModel mViewModel;

    protected FeaturePopupAttributeViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations store the view model, observe its property changes and schedule a rebind;
     * null is accepted.
     */
    public abstract void setViewModel(@Nullable FeaturePopupAttributeViewModel ViewModel);
    @Nullable
    public FeaturePopupAttributeViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FeaturePopupAttributeViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // attachToParent decides whether the inflated view is added to root or only measured
        // against it.
        return inflate(inflater, root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FeaturePopupAttributeViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        // The cast holds only while this layout id maps to this binding class.
        return (FeaturePopupAttributeViewModelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.feature_popup_attribute_view_model, root, attachToParent, component);
    }
    @NonNull
    public static FeaturePopupAttributeViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FeaturePopupAttributeViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent the view is neither attached nor given layout params from a parent.
        return (FeaturePopupAttributeViewModelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.feature_popup_attribute_view_model, null, false, component);
    }
    public static FeaturePopupAttributeViewModelBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FeaturePopupAttributeViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view of this layout that already exists instead of inflating a new one.
        return (FeaturePopupAttributeViewModelBinding)bind(component, view, com.esri.apps.androidpopups.R.layout.feature_popup_attribute_view_model);
    }
}
