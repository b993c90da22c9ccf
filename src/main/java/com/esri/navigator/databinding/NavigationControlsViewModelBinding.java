/*
 * Exposes the views of the navigation controls layout as typed, final fields and gives static
 * entry points that either inflate that layout or attach to a view already inflated from it. Each
 * entry point returns the binding for that layout. Callers get an instance through inflate or bind
 * and then hand it a NavigationControlsViewModel through setViewModel, which the concrete subclass
 * implements. The view fields are fixed once in the constructor, so mViewModel is the only state
 * that changes, and getViewModel reads it back.
 */
package com.esri.navigator.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.esri.navigator.R;
import com.esri.navigator.navigation.NavigationControlsViewModel;

public abstract class NavigationControlsViewModelBinding extends ViewDataBinding {
    @NonNull
    public final Button navigationControlsCallToAction;

    @NonNull
    public final ConstraintLayout navigationControlsCollapsedView;

    @NonNull
    public final TextView navigationControlsInfoSubtitle;

    @NonNull
    public final TextView navigationControlsInfoTitle;

    @NonNull
    public final ConstraintLayout navigationControlsLayout;

    @NonNull
    public final View navigationControlsSeparatorBelowInfo;

    @NonNull
    public final View navigationControlsSeparatorBelowNext;

    @NonNull
    public final Button navigationControlsSkipNext;

    @Bindable
    protected NavigationControlsViewModel mViewModel;

    /**
     * Subclasses must pass the views in exactly this parameter order; _localFieldCount tells the
     * base class how many observable objects the subclass will register.
     */
    protected NavigationControlsViewModelBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button navigationControlsCallToAction,
            ConstraintLayout navigationControlsCollapsedView, TextView navigationControlsInfoSubtitle,
            TextView navigationControlsInfoTitle, ConstraintLayout navigationControlsLayout,
            View navigationControlsSeparatorBelowInfo, View navigationControlsSeparatorBelowNext,
            Button navigationControlsSkipNext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navigationControlsCallToAction = navigationControlsCallToAction;
        this.navigationControlsCollapsedView = navigationControlsCollapsedView;
        this.navigationControlsInfoSubtitle = navigationControlsInfoSubtitle;
        this.navigationControlsInfoTitle = navigationControlsInfoTitle;
        this.navigationControlsLayout = navigationControlsLayout;
        this.navigationControlsSeparatorBelowInfo = navigationControlsSeparatorBelowInfo;
        this.navigationControlsSeparatorBelowNext = navigationControlsSeparatorBelowNext;
        this.navigationControlsSkipNext = navigationControlsSkipNext;
    }

    /**
     * The subclass stores the model here, registers for its property changes and schedules a
     * rebind of the views.
     */
    public abstract void setViewModel(@Nullable NavigationControlsViewModel viewModel);

    @Nullable
    public NavigationControlsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static NavigationControlsViewModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; with attachToRoot true the inflated layout is added
        // to root, otherwise root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NavigationControlsViewModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The cast relies on the base class producing the binding subclass registered for
        // navigation_controls_view_model.
        return (NavigationControlsViewModelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.navigation_controls_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static NavigationControlsViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root view is detached and gets no layout
        // parameters from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NavigationControlsViewModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (NavigationControlsViewModelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.navigation_controls_view_model, null, false, component);
    }

    /**
     * For a view hierarchy that was already inflated from navigation_controls_view_model, for
     * example by an including layout.
     */
    public static NavigationControlsViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NavigationControlsViewModelBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Both bind overloads end here and pass the layout id so the base class builds the binding
        // for this layout; the cast depends on that.
        return (NavigationControlsViewModelBinding)bind(component, view, R.layout.navigation_controls_view_model);
    }
}
