/*
 * Concrete binding for a video attachment list row. setViewModel and change notifications from the
 * model set bits in mDirtyFlags under a lock, and requestRebind then schedules executeBindings.
 * That pass snapshots and clears the bits, reads only the affected model properties and updates
 * the matching views. Download progress goes to a nested progress-indicator binding, which this
 * class invalidates, runs and passes its lifecycle owner to. Row clicks and the indicator's cancel
 * action both end up in viewModel.onClick.
 */
package com.esri.apps.androidpopups.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidpopups.BR;

public class FeaturePopupVideoAttachmentListItemBindingImpl extends FeaturePopupVideoAttachmentListItemBinding implements com.esri.apps.androidpopups.generated.callback.OnClickListener.Listener, com.esri.apps.androidpopups.generated.callback.Runnable.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array holds 10 binding slots. Slot 5, the FrameLayout, includes the
        // cancelable_circular_progress_indicator layout, and that layout's binding lands in slot
        // 7.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(5, 
            new String[] {"cancelable_circular_progress_indicator"},
            new int[] {7},
            new int[] {com.esri.apps.mvvmcomponents.R.layout.cancelable_circular_progress_indicator});
        // The icon and download frame have no bound expressions, so they are found by id and put
        // into slots 8 and 9.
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
     * The nested binding for the included progress indicator. Its invalidation, pending state,
     * lifecycle owner and execution are forwarded from this binding.
     */
    @Nullable
    private final com.esri.apps.mvvmcomponents.databinding.CancelableCircularProgressIndicatorBinding mboundView51;
    @NonNull
    private final android.widget.ImageView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final java.lang.Runnable mCallback2;
    // locals
    private long mDirtyFlags = -1L;

    public FeaturePopupVideoAttachmentListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills the 10 slots described by sIncludes and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FeaturePopupVideoAttachmentListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two observable slots are slot 0, the current downloadProgress object, and slot 1,
        // the view model. The other arguments pull the base-class views out of their slots.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            );
        // Clears the binding tags that mapBindings used to find each view, so the views' tags are
        // free again.
        this.eafFeaturePopupAttachmentListItemSize.setTag(null);
        this.eafFeaturePopupAttachmentListItemTitle.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (com.esri.apps.mvvmcomponents.databinding.CancelableCircularProgressIndicatorBinding) bindings[7];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView51);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.esri.apps.androidpopups.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.esri.apps.androidpopups.generated.callback.Runnable(this, 2);
        // Forces a first pass that also applies the one-time listeners and the error tint, which
        // are gated on 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x40 is part of every mask tested in
                // executeBindings (0x7f, 0x43, 0x72, 0x4a, 0x46, 0x42), so everything is reloaded.
                mDirtyFlags = 0x40L;
        }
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
        // The row still counts as pending while the nested indicator has unapplied changes.
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, so the caller can tell that the variable is not
        // part of this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.androidattachments.viewmodels.VideoAttachmentItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.androidattachments.viewmodels.VideoAttachmentItemViewModel ViewModel) {
        // Moves observation in slot 1 from the previous model to the new one before storing it, so
        // change events from the old model stop marking this row dirty.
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
        mboundView51.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 is the progress object and 1 is the view model.
        // Returning true means the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDownloadProgress((com.esri.apps.mvvmcomponents.DownloadInfoViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.esri.apps.androidattachments.viewmodels.VideoAttachmentItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDownloadProgress(com.esri.apps.mvvmcomponents.DownloadInfoViewModel ViewModelDownloadProgress, int fieldId) {
        // On the progress object, only a whole-object change (BR._all) marks bit 0x1. Any other
        // field id returns false here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.androidattachments.viewmodels.VideoAttachmentItemViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.firstFrameThumbnail) {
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
            // A replaced downloadProgress object sets 0x1, so the next pass re-registers slot 0
            // and gives the new object to the nested binding.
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
            // Snapshot and reset happen under the lock, so a change that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.esri.apps.mvvmcomponents.DownloadInfoViewModel viewModelDownloadProgress = null;
        boolean viewModelRemote = false;
        java.lang.String viewModelSize = null;
        android.graphics.Bitmap viewModelFirstFrameThumbnail = null;
        boolean viewModelDownloadFailed = false;
        boolean viewModelDownloadFailedViewModelRemote = false;
        java.lang.String viewModelNameWithExtension = null;
        com.esri.apps.androidattachments.viewmodels.VideoAttachmentItemViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x43L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.downloadProgress
                        viewModelDownloadProgress = viewModel.getDownloadProgress();
                    }
                    // Called even when the value is null, so slot 0 always follows the model's
                    // current progress object.
                    updateRegistration(0, viewModelDownloadProgress);
            }
            if ((dirtyFlags & 0x72L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.remote
                        viewModelRemote = viewModel.isRemote();
                    }
                // This records which branch was taken. A remote item adds 0x100 and 0x400, and a
                // local one adds 0x80 and 0x200. Later blocks only test 0x100 and 0x400.
                if((dirtyFlags & 0x72L) != 0) {
                    if(viewModelRemote) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x4aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.size
                        viewModelSize = viewModel.getSize();
                    }
            }
            if ((dirtyFlags & 0x46L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.firstFrameThumbnail
                        viewModelFirstFrameThumbnail = viewModel.getFirstFrameThumbnail();
                    }
            }
            if ((dirtyFlags & 0x42L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nameWithExtension
                        viewModelNameWithExtension = viewModel.getNameWithExtension();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x500L) != 0) {

                if (viewModel != null) {
                    // read viewModel.downloadFailed
                    viewModelDownloadFailed = viewModel.getDownloadFailed();
                }
                if((dirtyFlags & 0x100L) != 0) {
                        // read !viewModel.downloadFailed && viewModel.remote
                        viewModelDownloadFailedViewModelRemote = (!viewModelDownloadFailed) && viewModelRemote;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x72L) != 0) {

                // For a local item both flags are forced to false. downloadFailed is never read
                // for such an item.
                if(!viewModelRemote) {
                        viewModelDownloadFailedViewModelRemote = false;
                        viewModelDownloadFailed = false;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4aL) != 0) {

            // Each view update is gated by its own property bit plus 0x2 and 0x40, matching the
            // masks that loaded the value.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.eafFeaturePopupAttachmentListItemSize, viewModelSize);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.eafFeaturePopupAttachmentListItemTitle, viewModelNameWithExtension);
        }
        if ((dirtyFlags & 0x46L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt.bindImageViewSource(this.mboundView1, viewModelFirstFrameThumbnail);
        }
        if ((dirtyFlags & 0x72L) != 0) {

            this.mboundView4.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelDownloadFailedViewModelRemote));
            this.mboundView6.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelDownloadFailed));
        }
        // Only a full invalidation re-applies the cancel listener, the error-icon tint color and
        // the row click listener.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView51.setCancelListener(mCallback2);
            com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt.bindImageViewDrawableColor(this.mboundView6, getColorFromResource(this.mboundView6, com.esri.apps.androidpopups.R.color.attachment_download_error));
            this.rootView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // Bit 0x1 is part of this mask, so a changed progress object or model reaches the
            // nested binding.
            this.mboundView51.setViewModel(viewModelDownloadProgress);
        }
        // Applies the nested binding's pending updates in the same pass.
        executeBindingsOn(mboundView51);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.esri.apps.androidattachments.viewmodels.VideoAttachmentItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local, so a model swapped or cleared on another thread
        // between the null check and the call cannot fail here. Clicks are ignored when there is
        // no model.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onClick(callbackArg_0);
        }
    }
    /**
     * The cancel action from the progress indicator calls the same viewModel.onClick as a row tap,
     * passing rootView as the view.
     */
    @Override
    public final void _internalCallbackRun(int sourceId) {
        // localize variables for thread safety
        com.esri.apps.androidattachments.viewmodels.VideoAttachmentItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {





            viewModel.onClick(rootView);
        }
    }
}
