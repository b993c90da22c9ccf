/*
 * Keeps the video attachment thumbnail layout in sync with a VideoAttachmentItemViewModel and
 * drives an included remote-section binding from the same model. Property changes set dirty bits
 * through onFieldChange. executeBindings clears those bits under the lock, reads the changed
 * properties, and updates the thumbnail image, the duration text, a ConstraintLayout's visibility
 * and the long-click listeners. It then hands the model to the included binding and runs that
 * binding's pending work. invalidateAll, hasPendingBindings and setLifecycleOwner also reach into
 * the included binding so the two stay in step.
 */
package com.esri.apps.androidattachments.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.androidattachments.BR;
import com.esri.apps.androidattachments.generated.callback.OnClickListener;

public class VideoAttachmentItemThumbnailViewModelBindingImpl extends VideoAttachmentItemThumbnailViewModelBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six binding slots; the include declared under the root (index 0) is stored at slot 4
        // with its layout resource.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"attachment_item_remote_section"},
            new int[] {4},
            new int[] {com.esri.apps.androidattachments.R.layout.attachment_item_remote_section});
        sViewsWithIds = new SparseIntArray();
        // play_icon has an id but no binding expression, so it gets slot 5, which the constructor
        // passes to the base as playIcon.
        sViewsWithIds.put(com.esri.apps.androidattachments.R.id.play_icon, 5);
    }
    // views
    @Nullable
    private final com.esri.apps.androidattachments.databinding.AttachmentItemRemoteSectionBinding mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView01;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;

    /**
     * Pending-work bits: 0x1 whole view model, 0x2 local, 0x4 downloaded, 0x8 firstFrameThumbnail,
     * 0x10 duration, 0x20 full refresh. Bits 0x40 and 0x80 appear only in executeBindings' local
     * copy and record whether local was false or true.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VideoAttachmentItemThumbnailViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VideoAttachmentItemThumbnailViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 5 become the base class's frame and playIcon fields.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            );
        this.frame.setTag(null);
        this.mboundView0 = (com.esri.apps.androidattachments.databinding.AttachmentItemRemoteSectionBinding) bindings[4];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.FrameLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 1);
        mCallback6 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask, so every property is re-read; the included binding is
                // invalidated separately on the next line.
                mDirtyFlags = 0x20L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding also counts as pending here.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the lifecycle owner so the included binding observes under the same owner.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.apps.androidattachments.viewmodels.VideoAttachmentItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.androidattachments.viewmodels.VideoAttachmentItemViewModel ViewModel, int fieldId) {
        // BR._all sets the same 0x1 bit as setViewModel, so every property is re-read.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.local) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.downloaded) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.firstFrameThumbnail) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.duration) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
        java.lang.String viewModelDuration = null;
        boolean viewModelLocal = false;
        boolean viewModelDownloaded = false;
        android.view.View.OnLongClickListener viewModelInternalLongClickListener = null;
        com.esri.apps.androidattachments.viewmodels.VideoAttachmentItemViewModel viewModel = mViewModel;
        android.graphics.Bitmap viewModelFirstFrameThumbnail = null;
        boolean viewModelLocalDownloaded = false;

        // 0x3f covers every bit stored in mDirtyFlags.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: a downloaded change sets 0x4, and 0x27 & 0x4 is nonzero, so local is read;
            // if local is true, 0x80 is set, downloaded is not read, and the result below is true;
            // if false, 0x40 is set and downloaded is read below.
            if ((dirtyFlags & 0x27L) != 0) {

                if (viewModel != null) {
                    // read viewModel.local
                    viewModelLocal = viewModel.isLocal();
                }
                if ((dirtyFlags & 0x27L) != 0) {
                    if (viewModelLocal) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                if (viewModel != null) {
                    // read viewModel.firstFrameThumbnail
                    viewModelFirstFrameThumbnail = viewModel.getFirstFrameThumbnail();
                }
            }
            // The long-click listener has no bit of its own, so 0x21 re-reads it only for a new
            // model, BR._all or a full refresh.
            if ((dirtyFlags & 0x21L) != 0) {

                if (viewModel != null) {
                    // read viewModel.internalLongClickListener
                    viewModelInternalLongClickListener = viewModel.getInternalLongClickListener();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.duration
                    viewModelDuration = viewModel.getDuration();
                }
            }
        }
        // the downloaded state is only read when the attachment is not local
        if ((dirtyFlags & 0x40L) != 0) {

                // With a null model downloaded stays false, so the combined flag below is false as
                // well.
                if (viewModel != null) {
                    // read viewModel.downloaded
                    viewModelDownloaded = viewModel.isDownloaded();
                }
        }

        // Recomputed whenever local or downloaded may have changed, using the values read above.
        if ((dirtyFlags & 0x27L) != 0) {

                // read viewModel.local ? true : viewModel.downloaded
                viewModelLocalDownloaded = ((viewModelLocal) ? (true) : (viewModelDownloaded));
        }
        // Listeners are fixed objects, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x20L) != 0) {

                this.frame.setOnClickListener(mCallback6);
                this.mboundView01.setOnClickListener(mCallback5);
        }
        // The included binding receives the same model here, before executeBindingsOn below runs
        // its pending work.
        if ((dirtyFlags & 0x21L) != 0) {

                this.frame.setOnLongClickListener(viewModelInternalLongClickListener);

                this.mboundView0.setViewModel(viewModel);
                this.mboundView01.setOnLongClickListener(viewModelInternalLongClickListener);
        }
        if ((dirtyFlags & 0x29L) != 0) {

                com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt.bindImageViewSource(this.frame, viewModelFirstFrameThumbnail);
        }
        if ((dirtyFlags & 0x27L) != 0) {

                // The ConstraintLayout's visibility is converted from local || downloaded.
                this.mboundView1.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelLocalDownloaded));
        }
        if ((dirtyFlags & 0x31L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDuration);
        }
        // Runs last so the included binding applies the model it was given in this same pass.
        executeBindingsOn(mboundView0);
    }
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.esri.apps.androidattachments.viewmodels.VideoAttachmentItemViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // Both ids make the same call, passing the clicked view (the root or frame); with no view
        // model the click is ignored.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
