/*
 * Keeps a bar chart view in step with a BarChartViewModel. setViewModel and whole-object change
 * notifications set bit 0x1 in mDirtyFlags, and invalidateAll sets bit 0x2. executeBindings takes
 * and clears the bits, reads orientation and data from the view model, and passes them to the
 * chart binding adapters together with the view model. Both bits lead to the same work, so any
 * pending change refreshes the legend and the data together.
 */
package com.esri.apps.androidpopups.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidpopups.BR;
import com.esri.apps.androidpopups.charts.BarChartViewModel;

public class BarChartViewModelBindingImpl extends BarChartViewModelBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.telerik.widget.chart.visualization.cartesianChart.RadCartesianChartView mboundView0;

    public BarChartViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One view is mapped; bindings[0] is the chart at the layout root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private BarChartViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (com.telerik.widget.chart.visualization.cartesianChart.RadCartesianChartView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures one pass runs even if setViewModel is never called; the chart then receives null
        // data and horizontal false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 is enough, since the only mask used, 0x3, contains it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((BarChartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BarChartViewModel ViewModel) {
        // Moves the change listener from any previous view model to this one, so its notifications
        // arrive at onFieldChange as slot 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Bit 0x1 alone satisfies mask 0x3, so the next pass rereads both properties.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((BarChartViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(BarChartViewModel ViewModel, int fieldId) {
        // Only whole-object notifications are handled; a notification naming a single property
        // returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets a change during this pass set fresh bits
            // and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.esri.apps.androidpopups.charts.BarChartViewModel viewModel = mViewModel;
        // These defaults reach the adapters when viewModel is null: horizontal false and null
        // data.
        boolean viewModelHorizontal = false;
        com.esri.apps.androidpopups.charts.ChartData viewModelData = null;

        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.horizontal
                    viewModelHorizontal = viewModel.isHorizontal();
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The legend provider receives the view model itself, null included, before the chart
            // data is applied.
            com.esri.apps.androidpopups.charts.BindingAdaptersKt.bindChartLegendProvider(this.mboundView0, viewModel);
            com.esri.apps.androidpopups.charts.BindingAdaptersKt.bindBarChartData(this.mboundView0, viewModelData, viewModelHorizontal);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
