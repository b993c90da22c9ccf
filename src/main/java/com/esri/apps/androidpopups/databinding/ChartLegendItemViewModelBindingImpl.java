/*
 * Shows one chart legend entry as a colour swatch and a title taken from a
 * ChartLegendItemViewModel. A new view model or a whole-object change notification sets bit 0x1 in
 * mDirtyFlags, and invalidateAll sets bit 0x2. executeBindings clears the bits under the lock and
 * reads title and fill colour. It then applies the colour to the swatch view and the title to the
 * text view. Both bits lead to the same work.
 */
package com.esri.apps.androidpopups.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidpopups.BR;
import com.esri.apps.androidpopups.charts.ChartLegendItemViewModel;

public class ChartLegendItemViewModelBindingImpl extends ChartLegendItemViewModelBinding  {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ChartLegendItemViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: bindings[0] is the root row, [1] the swatch and [2] the title
        // text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChartLegendItemViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed up is the observable-slot count for the view model, not the number of
        // views, which is 3.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Guarantees a first pass even without a view model, clearing the swatch to colour 0 and
        // the title to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setViewModel((ChartLegendItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChartLegendItemViewModel ViewModel) {
        // Moves the change listener to the new view model so its notifications reach onFieldChange
        // as slot 0.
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
                return onChangeViewModel((ChartLegendItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ChartLegendItemViewModel ViewModel, int fieldId) {
        // Only whole-object notifications cause a rebind; notifications for a single property such
        // as the title return false and leave the views unchanged.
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
            // Copying and clearing under the lock keeps a change made during this pass from being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String viewModelTitle = null;
        // When viewModel is null, these defaults are bound: colour 0 and a null title.
        int viewModelFillColor = 0;
        com.esri.apps.androidpopups.charts.ChartLegendItemViewModel viewModel = mViewModel;

        // Mask 0x3 covers both a new view model and a full refresh, so either one rereads both
        // properties.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.fillColor
                    viewModelFillColor = viewModel.getFillColor();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The swatch always gets a colour; with no view model it receives 0.
            com.esri.apps.androidpopups.charts.BindingAdaptersKt.bindChartLegendSwatchBackground(this.mboundView1, viewModelFillColor);
            // The title is set through TextViewBindingAdapter, which receives null when there is
            // no view model.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
