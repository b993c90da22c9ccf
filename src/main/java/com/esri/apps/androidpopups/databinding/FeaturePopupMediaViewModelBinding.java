/*
 * Abstract binding type for the media pager layout. It exposes the layout's CirclePageIndicator
 * and ViewPager as public fields and holds a FeaturePopupMediaViewModel. Static inflate and bind
 * overloads create or attach the binding for layout feature_popup_media_view_model, and they fill
 * in DataBindingUtil's default component when none is given. setViewModel is left to the subclass,
 * which stores the value into mViewModel.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class FeaturePopupMediaViewModelBinding extends ViewDataBinding {
    /**
     * These view references are final and are set once by the constructor from the subclass's
     * bindings array.
     */
    @NonNull
    public final com.viewpagerindicator.CirclePageIndicator pageIndicator;
    @NonNull
    public final com.esri.apps.views.viewpager.ViewPager viewPager;
    @Bindable
    protected com.esri.apps.androidpopups.FeaturePopupMediaViewModel mViewModel;

    /**
     * The views passed in must come from this layout, because the fields are never reassigned
     * after construction.
     */
    protected FeaturePopupMediaViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.viewpagerindicator.CirclePageIndicator pageIndicator
        , com.esri.apps.views.viewpager.ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
    }
    public abstract void setViewModel(@Nullable com.esri.apps.androidpopups.FeaturePopupMediaViewModel ViewModel);


    @Nullable
    public com.esri.apps.androidpopups.FeaturePopupMediaViewModel getViewModel() {
        return mViewModel;
    }


    
  @NonNull
    public static FeaturePopupMediaViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default component, so callers without one can still inflate.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
  @Deprecated
    @NonNull
    public static FeaturePopupMediaViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is also added to root, and the binding is
        // still returned.
        return android.databinding.ViewDataBinding.<FeaturePopupMediaViewModelBinding>inflateInternal(inflater, com.esri.apps.androidpopups.R.layout.feature_popup_media_view_model, root, attachToRoot, component);
    }

    
  @NonNull
    public static FeaturePopupMediaViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
  @Deprecated
    @NonNull
    public static FeaturePopupMediaViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller has to attach the root view itself.
        return android.databinding.ViewDataBinding.<FeaturePopupMediaViewModelBinding>inflateInternal(inflater, com.esri.apps.androidpopups.R.layout.feature_popup_media_view_model, null, false, component);
    }

    
  public static FeaturePopupMediaViewModelBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
  @Deprecated
  public static FeaturePopupMediaViewModelBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds only for a view inflated from this layout, since the binding is looked up
        // by this layout id.
        return (FeaturePopupMediaViewModelBinding)bind(component, view, com.esri.apps.androidpopups.R.layout.feature_popup_media_view_model);
    }

    
}
