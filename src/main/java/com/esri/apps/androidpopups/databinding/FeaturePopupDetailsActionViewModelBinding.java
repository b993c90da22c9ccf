/*
 * Typed binding for the feature_popup_details_action_view_model layout, which presents a
 * CommandViewModel. It exposes the root LinearLayout as eafCommandViewModel and keeps the view
 * model in a bindable field that the subclass's setViewModel writes. Its static inflate and bind
 * helpers pass this layout id to the data binding library, using DataBindingUtil's default
 * component when none is given, and cast the result to this type.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.esri.apps.androidpopups.R;
import com.esri.apps.mvvmcomponents.command.CommandViewModel;

public abstract class FeaturePopupDetailsActionViewModelBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout eafCommandViewModel;
    @Bindable
    protected CommandViewModel mViewModel;

    protected FeaturePopupDetailsActionViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout eafCommandViewModel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eafCommandViewModel = eafCommandViewModel;
    }
    /**
     * Implementations observe the command view model, so title and icon changes lead to a rebind.
     */
    public abstract void setViewModel(@Nullable CommandViewModel ViewModel);
    @Nullable
    public CommandViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FeaturePopupDetailsActionViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FeaturePopupDetailsActionViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        // The cast holds only while this layout id maps to this binding class.
        return (FeaturePopupDetailsActionViewModelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.feature_popup_details_action_view_model, root, attachToParent, component);
    }
    @NonNull
    public static FeaturePopupDetailsActionViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FeaturePopupDetailsActionViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must add the returned root view to a container
        // itself.
        return (FeaturePopupDetailsActionViewModelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.feature_popup_details_action_view_model, null, false, component);
    }
    public static FeaturePopupDetailsActionViewModelBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FeaturePopupDetailsActionViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view of this layout that already exists instead of inflating a new one.
        return (FeaturePopupDetailsActionViewModelBinding)bind(component, view, com.esri.apps.androidpopups.R.layout.feature_popup_details_action_view_model);
    }
}
