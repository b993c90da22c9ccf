/*
 * Binds a ChartLegendViewModel to a single RecyclerView. Setting the view model, or a change
 * notice from it, sets bits in mDirtyFlags and asks for a rebind. executeBindings later snapshots
 * and clears those bits, then pushes the view model and its legend items into the list through two
 * binding adapters. Bit 0x1 marks a new or wholly changed view model, 0x2 a changed legendItems
 * property and 0x4 a full invalidation. Every flag update happens under the object's lock, so a
 * notice that arrives during executeBindings lands in the fresh mask instead of being lost.
 */
package com.esri.apps.androidpopups.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidpopups.BR;

public class ChartLegendViewModelBindingImpl extends ChartLegendViewModelBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.v7.widget.RecyclerView legendRecyclerView;

    public ChartLegendViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns one slot per bound view; here the count is 1, and
        // with no includes or id table the only slot, index 0, is the root RecyclerView itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ChartLegendViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.legendRecyclerView = (android.support.v7.widget.RecyclerView) bindings[0];
        // Clears the tag the view was located by during mapping.
        this.legendRecyclerView.setTag(null);
        setRootTag(root);
        // Starts with a full invalidation so the first executeBindings fills the list even if no
        // view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone is enough, because both masks tested in
                // executeBindings (0x7 and 0x5) contain it, so every binding runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags count; there is no included binding to consult.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable belongs here; any other id returns false so the caller can
        // tell it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.androidpopups.charts.ChartLegendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.androidpopups.charts.ChartLegendViewModel ViewModel) {
        // Moves local field 0 onto the new model, so that model's property changes come back
        // through onFieldChange and the old model's no longer do.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is inside both 0x7 and 0x5, so a new view model reruns both the layout-manager
            // and the adapter binding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the only one registered; any other id returns false, meaning no
                // rebind.
                return onChangeViewModel((com.esri.apps.androidpopups.charts.ChartLegendViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.androidpopups.charts.ChartLegendViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.legendItems) {
            synchronized(this) {
                    // 0x2 lies in 0x7 but not in 0x5, so a legendItems change refreshes the
                    // adapter data and leaves the layout manager alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one locked step; flags set by later notices then trigger
            // another pass instead of being erased here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List viewModelLegendItems = null;
        com.esri.apps.androidpopups.charts.ChartLegendViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model the items stay null and are still handed to the adapter
                // binding.
                if (viewModel != null) {
                    // read viewModel.legendItems
                    viewModelLegendItems = viewModel.getLegendItems();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Receives the view model itself rather than one of its properties.
            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdapters.bindRecyclerViewNoVerticalScrollLayoutManager(this.legendRecyclerView, viewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Only the items list varies; every other argument is a fixed false or null.
            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt.bindRecyclerViewAdapter(this.legendRecyclerView, viewModelLegendItems, false, ((java.lang.Integer) null), false, ((java.lang.Float) null), ((kotlin.jvm.functions.Function1) null), ((kotlin.jvm.functions.Function1) null));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.legendItems
        flag 2 (0x4L): null
    flag mapping end*/
}
