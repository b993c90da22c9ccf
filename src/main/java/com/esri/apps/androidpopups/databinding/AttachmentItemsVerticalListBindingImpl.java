/*
 * Keeps the vertical attachment list's RecyclerView in step with an AttachmentItemsViewModel by
 * recording what changed as bits in mDirtyFlags and applying only the matching binding adapters in
 * executeBindings. Bit 0x1 marks a new or wholly changed view model, 0x2 the item list, 0x4 the
 * scroll position and 0x8 a full refresh. setViewModel and observed property changes set bits
 * under the object lock and schedule a pass. executeBindings then takes and clears the bits in one
 * step before it reads the view model.
 */
package com.esri.apps.androidpopups.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidattachments.viewmodels.AttachmentItemsViewModel;
import com.esri.apps.androidpopups.BR;

import kotlin.jvm.functions.Function1;

public class AttachmentItemsVerticalListBindingImpl extends AttachmentItemsVerticalListBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AttachmentItemsVerticalListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one view; with sIncludes and sViewsWithIds null, bindings[0] is
        // the root RecyclerView itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AttachmentItemsVerticalListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[0]
            );
        this.eafAttachmentItemsVerticalListRecyclerView.setTag(null);
        setRootTag(root);
        // The full-refresh bit makes the first pass run every adapter, including the
        // resource-driven setup that only 0x8 triggers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses nothing: every mask tested in executeBindings
                // (0xb, 0xd, 0x9, 0x8) contains 0x8, so this bit alone already forces all
                // branches.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones starting value, means a pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((AttachmentItemsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AttachmentItemsViewModel ViewModel) {
        // Moves slot 0's listener to the new view model, so its property notifications arrive at
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 reaches the item, scroll and layout-manager branches through masks 0xb, 0xd
            // and 0x9, but not the 0x8-only adapter setup.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((AttachmentItemsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(AttachmentItemsViewModel ViewModel, int fieldId) {
        // BR._all means any property may have changed, so the whole view model is marked with 0x1
        // instead of the two property bits.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.itemViewModels) {
            synchronized(this) {
                    // 0x2 matches only mask 0xb, so only the item list is reread and rebound.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.scrollPosition) {
            synchronized(this) {
                    // 0x4 matches only mask 0xd, so only the smooth scroll runs again.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other properties do not affect this layout; false means no rebind is needed.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.esri.apps.androidattachments.viewmodels.AttachmentItemsViewModel viewModel = mViewModel;
        // These defaults reach the adapters when viewModel is null: scroll position 0 and a null
        // item list.
        int scrollPosition = 0;
        java.util.List itemViewModels = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: a scroll-only change gives 0x4, and 0x4 & 0xb is 0, so the list is not read
            // and itemViewModels stays null; the adapter below uses the same mask and is skipped
            // too.
            if (((dirtyFlags & 0xbL) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.getItemViewModels()
                        itemViewModels = viewModel.getItemViewModels();
                    }
            }
            if (((dirtyFlags & 0xdL) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.getScrollPosition()
                        scrollPosition = viewModel.getScrollPosition();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

            // Runs for a new view model or a full refresh (0x9), not for single-property changes,
            // and receives the view model itself, null included.
            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdapters.bindRecyclerViewLayoutManager(this.eafAttachmentItemsVerticalListRecyclerView, viewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt.bindRecyclerViewSmoothScrollPosition(this.eafAttachmentItemsVerticalListRecyclerView, scrollPosition);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only when 0x8 is set, which invalidateAll does, so this happens on the first
            // pass and on later full refreshes.
            com.esri.apps.mvvmcomponents.databinding.BottomSheetBindingAdaptersKt.bindScrollToTopOnPanelCollapse(this.eafAttachmentItemsVerticalListRecyclerView, true);
            // The divider switch, colour and four margins are read from resources on each of these
            // passes; the orientation is fixed to vertical.
            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdapters.bindRecyclerViewAdapter(this.eafAttachmentItemsVerticalListRecyclerView, this.eafAttachmentItemsVerticalListRecyclerView.getResources().getBoolean(com.esri.apps.androidpopups.R.bool.use_divide_item_decorator), android.support.v7.widget.RecyclerView.VERTICAL, getColorFromResource(this.eafAttachmentItemsVerticalListRecyclerView, com.esri.apps.androidpopups.R.color.attachment_recycler_view_divider), this.eafAttachmentItemsVerticalListRecyclerView.getResources().getDimension(com.esri.apps.androidpopups.R.dimen.feature_popup_attachments_item_divider_left_margin), this.eafAttachmentItemsVerticalListRecyclerView.getResources().getDimension(com.esri.apps.androidpopups.R.dimen.feature_popup_attachments_item_divider_top_margin), this.eafAttachmentItemsVerticalListRecyclerView.getResources().getDimension(com.esri.apps.androidpopups.R.dimen.feature_popup_attachments_item_divider_right_margin), this.eafAttachmentItemsVerticalListRecyclerView.getResources().getDimension(com.esri.apps.androidpopups.R.dimen.feature_popup_attachments_item_divider_bottom_margin));
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Passes the current item list, null when there is no view model, with every optional
            // argument false or null.
            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt.bindRecyclerViewAdapter(this.eafAttachmentItemsVerticalListRecyclerView, itemViewModels, false, (java.lang.Integer) null, false, (java.lang.Float) null, (Function1) null, (Function1) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.itemViewModels
        flag 2 (0x4L): viewModel.scrollPosition
        flag 3 (0x8L): null
    flag mapping end*/
}
