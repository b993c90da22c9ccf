/*
 * Binds a divider view model to a layout with a single bound view at index 0. The setter only
 * stores the model, without registering a listener or setting flags. executeBindings only takes
 * and clears the flags and calls no adapter. The dirty-flag fields still drive hasPendingBindings
 * and onFieldChange.
 */
package com.esri.navigator.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class DividerViewModelBottomMargin8dpBindingImpl extends DividerViewModelBottomMargin8dpBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.view.View mboundView0;

    public DividerViewModelBottomMargin8dpBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One tagged view is mapped, at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DividerViewModelBottomMargin8dpBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; since executeBindings only clears it, the first pass
                // just resets the flags to zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from construction until the first executeBindings pass clears the
            // 0x2 bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((com.esri.apps.mvvmcomponents.DividerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // Only id 8 is accepted; any other id returns false and the model is left unchanged.
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.DividerViewModel ViewModel) {
        // This only stores the value: there is no listener registration, no dirty bit and no
        // rebind request, so hasPendingBindings is unaffected.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.apps.mvvmcomponents.DividerViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets flag 0x1; any other property id returns false.
     */
    private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.DividerViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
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
        // Clearing under the lock keeps hasPendingBindings false until a new bit is set.
        synchronized(this) {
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
