/*
 * Declares the typed binding for the user_thumbnail_view_model layout: it holds a
 * UserThumbnailViewModel and offers static factories that inflate that layout or attach to a view
 * already inflated from it. Every inflate overload ends in inflateInternal with
 * R.layout.user_thumbnail_view_model. The bind overloads pass the view to the base bind with the
 * same id. A concrete subclass pushes the view model's values into the views from setViewModel.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.mvvmcomponents.R;
import com.esri.apps.mvvmcomponents.portal.UserThumbnailViewModel;

/**
 * Binding for R.layout.user_thumbnail_view_model. It exposes no child views, only the viewModel variable.
 */
public abstract class UserThumbnailViewModelBinding extends ViewDataBinding {
    @Nullable
    public UserThumbnailViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Implementations must store the value in mViewModel, because getViewModel returns only that
     * field.
     */
    public abstract void setViewModel(@Nullable UserThumbnailViewModel viewModel);

    @Bindable
    protected UserThumbnailViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable objects the subclass tracks by index.
     */
    protected UserThumbnailViewModelBinding(Object _bindingComponent, View _root,
        int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * With attachToRoot false the parent only supplies layout parameters; the view is not added to
     * it.
     */
    @NonNull
    public static UserThumbnailViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UserThumbnailViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      return ViewDataBinding.<UserThumbnailViewModelBinding>inflateInternal(inflater, R.layout.user_thumbnail_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static UserThumbnailViewModelBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attaching, so the caller must place the returned root view
     * itself.
     */
    @Deprecated
    @NonNull
    public static UserThumbnailViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
      return ViewDataBinding.<UserThumbnailViewModelBinding>inflateInternal(inflater, R.layout.user_thumbnail_view_model, null, false, component);
    }

    public static UserThumbnailViewModelBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only for a view inflated from user_thumbnail_view_model, because the layout
     * id selects the binding class.
     */
    @Deprecated
    public static UserThumbnailViewModelBinding bind(@NonNull View view,
        @Nullable Object component) {
      return (UserThumbnailViewModelBinding)bind(component, view, R.layout.user_thumbnail_view_model);
    }
}
