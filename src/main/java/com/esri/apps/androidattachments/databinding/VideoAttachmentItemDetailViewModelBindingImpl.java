/*
 * Keeps a video attachment detail layout in sync with a VideoAttachmentItemViewModel: a root
 * RelativeLayout, a VideoView, a preview ImageView and a play/pause ImageView. Property-change
 * notifications from the registered view model arrive in onFieldChange, which sets one dirty bit
 * per property. setViewModel and invalidateAll set broader bits and request a rebind themselves.
 * executeBindings then takes and clears the bits under the object lock, reads only the properties
 * whose masks match, and pushes the values to the views through binding adapters. Clicks on the
 * four views come back through _internalCallbackOnClick and are forwarded to the view model.
 */
package com.esri.apps.androidattachments.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.esri.apps.androidattachments.BR;
import com.esri.apps.androidattachments.R;
import com.esri.apps.androidattachments.generated.callback.OnClickListener;

public class VideoAttachmentItemDetailViewModelBindingImpl
        extends VideoAttachmentItemDetailViewModelBinding
        implements OnClickListener.Listener {

    /**
     * Both are null because this layout has no included layouts and no views that are tracked only
     * by id, so mapBindings receives nulls for both.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final VideoView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final ImageView mboundView3;

    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    /**
     * Pending-work bits: 0x1 whole view model, 0x2 uri, 0x4 playing, 0x8 showPreviewFrame, 0x10
     * firstFrameThumbnail, 0x20 controlsVisible, 0x40 full refresh including click listeners. The
     * all-ones start value is replaced by 0x40 when the constructor calls invalidateAll. Every
     * read and write of this field happens inside synchronized(this).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VideoAttachmentItemDetailViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 makes mapBindings collect the views at indexes 0 to 3, which the private
        // constructor then casts in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VideoAttachmentItemDetailViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the view model is the only one and
        // occupies slot 0 through updateRegistration(0, ...).
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to locate each view, once the view is held in a
        // field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (VideoView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickListener(this, 4);
        mCallback9 = new OnClickListener(this, 3);
        mCallback7 = new OnClickListener(this, 1);
        mCallback8 = new OnClickListener(this, 2);
        // Must come after the listeners are created, because its 0x40 bit makes the first
        // executeBindings attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: every view mask in executeBindings contains 0x40, so
                // this single bit makes every property be re-read.
                mDirtyFlags = 0x40L;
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
        // Only the viewModel variable is accepted; any other id returns false, and a value of the
        // wrong type fails the cast with a ClassCastException.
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
        // Moves the observer in slot 0 to the new model, so its property notifications reach
        // onFieldChange with localFieldId 0.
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
        // Slot 0 is the only observed field, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.apps.androidattachments.viewmodels.VideoAttachmentItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.androidattachments.viewmodels.VideoAttachmentItemViewModel ViewModel, int fieldId) {
        // BR._all means any property may have changed, so it sets the same 0x1 bit as
        // setViewModel, which every mask includes; property ids not listed here return false and
        // set no bit.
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
        else if (fieldId == BR.playing) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.showPreviewFrame) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.firstFrameThumbnail) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.controlsVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a notification arriving during this pass sets
            // a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what reach the views when mViewModel is null, for example playing
        // stays false and the play icon is chosen.
        boolean viewModelPlaying = false;
        boolean viewModelShowPreviewFrameNot = false;
        boolean viewModelShowPreviewFrame = false;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelVideoPlaybackCompleteListener = null;
        android.graphics.drawable.Drawable viewModelPlayingDrawable = null;
        com.esri.apps.androidattachments.viewmodels.VideoAttachmentItemViewModel viewModel = mViewModel;
        android.net.Uri viewModelUri = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelInitialStartListener = null;
        android.graphics.Bitmap viewModelFirstFrameThumbnail = null;
        boolean viewModelControlsVisible = false;

        // 0x7f covers every bit that can be stored in mDirtyFlags, so this block is skipped only
        // when nothing is pending.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each mask is 0x40 | 0x1 | the property's own bit; here 0x43 adds 0x2, so uri and the
            // initial start listener are re-read on a uri change, a new model, BR._all or a full
            // refresh.
            if ((dirtyFlags & 0x43L) != 0) {

                if (viewModel != null) {
                    // read viewModel.uri
                    viewModelUri = viewModel.getUri();
                    // read viewModel.initialStartListener
                    viewModelInitialStartListener = viewModel.getInitialStartListener();
                }
            }
            // The completion listener has no bit of its own, so 0x41 re-reads it only for a new
            // model, BR._all or a full refresh.
            if ((dirtyFlags & 0x41L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getVideoPlaybackCompleteListener()
                    viewModelVideoPlaybackCompleteListener = viewModel.getVideoPlaybackCompleteListener();
                }
            }
            // Example: a playing notification sets 0x4; 0x45 & 0x4 is nonzero, so playing is read,
            // the icon drawable chosen, and below both bindVideoPlay and the icon update run,
            // while the 0x43 and 0x49 blocks stay skipped.
            if ((dirtyFlags & 0x45L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getPlaying()
                    viewModelPlaying = viewModel.getPlaying();
                }
                // These branch bits are set only on the local copy, so they never reach
                // mDirtyFlags.
                if ((dirtyFlags & 0x45L) != 0) {
                    if (viewModelPlaying) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // read viewModel.playing ? pause icon : play icon
                viewModelPlayingDrawable = viewModelPlaying ? getDrawableFromResource(mboundView3, R.drawable.pause_white_24dp) : getDrawableFromResource(mboundView3, R.drawable.play_arrow_white_24dp);
            }
            if ((dirtyFlags & 0x51L) != 0) {

                if (viewModel != null) {
                    // read viewModel.firstFrameThumbnail
                    viewModelFirstFrameThumbnail = viewModel.getFirstFrameThumbnail();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.controlsVisible
                    viewModelControlsVisible = viewModel.getControlsVisible();
                }
            }
            // The preview image and the VideoView get opposite booleans derived from one read, so
            // their visibilities always flip together.
            if ((dirtyFlags & 0x49L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showPreviewFrame
                    viewModelShowPreviewFrame = viewModel.getShowPreviewFrame();
                }

                // read !viewModel.showPreviewFrame
                viewModelShowPreviewFrameNot = !viewModelShowPreviewFrame;
            }
        }
        // 0x40 is set only by invalidateAll, so the fixed listener objects are attached once per
        // full refresh rather than on every property change.
        if ((dirtyFlags & 0x40L) != 0) {

                this.mboundView0.setOnClickListener(mCallback7);
                this.mboundView1.setOnClickListener(mCallback8);
                this.mboundView2.setOnClickListener(mCallback9);
                this.mboundView3.setOnClickListener(mCallback10);
        }
        // The VideoView's play state and the icon drawable come from the same playing value read
        // above.
        if ((dirtyFlags & 0x45L) != 0) {

                com.esri.apps.androidmedia.databinding.VideoViewBindingAdaptersKt.bindVideoPlay(this.mboundView1, viewModelPlaying);
                android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, viewModelPlayingDrawable);
        }
        if ((dirtyFlags & 0x41L) != 0) {

                com.esri.apps.androidmedia.databinding.VideoViewBindingAdaptersKt.bindVideoCompleteListener(this.mboundView1, viewModelVideoPlaybackCompleteListener);
        }
        if ((dirtyFlags & 0x49L) != 0) {

                this.mboundView1.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelShowPreviewFrameNot));
                this.mboundView2.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelShowPreviewFrame));
        }
        if ((dirtyFlags & 0x43L) != 0) {

                // The uri and the initial start listener go to the adapter in one call; with a
                // null model both arguments are null.
                com.esri.apps.androidmedia.databinding.VideoViewBindingAdaptersKt.bindVideoUri(this.mboundView1, viewModelUri, viewModelInitialStartListener);
        }
        if ((dirtyFlags & 0x51L) != 0) {

                com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt.bindImageViewSource(this.mboundView2, viewModelFirstFrameThumbnail);
        }
        if ((dirtyFlags & 0x61L) != 0) {

                // controlsVisible drives the play/pause icon through the animated visibility
                // adapter, with 500L and null passed through as given.
                com.esri.apps.mvvmcomponents.databinding.AnimatedViewBindingAdaptersKt.setVisibility(this.mboundView3, viewModelControlsVisible, 500L, null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.esri.apps.androidattachments.viewmodels.VideoAttachmentItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Every source id makes the same call, passing the clicked view so the view model can tell
        // the four views apart; with no view model the click is ignored.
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
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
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
