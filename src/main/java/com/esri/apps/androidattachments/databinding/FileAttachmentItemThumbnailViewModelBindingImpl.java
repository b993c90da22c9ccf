/*
 * Binds a FileAttachmentItemViewModel to a thumbnail layout. A root FrameLayout takes click and
 * long-click handlers, a ConstraintLayout is shown or hidden from the local and downloaded state,
 * the inherited eafAttachmentItemLocalName TextView shows the name, and an included
 * attachment_item_remote_section binding receives the same model. Setters and property
 * notifications only set bits in mDirtyFlags; executeBindings later takes and clears them under
 * the lock and touches just the views whose bits are set. The included binding shares
 * invalidation, lifecycle owner and execution with this one.
 */
package com.esri.apps.androidattachments.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidattachments.BR;
import com.esri.apps.androidattachments.generated.callback.OnClickListener;

public class FileAttachmentItemThumbnailViewModelBindingImpl extends FileAttachmentItemThumbnailViewModelBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root at slot 0 contains the include, whose binding lands at bindings index 3 out of
        // the four slots mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"attachment_item_remote_section"},
            new int[] {3},
            new int[] {com.esri.apps.androidattachments.R.layout.attachment_item_remote_section});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView01;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    /**
     * Despite its name, this is the included binding from index 3; the root FrameLayout is
     * mboundView01.
     */
    @Nullable
    private final com.esri.apps.androidattachments.databinding.AttachmentItemRemoteSectionBinding mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public FileAttachmentItemThumbnailViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots are 0 root FrameLayout, 1 ConstraintLayout, 2 name TextView and 3 included
        // binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FileAttachmentItemThumbnailViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, id 0, is reserved for the view model; slot 2 is handed up to become
        // eafAttachmentItemLocalName.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            );
        this.eafAttachmentItemLocalName.setTag(null);
        this.mboundView0 = (com.esri.apps.androidattachments.databinding.AttachmentItemRemoteSectionBinding) bindings[3];
        // Registers the included binding as contained by this one, which executeBindingsOn relies
        // on to run it in the same pass.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.FrameLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new OnClickListener(this, 1);
        // The initial invalidation makes the first pass bind every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both the 0xf and 0x9 masks, so this single bit refreshes all
                // views and also attaches the click listener.
                mDirtyFlags = 0x8L;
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
        // An included layout that still has work keeps this binding pending.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id but BR.viewModel; a value of the wrong type throws
        // ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.androidattachments.viewmodels.FileAttachmentItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.androidattachments.viewmodels.FileAttachmentItemViewModel ViewModel) {
        // Unregisters the previous model from field 0 and observes the new one; a null model binds
        // defaults: name null, no long-click listener, visibility from false.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Only schedules a rebind; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included layout uses the same lifecycle owner.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.apps.androidattachments.viewmodels.FileAttachmentItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.androidattachments.viewmodels.FileAttachmentItemViewModel ViewModel, int fieldId) {
        // A name change alone sets no bit and returns false, so the text updates only on a new
        // model or a full invalidation.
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
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy is taken and zeroed under the lock, so notifications that arrive mid-pass
            // set bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int booleanConvertBooleanToVisibilityVisibleGone = 0;
        boolean viewModelLocal = false;
        com.esri.apps.androidattachments.viewmodels.FileAttachmentItemViewModel viewModel = mViewModel;
        java.lang.String viewModelName = null;
        boolean viewModelDownloaded = false;
        android.view.View.OnLongClickListener viewModelInternalLongClickListener = null;

        // isLocal is read for any bit in 0xf, since every such change can alter visibility.
        if ((dirtyFlags & 0xfL) != 0) {


                if (viewModel != null) {
                    // read viewModel.local
                    viewModelLocal = viewModel.isLocal();
                }
            if((dirtyFlags & 0xfL) != 0) {
                // The branch bits 0x20 and 0x10 are never written back to mDirtyFlags; 0x10 is
                // what makes the next block call isDownloaded.
                if(viewModelLocal) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

                if (viewModel != null) {
                    // read viewModel.downloaded
                    viewModelDownloaded = viewModel.isDownloaded();
                }
        }

        // Example: local true gives true and isDownloaded is skipped; local false and downloaded
        // true gives true; local false and downloaded false gives false.
        if ((dirtyFlags & 0xfL) != 0) {
                if(viewModelLocal) {
                        viewModelDownloaded = true;
                }
                // read BindingConverters.convertBooleanToVisibility(viewModelDownloaded)
                booleanConvertBooleanToVisibilityVisibleGone = com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelDownloaded);
        }
        // A local or downloaded change (0x2, 0x4) skips this block; only 0x1 or 0x8 re-reads name
        // and listener.
        if ((dirtyFlags & 0x9L) != 0) {

                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel::getInternalLongClickListener
                    viewModelInternalLongClickListener = viewModel.getInternalLongClickListener();
                }
        }

        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.eafAttachmentItemLocalName, viewModelName);
            this.mboundView0.setViewModel(viewModel);
            this.mboundView01.setOnLongClickListener(viewModelInternalLongClickListener);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Set only on full invalidation; the callback looks up the current model when clicked,
            // so it stays valid across setViewModel.
            this.mboundView01.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            this.mboundView1.setVisibility(booleanConvertBooleanToVisibilityVisibleGone);
        }
        // Executes the included binding after it has been given the model above.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.esri.apps.androidattachments.viewmodels.FileAttachmentItemViewModel viewModel = mViewModel;



        // A single read of mViewModel keeps the check and the call on the same object; a click
        // with no model does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.local
        flag 2 (0x4L): viewModel.downloaded
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.downloaded
        flag 5 (0x20L): viewModel.local
     flag mapping end*/
}
