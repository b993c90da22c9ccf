/*
 * Holds a MapLoadingViewModel for a ConstraintLayout that contains progressBar, but writes nothing
 * to any view. setViewModel only stores the reference, without registering it or setting a dirty
 * bit. executeBindings merely takes and clears the flags, so the layout looks the same whatever
 * view model is set.
 */
package com.esri.navigator.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.navigator.R;
import com.esri.navigator.map.MapLoadingViewModel;

public class MapLoadingViewModelBindingImpl extends MapLoadingViewModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The progress bar has an id but no expression, and takes slot 1 of the 2 slots passed to
        // mapBindings.
        sViewsWithIds.put(R.id.progressBar, 1);
    }

    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public MapLoadingViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MapLoadingViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and requests a pass; that pass clears the bit and changes no view.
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
        if (8 == variableId) {
            setViewModel((MapLoadingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MapLoadingViewModel ViewModel) {
        // Since nothing is registered and no rebind is requested here, a new view model neither
        // reaches onFieldChange through this method nor causes a pass.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MapLoadingViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets 0x1, which only makes hasPendingBindings return true until the next
     * executeBindings clears it.
     */
    private boolean onChangeViewModel(MapLoadingViewModel ViewModel, int fieldId) {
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
            // The flags are taken and cleared, and nothing is applied from them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
