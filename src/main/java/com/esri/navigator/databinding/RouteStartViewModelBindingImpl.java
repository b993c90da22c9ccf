/*
 * Binds a RouteStartViewModel to a frame whose single text view shows the view model's name.
 * setViewModel and a whole-object change of the view model set dirty bit 0x1, invalidateAll sets
 * 0x2, and each then requests a rebind. executeBindings takes and clears the bits and, when either
 * is set, reads getName() and sets it as the text. A null view model yields null text.
 */
package com.esri.navigator.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.navigator.routing.details.RouteStartViewModel;

public class RouteStartViewModelBindingImpl extends RouteStartViewModelBinding  {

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
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public RouteStartViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RouteStartViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, 0, for the view model.
        super(bindingComponent, root, 1);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside mask 0x3, so the name is always re-applied on the next pass.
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
        // Only variable id 8 is recognised, and other ids return false.
        if (8 == variableId) {
            setViewModel((RouteStartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RouteStartViewModel ViewModel) {
        // Observing the new view model in slot 0 routes its notifications to onChangeViewModel.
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
                return onChangeViewModel((RouteStartViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(RouteStartViewModel ViewModel, int fieldId) {
        // Only field id 0 marks the name dirty; any other field id is dropped, so the text does
        // not refresh for it.
        if (fieldId == 0) {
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
        // Taken and cleared under the lock, so changes made during the update are kept for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelName = null;
        com.esri.navigator.routing.details.RouteStartViewModel viewModel = mViewModel;

        // Either bit (0x1 for the view model, 0x2 for invalidateAll) triggers the read, and a null
        // view model leaves viewModelName null.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read (viewModel != null) ? viewModel.name : null
                    viewModelName = ((viewModel != null) ? (viewModel.getName()) : (null));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
