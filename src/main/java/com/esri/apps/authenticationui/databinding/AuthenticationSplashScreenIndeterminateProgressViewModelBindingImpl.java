/*
 * Drives the progress bar's visibility from a ProgressViewModel's enabled property. setViewModel
 * and the change callbacks only set bits in mDirtyFlags under the object's lock and ask for a
 * rebind. executeBindings later takes and clears those bits in one locked step, reads isEnabled
 * outside the lock, and applies the converted visibility. updateRegistration ties local field 0 to
 * the view model, so its property changes arrive through onFieldChange. Construction maps the two
 * views, clears their tags and calls invalidateAll, so the first pass always runs.
 */
package com.esri.apps.authenticationui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.esri.apps.authenticationui.BR;
import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.apps.mvvmcomponents.feedback.progress.ProgressViewModel;

/**
 * The spinner shown on the start screen while a portal loads: visible only while the view model
 * is enabled. Dirty bits follow the flag mapping at the bottom.
 */
public class AuthenticationSplashScreenIndeterminateProgressViewModelBindingImpl extends AuthenticationSplashScreenIndeterminateProgressViewModelBinding  {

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
    private final FrameLayout mboundView0;

    public AuthenticationSplashScreenIndeterminateProgressViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views: slot 0 the root frame, slot 1 the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AuthenticationSplashScreenIndeterminateProgressViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (fr.castorflex.android.circularprogressbar.CircularProgressBar) bindings[1]
            );
        // The tags were needed only to find the views during mapping, so they are cleared once the
        // views are held.
        this.authenticationSplashScreenIndeterminateProgressBar.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, which also replaces the all-ones starting value; 0x4
                // alone is enough because it lies inside executeBindings' 0x7 mask.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id leaves the binding unchanged and returns
        // false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ProgressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProgressViewModel viewModel) {
        // Registering first makes the new model's property changes reach onFieldChange as local
        // field 0; passing null drops the old registration.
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
                return onChangeViewModel((ProgressViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ProgressViewModel ViewModel, int fieldId) {
        // BR._all means any property may have changed, so the whole view model is marked dirty
        // (0x1) rather than just enabled.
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
        // Other properties of the model do not affect this layout, so the change is ignored and
        // false is returned.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives during the pass sets
            // new bits and leads to another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProgressViewModel viewModel = mViewModel;
        boolean viewModelEnabled = false;
        int viewModelEnabledVisibility = 0;

        // Example: only enabled changed, so dirtyFlags is 0x2; 0x2 & 0x7 is nonzero, so isEnabled
        // is read again and the visibility is reapplied.
        if ((dirtyFlags & 0x7L) != 0) {

                // With no view model, enabled stays false and the bar is hidden.
                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.isEnabled();
                }

                // read BindingConverters.convertBooleanToVisibility(viewModel.enabled)
                viewModelEnabledVisibility = BindingConverters.convertBooleanToVisibility(viewModelEnabled);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            this.authenticationSplashScreenIndeterminateProgressBar.setVisibility(viewModelEnabledVisibility);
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
