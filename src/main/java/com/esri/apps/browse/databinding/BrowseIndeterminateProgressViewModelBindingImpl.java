/*
 * Shows or hides a RelativeLayout and a CircularProgressBar according to the view model's enabled
 * flag. Changes arrive either through setViewModel or, once the model is registered as local field
 * 0, through onFieldChange. Both paths only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes those bits and clears them under the lock. If any of the three bits
 * is set, it reads isEnabled once and pushes the value to both views. A null view model is read as
 * enabled false.
 */
package com.esri.apps.browse.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.esri.apps.browse.BR;
import com.esri.apps.mvvmcomponents.databinding.AnimatedViewBindingAdaptersKt;
import com.esri.apps.mvvmcomponents.databinding.AnimationType;

public class BrowseIndeterminateProgressViewModelBindingImpl extends BrowseIndeterminateProgressViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final fr.castorflex.android.circularprogressbar.CircularProgressBar mboundView1;

    public BrowseIndeterminateProgressViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Asks for 2 mapped views: the root container at index 0 and the progress bar at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private BrowseIndeterminateProgressViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // One local field is tracked, namely the view model watched at slot 0.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (fr.castorflex.android.circularprogressbar.CircularProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything pending so that the first executeBindings writes both views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because bit 0x4 on its own already passes the 0x7 test
                // in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means executeBindings still has work to do.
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
        // Returns false for any other variable id, which tells the caller that this layout has no
        // such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.mvvmcomponents.feedback.progress.ProgressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.feedback.progress.ProgressViewModel viewModel) {
        // Registers the change listener on the new model at slot 0, replacing any registration on
        // the previous one.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.apps.mvvmcomponents.feedback.progress.ProgressViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.feedback.progress.ProgressViewModel ViewModel, int fieldId) {
        // BR._all means any property may have changed, so it is handled the same way as a new view
        // model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.enabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Changes to other properties return false, so no rebind is scheduled for them.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flags under the lock, so changes that arrive while the views
            // are being written set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.esri.apps.mvvmcomponents.feedback.progress.ProgressViewModel viewModel = mViewModel;
        boolean viewModelEnabled = false;
        int viewModelEnabledBoolean0 = 0;

        // The 0x7 mask covers the model, enabled and invalidateAll bits, and every one of them
        // affects this single output.
        if ((dirtyFlags & 0x7L) != 0) {

                // When there is no model, enabled stays false.
                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.isEnabled();
                }

                // read BindingConverters.convertBooleanToVisibility(viewModel.enabled)
                viewModelEnabledBoolean0 = com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelEnabled);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView0.setVisibility(viewModelEnabledBoolean0);
            // The container's visibility is set directly, while the bar goes through the animated
            // adapter with a duration argument of 500 and a null AnimationType.
            AnimatedViewBindingAdaptersKt.setVisibility(this.mboundView1, viewModelEnabled, 500L, (AnimationType) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.enabled
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
