/*
 * Binds a FeaturePopupAttachmentsViewModel to a layout whose only bound view is a FrameLayout, and
 * fills that frame through createView from the view model's attachmentItemsViewModel. Two objects
 * are observed: local field 1 is the outer view model and local field 0 is the nested
 * AttachmentItemsViewModel, and a change on either sets a bit in mDirtyFlags. setViewModel and
 * onFieldChange only set bits and request a rebind. executeBindings later takes the flags, clears
 * them under the lock and does the view work. invalidateAll sets bit 0x4, which has no source
 * property and forces a full bind.
 */
package com.esri.apps.androidpopups.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidpopups.BR;

public class FeaturePopupAttachmentsViewModelBindingImpl extends FeaturePopupAttachmentsViewModelBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FeaturePopupAttachmentsViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the single bound view into the array at index 0, the root frame, and
        // the private constructor then reads it from there.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FeaturePopupAttachmentsViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local slots: 0 for the nested attachment items view model and 1 for the
        // outer view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that marked this view for lookup, now that the view is held in a field.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to call createView even if no view model has been set
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 lies inside the 0x7 mask tested in executeBindings,
                // so this alone causes a full rebind.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable belongs to this layout; any other id returns false and
        // changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.androidpopups.FeaturePopupAttachmentsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.androidpopups.FeaturePopupAttachmentsViewModel ViewModel) {
        // Moves observation to the new object in slot 1, so changes on a previous view model stop
        // marking this binding dirty.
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
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAttachmentItemsViewModel((com.esri.apps.androidattachments.viewmodels.AttachmentItemsViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.esri.apps.androidpopups.FeaturePopupAttachmentsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAttachmentItemsViewModel(com.esri.apps.androidattachments.viewmodels.AttachmentItemsViewModel ViewModelAttachmentItemsViewModel, int fieldId) {
        // Only a whole-object notification counts; any other property id returns false and leaves
        // the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.androidpopups.FeaturePopupAttachmentsViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock means a change that arrives during the bind
            // sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.esri.apps.androidpopups.FeaturePopupAttachmentsViewModel viewModel = mViewModel;
        com.esri.apps.androidattachments.viewmodels.AttachmentItemsViewModel viewModelAttachmentItemsViewModel = null;

        // 0x7 covers all three bits, so for example the flags 0x2 left by setViewModel lead here
        // and recreate the frame's content.
        if ((dirtyFlags & 0x7L) != 0) {
                // With a null view model the nested value stays null and is still registered and
                // passed on below.
                if (viewModel != null) {
                    // read viewModel.attachmentItemsViewModel
                    viewModelAttachmentItemsViewModel = viewModel.getAttachmentItemsViewModel();
                }
            // Points slot 0 at the current nested object so its later changes set bit 0x1; a null
            // value drops the earlier observation.
            updateRegistration(0, viewModelAttachmentItemsViewModel);

            if ((dirtyFlags & 0x7L) != 0) {
                    // read com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(viewModel.attachmentItemsViewModel : AttachmentItemsViewModel)
                    com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView0, viewModelAttachmentItemsViewModel);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.attachmentItemsViewModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
