/*
 * Binds a BottomSheetViewModelWrapper to a layout with a root ConstraintLayout, a main-content
 * FrameLayout and a bottom-panel FrameLayout. Setters and change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, reads just
 * the wrapper properties they name, and pushes the values to the views through binding adapters.
 * Three observables are watched by local field id: 0 is the main-content ViewModel, 1 is the
 * wrapper itself and 2 is the panel-content ViewModel. Slots 0 and 2 are re-registered each time
 * their ViewModel is read, so the listener follows whichever object the wrapper currently returns.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mvvmcomponents.BR;
import com.esri.apps.mvvmcomponents.R;

import kotlin.jvm.functions.Function1;

public class FullWidthBottomSheetViewModelWrapperBindingImpl extends FullWidthBottomSheetViewModelWrapperBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression are found by id and placed at fixed
        // slots 3 and 4 of the bindings array; slots 0 to 2 hold the tagged views that do have
        // expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottom_panel_top_spacer, 3);
        sViewsWithIds.put(R.id.bottom_panel_coordinator_layout, 4);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FullWidthBottomSheetViewModelWrapperBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the size of the bindings array: the root at 0, the two tagged FrameLayouts at 1
        // and 2, and the id-mapped views at 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FullWidthBottomSheetViewModelWrapperBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching the ids 0 to 2 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[2]
            , (android.support.design.widget.CoordinatorLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            );
        // Clearing the tags removes the markers used to locate these views while the bindings
        // array was filled.
        this.bottomPanel.setTag(null);
        this.bottomPanelWrapperMainContent.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initialiser has already set every bit; invalidateAll narrows that to 0x80,
        // which still forces a complete first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 belongs to no property but is part of every mask in executeBindings, so
                // setting it alone makes the next pass read and apply everything.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed, including bits set by a change that
            // arrived after the last pass started.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false so the caller can
        // tell the value was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper ViewModel) {
        // Moves the slot-1 listener from the previous wrapper to this one, so property changes on
        // the new wrapper reach onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is part of every per-property mask, so a new wrapper makes every view update
            // on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot is routed to its own handler; returning true tells the caller that a rebind is
        // needed, while false leaves the views alone.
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
        // Only a whole-object change counts here, and bit 0x1 appears only in the 0x83 mask, so it
        // reruns just createView for the main content.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper ViewModel, int fieldId) {
        // Each wrapper property maps to its own bit. For example, a state change sets 0x10, which
        // matches only the 0x92 mask, so only bindBottomSheetState runs. BR._all sets 0x2 and
        // therefore refreshes everything.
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
        // Bit 0x4 appears only in the 0x86 mask, so a whole-object change of the panel content
        // rereads it and reruns createView for the bottom panel.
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
        // Copies and clears the flags under the lock, so a change reported while the views are
        // being updated sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.esri.apps.mvvm.ViewModel viewModelPanelContent = null;
        // The wrapper is read once for the whole pass. If it is null the getters are skipped and
        // the null defaults below are passed on, with visibility computed from false.
        com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper viewModel = mViewModel;
        boolean bindBottomPanelParamsUiVisible = false;
        com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.Params viewModelParamsWithWrappedCallback = null;
        int bindingConvertersConvertBooleanToInvisibleVisibility = 0;
        com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.State viewModelState = null;
        com.esri.apps.mvvm.ViewModel viewModelMainContent = null;
        Function1 viewModelViewReceiver = null;

        // 0xff covers all eight bits. Each inner mask is the property's own bit, plus 0x2 for a
        // new wrapper and 0x80 for a full invalidate.
        if ((dirtyFlags & 0xffL) != 0) {



                if ((dirtyFlags & 0x8aL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.paramsWithWrappedCallback
                            viewModelParamsWithWrappedCallback = viewModel.getParamsWithWrappedCallback();
                        }
                }
                if ((dirtyFlags & 0x83L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.mainContent
                            viewModelMainContent = viewModel.getMainContent();
                        }
                        // Re-registers slot 0 on whatever main content was just read, so later
                        // whole-object changes come from the current object.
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

                // Worked case: a panelVisible change sets 0x40. Since 0x40 & 0xc2 is non-zero,
                // visibility is recomputed; since 0x40 & 0x86 is zero, the panel view is not
                // rebuilt.
                if ((dirtyFlags & 0xc2L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.panelVisible
                            bindBottomPanelParamsUiVisible = viewModel.isPanelVisible();
                        }
                    // read BindingConverters.convertBooleanToInvisibleVisibility(bindBottomPanelParamsUiVisible)
                    bindingConvertersConvertBooleanToInvisibleVisibility = com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToInvisibleVisibility(bindBottomPanelParamsUiVisible);
                }
        }
        // The view updates reuse the masks of the reads above, so each adapter receives only
        // values fetched in this same pass.
        if ((dirtyFlags & 0x86L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.bottomPanel, viewModelPanelContent);
        }
        if ((dirtyFlags & 0x8aL) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BottomSheetBindingAdaptersKt.bindBottomPanelParams(this.bottomPanel, viewModelParamsWithWrappedCallback);
        }
        if ((dirtyFlags & 0x92L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BottomSheetBindingAdaptersKt.bindBottomSheetState(this.bottomPanel, viewModelState);
        }
        // The wrapper itself is handed to the panel only when it is replaced or everything is
        // invalidated, not on single property changes.
        if ((dirtyFlags & 0x82L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BottomSheetBindingAdaptersKt.bindBottomSheetViewModel(this.bottomPanel, viewModel);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.bindViewReceiver(this.bottomPanel, viewModelViewReceiver);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.bottomPanel.setVisibility(bindingConvertersConvertBooleanToInvisibleVisibility);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.bottomPanelWrapperMainContent, viewModelMainContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainContent
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): panelContent
        flag 3 (0x8L): paramsWithWrappedCallback
        flag 4 (0x10L): state
        flag 5 (0x20L): viewReceiver
        flag 6 (0x40L): panelVisible
        flag 7 (0x80L): null
    flag mapping end*/
}
