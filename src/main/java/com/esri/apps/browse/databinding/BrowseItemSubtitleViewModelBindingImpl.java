/*
 * Binds one TextView to a BrowseItemSubtitleViewModel, taking its text from getSubtitle and its
 * colour from isSelectable. setViewModel and onFieldChange record what changed as bits in
 * mDirtyFlags and request a rebind: 0x1 for the model, 0x2 for selectable, 0x4 for subtitle and
 * 0x8 for invalidateAll. executeBindings then reads only the properties whose masks match. As a
 * result, a subtitle change does not recompute the colour, and a selectable change does not reset
 * the text.
 */
package com.esri.apps.browse.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.esri.apps.browse.BR;
import com.esri.apps.browse.R;
import com.esri.apps.browse.viewmodels.BrowseItemSubtitleViewModel;

public class BrowseItemSubtitleViewModelBindingImpl extends BrowseItemSubtitleViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.TextView mboundView0;

    public BrowseItemSubtitleViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Maps a single view, the TextView, which is the root itself at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private BrowseItemSubtitleViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in both the 0xb and 0xd masks, so a full invalidation refreshes the
                // text and the colour.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings has not yet consumed a change.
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
            setViewModel((BrowseItemSubtitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BrowseItemSubtitleViewModel viewModel) {
        // Moves the property listener at slot 0 to the new model.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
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
                return onChangeViewModel((BrowseItemSubtitleViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each watched property id to its own bit. Unknown ids return false and trigger no
     * rebind.
     */
    private boolean onChangeViewModel(BrowseItemSubtitleViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.selectable) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.subtitle) {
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
            dirtyFlags = mDirtyFlags;
            // Takes the pending bits and clears the shared field while holding the lock.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSubtitle = null;
        com.esri.apps.browse.viewmodels.BrowseItemSubtitleViewModel viewModel = mViewModel;
        boolean viewModelSelectable = false;
        int viewModelSelectableInt0ColorEaf16black38ViewModelSelectableInt0Color60black = 0;

        if (((dirtyFlags & 0xfL) != 0)) {

            // The 0xb mask covers the model, selectable and invalidateAll bits. For example, a
            // change to subtitle alone leaves 0x4, which fails this test.
            if((dirtyFlags & 0xbL) != 0) {

                // With no model, selectable stays false and the eaf_black_38 colour is chosen.
                if (viewModel != null) {
                    // read viewModel.selectable
                    viewModelSelectable = viewModel.isSelectable();
                }
                // Bits 0x20 and 0x10 record which colour branch was taken, and none of the masks
                // tested later includes them.
                if(viewModelSelectable) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

                // read viewModel.selectable ? @color/black_60 : @color/eaf_black_38
                viewModelSelectableInt0ColorEaf16black38ViewModelSelectableInt0Color60black = ((viewModelSelectable) ? (getColorFromResource(mboundView0, R.color.black_60)) : (getColorFromResource(mboundView0, R.color.eaf_black_38)));
            }
            // The 0xd mask covers the model, subtitle and invalidateAll bits. A null model leaves
            // the subtitle null.
            if((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                }
            }
        }
        // The writes reuse the read masks, so a property of the view is written only when its
        // value was recomputed above.
        if ((dirtyFlags & 0xbL) != 0) {

            this.mboundView0.setTextColor(viewModelSelectableInt0ColorEaf16black38ViewModelSelectableInt0Color60black);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Sets the text through the adapter rather than calling setText directly.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, viewModelSubtitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.selectable
        flag 2 (0x4L): viewModel.subtitle
        flag 3 (0x8L): invalidateAll
        flag 4 (0x10L): viewModel.selectable ? @color/black_60 : @color/eaf_black_38
        flag 5 (0x20L): viewModel.selectable ? @color/black_60 : @color/eaf_black_38
    flag mapping end*/
}
