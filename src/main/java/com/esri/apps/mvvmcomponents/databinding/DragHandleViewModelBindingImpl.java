/*
 * Implements the drag-handle binding, which keeps the handle ImageView's visibility and a
 * FrameLayout's content in step with a DragHandleViewModel. It observes two objects: slot 1
 * watches the view model and slot 0 watches the content object read from it. Change callbacks and
 * setViewModel set bits in mDirtyFlags, and executeBindings later snapshots the bits and refreshes
 * only the outputs whose masks match. Because the content registration moves during
 * executeBindings, replacing the view model's content also moves the observation to the new
 * object.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.esri.apps.mvvm.ViewModel;
import com.esri.apps.mvvmcomponents.BR;
import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.apps.mvvmcomponents.DragHandleViewModel;

public class DragHandleViewModelBindingImpl extends DragHandleViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because the layout has no includes and no id-only views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout boundView0;
    @NonNull
    private final FrameLayout boundView2;

    public DragHandleViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views: index 0 is the root LinearLayout, index 1 the handle
        // ImageView, and index 2 the FrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DragHandleViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two registration slots, one for the view model and one for its content, separate from
        // the three mapped views.
        super(bindingComponent, root, 2
            , (ImageView) bindings[1]
            );
        this.boundView0 = (LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView2 = (FrameLayout) bindings[2];
        this.boundView2.setTag(null);
        this.panelDragHandle.setTag(null);
        setRootTag(root);
        // Sets the 0x8 bit, so the first pass refreshes both outputs, since 0x8 is part of both
        // the 0xb and the 0xe masks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the bits with 0x8 alone; a pass with 0x8 refreshes every
                // output anyway.
                mDirtyFlags = 0x8L;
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
            setViewModel((DragHandleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable DragHandleViewModel ViewModel) {
        // Registers the new model in slot 1, so its property changes reach onChangeViewModel
        // through onFieldChange.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets 0x2, which is part of both masks, so the content and the visibility are both
            // read again from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the content object registered during executeBindings, and slot 1
                // holds the view model itself.
                return onChangeViewModelContent((ViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((DragHandleViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContent(ViewModel viewModelContent, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // Setting 0x1 rebinds only the FrameLayout content: 0x1 is in the mask 0xb
                        // and not in 0xe.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(DragHandleViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // A change to dragHandleVisible sets 0x4, and 0x4 is in 0xe but not in 0xb. So such a
            // change reaches only setVisibility, without calling createView again.
            case BR.dragHandleVisible: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so changes that arrive mid-pass set
        // fresh bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelDragHandleVisibleViewVISIBLEViewGONE = 0;
        ViewModel viewModelContent = null;
        // Reads the field once so the whole pass works with one model, even if setViewModel runs
        // during the pass.
        DragHandleViewModel viewModel = mViewModel;
        boolean viewModelDragHandleVisible = false;

        // 0xf covers all four bits; the inner masks then choose which values to read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb means content, the model or a full invalidation: 0x1 + 0x2 + 0x8.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.content
                        viewModelContent = viewModel.getContent();
                    }
                    // Moves the slot 0 observation to the content just read, so later changes to
                    // that object set 0x1. When the model is null, the content stays null.
                    updateRegistration(0, viewModelContent);
            }
            // 0xe means the model, dragHandleVisible or a full invalidation: 0x2 + 0x4 + 0x8.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dragHandleVisible
                        viewModelDragHandleVisible = viewModel.isDragHandleVisible();
                    }


                    // read BindingConverters.convertBooleanToVisibility(viewModel.dragHandleVisible)
                    viewModelDragHandleVisibleViewVISIBLEViewGONE = BindingConverters.convertBooleanToVisibility(viewModelDragHandleVisible);
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Hands the FrameLayout and the current content, possibly null, to createView.
            BindingAdaptersKt.createView(this.boundView2, viewModelContent);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.panelDragHandle.setVisibility(viewModelDragHandleVisibleViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.content
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.dragHandleVisible
        flag 3 (0x8L): null
    flag mapping end*/
}
