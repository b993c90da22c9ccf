/*
 * setViewModel, also reached through setVariable, registers the view model, sets dirty bit 0x1 and
 * requests a rebind; a BR._all notification from the view model sets the same bit. executeBindings
 * then takes and clears mDirtyFlags under the lock, reads getHeader and writes the result to the
 * TextView. invalidateAll sets the initial-binding bit 0x2 instead, which leads to the same write.
 */
package com.esri.apps.androidmapelementui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.esri.apps.androidmapelementui.BR;
import com.esri.apps.androidmapelementui.MapElementSectionHeaderViewModel;

/**
 * Shows the section header view model's header text in one TextView. The header is a plain value,
 * so it is read again only when the view model is replaced.
 */
public class MapElementSectionHeaderViewModelBindingImpl extends MapElementSectionHeaderViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public MapElementSectionHeaderViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of bound views: bindings[0] is the root LinearLayout and bindings[1] the
        // header TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MapElementSectionHeaderViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: observable slot 0, used by updateRegistration(0, ...) and by case 0 of
        // onFieldChange.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the initial-binding bit and
        // schedules the first pass.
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
        // Only the viewModel id is accepted; any other id returns false and changes nothing. A
        // value of another type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((MapElementSectionHeaderViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MapElementSectionHeaderViewModel ViewModel) {
        // Moves the slot-0 observer to the new view model, so its change notifications arrive in
        // onFieldChange with localFieldId 0.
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
                return onChangeViewModel((MapElementSectionHeaderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(MapElementSectionHeaderViewModel ViewModel, int fieldId) {
        // Only the whole-object notification marks the binding dirty; any other field id returns
        // false and leaves the flags as they are.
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
            // The flags are copied and cleared in one locked step, so a change arriving during
            // this pass sets a fresh bit and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelHeader = null;
        MapElementSectionHeaderViewModel ViewModel = mViewModel;

        // Mask 0x3 is the view model bit plus the initial bit. After setViewModel the flags are
        // 0x1, 0x1 & 0x3 is nonzero, and the header is read; a null view model leaves
        // viewModelHeader null, and the TextView gets null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (ViewModel != null) {
                    // read viewModel.header
                    viewModelHeader = ViewModel.getHeader();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelHeader);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
