/*
 * Binds a compass wrapper view model to three frames: one hosts a view built from the nested map
 * view model, and another hosts a view built from the nested compass view model plus a rotation
 * delegate taken from the wrapper. Setters and change listeners only OR bits into mDirtyFlags.
 * executeBindings snapshots those bits and re-reads the nested models whose masks match. It then
 * moves listeners onto the new objects and calls the adapters. Local field ids 0, 1 and 2 belong
 * to the compass model, the map model and the wrapper.
 */
package com.esri.navigator.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class CompassViewModelWrapperBindingImpl extends CompassViewModelWrapperBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * This frame hosts the map view, at index 1 in the mapped bindings.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    /**
     * This frame hosts the compass view and also receives the rotation delegate.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    public CompassViewModelWrapperBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views are mapped, at indices 0 to 2; none of them is handed to the
        // superclass as a public field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CompassViewModelWrapperBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing each tag after mapping leaves no binding tags on the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in every mask tested later (0xf, 0xd, 0xe, 0xc), so it forces every read
                // and every adapter call.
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
        // Only variable id 8 is accepted; anything else returns false.
        if (8 == variableId) {
            setViewModel((com.esri.navigator.temp.CompassViewModelWrapper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.navigator.temp.CompassViewModelWrapper ViewModel) {
        // Registering the wrapper as local field 2 makes its own notices arrive in
        // onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 appears in 0xd, 0xe and 0xc, so a new wrapper re-reads both nested models and
            // rebinds the rotation delegate.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCompassViewModel((com.esri.apps.mapping.CompassViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelMapViewModel((com.esri.apps.mapping.MapViewModel) object, fieldId);
            case 2 :
                return onChangeViewModel((com.esri.navigator.temp.CompassViewModelWrapper) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCompassViewModel(com.esri.apps.mapping.CompassViewModel ViewModelCompassViewModel, int fieldId) {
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
    private boolean onChangeViewModelMapViewModel(com.esri.apps.mapping.MapViewModel ViewModelMapViewModel, int fieldId) {
        switch (fieldId) {
            // A change notice from the map model marks only the map flag, so only the map's host
            // frame gets a new view.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.navigator.temp.CompassViewModelWrapper ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // Property 197 of the wrapper maps to the compass flag, so the compass model is
            // re-read without touching the map view or the rotation delegate.
            case 197: {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags inside the lock keeps any notice that arrives during this pass for
            // the next one.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.esri.navigator.temp.CompassViewModelWrapper ViewModel = mViewModel;
        // viewModel.compassViewModel
        com.esri.apps.mapping.CompassViewModel ViewModelCompassViewModel = null;
        // viewModel.mapViewModel
        com.esri.apps.mapping.MapViewModel ViewModelMapViewModel = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is flags 0, 2 and 3. A map-only change (0x2) skips this read and leaves
            // ViewModelCompassViewModel null, but the compass createView below uses the same mask,
            // so it is skipped too.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.compassViewModel
                        ViewModelCompassViewModel = ViewModel.getCompassViewModel();
                    }
                // With no wrapper, null is registered, which drops the listener from any earlier
                // compass model.
                updateRegistration(0, ViewModelCompassViewModel);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.mapViewModel
                        ViewModelMapViewModel = ViewModel.getMapViewModel();
                    }
                // The map model goes into listener slot 1, so its notices reach
                // onChangeViewModelMapViewModel.
                updateRegistration(1, ViewModelMapViewModel);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView1, ViewModelMapViewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView2, ViewModelCompassViewModel);
        }
        // 0xc is flags 2 and 3 only. The delegate is rebound when the wrapper is replaced,
        // invalidated or sends a catch-all notice, but not when a nested model changes.
        if ((dirtyFlags & 0xcL) != 0) {

            // This comes after createView for the same frame, so when both run in one pass the
            // delegate is bound after the compass view is recreated.
            com.esri.navigator.temp.CompassViewModelWrapperBindingAdaptersKt.bindRotationDelegate(this.mboundView2, ViewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.compassViewModel
        flag 1 (0x2L): viewModel.mapViewModel
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
