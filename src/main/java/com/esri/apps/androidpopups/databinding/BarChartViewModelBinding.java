/*
 * Connects the bar_chart_view_model layout to a BarChartViewModel held in a bindable protected
 * field. The static inflate and bind overloads without a binding component pass DataBindingUtil's
 * default to the overloads that take one. Those resolve this layout id through ViewDataBinding and
 * cast the result to this type. A subclass implements setViewModel and fills the field that
 * getViewModel returns.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.esri.apps.androidpopups.charts.BarChartViewModel;

public abstract class BarChartViewModelBinding extends android.databinding.ViewDataBinding  {

    // variables
    @Bindable
    protected BarChartViewModel mViewModel;

    /**
     * No views are passed up: the layout's chart view is held privately by the subclass, so none
     * is public here.
     */
    protected BarChartViewModelBinding(Object bindingComponent, android.view.View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    /**
     * Implementations must store the value in mViewModel for getViewModel to see it.
     */
    public abstract void setViewModel(@Nullable BarChartViewModel viewModel);

    @Nullable
    public BarChartViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static BarChartViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static BarChartViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast only holds while this layout id maps to a binding of this type.
        return (BarChartViewModelBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.esri.apps.androidpopups.R.layout.bar_chart_view_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BarChartViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static BarChartViewModelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null root and attachToRoot false leave the inflated root view without a parent.
        return (BarChartViewModelBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.esri.apps.androidpopups.R.layout.bar_chart_view_model, null, false, bindingComponent);
    }
    public static BarChartViewModelBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BarChartViewModelBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Binds an existing view inflated from this layout instead of inflating a new one.
        return (BarChartViewModelBinding)bind(bindingComponent, view, com.esri.apps.androidpopups.R.layout.bar_chart_view_model);
    }
}
