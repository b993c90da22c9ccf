/*
 * Binds an ActionToolbarViewModel to a LinearLayout root and its BottomNavigationView child.
 * Setting the view model, or a change event from it or its commands list, sets bits in mDirtyFlags
 * under the object lock and requests a rebind. executeBindings then takes and clears those bits
 * and runs only the adapters whose inputs changed. Registration slot 0 tracks the commands list
 * and slot 1 the view model, and onFieldChange routes events from each slot to its own handler.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.mvvmcomponents.BR;

public class BottomNavigationCommandListViewModelBindingImpl extends BottomNavigationCommandListViewModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Neither included layouts nor extra views by id are mapped, so the bindings array holds
        // only the two bound views at indexes 0 and 1.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.support.design.widget.BottomNavigationView mboundView1;

    public BottomNavigationCommandListViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private BottomNavigationCommandListViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that was used to locate this view while mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.design.widget.BottomNavigationView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Marks everything dirty so the first pass pushes all values, even while the view model is
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the flag mapped to null; it lies inside every mask tested in
                // executeBindings (0xf, 0xb, 0xe, 0xa), so a full invalidation reruns all three
                // adapters.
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
        // Only BR.viewModel is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.mvvmcomponents.toolbar.ActionToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.toolbar.ActionToolbarViewModel ViewModel) {
        // Moves the slot 1 listener from the previous view model to this one, so its property
        // events arrive through onFieldChange.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls in masks 0xb, 0xe and 0xa, so the next pass re-reads commands and
            // activated and rebinds the height listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the commands list registered
        // in executeBindings, 1 for the view model registered in setViewModel.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCommands((android.databinding.ObservableList<com.esri.apps.mvvmcomponents.command.CommandViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.esri.apps.mvvmcomponents.toolbar.ActionToolbarViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCommands(android.databinding.ObservableList<com.esri.apps.mvvmcomponents.command.CommandViewModel> ViewModelCommands, int fieldId) {
        // Only a whole-list change counts here; any other field id returns false and leaves the
        // flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.toolbar.ActionToolbarViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.activated) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock, so a change arriving during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableList<com.esri.apps.mvvmcomponents.command.CommandViewModel> viewModelCommands = null;
        com.esri.apps.mvvmcomponents.toolbar.ActionToolbarViewModel viewModel = mViewModel;
        boolean viewModelActivated = false;

        if ((dirtyFlags & 0xfL) != 0) {


            if (((dirtyFlags & 0xbL) != 0)) {

                    // read viewModel.commands
                    viewModelCommands = ((viewModel != null) ? viewModel.getCommands() : null);
                    // Registers slot 0 on the list just read; with a null view model the value
                    // passed is null.
                    updateRegistration(0, viewModelCommands);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    // With a null view model, viewModelActivated stays false for the visibility
                    // adapter.
                    if (viewModel != null) {
                        // read viewModel.activated
                        viewModelActivated = viewModel.getActivated();
                    }
            }
        }

        if ((dirtyFlags & 0xaL) != 0) {

            // Runs only for a new view model or a full invalidation; for example dirtyFlags 0x4
            // gives 0x4 & 0xa = 0, so an activated change skips this call.
            com.esri.apps.mvvmcomponents.toolbar.BottomNavigationViewBindingAdaptersKt.bindHeightChangeListener(this.mboundView0, viewModel);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The 300L duration and VERTICAL type are fixed; only viewModelActivated varies
            // between passes.
            AnimatedViewBindingAdaptersKt.setVisibility(this.mboundView0, viewModelActivated, 300L, AnimationType.VERTICAL);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Uses the same 0xb mask as the read above, so the list passed here is always the one
            // just read and registered.
            com.esri.apps.mvvmcomponents.toolbar.BottomNavigationViewBindingAdaptersKt.bindBottomNavigationCommandListViewModel(this.mboundView1, viewModelCommands);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.commands
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.activated
        flag 3 (0x8L): null
    flag mapping end*/
}
