/*
 * Declares a binding for the image detail toolbar layout that has no view fields and holds only a
 * toolbar view model. The static factories inflate
 * R.layout.feature_popup_media_image_detail_toolbar_view_model or bind a view already built from
 * it. The overloads without a component use the default from DataBindingUtil. A subclass stores
 * the view model through setViewModel.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidpopups.R;

public abstract class FeaturePopupMediaImageDetailToolbarViewModelBinding extends android.databinding.ViewDataBinding {
    /**
     * Null until a subclass sets it; getViewModel returns it as stored.
     */
    @Bindable
    protected com.esri.apps.mvvmcomponents.ToolbarViewModel mViewModel;

    /**
     * No view references are taken, so the layout exposes no views by field; only component, root
     * and the observed-object count go to the base class.
     */
    protected FeaturePopupMediaImageDetailToolbarViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable com.esri.apps.mvvmcomponents.ToolbarViewModel ViewModel);
    @Nullable
    public com.esri.apps.mvvmcomponents.ToolbarViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FeaturePopupMediaImageDetailToolbarViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FeaturePopupMediaImageDetailToolbarViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FeaturePopupMediaImageDetailToolbarViewModelBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.feature_popup_media_image_detail_toolbar_view_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FeaturePopupMediaImageDetailToolbarViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the caller adds the root view.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FeaturePopupMediaImageDetailToolbarViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FeaturePopupMediaImageDetailToolbarViewModelBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.feature_popup_media_image_detail_toolbar_view_model, null, false, bindingComponent);
    }
    public static FeaturePopupMediaImageDetailToolbarViewModelBinding bind(@NonNull View view) {
        // Looks up the binding against this layout id with the default component, then casts it to
        // this type.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FeaturePopupMediaImageDetailToolbarViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FeaturePopupMediaImageDetailToolbarViewModelBinding)bind(bindingComponent, view, R.layout.feature_popup_media_image_detail_toolbar_view_model);
    }
}
