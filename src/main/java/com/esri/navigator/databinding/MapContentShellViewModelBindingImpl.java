/*
 * Binds a MapContentShellViewModel to a single frame by building that frame's content from the
 * view model's nested content view model. Two observation slots are kept: slot 1 follows the shell
 * view model, and slot 0 follows whichever content view model it currently exposes. Both slots
 * feed bits into mDirtyFlags. executeBindings reads the current content view model, moves the slot
 * 0 registration onto it and passes it to BindingAdaptersKt.createView, so replacing or changing
 * the content re-runs the view creation.
 */
package com.esri.navigator.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.mvvm.ViewModel;
import com.esri.navigator.map.MapContentShellViewModel;

public class MapContentShellViewModelBindingImpl extends MapContentShellViewModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views have ids and nothing is included, so mapBindings finds only the tagged root.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public MapContentShellViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private MapContentShellViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots are reserved: 0 for the content view model and 1 for the shell
        // view model.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit and lies in the 0x7 mask, so the first pass calls
                // createView even before any view model is set.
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
        if (8 == variableId) {
            setViewModel((MapContentShellViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MapContentShellViewModel ViewModel) {
        // Slot 1 follows the shell itself; bit 0x2 then makes the next pass re-read its content
        // view model.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 reports changes from the content view model under the base ViewModel
                // type.
                return onChangeViewModelContentViewModel((ViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((MapContentShellViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContentViewModel(ViewModel ViewModelContentViewModel, int fieldId) {
        // Any whole-object change on the content view model sets 0x1, which makes createView run
        // again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(MapContentShellViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 190) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.esri.apps.mvvm.ViewModel viewModelContentViewModel = null;
        com.esri.navigator.map.MapContentShellViewModel viewModel = mViewModel;

        // All three bits lead to the same work, so any change rebuilds the content.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read ViewModel.contentViewModel
                        viewModelContentViewModel = viewModel.getContentViewModel();
                    }
                    // Re-registering slot 0 on every pass makes the observation follow the current
                    // content view model; when the shell view model is null, the slot receives
                    // null.
                    updateRegistration(0, viewModelContentViewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // createView receives null when there is no view model or when it exposes no content.
            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView0, viewModelContentViewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.contentViewModel
        flag 1 (0x2L): viewModel
    flag mapping end*/
}
