/*
 * Binds a PhotoAttachmentItemViewModel to one attachment row: title and size text, a thumbnail
 * loaded from the item's uri, two status icons, and an included cancelable progress indicator.
 * Property notifications only set dirty bits. executeBindings takes those bits, re-reads only the
 * affected properties, updates the views and then runs the included binding. Row clicks and the
 * indicator's cancel action both come back through the callback methods at the end and reach the
 * view model's onClick. The included progress binding shares this binding's invalidation, pending
 * state and lifecycle owner.
 */
package com.esri.apps.androidpopups.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidpopups.BR;
import com.esri.apps.mvvmcomponents.R;

public class FeaturePopupPhotoAttachmentListItemBindingImpl extends FeaturePopupPhotoAttachmentListItemBinding implements com.esri.apps.androidpopups.generated.callback.OnClickListener.Listener, com.esri.apps.androidpopups.generated.callback.Runnable.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots. View 5 hosts the included progress indicator layout, whose binding
        // goes into slot 7. The icon and the download frame are found by id into slots 8 and 9.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(5, 
            new String[] {"cancelable_circular_progress_indicator"},
            new int[] {7},
            new int[] {R.layout.cancelable_circular_progress_indicator});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.esri.apps.androidpopups.R.id.eaf_feature_popup_attachment_list_item_icon, 8);
        sViewsWithIds.put(com.esri.apps.androidpopups.R.id.eaf_feature_popup_attachment_list_item_download_frame, 9);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    /**
     * Binding of the included progress indicator. Its invalidation, pending check, lifecycle owner
     * and execution are all driven from this class.
     */
    @Nullable
    private final com.esri.apps.mvvmcomponents.databinding.CancelableCircularProgressIndicatorBinding mboundView51;
    @NonNull
    private final android.widget.ImageView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final java.lang.Runnable mCallback6;
    // OnDirty Flags
    private long mDirtyFlags = -1L;

    public FeaturePopupPhotoAttachmentListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FeaturePopupPhotoAttachmentListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable local fields: 0 the download progress object and 1 the view model. The
        // view casts follow the slot indices assigned in the static block.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            );
        this.eafFeaturePopupAttachmentListItemSize.setTag(null);
        this.eafFeaturePopupAttachmentListItemTitle.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (com.esri.apps.mvvmcomponents.databinding.CancelableCircularProgressIndicatorBinding) bindings[7];
        setContainedBinding(this.mboundView51);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.esri.apps.androidpopups.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.esri.apps.androidpopups.generated.callback.Runnable(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // The included binding is invalidated as well, so its own bindings rerun on the next pass.
        mboundView51.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending work for the row.
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel ViewModel) {
        // Moves observation to the new view model before storing it, so onFieldChange case 1
        // follows the current instance.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included binding observes data with the same lifecycle as the row.
        mboundView51.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDownloadProgress((com.esri.apps.mvvmcomponents.DownloadInfoViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDownloadProgress(com.esri.apps.mvvmcomponents.DownloadInfoViewModel ViewModelDownloadProgress, int fieldId) {
        // Any change the progress object reports marks 0x1, so the object is re-read and handed
        // again to the included indicator.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel ViewModel, int fieldId) {
        // _all marks 0x2, which every mask in executeBindings contains. downloadProgress shares
        // bit 0x1 with the progress object's own changes. nameWithExtension has no entry here, so
        // the title follows only 0x2 or 0x40.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.uri) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.size) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.remote) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.downloadFailed) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.downloadProgress) {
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
        // Takes and clears the bits under the lock, so changes during binding set fresh bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.uri
        android.net.Uri viewModelUri = null;
        // viewModel.size
        java.lang.String viewModelSize = null;
        // viewModel.downloadProgress
        com.esri.apps.mvvmcomponents.DownloadInfoViewModel viewModelDownloadProgress = null;
        // viewModel.remote
        boolean viewModelRemote = false;
        // viewModel.downloadFailed
        boolean viewModelDownloadFailed = false;
        // viewModel.nameWithExtension
        java.lang.String viewModelNameWithExtension = null;
        // viewModel.remote ? !viewModel.downloadFailed : false
        boolean viewModelRemoteNotDownloadFailed = false;
        // viewModel.remote ? viewModel.downloadFailed : false
        boolean viewModelRemoteDownloadFailed = false;
        // viewModel
        com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel viewModel = mViewModel;

        // 0x7f covers every stored bit. Each mask combines 0x40 and 0x2 with the bits its value
        // depends on: 0x46 uri, 0x43 progress, 0x4a size and 0x42 title only. 0x72 adds both 0x10
        // and 0x20 because both status icons depend on remote and downloadFailed.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x46L) != 0) {
                if (viewModel != null) {
                    viewModelUri = viewModel.getUri();
                }
            }
            if ((dirtyFlags & 0x43L) != 0) {
                if (viewModel != null) {
                    viewModelDownloadProgress = viewModel.getDownloadProgress();
                }
                // Re-registers observation on the current progress object, or on null when there
                // is no view model.
                updateRegistration(0, viewModelDownloadProgress);
            }
            if ((dirtyFlags & 0x72L) != 0) {
                if (viewModel != null) {
                    viewModelRemote = viewModel.isRemote();
                }
                // mark which branch of the remote condition has to be evaluated
                if (viewModelRemote) {
                    dirtyFlags |= 0x100L | 0x400L;
                } else {
                    dirtyFlags |= 0x80L | 0x200L;
                }
            }
            if ((dirtyFlags & 0x4aL) != 0) {
                if (viewModel != null) {
                    viewModelSize = viewModel.getSize();
                }
            }
            if ((dirtyFlags & 0x42L) != 0) {
                if (viewModel != null) {
                    viewModelNameWithExtension = viewModel.getNameWithExtension();
                }
            }
        }
        // Runs only when remote was true in this pass. Otherwise downloadFailed stays false and
        // both derived flags end up false.
        if ((dirtyFlags & 0x500L) != 0) {
            if (viewModel != null) {
                viewModelDownloadFailed = viewModel.getDownloadFailed();
            }
            viewModelRemoteNotDownloadFailed = (dirtyFlags & 0x100L) != 0 && !viewModelDownloadFailed;
        }
        if ((dirtyFlags & 0x72L) != 0) {
            // Example: remote is true and a downloadFailed change sets 0x20. Mask 0x72 re-reads
            // remote and sets 0x100 and 0x400, then downloadFailed is read as false. The
            // not-failed flag becomes true and the failed flag false, so mboundView4 receives true
            // and mboundView6 receives false.
            viewModelRemoteNotDownloadFailed = viewModelRemote ? viewModelRemoteNotDownloadFailed : false;
            viewModelRemoteDownloadFailed = viewModelRemote ? viewModelDownloadFailed : false;
        }

        if ((dirtyFlags & 0x42L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.eafFeaturePopupAttachmentListItemTitle, viewModelNameWithExtension);
        }
        if ((dirtyFlags & 0x46L) != 0) {

                // The maximum bitmap size comes from an integer resource and is read again on each
                // uri rebind.
                com.esri.apps.androidmedia.databinding.PicassoImageViewBindingAdaptersKt.bindImageViewUri(this.mboundView1, viewModelUri, this.mboundView1.getResources().getInteger(com.esri.apps.androidpopups.R.integer.image_view_max_bitmap_size));
        }
        if ((dirtyFlags & 0x4aL) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.eafFeaturePopupAttachmentListItemSize, viewModelSize);
        }
        if ((dirtyFlags & 0x72L) != 0) {

            this.mboundView4.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelRemoteNotDownloadFailed));
            this.mboundView6.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelRemoteDownloadFailed));
        }
        // One-time setup per full invalidation: the row click listener, the cancel runnable on the
        // indicator, and the error icon's tint from a color resource.
        if ((dirtyFlags & 0x40L) != 0) {

            this.rootView.setOnClickListener(mCallback5);
            this.mboundView51.setCancelListener(mCallback6);
            com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt.bindImageViewDrawableColor(this.mboundView6, getColorFromResource(this.mboundView6, com.esri.apps.androidpopups.R.color.attachment_download_error));
        }
        if ((dirtyFlags & 0x43L) != 0) {

                // Hands the progress object, which may be null, to the included indicator.
                this.mboundView51.setViewModel(viewModelDownloadProgress);
        }
        // Runs after setViewModel so the included indicator binds the value set in this same pass.
        executeBindingsOn(mboundView51);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onClick(callbackArg_0);
        }
    }
    @Override
    public final void _internalCallbackRun(int sourceId) {
        // viewModel
        com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onClick(rootView);
        }
    }
}
