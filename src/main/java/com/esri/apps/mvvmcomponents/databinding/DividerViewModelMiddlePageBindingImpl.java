/*
 * Implements the middle-page divider binding for a layout with only a root view and no binding
 * expressions. mDirtyFlags records pending work: invalidateAll sets the 0x2 bit, and a change
 * event on registration slot 0 sets the 0x1 bit. executeBindings only takes and clears those bits,
 * because nothing in the layout reads the model. setViewModel just stores the model, so on its own
 * it neither registers for change events nor schedules a rebind.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.mvvmcomponents.BR;
import com.esri.apps.mvvmcomponents.DividerViewModel;

public class DividerViewModelMiddlePageBindingImpl extends DividerViewModelMiddlePageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no included layouts and no id-only views for mapBindings to
        // collect.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final View boundView0;

    public DividerViewModelMiddlePageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a one-element array, in which index 0 is the root view
        // itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DividerViewModelMiddlePageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.boundView0 = (View) bindings[0];
        // Clearing the tag that marked this view for mapBindings frees the view's tag for other
        // use.
        this.boundView0.setTag(null);
        setRootTag(root);
        // Sets the initial dirty bit so that a first binding pass is scheduled for the new
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any earlier bits, leaving only 0x2, the bit for an
                // invalidation not tied to any field.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any set bit counts as pending; the result comes from the bits, not from what a
                // pass would change.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable this layout declares; any other id leaves the binding
        // unchanged and returns false.
        if (BR.viewModel == variableId) {
            setViewModel((DividerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable DividerViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only slot reserved by the constructor's count of 1.
                return onChangeViewModel((DividerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(DividerViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all) marks the binding dirty; changes to single
            // properties are ignored.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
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
            // The bits are read and cleared under the lock, so a change arriving during the pass
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
