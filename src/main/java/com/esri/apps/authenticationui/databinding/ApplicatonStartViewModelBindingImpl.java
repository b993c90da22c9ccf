/*
 * Keeps the start screen's views in step with an ApplicationStartViewModel and the four child view
 * models it exposes. Setting the model or receiving a property change only records bits in
 * mDirtyFlags and asks for a rebind. executeBindings later reads and clears those bits, fetches
 * just the values whose bits are set, moves the change listeners to the current child models and
 * pushes the values into the views through binding adapters. Five listener slots, numbered 0 to 4,
 * match the first five flag bits, and bit 5 marks a full invalidation that every update block also
 * tests.
 */
package com.esri.apps.authenticationui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.esri.apps.authenticationui.ApplicationStartViewModel;
import com.esri.apps.authenticationui.BR;
import com.esri.apps.mvvm.ViewModel;
import com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt;
import com.esri.apps.mvvmcomponents.databinding.GlideImageViewBindingAdaptersKt;

public class ApplicatonStartViewModelBindingImpl extends ApplicatonStartViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final FrameLayout mboundView5;
    @NonNull
    private final FrameLayout mboundView6;

    /**
     * Collects the seven bound views into an array indexed as the layout numbers them, before the
     * private constructor casts them.
     */
    public ApplicatonStartViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Index 0 is the root ConstraintLayout, 2 to 4 fill the public fields, and 1, 5 and 6 are kept
     * privately; the 5 passed up is the number of listener slots used by updateRegistration.
     */
    private ApplicatonStartViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            );
        // Each located view has its tag cleared before the root gets the binding's own tag.
        this.appBrandViewModel.setTag(null);
        this.controlsViewModel.setTag(null);
        this.esriLogo.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.splashScreenViewModel.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit so the first executeBindings fills every view.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs bit 0x20, dropping any pending bits; nothing is lost because every
     * update mask in executeBindings includes 0x20.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set; this binding has no child bindings to
     * ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the BR.viewModel id and returns false for any other, leaving state untouched; a
     * value of the wrong type throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ApplicationStartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registering slot 3 listens to the new model and releases the old one, so later property
     * changes reach onChangeViewModel; bit 0x8 then makes the next pass re-read every property.
     */
    @Override
    public void setViewModel(@Nullable ApplicationStartViewModel viewModel) {
        updateRegistration(3, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Routes a change from a listener slot to the handler that sets the matching bit; a true
     * result asks for a rebind, and an unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelViewProgressIndeterminateViewModel((ViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelAppBrandViewModel((ViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelControlsViewModel((ViewModel) object, fieldId);
            case 3 :
                return onChangeViewModel((ApplicationStartViewModel) object, fieldId);
            case 4 :
                return onChangeViewModelDimScreenViewModel((ViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only whole-object changes (BR._all) on the progress child mark bit 0x1; any other field id
     * is ignored and returns false.
     */
    private boolean onChangeViewModelViewProgressIndeterminateViewModel(ViewModel ViewModelViewProgressIndeterminateViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAppBrandViewModel(ViewModel ViewModelAppBrandViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelControlsViewModel(ViewModel ViewModelControlsViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change to one named property marks only that child's bit: for example a controlsViewModel
     * change sets 0x4, so executeBindings re-reads and rebinds just controlsViewModel. BR._all
     * marks 0x8, which redoes every block.
     */
    private boolean onChangeViewModel(ApplicationStartViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.appBrandViewModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.controlsViewModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.viewProgressIndeterminateViewModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.dimScreenViewModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDimScreenViewModel(ViewModel ViewModelDimScreenViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags in one locked step, so a change arriving mid-pass sets fresh
     * bits for the next pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ApplicationStartViewModel viewModel = mViewModel;
        ViewModel viewModelControlsViewModel = null;
        ViewModel viewModelViewProgressIndeterminateViewModel = null;
        ViewModel viewModelDimScreenViewModel = null;
        int viewModelSplashScreenBackground = 0;
        ViewModel viewModelAppBrandViewModel = null;
        float viewModelMarginBottomFromNavigationBarCallbackDp = 0;

        // 0x3f covers all six bits, so any pending work enters the read phase.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x29 is 0x20 | 0x8 | 0x1: the progress child is re-read after invalidateAll, after a
            // new model is set, or when only that property changed.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.viewProgressIndeterminateViewModel
                        viewModelViewProgressIndeterminateViewModel = viewModel.getViewProgressIndeterminateViewModel();
                    }
                    // Moves slot 0's listener to the child just read; with a null model the child
                    // stays null and the slot is released.
                    updateRegistration(0, viewModelViewProgressIndeterminateViewModel);
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.appBrandViewModel
                        viewModelAppBrandViewModel = viewModel.getAppBrandViewModel();
                    }
                    updateRegistration(1, viewModelAppBrandViewModel);
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.controlsViewModel
                        viewModelControlsViewModel = viewModel.getControlsViewModel();
                    }
                    updateRegistration(2, viewModelControlsViewModel);
            }
            // 0x28 has no property bit, so the background is only re-read on a full invalidation
            // or a new model.
            if ((dirtyFlags & 0x28L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.splashScreenBackground
                        viewModelSplashScreenBackground = viewModel.getSplashScreenBackground();
                    }
            }
            // 0x38 is 0x20 | 0x10 | 0x8 for the dim-screen child.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dimScreenViewModel
                        viewModelDimScreenViewModel = viewModel.getDimScreenViewModel();
                    }
                    updateRegistration(4, viewModelDimScreenViewModel);
            }
        }
        // Each view update reuses its value's read mask, so a view is only touched when its value
        // may have changed; a null child is passed on to createView as is.
        if ((dirtyFlags & 0x2aL) != 0) {

            BindingAdaptersKt.createView(this.appBrandViewModel, viewModelAppBrandViewModel);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            BindingAdaptersKt.createView(this.controlsViewModel, viewModelControlsViewModel);
        }
        // Runs only on a full invalidation and always passes 0, since nothing in this method
        // assigns that local.
        if ((dirtyFlags & 0x20L) != 0) {

            BindingAdaptersKt.bindMarginBottomFromNavigationBar(this.esriLogo, viewModelMarginBottomFromNavigationBarCallbackDp);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            GlideImageViewBindingAdaptersKt.bindGlideImageViewSource(this.mboundView1, viewModelSplashScreenBackground);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            BindingAdaptersKt.createView(this.mboundView5, viewModelViewProgressIndeterminateViewModel);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            BindingAdaptersKt.createView(this.mboundView6, viewModelDimScreenViewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.viewProgressIndeterminateViewModel
        flag 1 (0x2L): viewModel.appBrandViewModel
        flag 2 (0x4L): viewModel.controlsViewModel
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): viewModel.dimScreenViewModel
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
