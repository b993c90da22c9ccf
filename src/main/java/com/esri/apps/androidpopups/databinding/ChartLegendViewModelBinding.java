/*
 * Connects the chart_legend_view_model layout to a ChartLegendViewModel held in a bindable
 * protected field. The static inflate and bind overloads without a binding component pass
 * DataBindingUtil's default to the overloads that take one. Those resolve this layout id through
 * ViewDataBinding and cast the result to this type. A subclass implements setViewModel and fills
 * the field that getViewModel returns.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.esri.apps.androidpopups.charts.ChartLegendViewModel;

public abstract class ChartLegendViewModelBinding extends android.databinding.ViewDataBinding  {

    // variables
    @Bindable
    protected ChartLegendViewModel mViewModel;

    /**
     * No views are passed up, so the layout's views are reachable only through the subclass.
     */
    protected ChartLegendViewModelBinding(Object bindingComponent, android.view.View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    /**
     * Implementations must assign mViewModel so getViewModel sees the value.
     */
    public abstract void setViewModel(@Nullable ChartLegendViewModel viewModel);

    @Nullable
    public ChartLegendViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ChartLegendViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ChartLegendViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while this layout id maps to a binding of this type.
        return (ChartLegendViewModelBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.esri.apps.androidpopups.R.layout.chart_legend_view_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChartLegendViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ChartLegendViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The inflated root view is left without a parent, since root is null and attachToRoot is
        // false.
        return (ChartLegendViewModelBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.esri.apps.androidpopups.R.layout.chart_legend_view_model, null, false, bindingComponent);
    }
    public static ChartLegendViewModelBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ChartLegendViewModelBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (ChartLegendViewModelBinding)bind(bindingComponent, view, com.esri.apps.androidpopups.R.layout.chart_legend_view_model);
    }
}
