/*
 * Keeps a FloatingActionButton in step with an observable FabViewModel through dirty bits.
 * setViewModel registers the model as local field 0 and sets bit 0x1. Later property changes come
 * in through onFieldChange and onChangeViewModel, each setting one bit, and their true result
 * makes the base class request a rebind; invalidateAll sets 0x10. executeBindings takes and clears
 * the bits under the lock, reads only the properties those bits call for, and then pushes either
 * params and content description or visibility and listener to the button through the Kotlin
 * binding adapters.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mvvmcomponents.BR;

/**
 * Binds a FabViewModel to the FloatingActionButton root: its params, and its visibility with the
 * listener told when a show or hide completes.
 */
public class FabViewModelBindingImpl extends FabViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.support.design.widget.FloatingActionButton mboundView0;

    public FabViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FabViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field: 0 viewModel.
        super(bindingComponent, root, 1
            );
        // bindings[0] is the layout root, which is the button itself.
        this.mboundView0 = (android.support.design.widget.FloatingActionButton) bindings[0];
        // Clears the tag mapBindings used to find this view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves bit 0x10 set, so the first executeBindings applies both groups even with no view
        // model set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the bit; 0x10 lies in both masks, 0x13 and 0x1d, so this
                // bit alone forces every adapter call.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // setViewModel or handled property change.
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
            setViewModel((com.esri.apps.mvvmcomponents.fab.FabViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.fab.FabViewModel ViewModel) {
        // Observes the view model as local field 0 so its property changes reach onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding's viewModel property about the swap; the rebind request
        // then schedules executeBindings instead of binding at once.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.apps.mvvmcomponents.fab.FabViewModel) object, fieldId);
        }
        // Only local field 0 is observed, so a change on any other id is reported as not handled.
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.fab.FabViewModel ViewModel, int fieldId) {
        // BR._all means the model reported every property as changed, so bit 0x1 makes everything
        // be re-read, the same as for a new model.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.fabParams) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.active) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.visibilityListener) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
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
        com.esri.apps.mvvmcomponents.fab.FabViewModel viewModel = mViewModel;
        com.esri.apps.mvvmcomponents.fab.FabParams viewModelFabParams = null;
        java.lang.String viewModelFabParamsContentDescription = null;
        boolean viewModelActive = false;
        kotlin.jvm.functions.Function1<java.lang.Boolean, kotlin.Unit> viewModelVisibilityListener = null;

        // 0x1f covers all five bits; with none set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x13 means viewModel, fabParams or invalidate all. For example, a fabParams change
            // alone gives 0x2, so params and content description are read while active and the
            // listener are not.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fabParams
                        viewModelFabParams = viewModel.getFabParams();
                    }
                    if (viewModelFabParams != null) {
                        // read viewModel.fabParams.contentDescription
                        viewModelFabParamsContentDescription = viewModelFabParams.getContentDescription();
                    }
            }
            // 0x1d means viewModel, active, visibilityListener or invalidate all; active and the
            // listener are always read together because one adapter call takes both.
            if ((dirtyFlags & 0x1dL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.active
                        viewModelActive = viewModel.isActive();
                        // read viewModel.visibilityListener
                        viewModelVisibilityListener = viewModel.getVisibilityListener();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x13L) != 0) {

            // With a null model or null params these locals stay null, so the adapter and
            // setContentDescription receive null.
            com.esri.apps.mvvmcomponents.fab.FabBindingAdaptersKt.bindFabParams(this.mboundView0, viewModelFabParams);
            this.mboundView0.setContentDescription(viewModelFabParamsContentDescription);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            // A null model gives false and a null listener here.
            com.esri.apps.mvvmcomponents.fab.FabBindingAdaptersKt.bindVisibility(this.mboundView0, viewModelActive, viewModelVisibilityListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.fabParams
        flag 2 (0x4L): viewModel.active
        flag 3 (0x8L): viewModel.visibilityListener
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
