/*
 * Connects the pie_chart_view_model layout to a PieChartViewModel stored in a bindable field. All
 * inflate and bind factories end in a ViewDataBinding helper given this layout id. The overloads
 * without a component argument use DataBindingUtil's default component. setViewModel and the chart
 * updates come from the concrete subclass.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.androidpopups.R;
import com.esri.apps.androidpopups.charts.PieChartViewModel;

public abstract class PieChartViewModelBinding extends ViewDataBinding {
    /**
     * Assigned by the subclass's setViewModel and exposed through getViewModel; null means no
     * model is attached.
     */
    @Bindable
    protected PieChartViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the base class tracks; the subclass
     * passes 1 for the view model.
     */
    protected PieChartViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable PieChartViewModel viewModel);

    @Nullable
    public PieChartViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PieChartViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PieChartViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only provides layout parameters for the inflated view.
        return ViewDataBinding.<PieChartViewModelBinding>inflateInternal(inflater, R.layout.pie_chart_view_model, root, attachToRoot, component);
    }
    @NonNull
    public static PieChartViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PieChartViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the root view is returned detached, without parent layout
        // parameters.
        return ViewDataBinding.<PieChartViewModelBinding>inflateInternal(inflater, R.layout.pie_chart_view_model, null, false, component);
    }
    public static PieChartViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PieChartViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from pie_chart_view_model.
        return (PieChartViewModelBinding)bind(component, view, R.layout.pie_chart_view_model);
    }
}
