/*
 * Drives the cancelable progress indicator from a DownloadInfoViewModel, a content description
 * string and a cancel Runnable. Only the view model is observed; its indeterminate and
 * downloadedProgress notices set their own dirty bits. The description and the listener are plain
 * variables whose setters set bits directly. executeBindings reads the flagged values and updates
 * the progress bar and the layout's visibility. The three click callbacks are attached on the full
 * rebind and each runs the current cancel listener.
 */
package com.esri.apps.browse.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.browse.BR;

public class EafCancelableProgressIndicatorBindingImpl extends EafCancelableProgressIndicatorBinding implements com.esri.apps.browse.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Null because every view in this layout is bound, so each one is found by its tag and
        // none by id alone.
        sViewsWithIds = null;
    }
    /**
     * Source id 3 serves the progress bar, 1 the surrounding layout and 2 the image button, as
     * attached in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    // Dirty bits: 0x1 viewModel, 0x2 cancelListener, 0x4 contentDescription,
    // 0x8 indeterminate, 0x10 downloadedProgress, 0x20 full rebind.
    private long mDirtyFlags = -1L;

    public EafCancelableProgressIndicatorBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The three slots are the layout at 0, the image button at 1 and the progress bar at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EafCancelableProgressIndicatorBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the view model is the only observed value.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.cancellableImageButton.setTag(null);
        this.cancellableProgressBar.setTag(null);
        this.cancellableProgressLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.esri.apps.browse.generated.callback.OnClickListener(this, 3);
        mCallback7 = new com.esri.apps.browse.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.esri.apps.browse.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 appears in every mask that executeBindings tests, so this one bit redoes
                // all view updates and attaches the click listeners.
                mDirtyFlags = 0x20L;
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
        // Three variables are accepted; any other id returns false.
        if (BR.cancelListener == variableId) {
            setCancelListener((java.lang.Runnable) variable);
        }
        else if (BR.contentDescription == variableId) {
            setContentDescription((java.lang.String) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.mvvmcomponents.DownloadInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCancelListener(@Nullable java.lang.Runnable CancelListener) {
        // No binding step tests 0x2, because the click handler reads mCancelListener only when a
        // click happens, so a new listener takes effect on the next click.
        this.mCancelListener = CancelListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.cancelListener);
        super.requestRebind();
    }
    public void setContentDescription(@Nullable java.lang.String ContentDescription) {
        // The description is not observed; it changes only through this setter, which sets 0x4.
        this.mContentDescription = ContentDescription;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.contentDescription);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.DownloadInfoViewModel ViewModel) {
        // Moves the slot-0 observer to the new view model, so its property notices reach
        // onChangeViewModel.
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
                return onChangeViewModel((com.esri.apps.mvvmcomponents.DownloadInfoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.DownloadInfoViewModel ViewModel, int fieldId) {
        // _all sets 0x1, which lies in all three masks that read the view model, so a whole-object
        // notice refreshes visibility, progress and indeterminate state.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.indeterminate) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.downloadedProgress) {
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
            // The bits are taken and cleared under the lock; later changes set fresh bits for
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIndeterminate = false;
        com.esri.apps.mvvmcomponents.DownloadInfoViewModel viewModel = mViewModel;
        int viewModelDownloadedProgress = 0;
        java.lang.Runnable cancelListener = mCancelListener;
        java.lang.String contentDescription = mContentDescription;
        boolean viewModelNotNull = false;

        // 0x39 covers the view model, its two properties and a full rebind; a change to only the
        // description (0x4) or the listener (0x2) skips the view model reads.
        if ((dirtyFlags & 0x39L) != 0) {


            if ((dirtyFlags & 0x21L) != 0) {

                    // the progress layout is shown whenever a view model is bound
                    viewModelNotNull = viewModel != null;
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    // With no view model, progress stays 0 and indeterminate stays false.
                    if (viewModel != null) {
                        // read viewModel.downloadedProgress
                        viewModelDownloadedProgress = viewModel.getDownloadedProgress();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.indeterminate
                        viewModelIndeterminate = viewModel.isIndeterminate();
                    }
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Attached once on the full rebind; because each click reads the listener at that
            // moment, they never need to be reattached.
            this.cancellableImageButton.setOnClickListener(mCallback8);
            this.cancellableProgressBar.setOnClickListener(mCallback9);
            this.cancellableProgressLayout.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            if(getBuildSdkInt() >= 4) {
                this.cancellableProgressBar.setContentDescription(contentDescription);
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.cancellableProgressBar.setIndeterminate(viewModelIndeterminate);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.cancellableProgressBar.setProgress(viewModelDownloadedProgress);
        }
        // Example: binding a null view model sets 0x1, so viewModelNotNull is false and that value
        // goes to convertBooleanToVisibility. Since 0x1 is also in 0x31 and 0x29, the bar is reset
        // to progress 0 and determinate mode.
        if ((dirtyFlags & 0x21L) != 0) {

            this.cancellableProgressLayout.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelNotNull));
        }
    }

    /**
     * All three source ids do the same thing, so a tap on the layout, the button or the bar runs
     * the same cancel listener; a null listener makes the tap do nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        java.lang.Runnable cancelListener = mCancelListener;
        boolean cancelListenerJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                cancelListenerJavaLangObjectNull = (cancelListener) != (null);
                if (cancelListenerJavaLangObjectNull) {



                    cancelListener.run();
                }
                break;
            }
            case 2: {
                cancelListenerJavaLangObjectNull = (cancelListener) != (null);
                if (cancelListenerJavaLangObjectNull) {



                    cancelListener.run();
                }
                break;
            }
            case 3: {
                cancelListenerJavaLangObjectNull = (cancelListener) != (null);
                if (cancelListenerJavaLangObjectNull) {



                    cancelListener.run();
                }
                break;
            }
        }
    }
}
