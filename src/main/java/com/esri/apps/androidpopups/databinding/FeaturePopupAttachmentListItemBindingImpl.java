/*
 * Binds an AttachmentItemViewModel to one attachment row: the title and size text, two image views
 * whose visibility follows the remote and download-failed state, a row click, and an included
 * cancelable progress indicator that receives the model's download progress. Model notices set
 * bits in mDirtyFlags under the object's lock. executeBindings snapshots the mask, reads only the
 * properties whose bits are set, derives extra bits for the remote branch, updates the views and
 * finally runs the included binding. Two observables are tracked: the item model as local field 1,
 * and its download progress as field 0, which is re-registered whenever the progress is re-read.
 * Both the row click and the indicator's cancel action call the model's onClick.
 */
package com.esri.apps.androidpopups.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidpopups.BR;
import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.apps.mvvmcomponents.R;

public class FeaturePopupAttachmentListItemBindingImpl extends FeaturePopupAttachmentListItemBinding implements com.esri.apps.androidpopups.generated.callback.OnClickListener.Listener, com.esri.apps.androidpopups.generated.callback.Runnable.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.ImageView iconView;
    @NonNull
    private final android.widget.FrameLayout downloadFrame;
    @Nullable
    private final com.esri.apps.mvvmcomponents.databinding.CancelableCircularProgressIndicatorBinding cancelIndicatorBinding;
    @NonNull
    private final android.widget.ImageView errorIcon;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mRootClickCallback;
    @Nullable
    private final java.lang.Runnable mCancelCallback;

    static {
        // Nine view slots in all. Slot 4, the download frame, holds an include of the progress
        // indicator layout, whose binding is stored in slot 6.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(4,
            new String[] {"cancelable_circular_progress_indicator"},
            new int[] {6},
            new int[] {R.layout.cancelable_circular_progress_indicator});
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views are found by id rather than by tag; they fill slots 7 and 8, which the
        // superclass exposes as public fields.
        sViewsWithIds.put(com.esri.apps.androidpopups.R.id.eaf_feature_popup_attachment_list_item_icon, 7);
        sViewsWithIds.put(com.esri.apps.androidpopups.R.id.eaf_feature_popup_attachment_list_item_download_frame, 8);
    }

    public FeaturePopupAttachmentListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FeaturePopupAttachmentListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observables: field 0 is the download progress and field 1 the item model. Slot
        // 0 is the root, 1 the title and 2 the size.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            );
        this.eafFeaturePopupAttachmentListItemSize.setTag(null);
        this.eafFeaturePopupAttachmentListItemTitle.setTag(null);
        // Slot 3 is a separate image view from the id-mapped icon in slot 7; only this one has its
        // visibility bound.
        this.iconView = (android.widget.ImageView) bindings[3];
        this.iconView.setTag(null);
        this.downloadFrame = (android.widget.FrameLayout) bindings[4];
        this.downloadFrame.setTag(null);
        this.cancelIndicatorBinding = (com.esri.apps.mvvmcomponents.databinding.CancelableCircularProgressIndicatorBinding) bindings[6];
        // Marks the included binding as contained, so it is driven from this binding's
        // executeBindings instead of scheduling its own rebinds.
        setContainedBinding(this.cancelIndicatorBinding);
        this.errorIcon = (android.widget.ImageView) bindings[5];
        this.errorIcon.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // listeners
        mRootClickCallback = new com.esri.apps.androidpopups.generated.callback.OnClickListener(this, 1);
        mCancelCallback = new com.esri.apps.androidpopups.generated.callback.Runnable(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask tested in executeBindings except the derived 0x280, so
                // this reruns everything, including the listener and tint setup gated on 0x20
                // alone.
                mDirtyFlags = 0x20L;
        }
        // The included indicator is invalidated too, so a full refresh covers its views.
        cancelIndicatorBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included indicator also counts as pending here.
        if (cancelIndicatorBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.androidattachments.viewmodels.AttachmentItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.androidattachments.viewmodels.AttachmentItemViewModel ViewModel) {
        // Registers the model as field 1. Field 0 is re-pointed to the new model's progress in
        // executeBindings, once the model has been read.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies in masks 0x23, 0x3a, 0x26 and 0x22, so a new model refreshes the progress,
            // the icon visibilities, the size and the title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same lifecycle owner.
        cancelIndicatorBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDownloadProgress((com.esri.apps.mvvmcomponents.DownloadInfoViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.esri.apps.androidattachments.viewmodels.AttachmentItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDownloadProgress(com.esri.apps.mvvmcomponents.DownloadInfoViewModel ViewModelDownloadProgress, int fieldId) {
        // Any change inside the progress object sets 0x1, which only mask 0x23 covers, so just the
        // indicator's view model is reset.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.androidattachments.viewmodels.AttachmentItemViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.size) {
            synchronized(this) {
                    // 0x4 falls only in mask 0x26, so only the size text is rewritten.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.remote) {
            synchronized(this) {
                    // 0x8 falls in mask 0x3a, so isRemote is re-read and both icon visibilities
                    // are recomputed.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.downloadFailed) {
            synchronized(this) {
                    // 0x10 also falls in 0x3a. downloadFailed is then read only if isRemote turns
                    // out true and sets the derived 0x80 and 0x200 bits.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.downloadProgress) {
            synchronized(this) {
                    // A new progress object shares bit 0x1 with changes inside the object, since
                    // both need the indicator rebound.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSize = null;
        com.esri.apps.mvvmcomponents.DownloadInfoViewModel viewModelDownloadProgress = null;
        boolean iconViewGetVisibility = false;
        boolean viewModelDownloadFailed = false;
        boolean errorIconGetVisibility = false;
        java.lang.String viewModelNameWithExtension = null;
        com.esri.apps.androidattachments.viewmodels.AttachmentItemViewModel viewModel = mViewModel;
        boolean viewModelIsRemote = false;

        // 0x3f covers every direct bit from 0x1 to 0x20; the derived bits above them are added
        // inside this block.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x23L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.downloadProgress
                        viewModelDownloadProgress = viewModel.getDownloadProgress();
                    }
                    // Points field 0 at the current progress object, which is null when the model
                    // is null, so changes from any earlier object stop arriving.
                    updateRegistration(0, viewModelDownloadProgress);
            }
            if ((dirtyFlags & 0x3aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRemote
                        viewModelIsRemote = viewModel.isRemote();
                    }

                if((dirtyFlags & 0x3aL) != 0) {
                    // Encodes the branch as bits. Remote sets 0x80 and 0x200, so downloadFailed is
                    // read below. Not remote sets 0x40 and 0x100 with no read, and both icons end
                    // up hidden.
                    if(viewModelIsRemote) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0x26L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.size
                        viewModelSize = viewModel.getSize();
                    }
            }
            if ((dirtyFlags & 0x22L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nameWithExtension
                        viewModelNameWithExtension = viewModel.getNameWithExtension();
                    }
            }
        }
        // downloadFailed is read only on the remote branch, the only case where it affects the
        // result.
        if ((dirtyFlags & 0x280L) != 0) {

                if (viewModel != null) {
                    // read viewModel.downloadFailed
                    viewModelDownloadFailed = viewModel.getDownloadFailed();
                }
                // 0x80 is always set together with 0x200, so on this path the inversion always
                // runs.
                if ((dirtyFlags & 0x80L) != 0) {
                    // read !viewModel.downloadFailed
                    iconViewGetVisibility = !viewModelDownloadFailed;
                }
        }
        if ((dirtyFlags & 0x3aL) != 0) {
                // both icons are shown only for remote attachments
                iconViewGetVisibility = viewModelIsRemote ? iconViewGetVisibility : false;
                // Example: remote with downloadFailed false shows iconView and hides errorIcon;
                // with true it is the reverse. A remote item thus shows exactly one of the two
                // icons.
                errorIconGetVisibility = viewModelIsRemote ? viewModelDownloadFailed : false;
        }
        if ((dirtyFlags & 0x26L) != 0) {

            // Size and title have separate masks, so a size change does not rewrite the title.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.eafFeaturePopupAttachmentListItemSize, viewModelSize);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.eafFeaturePopupAttachmentListItemTitle, viewModelNameWithExtension);
        }
        if ((dirtyFlags & 0x3aL) != 0) {

            // convertBooleanToVisibility turns each boolean into the visibility value set on the
            // view.
            this.iconView.setVisibility(BindingConverters.convertBooleanToVisibility(iconViewGetVisibility));
            this.errorIcon.setVisibility(BindingConverters.convertBooleanToVisibility(errorIconGetVisibility));
        }
        // Runs only on a full invalidation, since setViewModel never sets 0x20. The cancel
        // listener, error tint and row click listener are constant once set.
        if ((dirtyFlags & 0x20L) != 0) {

            this.cancelIndicatorBinding.setCancelListener(mCancelCallback);
            // Tints the error icon with the attachment_download_error color, resolved through the
            // error icon view.
            com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt.bindImageViewDrawableColor(this.errorIcon, getColorFromResource(this.errorIcon, com.esri.apps.androidpopups.R.color.attachment_download_error));
            this.rootView.setOnClickListener(mRootClickCallback);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // The indicator gets null progress when the model is null.
            this.cancelIndicatorBinding.setViewModel(viewModelDownloadProgress);
        }
        // Runs the included binding's pending work in this same pass, after its view model has
        // been set.
        executeBindingsOn(cancelIndicatorBinding);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.esri.apps.androidattachments.viewmodels.AttachmentItemViewModel viewModel = mViewModel;
        // With no model bound, the click is ignored.
        if (viewModel != null) {
            viewModel.onClick(callbackArg_0);
        }
    }
    @Override
    public final void _internalCallbackRun(int sourceId ) {
        // localize variables for thread safety
        com.esri.apps.androidattachments.viewmodels.AttachmentItemViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // The cancel action carries no view of its own, so the row's root view is passed to
            // the same onClick that row clicks use.
            viewModel.onClick(rootView);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.downloadProgress
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.size
        flag 3 (0x8L): viewModel.remote
        flag 4 (0x10L): viewModel.downloadFailed
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.remote ? !viewModel.downloadFailed : false
        flag 7 (0x80L): viewModel.remote ? !viewModel.downloadFailed : false
        flag 8 (0x100L): viewModel.remote ? viewModel.downloadFailed : false
        flag 9 (0x200L): viewModel.remote ? viewModel.downloadFailed : false
    flag mapping end*/
}
