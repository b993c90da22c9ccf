/*
 * Keeps one pie chart view in step with a PieChartViewModel. Setting the model, or a whole-object
 * notification from it, marks bit 0 of mDirtyFlags and requests a rebind. invalidateAll marks bit
 * 1. executeBindings takes and clears the flags under the lock, then passes the model's chart data
 * and the model itself to the Kotlin pie chart adapters. Notifications about a single model
 * property are ignored, so the chart refreshes only on replacement, invalidation or an all-fields
 * notification.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.androidpopups.BR;
import com.esri.apps.androidpopups.charts.BindingAdaptersKt;
import com.esri.apps.androidpopups.charts.ChartData;
import com.esri.apps.androidpopups.charts.PieChartViewModel;
import com.telerik.widget.chart.visualization.pieChart.RadPieChartView;

public class PieChartViewModelBindingImpl extends PieChartViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0 is the view model and bit 1 is full invalidation. The -1 start sets every bit until
     * the constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RadPieChartView chartView;

    public PieChartViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PieChartViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        // The pie chart is the layout's root, so it is slot 0 of the mapped views.
        this.chartView = (RadPieChartView) bindings[0];
        this.chartView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with the full-invalidation bit, still caught by the
                // 0x3 mask.
                mDirtyFlags = 2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable id is accepted; others return false.
        if (BR.viewModel == variableId) {
            setViewModel((PieChartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PieChartViewModel ViewModel) {
        // Registers the new model in slot 0 and unregisters the old one, so its notifications
        // reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PieChartViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(PieChartViewModel ViewModel, int fieldId) {
        // A property-specific fieldId falls through to false and causes no rebind.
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
            // Reading and zeroing the flags together under the lock keeps a change made during
            // binding for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PieChartViewModel viewModel = mViewModel;
        ChartData viewModelDataGet = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves data null; both adapters still run with null data and a null
                // legend provider.
                if (viewModel != null) {
                    viewModelDataGet = viewModel.getData();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after invalidateAll the flags are 0x2; 0x2 & 0x3 is nonzero, so the chart
            // is rebound even though the model is unchanged.
            BindingAdaptersKt.bindPieChartData(this.chartView, viewModelDataGet);
            BindingAdaptersKt.bindChartLegendProvider(this.chartView, viewModel);
        }
    }
}
