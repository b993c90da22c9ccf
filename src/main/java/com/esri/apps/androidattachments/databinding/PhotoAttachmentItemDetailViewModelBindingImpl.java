/*
 * Binds a PhotoAttachmentItemViewModel to a detail layout made of a root ConstraintLayout and a
 * PhotoView. The model's uri is loaded into the PhotoView through bindImageViewUri, with a size
 * limit from an integer resource. Clicks on the PhotoView go to the model's onClick. setViewModel
 * and uri notifications set bits in mDirtyFlags, and executeBindings consumes them under the lock.
 */
package com.esri.apps.androidattachments.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidattachments.BR;
import com.esri.apps.androidattachments.generated.callback.OnClickListener;

public class PhotoAttachmentItemDetailViewModelBindingImpl extends PhotoAttachmentItemDetailViewModelBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-only views; the two bound views come straight from the tagged
        // layout.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final com.github.chrisbanes.photoview.PhotoView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public PhotoAttachmentItemDetailViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills two slots: 0 the root ConstraintLayout and 1 the PhotoView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PhotoAttachmentItemDetailViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, id 0, is reserved for the view model.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.github.chrisbanes.photoview.PhotoView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so it reloads the image and is the only bit that
                // attaches the click listener.
                mDirtyFlags = 0x4L;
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
        // Moves observation from the old model to this one; null is allowed and then passes a null
        // uri on the next pass.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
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
                return onChangeViewModel((com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel ViewModel, int fieldId) {
        // Besides _all, only uri marks a bit; any other property returns false and triggers no
        // reload.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.uri) {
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
            // Snapshot and reset under the lock, so changes during the pass set bits for a later
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel viewModel = mViewModel;
        android.net.Uri viewModelUri = null;
        int androidRInteger_ImageViewMaxBitmapSize = 0;

        // Any of bits 0x1, 0x2 or 0x4 means the uri must be re-read.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.uri
                    viewModelUri = viewModel.getUri();
                }
        }

        if ((dirtyFlags & 0x7L) != 0) {

            // The size limit is read from resources on every reload and passed with the uri, which
            // may be null when no model is set.
            androidRInteger_ImageViewMaxBitmapSize = this.mboundView1.getResources().getInteger(com.esri.apps.androidattachments.R.integer.image_view_max_bitmap_size);
            com.esri.apps.androidmedia.databinding.PicassoImageViewBindingAdaptersKt.bindImageViewUri(this.mboundView1, viewModelUri, androidRInteger_ImageViewMaxBitmapSize);
        }
        // Attached only on full invalidation; the callback reads mViewModel when clicked, so a
        // model swap needs no reattach.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.esri.apps.androidattachments.viewmodels.PhotoAttachmentItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once so the check and the call share one reference; with no model the
        // click is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.uri
        flag 2 (0x4L): null
     flag mapping end*/
}
