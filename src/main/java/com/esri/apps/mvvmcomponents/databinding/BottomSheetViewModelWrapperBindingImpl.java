/*
 * Binds a BottomSheetViewModelWrapper to a layout rooted in a ConstraintLayout that holds the
 * bottomPanel and bottomPanelWrapperMainContent views. The wrapper is observed in slot 1, and its
 * mainContent and panelContent view models in slots 0 and 2. Each change arrives through
 * onFieldChange, which sets one bit in mDirtyFlags. executeBindings later takes and clears those
 * bits under the lock and reruns only the adapters whose mask overlaps them. Bit 0x80 means a full
 * refresh and 0x2 a new or wholly changed wrapper, so every mask includes both.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mvvmcomponents.BR;
import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.apps.mvvmcomponents.R;

public class BottomSheetViewModelWrapperBindingImpl extends BottomSheetViewModelWrapperBinding  {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to indexes in the bindings array: the top spacer goes to 3 and the
        // coordinator layout to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottom_panel_top_spacer, 3);
        sViewsWithIds.put(R.id.bottom_panel_coordinator_layout, 4);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    /**
     * Five slots are mapped: index 0 is the root, 3 and 4 come from sViewsWithIds, and 1 and 2 are
     * the other bound views passed to the superclass.
     */
    public BottomSheetViewModelWrapperBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BottomSheetViewModelWrapperBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed slots: 0 is mainContent, 1 the wrapper and 2 panelContent,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[2]
            , (android.support.design.widget.CoordinatorLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            );
        // Bound views have their tags cleared once mapping is done, and invalidateAll then queues
        // the first full bind.
        this.bottomPanel.setTag(null);
        this.bottomPanelWrapperMainContent.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x80 alone is enough: every mask in
                // executeBindings includes it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x80 from invalidateAll, means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable of this layout; any other id returns false, so the caller
        // knows it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper ViewModel) {
        // The wrapper is registered in slot 1 before it is stored, so its later property changes
        // reach onChangeViewModel; bit 0x2 then refreshes every binding.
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
        // Slot numbers follow the updateRegistration calls, and an unknown slot returns false, so
        // no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMainContent((com.esri.apps.mvvm.ViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper) object, fieldId);
            case 2 :
                return onChangeViewModelPanelContent((com.esri.apps.mvvm.ViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMainContent(com.esri.apps.mvvm.ViewModel ViewModelMainContent, int fieldId) {
        // Only a whole-object change of the nested main content is handled here; it sets 0x1,
        // which reruns just the createView call for the main content view.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper ViewModel, int fieldId) {
        // Each property maps to its own bit: 0x1 mainContent, 0x4 panelContent, 0x8 params, 0x10
        // state, 0x20 viewReceiver and 0x40 panelVisible, while BR._all sets 0x2 to refresh
        // everything. Unlisted properties return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.mainContent) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.panelContent) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.paramsWithWrappedCallback) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.state) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.viewReceiver) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.panelVisible) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPanelContent(com.esri.apps.mvvm.ViewModel ViewModelPanelContent, int fieldId) {
        // A whole-object change of the panel content sets 0x4, which recreates the bottom panel's
        // content view.
        if (fieldId == BR._all) {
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
        // Taking and clearing the flags inside the lock means a change that arrives during this
        // pass sets new bits and triggers another bind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelPanelVisibleInvisibleViewVisibleGone = false;
        // With a null wrapper every read below is skipped, so the adapters get nulls, panelVisible
        // stays false, and slots 0 and 2 are registered with null when their masks hit.
        com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper viewModel = mViewModel;
        int viewModelPanelVisibleInvisibleViewINVISIBLEVISIBLE = 0;
        com.esri.apps.mvvm.ViewModel viewModelPanelContent = null;
        kotlin.jvm.functions.Function1 viewModelViewReceiver = null;
        com.esri.apps.mvvm.ViewModel viewModelMainContent = null;
        com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.State viewModelState = null;
        com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.Params viewModelParamsWithWrappedCallback = null;

        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask is a property bit plus 0x2 and 0x80. For example, a state change sets
            // 0x10; 0x10 & 0x92 is nonzero, so getState and bindBottomSheetState run, but 0x10 &
            // 0x8a is zero, so params are not read.
            if ((dirtyFlags & 0x8aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.paramsWithWrappedCallback
                        viewModelParamsWithWrappedCallback = viewModel.getParamsWithWrappedCallback();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.panelVisible
                        viewModelPanelVisibleInvisibleViewVisibleGone = viewModel.isPanelVisible();
                    }
                    viewModelPanelVisibleInvisibleViewINVISIBLEVISIBLE = BindingConverters.convertBooleanToInvisibleVisibility(viewModelPanelVisibleInvisibleViewVisibleGone);
            }
            if ((dirtyFlags & 0x83L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.mainContent
                        viewModelMainContent = viewModel.getMainContent();
                    }
                    // Re-registering moves the slot 0 observer onto the current main content, so
                    // changes from a replaced one stop arriving.
                    updateRegistration(0, viewModelMainContent);
            }
            if ((dirtyFlags & 0x92L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.state
                        viewModelState = viewModel.getState();
                    }
            }
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.viewReceiver
                        viewModelViewReceiver = viewModel.getViewReceiver();
                    }
            }
            if ((dirtyFlags & 0x86L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.panelContent
                        viewModelPanelContent = viewModel.getPanelContent();
                    }
                    updateRegistration(2, viewModelPanelContent);
            }
        }
        // View updates run outside the lock, each under the same mask that guarded the read of its
        // value.
        if ((dirtyFlags & 0x86L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.bottomPanel, viewModelPanelContent);
        }
        if ((dirtyFlags & 0x8aL) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BottomSheetBindingAdaptersKt.bindBottomPanelParams(this.bottomPanel, viewModelParamsWithWrappedCallback);
        }
        if ((dirtyFlags & 0x92L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BottomSheetBindingAdaptersKt.bindBottomSheetState(this.bottomPanel, viewModelState);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            // Mask 0x82 has no property bit, so the wrapper itself is rebound only on a full
            // refresh or when a new wrapper is set.
            com.esri.apps.mvvmcomponents.databinding.BottomSheetBindingAdaptersKt.bindBottomSheetViewModel(this.bottomPanel, viewModel);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.bindViewReceiver(this.bottomPanel, viewModelViewReceiver);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The int converted from panelVisible is applied directly as the panel's visibility.
            this.bottomPanel.setVisibility(viewModelPanelVisibleInvisibleViewINVISIBLEVISIBLE);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.bottomPanelWrapperMainContent, viewModelMainContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
