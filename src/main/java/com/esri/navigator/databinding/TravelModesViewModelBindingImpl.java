/*
 * Binds the item view models of a TravelModesViewModel to a RecyclerView that forms the whole
 * layout. Setting the view model, or a change it reports, sets bits in mDirtyFlags and requests a
 * rebind, and invalidateAll sets 0x4. executeBindings takes and clears the bits. When any of the
 * three is set, it reads the item list and hands it to bindRecyclerViewAdapter along with fixed
 * false and null arguments.
 */
package com.esri.navigator.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class TravelModesViewModelBindingImpl extends TravelModesViewModelBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TravelModesViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view is mapped: bindings[0] is the root, which is passed to the base as
        // travelModesItemViewModels.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TravelModesViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[0]
            );
        this.travelModesItemViewModels.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with 0x4, which passes the 0x7 mask on the
                // first pass.
                mDirtyFlags = 0x4L;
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
        // Id 8 is the view model; other ids return false.
        if (8 == variableId) {
            setViewModel((com.esri.navigator.routing.travel.TravelModesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.navigator.routing.travel.TravelModesViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.navigator.routing.travel.TravelModesViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.navigator.routing.travel.TravelModesViewModel ViewModel, int fieldId) {
        // Field id 0 sets 0x1 and field id 50 sets 0x2, which the mapping below labels
        // viewModel.itemViewModels. Every bit passes 0x7, so both lead to the same full rebind.
        // Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 50) {
            synchronized(this) {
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
            // The snapshot and the reset happen together under the lock, so later changes are kept
            // for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List viewModelItemViewModels = null;
        com.esri.navigator.routing.travel.TravelModesViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.itemViewModels
                    viewModelItemViewModels = viewModel.getItemViewModels();
                }
        }
        // With a null view model the list stays null and is still passed to
        // bindRecyclerViewAdapter.
        if ((dirtyFlags & 0x7L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt.bindRecyclerViewAdapter(this.travelModesItemViewModels, viewModelItemViewModels, false, null, false, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.itemViewModels
        flag 2 (0x4L): null
    flag mapping end*/
}
