/*
 * Implements two-way binding between an AppCompatSpinner and a SpinnerViewModel. In the forward
 * direction, the view model's property changes set bits in mDirtyFlags. executeBindings then
 * pushes the item list and the selected position into the spinner, using SpinnerBindingAdapters
 * and SpinnerBindingAdaptersKt. In the reverse direction, an InverseBindingListener attached to
 * the spinner copies the user's selected position back into the view model. The view model is
 * observed through registration slot 0, which setViewModel replaces whenever a new model is set.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.mvvmcomponents.BR;
import com.esri.apps.mvvmcomponents.spinner.SpinnerBindingAdapters;
import com.esri.apps.mvvmcomponents.spinner.SpinnerBindingAdaptersKt;
import com.esri.apps.mvvmcomponents.spinner.SpinnerItem;
import com.esri.apps.mvvmcomponents.spinner.SpinnerViewModel;

import java.util.List;

public class EafSpinnerViewModelBindingImpl extends EafSpinnerViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because the layout has no includes and no id-only views.
        sViewsWithIds = null;
    }
    // listeners
    private InverseBindingListener eafSpinnerViewModelSpinnerselectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the spinner's selected position back to viewModel.selectedItemPosition
            int selectedItemPosition = SpinnerBindingAdapters.getSelectedItemPosition(eafSpinnerViewModelSpinner);
            // localize variables for thread safety
            SpinnerViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setSelectedItemPosition(selectedItemPosition);
            }
        }
    };

    public EafSpinnerViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The spinner is the layout's root, so the only mapped view, at index 0, is both root and
        // spinner.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private EafSpinnerViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AppCompatSpinner) bindings[0]
            );
        this.eafSpinnerViewModelSpinner.setTag(null);
        setRootTag(root);
        // Sets 0x8, so the first pass binds items and position and also attaches the inverse
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any earlier bits with 0x8, which every mask in
                // executeBindings includes.
                mDirtyFlags = 0x8L;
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
            setViewModel((SpinnerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SpinnerViewModel ViewModel) {
        // Moves slot 0 to the new model, so the model's changes to items and position reach
        // onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is in both 0xb and 0xd, so a new model has both its items and its position read
            // again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SpinnerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SpinnerViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // A change to items sets 0x2, which is in 0xb only. The item list is then rebound
            // without setting the position again.
            case BR.items: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // A change to the position sets 0x4, which is in 0xd only. Only the spinner's
            // selection is updated, and the items are left as they are.
            case BR.selectedItemPosition: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot-and-clear is done under the lock, so changes made during the pass mark
            // a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<SpinnerItem> viewModelItems = null;
        SpinnerViewModel viewModel = mViewModel;
        int viewModelSelectedItemPosition = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 + 0x4 + 0x8: the model, the position or a full invalidation. With no
            // model, the position stays 0.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedItemPosition
                        viewModelSelectedItemPosition = viewModel.getSelectedItemPosition();
                    }
            }
            // 0xb is 0x1 + 0x2 + 0x8: the model, the items or a full invalidation. With no model,
            // the items stay null.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.items
                        viewModelItems = viewModel.getItems();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // The items are bound before the position, so a position arriving together with a new
            // list is applied to that new list.
            SpinnerBindingAdaptersKt.bindSpinnerItems(this.eafSpinnerViewModelSpinner, viewModelItems);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            SpinnerBindingAdapters.setSelectedItemPosition(this.eafSpinnerViewModelSpinner, viewModelSelectedItemPosition);
        }
        // 0x8 alone selects this step, so a change to items or position does not attach the
        // listener again.
        if ((dirtyFlags & 0x8L) != 0) {
            SpinnerBindingAdapters.setSelectedItemPositionListener(this.eafSpinnerViewModelSpinner, eafSpinnerViewModelSpinnerselectedItemPositionAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.items
        flag 2 (0x4L): viewModel.selectedItemPosition
        flag 3 (0x8L): null
    flag mapping end*/
}
