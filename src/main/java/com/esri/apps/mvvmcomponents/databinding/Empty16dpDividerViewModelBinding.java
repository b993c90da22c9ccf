/*
 * Declares the binding type for the empty_16dp_divider_view_model layout, which has no child views
 * exposed as fields and one bindable variable, a DividerViewModel. The inflate and bind factories
 * without a component argument add DataBindingUtil's default component and delegate to the
 * deprecated overloads. Those overloads pass this layout's id to ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind. A subclass implements setViewModel to fill mViewModel, which
 * getViewModel returns.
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

import com.esri.apps.mvvmcomponents.DividerViewModel;
import com.esri.apps.mvvmcomponents.R;

public abstract class Empty16dpDividerViewModelBinding extends ViewDataBinding {
    @Nullable
    public DividerViewModel getViewModel() {
        // Returns null until a subclass has stored a model through setViewModel.
        return mViewModel;
    }
    /**
     * The concrete binding decides whether storing the model also triggers observation or a
     * rebind.
     */
    public abstract void setViewModel(@Nullable DividerViewModel viewModel);

    @Bindable
    protected DividerViewModel mViewModel;

    protected Empty16dpDividerViewModelBinding(Object _bindingComponent, View _root,
        int _localFieldCount
    ) {
        // _localFieldCount is the number of observable registration slots the base binding
        // reserves for the subclass.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static Empty16dpDividerViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      // The default component is null unless the app set one through DataBindingUtil.
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static Empty16dpDividerViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // root supplies the layout params, and attachToRoot decides whether the inflated view is
      // also added to root.
      return ViewDataBinding.<Empty16dpDividerViewModelBinding>inflateInternal(inflater, R.layout.empty_16dp_divider_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static Empty16dpDividerViewModelBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static Empty16dpDividerViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
      // A null parent with attachToRoot false yields a detached view with no container layout
      // params.
      return ViewDataBinding.<Empty16dpDividerViewModelBinding>inflateInternal(inflater, R.layout.empty_16dp_divider_view_model, null, false, component);
    }

    public static Empty16dpDividerViewModelBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Empty16dpDividerViewModelBinding bind(@NonNull View view,
        @Nullable Object component) {
      // The cast holds only when view was inflated from empty_16dp_divider_view_model.
      return (Empty16dpDividerViewModelBinding)bind(component, view, R.layout.empty_16dp_divider_view_model);
    }
}
