/*
 * Wraps the one root view of the 16dp spacer layout in a binding that takes a DividerViewModel but
 * writes nothing to the view. The constructors map that view, tag the root and call invalidateAll,
 * which resets the dirty flags and asks for a rebind. executeBindings later takes and clears those
 * flags, so hasPendingBindings turns false after the first pass. Bit 0x1 is set only by
 * onChangeViewModel, when the whole model reports a change.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.mvvmcomponents.DividerViewModel;

/**
 * Holds the 16dp spacer's single view. None of the view model's values are applied to it.
 */
public class Empty16dpDividerViewModelBindingImpl extends Empty16dpDividerViewModelBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final View mDividerView;
    // dirty flags: 0x1 viewModel, 0x2 initial bind
    private long mDirtyFlags = -1l;

    public Empty16dpDividerViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings puts the root, the single bound view, into bindings[0]; no included layouts
        // or id-only views are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private Empty16dpDividerViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 is the only one onFieldChange
        // handles.
        super(bindingComponent, root, 1
        );

        // views
        this.mDividerView = (View) bindings[0];
        this.mDividerView.setTag(null);
        // init root
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean isSet = true;
        // Only the viewModel id is accepted; any other id leaves the binding unchanged and returns
        // false, so the caller can tell the variable was not used.
        if (com.esri.apps.mvvmcomponents.BR.viewModel == variableId) {
            this.setViewModel((DividerViewModel) variable);
        } else {
            isSet = false;
        }
        return isSet;
    }

    @Override
    public void setViewModel(@Nullable DividerViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0: {
            return this.onChangeViewModel((DividerViewModel) object, fieldId);
        }
        default: {
            return false;
        }
        }
    }

    private boolean onChangeViewModel(DividerViewModel object, int fieldId) {
        if (fieldId == com.esri.apps.mvvmcomponents.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
