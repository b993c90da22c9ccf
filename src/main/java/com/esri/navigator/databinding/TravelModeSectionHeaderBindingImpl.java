/*
 * Binds a MapElementSectionHeaderViewModel's header text into the TextView of a LinearLayout row.
 * setViewModel, or a whole-object change reported by the view model, sets bit 0x1 and requests a
 * rebind, while invalidateAll sets 0x2. executeBindings takes and clears the bits and, when either
 * is set, reads the header and writes it to the text view. The row has no click listener.
 */
package com.esri.navigator.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class TravelModeSectionHeaderBindingImpl extends TravelModeSectionHeaderBinding  {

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
    private final android.widget.TextView mboundView1;

    public TravelModeSectionHeaderBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Both static tables are null, so mapBindings finds the two views by their tags alone.
        // Index 0 is the root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TravelModeSectionHeaderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones start value. 0x2 passes the 0x3 mask, so the first
                // pass writes the header.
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
        // Variable id 8 is the view model; any other id returns false.
        if (8 == variableId) {
            setViewModel((com.esri.apps.androidmapelementui.MapElementSectionHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.androidmapelementui.MapElementSectionHeaderViewModel ViewModel) {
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
                return onChangeViewModel((com.esri.apps.androidmapelementui.MapElementSectionHeaderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.androidmapelementui.MapElementSectionHeaderViewModel ViewModel, int fieldId) {
        // Only field id 0, a whole-object change, marks the binding dirty. A notification for any
        // single field returns false and leaves both the flags and the shown header unchanged.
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
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so bits set during the
            // pass survive for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHeader = null;
        com.esri.apps.androidmapelementui.MapElementSectionHeaderViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null view model leaves viewModelHeader null, and the TextView is then given
                // null as its text.
                if (viewModel != null) {
                    // read viewModel.header
                    viewModelHeader = viewModel.getHeader();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelHeader);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
