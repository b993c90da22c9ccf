/*
 * Declares the binding type for the drag_handle_view_model layout. It exposes the panelDragHandle
 * ImageView and one bindable variable, a DragHandleViewModel. Factories without a component
 * argument fall back to DataBindingUtil's default component and delegate to the deprecated
 * overloads. Those overloads inflate or bind against this layout's resource id through
 * ViewDataBinding. The concrete subclass passes the already located ImageView to the constructor
 * and implements setViewModel, which fills the protected mViewModel field read by getViewModel.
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
import android.widget.ImageView;

import com.esri.apps.mvvmcomponents.DragHandleViewModel;
import com.esri.apps.mvvmcomponents.R;

public abstract class DragHandleViewModelBinding extends ViewDataBinding {
    @NonNull
    public final ImageView panelDragHandle;
    @Nullable
    public DragHandleViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * How setting the model schedules a rebind is left to the concrete binding.
     */
    public abstract void setViewModel(@Nullable DragHandleViewModel viewModel);

    @Bindable
    protected DragHandleViewModel mViewModel;

    protected DragHandleViewModelBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView panelDragHandle
    ) {
        // _localFieldCount is how many observable slots the base binding reserves for this
        // layout's registrations.
        super(_bindingComponent, _root, _localFieldCount);
        this.panelDragHandle = panelDragHandle;
    }

    @NonNull
    public static DragHandleViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      // Fills in the default component, which is null unless the app has set one through
      // DataBindingUtil.
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DragHandleViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // root gives the inflated view its layout params, and attachToRoot decides whether the view
      // is also added to root.
      return ViewDataBinding.<DragHandleViewModelBinding>inflateInternal(inflater, R.layout.drag_handle_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static DragHandleViewModelBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DragHandleViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
      // With no parent and attachToRoot false, the inflated view is detached and keeps no
      // container layout params.
      return ViewDataBinding.<DragHandleViewModelBinding>inflateInternal(inflater, R.layout.drag_handle_view_model, null, false, component);
    }

    public static DragHandleViewModelBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DragHandleViewModelBinding bind(@NonNull View view,
        @Nullable Object component) {
      // The cast holds only when view came from drag_handle_view_model.
      return (DragHandleViewModelBinding)bind(component, view, R.layout.drag_handle_view_model);
    }
}
