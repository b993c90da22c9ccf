/*
 * Binds the photo thumbnail layout to a PhotoAttachmentItemViewModel: a root FrameLayout, an inner
 * ConstraintLayout, an ImageView and an included remote-section binding. Changes enter either
 * through setViewModel or through property notifications that onFieldChange routes, and each one
 * ORs a bit into mDirtyFlags. executeBindings then takes and clears those bits and re-reads and
 * re-applies only the view-model values whose bits are set. Bits are 0x1 new view model, 0x2
 * local, 0x4 downloaded, 0x8 uri and 0x10 full invalidation. Two click callbacks forward clicks on
 * the frame and the image to the view model's onClick.
 */
package com.esri.apps.androidattachments.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidattachments.BR;
import com.esri.apps.androidattachments.R;

public class PhotoAttachmentItemThumbnailViewModelBindingImpl extends PhotoAttachmentItemThumbnailViewModelBinding implements com.esri.apps.androidattachments.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Four binding slots in all; the root (slot 0) includes attachment_item_remote_section,
        // whose binding lands in slot 3.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
                , new String[]{"attachment_item_remote_section"}
                , new int[]{3}
                , new int[]{com.esri.apps.androidattachments.R.layout.attachment_item_remote_section});
        // No view is looked up by id; every view is reached by its slot index in the bindings
        // array.
        sViewsWithIds = null;
    }

    // views
    @Nullable
    private final com.esri.apps.androidattachments.databinding.AttachmentItemRemoteSectionBinding mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView01;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public PhotoAttachmentItemThumbnailViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent
            , @NonNull View root) {
        // mapBindings walks the view tree from root and fills a 4-element array, which the private
        // constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PhotoAttachmentItemThumbnailViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the view model, registered under id 0 by updateRegistration in
        // setViewModel.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (com.esri.apps.androidattachments.databinding.AttachmentItemRemoteSectionBinding) bindings[3];
        // Registers the included binding as a child of this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.FrameLayout) bindings[0];
        // mapBindings found these views through their binding tags; once the views are captured,
        // those tags are cleared.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.esri.apps.androidattachments.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.esri.apps.androidattachments.generated.callback.OnClickListener(this, 2);
        // Called last, so every field is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed. 0x10 matches every mask executeBindings tests (0x1f,
            // 0x19, 0x17, 0x11, 0x10), so the next pass rebinds everything, click listeners
            // included.
            mDirtyFlags = 0x10L;
        }
        // Invalidates the included section too, so it also fully rebinds.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings are pending if this binding's own flags are nonzero or the included binding
            // still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false. A non-null object of the
        // wrong type throws ClassCastException on the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel ViewModel) {
        // Moves observation in slot 0 to the new view model, so its property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x1 matches masks 0x19, 0x17 and 0x11, so uri, background, visibility, long-click
            // and included binding are re-applied. It does not match 0x10, so the click listeners
            // are not set again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the lifecycle owner to the included binding so both use the same owner.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (the view model) is observed; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel ViewModel, int fieldId) {
        // Maps each property id to its own dirty bit. For example, a uri change sets 0x8, which
        // matches only mask 0x19, so only the image source is reloaded. Unknown ids return false
        // and leave the flags untouched.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.local) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.downloaded) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.uri) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so changes that arrive during this pass set
        // fresh bits for the next pass and are not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelIsLocalViewModelIsDownloadedDrawable = null;
        com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel viewModel = mViewModel;
        android.view.View.OnLongClickListener viewModelGetInternalLongClickListener = null;
        boolean viewModelIsDownloaded = false;
        android.net.Uri viewModelUri1 = null;
        boolean viewModelIsLocal1 = false;
        boolean viewModelIsLocalViewModelIsDownloaded = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Uri is read when the view model was replaced (0x1), uri changed (0x8) or everything
            // was invalidated (0x10).
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.uri
                    viewModelUri1 = viewModel.getUri();
                }
            }

            if ((dirtyFlags & 0x17L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isLocal
                            viewModelIsLocal1 = viewModel.isLocal();
                        }


                // Adds 0x80 when local is false. That bit gates the downloaded read below, so
                // downloaded is read only when it can change the result.
                if((dirtyFlags & 0x17L) != 0) {
                    if(viewModelIsLocal1) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }

            if ((dirtyFlags & 0x11L) != 0) {
                if (viewModel != null) {
                    // read viewModel.internalLongClickListener
                    viewModelGetInternalLongClickListener = viewModel.getInternalLongClickListener();
                }
            }
        }
        // viewModel.downloaded is only read when viewModel.local is false
        if ((dirtyFlags & 0x80L) != 0) {
            // A null view model leaves downloaded false.
            if (viewModel != null) {
                // read viewModel.downloaded
                viewModelIsDownloaded = viewModel.isDownloaded();
            }
        }

        // The combined flag is local or downloaded. For example, local false and downloaded true
        // gives true, which selects the local thumbnail background.
        if ((dirtyFlags & 0x17L) != 0) {

                // read viewModel.local ? true : viewModel.downloaded
                viewModelIsLocalViewModelIsDownloaded = viewModelIsLocal1 ? true : viewModelIsDownloaded;
                if( ( dirtyFlags & 0x17L ) != 0 ) {
                        dirtyFlags |= viewModelIsLocalViewModelIsDownloaded ? 0x40L : 0x20L ;
                }

                // The background drawable is resolved from the ImageView's resources: the local
                // background when the flag is true, the remote one otherwise.
                viewModelIsLocalViewModelIsDownloadedDrawable = getDrawableFromResource(this.mboundView2, viewModelIsLocalViewModelIsDownloaded ? R.drawable.attachment_local_thumbnail_background : R.drawable.attachment_remote_thumbnail_background);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The included section gets the same view model, and both frame and image share one
            // long-click listener. A null view model passes a null listener, which removes
            // long-click handling.
            this.mboundView0.setViewModel(viewModel);
            this.mboundView01.setOnLongClickListener(viewModelGetInternalLongClickListener);
            this.mboundView2.setOnLongClickListener(viewModelGetInternalLongClickListener);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The click callbacks are final for the life of the binding, so they are set only on
            // full invalidation.
            this.mboundView01.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            // Visibility of the inner ConstraintLayout follows the combined local-or-downloaded
            // flag, converted by BindingConverters.
            this.mboundView1.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelIsLocalViewModelIsDownloaded));
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, viewModelIsLocalViewModelIsDownloadedDrawable);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // A null view model passes a null uri.
            com.esri.apps.androidmedia.databinding.PicassoImageViewBindingAdaptersKt.bindFixedSizeImageViewUri(this.mboundView2, viewModelUri1, (android.widget.ImageView.ScaleType.CENTER_CROP));
        }
        // Runs the included binding's pending changes in this same pass.
        executeBindingsOn(mboundView0);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Case 1 is the frame and case 2 the image; both call the same onClick. Reading mViewModel
        // once means the null check and the call use the same reference, and a click with no view
        // model is ignored.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
