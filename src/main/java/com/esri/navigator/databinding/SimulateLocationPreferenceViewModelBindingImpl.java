/*
 * Shows the preference view model's message in the summary text view. The primary text view is
 * located by id and never written here. Bit 0x1 marks a new view model or a whole-object change,
 * and bit 0x2 marks a full invalidation. Either bit sends the message through
 * TextViewBindingAdapter.setText.
 */
package com.esri.navigator.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.navigator.R;

public class SimulateLocationPreferenceViewModelBindingImpl extends SimulateLocationPreferenceViewModelBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // primary is looked up by its id and stored at index 2, which the constructor passes as
        // the primary view.
        sViewsWithIds.put(R.id.primary, 2);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public SimulateLocationPreferenceViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, summary at 1 and primary at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SimulateLocationPreferenceViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only one observable slot is needed, slot 0 for the view model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only views found through tags have their tags cleared. primary was found by id and keeps
        // its tag.
        this.summary.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies in mask 0x3, so invalidation rereads and rebinds the message.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((com.esri.navigator.profile.SimulateLocationPreference.SimulateLocationPreferenceViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.esri.navigator.profile.SimulateLocationPreference.SimulateLocationPreferenceViewModel ViewModel) {
        // Observes the new view model in slot 0, so its changes reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.navigator.profile.SimulateLocationPreference.SimulateLocationPreferenceViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.navigator.profile.SimulateLocationPreference.SimulateLocationPreferenceViewModel ViewModel, int fieldId) {
        // Only a whole-object change (fieldId 0) marks the binding dirty. Any other property id
        // returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so updates arriving mid-bind set new
            // bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMessage = null;
        com.esri.navigator.profile.SimulateLocationPreference.SimulateLocationPreferenceViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
                // With no view model, the message stays null and null is passed to setText.
                if (viewModel != null) {
                    // read viewModel.message
                    viewModelMessage = viewModel.getMessage();
                }
        }
        // This repeats the read test so the view write happens after all values are gathered.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summary, viewModelMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
