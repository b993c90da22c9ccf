/*
 * Abstract binding type for the images detail layout. It holds a
 * FeaturePopupMediaImagesDetailViewModel and provides static entry points to create the binding.
 * The inflate overloads inflate layout feature_popup_media_images_detail_view_model, and the bind
 * overloads attach to a view that already exists. The overloads without a component fill in
 * DataBindingUtil's default component. setViewModel is left to the subclass, which stores the
 * value into mViewModel and schedules the rebind.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class FeaturePopupMediaImagesDetailViewModelBinding extends ViewDataBinding {
    @Bindable
    protected com.esri.apps.androidpopups.FeaturePopupMediaImagesDetailViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass uses.
     */
    protected FeaturePopupMediaImagesDetailViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable com.esri.apps.androidpopups.FeaturePopupMediaImagesDetailViewModel ViewModel);


    @Nullable
    public com.esri.apps.androidpopups.FeaturePopupMediaImagesDetailViewModel getViewModel() {
        return mViewModel;
    }


    
  @NonNull
    public static FeaturePopupMediaImagesDetailViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default component, so the caller does not need one.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
  @Deprecated
    @NonNull
    public static FeaturePopupMediaImagesDetailViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return android.databinding.ViewDataBinding.<FeaturePopupMediaImagesDetailViewModelBinding>inflateInternal(inflater, com.esri.apps.androidpopups.R.layout.feature_popup_media_images_detail_view_model, root, attachToRoot, component);
    }

    
  @NonNull
    public static FeaturePopupMediaImagesDetailViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
  @Deprecated
    @NonNull
    public static FeaturePopupMediaImagesDetailViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself.
        return android.databinding.ViewDataBinding.<FeaturePopupMediaImagesDetailViewModelBinding>inflateInternal(inflater, com.esri.apps.androidpopups.R.layout.feature_popup_media_images_detail_view_model, null, false, component);
    }

    
  public static FeaturePopupMediaImagesDetailViewModelBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
  @Deprecated
  public static FeaturePopupMediaImagesDetailViewModelBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from this layout, since bind looks up the
        // binding by this layout id.
        return (FeaturePopupMediaImagesDetailViewModelBinding)bind(component, view, com.esri.apps.androidpopups.R.layout.feature_popup_media_images_detail_view_model);
    }

    
}
