/*
 * Declares the binding type for the side-panel wrapper layout: it keeps final references to the
 * coordinator layout, the side panel, the bottom-panel slice, the top spacer and the main content
 * frame. It also holds the bound MapSidePanelViewModelWrapper, while storing a new one is left to
 * a subclass through setViewModel. The inflate overloads build the layout via
 * ViewDataBinding.inflateInternal, and bind wraps a root that has already been inflated. Overloads
 * without a component use DataBindingUtil's default component.
 */
package com.esri.navigator.databinding;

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

import com.esri.navigator.R;
import com.esri.navigator.map.MapSidePanelViewModelWrapper;

/**
 *  Layout bindings for the <code>map_side_panel_view_model_wrapper.xml</code>
 *  layout file.
 */
public abstract class MapSidePanelViewModelWrapperBinding extends ViewDataBinding {

    /**
     * The view fields are assigned once in the constructor and never reassigned.
     */
    @NonNull
    public final CoordinatorLayout bottomPanelCoordinatorLayout;
    @NonNull
    public final FrameLayout sidePanel;
    @NonNull
    public final View sidePanelBottomPanelSlice;
    @NonNull
    public final FrameLayout sidePanelTopSpacer;
    @NonNull
    public final FrameLayout sidePanelWrapperMainContent;

    @Bindable
    protected MapSidePanelViewModelWrapper mViewModel;

    protected MapSidePanelViewModelWrapperBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                  CoordinatorLayout bottomPanelCoordinatorLayout,
                                                  FrameLayout sidePanel,
                                                  View sidePanelBottomPanelSlice,
                                                  FrameLayout sidePanelTopSpacer,
                                                  FrameLayout sidePanelWrapperMainContent) {
        // _localFieldCount is handed to ViewDataBinding as the number of observable slots the
        // concrete binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomPanelCoordinatorLayout = bottomPanelCoordinatorLayout;
        this.sidePanel = sidePanel;
        this.sidePanelBottomPanelSlice = sidePanelBottomPanelSlice;
        this.sidePanelTopSpacer = sidePanelTopSpacer;
        this.sidePanelWrapperMainContent = sidePanelWrapperMainContent;
    }

    /**
     *  Sets the view model.
     *
     *  @param viewModel A new or updated view model instance to link with the binding instance.
     */
    public abstract void setViewModel(@Nullable MapSidePanelViewModelWrapper viewModel);

    /**
     *  Returns the current view model.
     *
     *  @return Current view model instance.
     */
    @Nullable
    public MapSidePanelViewModelWrapper getViewModel() {
        // Stays null until a view model is stored in mViewModel.
        return mViewModel;
    }

    @NonNull
    public static MapSidePanelViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MapSidePanelViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast only succeeds if this layout maps to this binding type.
        return (MapSidePanelViewModelWrapperBinding) ViewDataBinding.inflateInternal(inflater, R.layout.map_side_panel_view_model_wrapper, root, attachToRoot, component);
    }

    @NonNull
    public static MapSidePanelViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MapSidePanelViewModelWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false yields a detached view that has no parent layout
        // params.
        return (MapSidePanelViewModelWrapperBinding) ViewDataBinding.inflateInternal(inflater, R.layout.map_side_panel_view_model_wrapper, null, false, component);
    }

    public static MapSidePanelViewModelWrapperBinding bind(@NonNull View view) {
        // This passes the default component on to the deprecated overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MapSidePanelViewModelWrapperBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of the map_side_panel_view_model_wrapper layout, or the cast
        // fails.
        return (MapSidePanelViewModelWrapperBinding) bind(component, view, R.layout.map_side_panel_view_model_wrapper);
    }

}
