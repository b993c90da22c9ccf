/*
 * Implements the heading binding by recording what changed in a bit mask and pushing the view
 * model's heading into the TextView when bindings run. setViewModel and observed property changes
 * only set bits and request a rebind. executeBindings later takes and clears the mask under a
 * lock, then reads the heading and calls setText. Bit 0x1 marks a new view model, 0x2 a heading
 * change and 0x4 a full invalidation, and any of them triggers the same text update.
 */
package com.esri.apps.browse.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.browse.BR;

public class EafBrowseHeadingViewModelBindingImpl extends EafBrowseHeadingViewModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public EafBrowseHeadingViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, index 0, is reserved for the view model. mapBindings returns the
        // layout's views, with the heading TextView at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private EafBrowseHeadingViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[0]
            );
        // The TextView's tag is cleared and the root is tagged with this binding, then
        // invalidateAll schedules the first text update.
        this.browseHeading.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the mask, so earlier bits give way to the single
                // full-invalidation bit, which executeBindings still catches through its 0x7 test.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until executeBindings takes the mask and resets it to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any variable id other than the view model, telling the caller the
        // value was not accepted here.
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.browse.viewmodels.BrowseHeadingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.browse.viewmodels.BrowseHeadingViewModel ViewModel) {
        // Registers the new object in observer slot 0 in place of the previous one, so its
        // property changes arrive through onFieldChange.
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
            // Slot 0 is the only registered observable, so every other id returns false.
            case 0 :
                return onChangeViewModel((com.esri.apps.browse.viewmodels.BrowseHeadingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.browse.viewmodels.BrowseHeadingViewModel ViewModel, int fieldId) {
        // BR._all means any property may have changed, so it is treated like a new view model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.heading) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHeading = null;
        com.esri.apps.browse.viewmodels.BrowseHeadingViewModel viewModel = mViewModel;

        // Example: a new view model sets 0x1, then a heading change adds 0x2. The mask 0x3
        // overlaps 0x7, so the heading is read and set once. With a null view model the text is
        // set to null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.heading
                    viewModelHeading = viewModel.getHeading();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.browseHeading, viewModelHeading);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.heading
    flag mapping end*/
}
