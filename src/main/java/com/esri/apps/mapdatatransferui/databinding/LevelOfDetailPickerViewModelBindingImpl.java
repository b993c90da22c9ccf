/*
 * Binds a LevelOfDetailPickerViewModel to a layout holding a toolbar host frame and a RecyclerView
 * of level-of-detail entries. setViewModel registers the view model and sets bit 0x2,
 * notifications from its toolbar view model set 0x1, and invalidateAll sets 0x4. executeBindings
 * takes a snapshot of those bits. Any of them recreates the toolbar view, but the list adapter is
 * rebound only when the view model changed or everything was invalidated.
 */
package com.esri.apps.mapdatatransferui.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mapdatatransferui.BR;
import com.esri.apps.mapdatatransferui.R;

public class LevelOfDetailPickerViewModelBindingImpl extends LevelOfDetailPickerViewModelBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Lets mapBindings find the description text by id in slot 3, although no expression binds
        // it; it becomes the superclass's lodDescription.
        sViewsWithIds.put(R.id.lod_description, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView2;

    public LevelOfDetailPickerViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 to 3: the root, the toolbar frame, the list and the description.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LevelOfDetailPickerViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the toolbar view model and 1 for the picker view model.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.lodToolbar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.support.v7.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both masks, 0x7 and 0x6, so a full invalidation refreshes the
                // toolbar and the list.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.mapdatatransferui.LevelOfDetailPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.esri.apps.mapdatatransferui.LevelOfDetailPickerViewModel ViewModel) {
        // Slot 1 sends this view model's notifications to onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelToolbarViewModel((com.esri.apps.mvvmcomponents.ToolbarViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.esri.apps.mapdatatransferui.LevelOfDetailPickerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelToolbarViewModel(com.esri.apps.mvvmcomponents.ToolbarViewModel ViewModelToolbarViewModel, int fieldId) {
        // Only BR._all marks a change here; notifications for single properties return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.mapdatatransferui.LevelOfDetailPickerViewModel ViewModel, int fieldId) {
        // The same BR._all-only rule holds for the picker view model itself, so a notification for
        // just its list id does not rebind the list.
        if (fieldId == BR._all) {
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
            // Takes the bits and clears them under the lock, so notifications made during binding
            // wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.esri.apps.mapdatatransferui.LevelOfDetailPickerViewModel viewModel = mViewModel;
        com.esri.apps.mvvmcomponents.ToolbarViewModel viewModelToolbarViewModel = null;
        java.util.List viewModelLevelOfDetailViewModels = null;

        // Example: a toolbar-only change sets 0x1, which passes 0x7 but fails 0x6, so the toolbar
        // view is recreated while the list keeps its adapter.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.toolbarViewModel
                viewModelToolbarViewModel = viewModel.getToolbarViewModel();
            }
            // Re-registers slot 0 on the current toolbar view model, so changes inside it reach
            // onChangeViewModelToolbarViewModel.
            updateRegistration(0, viewModelToolbarViewModel);
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.levelOfDetailViewModels
                        viewModelLevelOfDetailViewModels = viewModel.getLevelOfDetailViewModels();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.lodToolbar, viewModelToolbarViewModel);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Passes the list to the list adapter binding on mboundView2, with the remaining
            // arguments fixed to false or null.
            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt.bindRecyclerViewAdapter(this.mboundView2, viewModelLevelOfDetailViewModels, false, ((java.lang.Integer)null), false, ((java.lang.Float)null), ((kotlin.jvm.functions.Function1)null), (kotlin.jvm.functions.Function1)null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
