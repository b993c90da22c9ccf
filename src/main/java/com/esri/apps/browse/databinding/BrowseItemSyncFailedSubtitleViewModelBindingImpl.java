/*
 * Binds a LinearLayout and three TextViews to a BrowseItemSyncFailedSubtitleViewModel. Views 1 and
 * 2 take their text colour from isSelectable. View 1 shows the subtitle, and views 1 and 2 share a
 * visibility that depends on whether the subtitle is non-null. View 3 shows the error text. Each
 * input owns a dirty bit: 0x1 for the model, 0x2 for selectable, 0x4 for subtitle, 0x8 for error
 * and 0x10 for invalidateAll. executeBindings refreshes each group of outputs only when its mask
 * matches, so one property's change leaves the other groups' views untouched.
 */
package com.esri.apps.browse.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.esri.apps.browse.BR;
import com.esri.apps.browse.R;
import com.esri.apps.browse.viewmodels.BrowseItemSyncFailedSubtitleViewModel;
import com.esri.apps.mvvmcomponents.BindingConverters;

public class BrowseItemSyncFailedSubtitleViewModelBindingImpl extends BrowseItemSyncFailedSubtitleViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public BrowseItemSyncFailedSubtitleViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Maps 4 tagged views to indexes 0 to 3, with the LinearLayout root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BrowseItemSyncFailedSubtitleViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Tracks one local field, the view model at slot 0.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 appears in all three masks (0x13, 0x15 and 0x19), so a full
                // invalidation refreshes every view.
                mDirtyFlags = 0x10L;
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
            setViewModel((BrowseItemSyncFailedSubtitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BrowseItemSyncFailedSubtitleViewModel viewModel) {
        // Unregisters from any previous model and listens to the new one at slot 0, so later
        // property changes arrive through onFieldChange.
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
                return onChangeViewModel((BrowseItemSyncFailedSubtitleViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns each known property id into its own dirty bit. Other ids return false and cause no
     * rebind.
     */
    private boolean onChangeViewModel(BrowseItemSyncFailedSubtitleViewModel ViewModel, int fieldId) {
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
        else if (fieldId == BR.error) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // Takes the pending bits and clears them under the lock, so changes made during the
            // writes below are kept for the next pass.
            mDirtyFlags = 0;
        }
        com.esri.apps.browse.viewmodels.BrowseItemSyncFailedSubtitleViewModel viewModel = mViewModel;
        boolean viewModelSelectable = false;
        int viewModelSelectableInt0ColorEaf16black38ViewModelSelectableInt0Color60black = 0;
        boolean viewModelSubtitleNotNull = false;
        int viewModelSelectableInt1ColorEaf16black38ViewModelSelectableInt1Color60black = 0;
        java.lang.String viewModelError = null;
        java.lang.String viewModelSubtitle = null;

        if ((((dirtyFlags & 0x1fL) != 0))) {

            // The 0x13 mask covers the model, selectable and invalidateAll bits. For example, an
            // error-only change leaves 0x8, which matches only 0x19, so the colours and subtitle
            // are not reread.
            if((dirtyFlags & 0x13L) != 0) {

                // With no model, selectable stays false and both views get eaf_black_38.
                if (viewModel != null) {
                    // read viewModel.selectable
                    viewModelSelectable = viewModel.isSelectable();
                }
                // Bits 0x20 through 0x100 record which branch was taken and are not tested by any
                // later mask. The colour is then resolved separately against view 1 and view 2.
                if(viewModelSelectable) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }

                // read viewModel.selectable ? @color/black_60 : @color/eaf_black_38
                viewModelSelectableInt0ColorEaf16black38ViewModelSelectableInt0Color60black = ((viewModelSelectable) ? (getColorFromResource(mboundView1, R.color.black_60)) : (getColorFromResource(mboundView1, R.color.eaf_black_38)));
                // read viewModel.selectable ? @color/black_60 : @color/eaf_black_38
                viewModelSelectableInt1ColorEaf16black38ViewModelSelectableInt1Color60black = ((viewModelSelectable) ? (getColorFromResource(mboundView2, R.color.black_60)) : (getColorFromResource(mboundView2, R.color.eaf_black_38)));
            }
            // The 0x15 mask covers the model, subtitle and invalidateAll bits. A null subtitle, or
            // a null model, gives false for the shared visibility.
            if((dirtyFlags & 0x15L) != 0) {
                if ((viewModel != null)) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                }
                // read (viewModel.subtitle) != (null)
                viewModelSubtitleNotNull = viewModelSubtitle != null;
            }
            if((dirtyFlags & 0x19L) != 0) {
                // With no model, the error stays null, and that null is what setText receives for
                // view 3.
                if ((viewModel != null)) {
                        // read viewModel.error
                        viewModelError = viewModel.getError();
                }
            }
        }
        // Both coloured views are updated together because they depend on the same selectable
        // value.
        if ((dirtyFlags & 0x13L) != 0) {

            this.mboundView1.setTextColor(viewModelSelectableInt0ColorEaf16black38ViewModelSelectableInt0Color60black);
            this.mboundView2.setTextColor(viewModelSelectableInt1ColorEaf16black38ViewModelSelectableInt1Color60black);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelSubtitle);
            // Views 1 and 2 receive the same converted visibility, so view 2 is shown or hidden
            // together with the subtitle.
            this.mboundView1.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelSubtitleNotNull));
            this.mboundView2.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelSubtitleNotNull));
        }
        // The 0x19 mask covers the model, error and invalidateAll bits, so only view 3 depends on
        // the error.
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelError);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.selectable
        flag 2 (0x4L): viewModel.subtitle
        flag 3 (0x8L): viewModel.error
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): viewModel.selectable ? @color/black_60 : @color/eaf_black_38
        flag 6 (0x40L): viewModel.selectable ? @color/black_60 : @color/eaf_black_38
        flag 7 (0x80L): viewModel.selectable ? @color/black_60 : @color/eaf_black_38
        flag 8 (0x100L): viewModel.selectable ? @color/black_60 : @color/eaf_black_38
    flag mapping end*/
}
