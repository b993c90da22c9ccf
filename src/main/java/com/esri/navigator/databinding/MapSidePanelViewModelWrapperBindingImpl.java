/*
 * Binds a side-panel layout to a MapSidePanelViewModelWrapper. Every observable it listens to, or
 * property change it is told about, sets one bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the lock, reads only the getters whose
 * masks match, and pushes the results into the views. Five observable slots (0–4) are used: the
 * view model, its route-layer model, its bottom-sheet wrapper, and the wrapper's main and panel
 * content. They are registered again on each pass, so replaced instances stop notifying.
 */
package com.esri.navigator.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt;
import com.esri.navigator.R;

public class MapSidePanelViewModelWrapperBindingImpl extends MapSidePanelViewModelWrapperBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Two views that have ids but no binding expressions are put in array slots 5 and 6, after
        // the tagged views in slots 0–4, so the superclass constructor can receive them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.side_panel_top_spacer, 5);
        sViewsWithIds.put(R.id.bottom_panel_coordinator_layout, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView3;

    public MapSidePanelViewModelWrapperBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a seven-slot array, one slot per bound or
        // id-mapped view, which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MapSidePanelViewModelWrapperBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching localFieldId cases 0–4 in
        // onFieldChange; the casts follow the superclass constructor's parameter order.
        super(bindingComponent, root, 5
            , (android.support.design.widget.CoordinatorLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Tags are used only to locate views during mapBindings, so they are cleared once each
        // view is captured.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.sidePanel.setTag(null);
        this.sidePanelBottomPanelSlice.setTag(null);
        this.sidePanelWrapperMainContent.setTag(null);
        setRootTag(root);
        // Field initializers have run by this point, so this replaces the all-ones starting value
        // with the single 0x400 bit and schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is included in every mask in executeBindings, so this one bit makes every
                // getter run and every view update.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change that executeBindings has not applied yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the only variable id this layout accepts; any other id returns false, so the caller
        // knows the value was not applied.
        if (8 == variableId) {
            setViewModel((com.esri.navigator.map.MapSidePanelViewModelWrapper) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.navigator.map.MapSidePanelViewModelWrapper ViewModel) {
        // Moves the slot 4 listener from the previous view model to the new one, so its property
        // changes reach onChangeViewModel.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 appears in every mask in executeBindings, so setting a new view model
            // reapplies every binding, just as a full invalidate does.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; a true result tells the
        // framework that a rebind is needed, and false lets the change be ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBottomSheetViewModelWrapperMainContent((com.esri.apps.mvvm.ViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateRouteLayerViewModel((com.esri.navigator.map.search.UpdateRouteLayerViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelBottomSheetViewModelWrapper((com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper) object, fieldId);
            case 3 :
                return onChangeViewModelBottomSheetViewModelWrapperPanelContent((com.esri.apps.mvvm.ViewModel) object, fieldId);
            case 4 :
                return onChangeViewModel((com.esri.navigator.map.MapSidePanelViewModelWrapper) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBottomSheetViewModelWrapperMainContent(com.esri.apps.mvvm.ViewModel ViewModelBottomSheetViewModelWrapperMainContent, int fieldId) {
        // fieldId 0 means the whole observable changed, so only the view built from mainContent
        // (bit 0x1) is redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateRouteLayerViewModel(com.esri.navigator.map.search.UpdateRouteLayerViewModel ViewModelUpdateRouteLayerViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBottomSheetViewModelWrapper(com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper ViewModelBottomSheetViewModelWrapper, int fieldId) {
        // fieldId 0 marks the wrapper object itself (0x4); each other id below maps onto the bit
        // of the single value it affects. For example, 139 shares mainContent's 0x1 and 83 shares
        // panelContent's 0x8, so only that one view is rebuilt.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 139) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 83) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 84) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 88) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 98) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 106) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBottomSheetViewModelWrapperPanelContent(com.esri.apps.mvvm.ViewModel ViewModelBottomSheetViewModelWrapperPanelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.navigator.map.MapSidePanelViewModelWrapper ViewModel, int fieldId) {
        // 231 reuses the route-layer bit 0x2 and 218 sets 0x200, the bit that only the
        // toolbarVisible mask 0x610 tests.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 231) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 218) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so a change that arrives during this pass
        // sets new bits and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean convertBooleanToVisibility4 = false;
        com.esri.navigator.map.MapSidePanelViewModelWrapper ViewModel = mViewModel;
        com.esri.navigator.map.search.UpdateRouteLayerViewModel ViewModelUpdateRouteLayerViewModel = null;
        kotlin.jvm.functions.Function1<android.view.View,kotlin.Unit> ViewModelBottomSheetViewModelWrapperViewReceiver = null;
        com.esri.apps.mvvm.ViewModel ViewModelBottomSheetViewModelWrapperMainContent = null;
        boolean ViewModelBottomSheetViewModelWrapperIsPanelVisible = false;
        int convertBooleanToInvisibleVisibility1 = 0;
        com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.State ViewModelBottomSheetViewModelWrapperState = null;
        android.graphics.drawable.Drawable AndroidStringMapSidePanelViewModelToolbarVisibleAndroidDrawableDrawableAndroidDrawableDrawable = null;
        com.esri.apps.mvvm.ViewModel ViewModelBottomSheetViewModelWrapperPanelContent = null;
        com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper ViewModelBottomSheetViewModelWrapper = null;
        com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.Params ViewModelBottomSheetViewModelWrapperParams = null;

        // 0x7ff covers every bit from 0x1 to 0x400; when none is set, no getter is called.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // 0x412 is full invalidate, a new view model, or a change to the route-layer model
            // (its own fieldId 0 or the view model's fieldId 231).
            if ((dirtyFlags & 0x412L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.updateRouteLayerViewModel
                    ViewModelUpdateRouteLayerViewModel = ViewModel.getUpdateRouteLayerViewModel();
                }
                // Re-registering slot 1 on the model just read means that a replaced route-layer
                // model no longer triggers rebinds.
                updateRegistration(1, ViewModelUpdateRouteLayerViewModel);
            }


            // 0x610 is full invalidate, a new view model, or fieldId 218. Both the container
            // visibility and the slice background come from the single toolbarVisible value, which
            // defaults to false when there is no view model.
            if ((dirtyFlags & 0x610L) != 0) {


                    if (ViewModel != null) {
                        // read ViewModel.toolbarVisible
                        convertBooleanToVisibility4 = ViewModel.isToolbarVisible();
                    }
                if((dirtyFlags & 0x610L) != 0) {
                    if(convertBooleanToVisibility4) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read ViewModel.toolbarVisible ? @drawable/panel_update_route_layers_bottom_slice_background : @drawable/panel_bottom_slice_background
                    AndroidStringMapSidePanelViewModelToolbarVisibleAndroidDrawableDrawableAndroidDrawableDrawable = convertBooleanToVisibility4 ? getDrawableFromResource(sidePanelBottomPanelSlice, R.drawable.panel_update_route_layers_bottom_slice_background) : getDrawableFromResource(sidePanelBottomPanelSlice, R.drawable.panel_bottom_slice_background);
            }


            // 0x5fd is every bit except 0x2 and 0x200, so the wrapper is read again whenever any
            // value derived from it may be stale.
            if ((dirtyFlags & 0x5fdL) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.bottomSheetViewModelWrapper
                    ViewModelBottomSheetViewModelWrapper = ViewModel.getBottomSheetViewModelWrapper();
                }
                // Slot 2 listens to the wrapper itself, whose many fieldIds are sorted out in
                // onChangeViewModelBottomSheetViewModelWrapper.
                updateRegistration(2, ViewModelBottomSheetViewModelWrapper);

                if ((dirtyFlags & 0x415L) != 0) {
                    if (ViewModelBottomSheetViewModelWrapper != null) {
                        // read ViewModel.bottomSheetViewModelWrapper.mainContent
                        ViewModelBottomSheetViewModelWrapperMainContent = ViewModelBottomSheetViewModelWrapper.getMainContent();
                    }
                    updateRegistration(0, ViewModelBottomSheetViewModelWrapperMainContent);
                }
                if ((dirtyFlags & 0x434L) != 0) {
                    if (ViewModelBottomSheetViewModelWrapper != null) {
                        // read ViewModel.bottomSheetViewModelWrapper.paramsWithWrappedCallback
                        ViewModelBottomSheetViewModelWrapperParams = ViewModelBottomSheetViewModelWrapper.getParamsWithWrappedCallback();
                    }
                }
                // Example: wrapper fieldId 88 sets 0x40. Then 0x5fd matches and the wrapper is
                // read again, 0x454 matches and the state is read and bound, while 0x434, 0x494
                // and 0x41c miss, so the params, the view receiver and the panel content are left
                // alone.
                if ((dirtyFlags & 0x454L) != 0) {
                    if (ViewModelBottomSheetViewModelWrapper != null) {
                        // read ViewModel.bottomSheetViewModelWrapper.state
                        ViewModelBottomSheetViewModelWrapperState = ViewModelBottomSheetViewModelWrapper.getState();
                    }
                }
                if ((dirtyFlags & 0x494L) != 0) {
                    if (ViewModelBottomSheetViewModelWrapper != null) {
                        // read ViewModel.bottomSheetViewModelWrapper.viewReceiver
                        ViewModelBottomSheetViewModelWrapperViewReceiver = ViewModelBottomSheetViewModelWrapper.getViewReceiver();
                    }
                }
                if ((dirtyFlags & 0x41cL) != 0) {
                    if (ViewModelBottomSheetViewModelWrapper != null) {
                        // read ViewModel.bottomSheetViewModelWrapper.panelContent
                        ViewModelBottomSheetViewModelWrapperPanelContent = ViewModelBottomSheetViewModelWrapper.getPanelContent();
                    }
                    updateRegistration(3, ViewModelBottomSheetViewModelWrapperPanelContent);
                }
                // If the wrapper is null, isPanelVisible stays false and is still passed through
                // the converter, so the panel's visibility is always set on these passes.
                if ((dirtyFlags & 0x514L) != 0) {
                    if (ViewModelBottomSheetViewModelWrapper != null) {
                        // read ViewModel.bottomSheetViewModelWrapper.isPanelVisible()
                        ViewModelBottomSheetViewModelWrapperIsPanelVisible = ViewModelBottomSheetViewModelWrapper.isPanelVisible();
                    }
                    // read BindingConverters.convertBooleanToInvisibleVisibility(ViewModel.bottomSheetViewModelWrapper.isPanelVisible())
                    convertBooleanToInvisibleVisibility1 = BindingConverters.convertBooleanToInvisibleVisibility(ViewModelBottomSheetViewModelWrapperIsPanelVisible);
                }
            }
        }
        // Apply phase: each block repeats the mask of its read above, so a view is touched only
        // when its input was recomputed; values that could not be read stay null, false or 0.
        if ((dirtyFlags & 0x412L) != 0) {

            BindingAdaptersKt.createView(this.mboundView3, ViewModelUpdateRouteLayerViewModel);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            this.mboundView3.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(convertBooleanToVisibility4));
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.sidePanelBottomPanelSlice, AndroidStringMapSidePanelViewModelToolbarVisibleAndroidDrawableDrawableAndroidDrawableDrawable);
        }
        if ((dirtyFlags & 0x41cL) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.sidePanel, ViewModelBottomSheetViewModelWrapperPanelContent);
        }
        if ((dirtyFlags & 0x434L) != 0) {

            // Params, state and view receiver each go to the same sidePanel through separate
            // adapters, so one of them can change without the others being rebound.
            com.esri.apps.mvvmcomponents.databinding.BottomSheetBindingAdaptersKt.bindBottomPanelParams(this.sidePanel, ViewModelBottomSheetViewModelWrapperParams);
        }
        if ((dirtyFlags & 0x454L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BottomSheetBindingAdaptersKt.bindBottomSheetState(this.sidePanel, ViewModelBottomSheetViewModelWrapperState);
        }
        if ((dirtyFlags & 0x494L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.bindViewReceiver(this.sidePanel, ViewModelBottomSheetViewModelWrapperViewReceiver);
        }
        if ((dirtyFlags & 0x514L) != 0) {

            this.sidePanel.setVisibility(convertBooleanToInvisibleVisibility1);
        }
        // 0x414 has no per-property bit, so the slice is rebound only on full invalidate, a new
        // view model, or the wrapper's own fieldId 0; a change to isPanelVisible alone (0x100)
        // does not reach it.
        if ((dirtyFlags & 0x414L) != 0) {

            com.esri.navigator.map.MapSidePanelViewModelWrapperKt.bindVisibleIfPanelIsVisible(this.sidePanelBottomPanelSlice, ViewModelBottomSheetViewModelWrapper);
        }
        if ((dirtyFlags & 0x415L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.sidePanelWrapperMainContent, ViewModelBottomSheetViewModelWrapperMainContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
