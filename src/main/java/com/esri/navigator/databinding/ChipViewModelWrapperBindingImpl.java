/*
 * Binds a dual-content view model to a layout whose two frame containers each host a child view
 * created from one of the model's nested view models. Setting the model, or any observed change,
 * only ORs bits into mDirtyFlags and asks for a rebind. executeBindings later snapshots those bits
 * and re-reads only the nested models whose masks match. It then moves change listeners onto those
 * nested models and passes each one to createView. Local field ids 0, 1 and 2 tie the primary
 * content, the model itself and the secondary content to their listeners.
 */
package com.esri.navigator.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ChipViewModelWrapperBindingImpl extends ChipViewModelWrapperBinding{

    /**
     * Both are null: there are no included layouts and no views looked up by id, so mapBindings
     * finds the three bound views by their binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * This is the second content container, at index 2 in the mapped bindings; the first container
     * (index 1) goes to the superclass as chipViewModelWrapperMainContent.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    public ChipViewModelWrapperBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three is the number of tagged views to map, filling indices 0 to 2 of the array passed
        // on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChipViewModelWrapperBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[1]
            );
        // Each view's tag is cleared once it has been mapped, so no binding tags stay on the
        // views; setRootTag then links this binding to the root view.
        this.chipViewModelWrapperMainContent.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones start value is replaced by a
        // single full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is inside every mask executeBindings tests (0xf, 0xb, 0xe), so this one bit
                // forces both contents to be re-read and recreated, even with no view model set.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the one only invalidateAll sets, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the only variable id this binding accepts; any other id returns false, so the
        // caller knows the value was not taken.
        if (8 == variableId) {
            setViewModel((com.esri.navigator.temp.DualContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.navigator.temp.DualContentViewModel ViewModel) {
        // The local-field-1 listener moves from the old model to the new one before the field is
        // stored, so later notices from the new model reach onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is in both 0xb and 0xe, so replacing the model re-reads and recreates both
            // contents.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The change is routed by the listener's local field id; true tells the caller a rebind is
        // needed, and false means the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPrimaryContent((com.esri.apps.mvvm.ViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.esri.navigator.temp.DualContentViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelSecondaryContent((com.esri.apps.mvvm.ViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPrimaryContent(com.esri.apps.mvvm.ViewModel ViewModelPrimaryContent, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the catch-all change notice; it marks only the primary content for
            // rebinding.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.navigator.temp.DualContentViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // A notice for property 221 marks only the primary content, and 224 (below) marks only
            // the secondary content; any other property id returns false and triggers nothing.
            case 221: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 224: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSecondaryContent(com.esri.apps.mvvm.ViewModel ViewModelSecondaryContent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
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
            // Taking and zeroing the flags under the lock means a change arriving while bindings
            // run sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.esri.navigator.temp.DualContentViewModel ViewModel = mViewModel;
        // viewModel.primaryContent
        com.esri.apps.mvvm.ViewModel ViewModelPrimaryContent = null;
        // viewModel.secondaryContent
        com.esri.apps.mvvm.ViewModel ViewModelSecondaryContent = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is flags 0, 1 and 3. For example, a primary-content change alone (0x1) enters
            // this branch but skips the 0xe one, so the secondary view is left as it is.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.primaryContent
                        ViewModelPrimaryContent = ViewModel.getPrimaryContent();
                    }
                // This runs even when the model is null, passing null so the listener on any
                // earlier primary content is dropped.
                updateRegistration(0, ViewModelPrimaryContent);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.secondaryContent
                        ViewModelSecondaryContent = ViewModel.getSecondaryContent();
                    }
                updateRegistration(2, ViewModelSecondaryContent);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            // The same 0xb mask as the read guards this call, so createView only receives a
            // freshly read value; with no model it receives null.
            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.chipViewModelWrapperMainContent, ViewModelPrimaryContent);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView2, ViewModelSecondaryContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.primaryContent
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.secondaryContent
        flag 3 (0x8L): null
    flag mapping end*/
}
