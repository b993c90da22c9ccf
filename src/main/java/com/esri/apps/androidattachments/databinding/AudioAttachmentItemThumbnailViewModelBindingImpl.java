/*
 * Binds an AudioAttachmentItemViewModel to a thumbnail layout. The layout has a root FrameLayout
 * that takes click and long-click handlers, a ConstraintLayout whose visibility follows the
 * model's local and downloaded state, a TextView for the name, and an included
 * attachment_item_remote_section binding that gets the same model. setViewModel and the model's
 * property notifications set bits in mDirtyFlags. requestRebind later runs executeBindings, which
 * takes and clears those bits under the lock and updates only the views those bits cover. The
 * included binding is invalidated, given the lifecycle owner and executed together with this one.
 */
package com.esri.apps.androidattachments.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidattachments.BR;
import com.esri.apps.androidattachments.generated.callback.OnClickListener;

public class AudioAttachmentItemThumbnailViewModelBindingImpl extends AudioAttachmentItemThumbnailViewModelBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, holds one include, attachment_item_remote_section, whose binding is
        // stored at bindings index 3; the size 4 matches the four slots passed to mapBindings.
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
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Despite its name, this holds the included layout's binding from bindings index 3, while
     * mboundView01 is the root view from index 0.
     */
    @Nullable
    private final com.esri.apps.androidattachments.databinding.AttachmentItemRemoteSectionBinding mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public AudioAttachmentItemThumbnailViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills four slots: 0 the FrameLayout, 1 the ConstraintLayout,
        // 2 the TextView, 3 the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AudioAttachmentItemThumbnailViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves one observed field, id 0, which updateRegistration and
        // onFieldChange both use for the view model.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (com.esri.apps.androidattachments.databinding.AttachmentItemRemoteSectionBinding) bindings[3];
        // Marks the included binding as contained by this one, so its rebinds are driven from
        // here, together with the executeBindingsOn call at the end of executeBindings.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.FrameLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 lies inside both the 0xf and 0x9 masks, so on its
                // own it refreshes every view, and it is the only bit that attaches the click
                // listener.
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
        // Pending work in the included layout also counts, so callers wait for both bindings.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted and any other id returns false; an object of another type
        // fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.androidattachments.viewmodels.AudioAttachmentItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.androidattachments.viewmodels.AudioAttachmentItemViewModel ViewModel) {
        // Moves the observer for field 0 to the new model, so its property notifications reach
        // onFieldChange. Null is allowed, and then the next pass leaves every bound value at its
        // default.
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
        // Forwarded so the included layout observes with the same owner.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.apps.androidattachments.viewmodels.AudioAttachmentItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.androidattachments.viewmodels.AudioAttachmentItemViewModel ViewModel, int fieldId) {
        // Only _all, local and downloaded set bits. A notification for any other property returns
        // false, so name and the long-click listener are re-read only when bit 0x1 or 0x8 is set.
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
            // Snapshot and clear under the lock, so a change that arrives during binding sets
            // fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelLocal = false;
        java.lang.String viewModelName = null;
        boolean viewModelDownloaded = false;
        com.esri.apps.androidattachments.viewmodels.AudioAttachmentItemViewModel viewModel = mViewModel;
        int booleanConvertBooleanToVisibilityVisibleGone = 0;
        android.view.View.OnLongClickListener viewModelInternalLongClickListener = null;

        // Any of bits 0x1 through 0x8 means visibility must be recomputed, and that starts from
        // isLocal.
        if ((dirtyFlags & 0xfL) != 0) {


                if (viewModel != null) {
                    // read viewModel.local
                    viewModelLocal = viewModel.isLocal();
                }
            if((dirtyFlags & 0xfL) != 0) {
                // 0x20 and 0x10 exist only in this local copy and record which branch was taken;
                // downloaded is read only in the not-local case.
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

        // Local overrides downloaded. local true passes true to the converter without calling
        // isDownloaded; local false with downloaded false passes false; a null model leaves both
        // false.
        if ((dirtyFlags & 0xfL) != 0) {
                if(viewModelLocal) {
                        viewModelDownloaded = true;
                }
                // read BindingConverters.convertBooleanToVisibility(viewModelDownloaded)
                booleanConvertBooleanToVisibilityVisibleGone = com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelDownloaded);
        }
        // 0x9 means a new model or a full invalidation; only then are the name and long-click
        // listener read and the model handed to the included binding.
        if ((dirtyFlags & 0x9L) != 0) {

                if (viewModel != null) {
                    // read viewModel::getInternalLongClickListener
                    viewModelInternalLongClickListener = viewModel.getInternalLongClickListener();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
        }

        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView0.setViewModel(viewModel);
            this.mboundView01.setOnLongClickListener(viewModelInternalLongClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelName);
        }
        // Attached once per full invalidation; model changes need no reattach because the callback
        // reads mViewModel at click time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView01.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            this.mboundView1.setVisibility(booleanConvertBooleanToVisibilityVisibleGone);
        }
        // Runs the included binding's pending updates in the same pass, after it received the
        // model above.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.esri.apps.androidattachments.viewmodels.AudioAttachmentItemViewModel viewModel = mViewModel;



        // The model is read once into a local, so the check and the call use the same reference.
        // With no model the click is dropped, and sourceId is not checked because 1 is the only
        // callback id.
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
