/*
 * Declares the binding type for the full-width bottom sheet wrapper layout, giving typed access to
 * its coordinator layout, the bottom panel, the panel's top spacer and the main content frame. A
 * subclass maps the layout and passes those views to the constructor, which keeps them for the
 * binding's life. The inflate overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which call
 * ViewDataBinding.inflateInternal with this layout. bind attaches to a view already inflated from
 * it.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.esri.apps.mvvmcomponents.R;
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper;

/**
 * Binding for the full_width_bottom_sheet_view_model_wrapper layout. The four views with ids are final and
 * assigned once in the constructor.
 */
public abstract class FullWidthBottomSheetViewModelWrapperBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout bottomPanel;
    @NonNull
    public final CoordinatorLayout bottomPanelCoordinatorLayout;
    @NonNull
    public final FrameLayout bottomPanelTopSpacer;
    @NonNull
    public final FrameLayout bottomPanelWrapperMainContent;
    protected FullWidthBottomSheetViewModelWrapperBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout bottomPanel, CoordinatorLayout bottomPanelCoordinatorLayout,
        FrameLayout bottomPanelTopSpacer, FrameLayout bottomPanelWrapperMainContent) {
        // The base constructor gets the root and the count of observed fields before the view
        // references are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomPanel = bottomPanel;
        this.bottomPanelCoordinatorLayout = bottomPanelCoordinatorLayout;
        this.bottomPanelTopSpacer = bottomPanelTopSpacer;
        this.bottomPanelWrapperMainContent = bottomPanelWrapperMainContent;
    }
    @Bindable
    protected BottomSheetViewModelWrapper mViewModel;
    public abstract void setViewModel(@Nullable com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper viewModel);
    @Nullable
    public BottomSheetViewModelWrapper getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FullWidthBottomSheetViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, which is null unless the app set one through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FullWidthBottomSheetViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates with root as parent for layout params; the view joins root only
        // if attachToRoot is true.
        return (FullWidthBottomSheetViewModelWrapperBinding)ViewDataBinding.<FullWidthBottomSheetViewModelWrapperBinding>inflateInternal(inflater, R.layout.full_width_bottom_sheet_view_model_wrapper, root, attachToRoot, component);
    }
    @NonNull
    public static FullWidthBottomSheetViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FullWidthBottomSheetViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the inflated root gets no container's layout params and is not
        // attached anywhere.
        return (FullWidthBottomSheetViewModelWrapperBinding)ViewDataBinding.<FullWidthBottomSheetViewModelWrapperBinding>inflateInternal(inflater, R.layout.full_width_bottom_sheet_view_model_wrapper, null, false, component);
    }
    public static FullWidthBottomSheetViewModelWrapperBinding bind(@NonNull View view) {
        // Uses the default component, like the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FullWidthBottomSheetViewModelWrapperBinding bind(@NonNull View view,
            @Nullable Object component) {
        // For a view already inflated from full_width_bottom_sheet_view_model_wrapper; other layouts do not
        // yield this binding type.
        return (FullWidthBottomSheetViewModelWrapperBinding)bind(component, view, R.layout.full_width_bottom_sheet_view_model_wrapper);
    }
}
