/*
 * Declares the binding type for the divider_view_model_middle_page layout, which has no child
 * views exposed as fields and one bindable variable, a DividerViewModel. The inflate and bind
 * factories without a component argument fill in DataBindingUtil's default component and delegate
 * to the deprecated overloads. Those overloads hand this layout's resource id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. A subclass stores the model through the
 * abstract setViewModel, and getViewModel reads it back from the protected field.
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

public abstract class DividerViewModelMiddlePageBinding extends ViewDataBinding {
    @Nullable
    public DividerViewModel getViewModel() {
        // Returns whatever the subclass last stored, so it is null until setViewModel has been
        // called with a model.
        return mViewModel;
    }
    /**
     * The subclass decides what setting the model triggers; storing it in mViewModel is what makes
     * getViewModel see it.
     */
    public abstract void setViewModel(@Nullable DividerViewModel viewModel);

    @Bindable
    protected DividerViewModel mViewModel;

    protected DividerViewModelMiddlePageBinding(Object _bindingComponent, View _root,
        int _localFieldCount
    ) {
        // _localFieldCount sets how many observable registration slots the base binding reserves;
        // the subclass passes its own count.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DividerViewModelMiddlePageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      // Uses the default component, which is null unless the app installed one through
      // DataBindingUtil.
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DividerViewModelMiddlePageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // root supplies layout params for the inflated root, and attachToRoot decides whether the
      // inflated root is also added to root.
      return ViewDataBinding.<DividerViewModelMiddlePageBinding>inflateInternal(inflater, R.layout.divider_view_model_middle_page, root, attachToRoot, component);
    }

    @NonNull
    public static DividerViewModelMiddlePageBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DividerViewModelMiddlePageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
      // Passing a null parent with attachToRoot false inflates a detached view, so its root keeps
      // no layout params from a container.
      return ViewDataBinding.<DividerViewModelMiddlePageBinding>inflateInternal(inflater, R.layout.divider_view_model_middle_page, null, false, component);
    }

    public static DividerViewModelMiddlePageBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DividerViewModelMiddlePageBinding bind(@NonNull View view,
        @Nullable Object component) {
      // The cast holds only if view was inflated from divider_view_model_middle_page.
      return (DividerViewModelMiddlePageBinding)bind(component, view, R.layout.divider_view_model_middle_page);
    }
}
