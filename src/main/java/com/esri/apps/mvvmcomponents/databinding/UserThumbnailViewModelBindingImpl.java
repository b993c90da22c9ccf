/*
 * Keeps a UserThumbnailViewModel's placeholder text and thumbnail drawable in a TextView and an
 * ImageView inside a FrameLayout, and switches which one is visible. Setting the view model or a
 * reported change ORs bits into mDirtyFlags under the object lock. executeBindings takes and
 * clears the bits in one step, reads only what they call for and updates the views. Bit 0x1 marks
 * a new view model, 0x2 a userThumbnail change and 0x4 a full invalidate. The constructor ends
 * with invalidateAll, so the first pass sets text, image and both visibilities.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mvvmcomponents.BR;

/**
 * Binds a UserThumbnailViewModel: the initials show until a thumbnail is set, then the thumbnail
 * shows instead.
 */
public class UserThumbnailViewModelBindingImpl extends UserThumbnailViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public UserThumbnailViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views are collected into slots 0 to 2; no included layouts or id-only views
        // exist, so both tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UserThumbnailViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field: 0 viewModel.
        super(bindingComponent, root, 1
            );
        // The casts must match the layout's element types; a changed type throws
        // ClassCastException here.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        // Lets a later bind on the same root view return this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 alone suffices because it passes both the 0x7 and 0x5 masks.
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
        // Only the viewModel variable is handled; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.mvvmcomponents.portal.UserThumbnailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.portal.UserThumbnailViewModel ViewModel) {
        // Observes the view model as local field 0 so its property changes reach onChangeViewModel.
        updateRegistration(0, ViewModel);
        // Set before the rebind request so the next executeBindings reads this object.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 passes both masks, so a new view model refreshes text, image and
            // visibilities.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Index 0 is the single observed local field given to the constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.apps.mvvmcomponents.portal.UserThumbnailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.portal.UserThumbnailViewModel ViewModel, int fieldId) {
        // BR._all counts as a new view model, bit 0x1, since every property may have changed.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.userThumbnail) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other properties, including the placeholder text, return false and cause no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under the lock lets changes made during this pass queue bits for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.esri.apps.mvvmcomponents.portal.UserThumbnailViewModel viewModel = mViewModel;
        java.lang.String viewModelPlaceHolderText = null;
        android.graphics.drawable.Drawable viewModelUserThumbnail = null;
        boolean viewModelUserThumbnailJavaLangObjectNull = false;
        int viewModelUserThumbnailJavaLangObjectNullViewVISIBLEViewGONE = 0;
        int viewModelUserThumbnailIsNotNullToVisibility = 0;

        if ((dirtyFlags & 0x7L) != 0) {


            // The placeholder text is read only for a new view model or a full invalidate, since
            // no flag tracks it alone.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.placeHolderText
                        viewModelPlaceHolderText = viewModel.getPlaceHolderText();
                    }
            }

                // The thumbnail is read for every set bit, because both visibilities depend on it.
                // A null view model leaves it null, so the text becomes visible.
                if (viewModel != null) {
                    // read viewModel.userThumbnail
                    viewModelUserThumbnail = viewModel.getUserThumbnail();
                }


                // read viewModel.userThumbnail == null
                viewModelUserThumbnailJavaLangObjectNull = (viewModelUserThumbnail) == (null);
                // read viewModel.userThumbnail == null ? View.VISIBLE : View.GONE
                viewModelUserThumbnailJavaLangObjectNullViewVISIBLEViewGONE = ((viewModelUserThumbnailJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read BindingConverters.isNotNullToVisibility(viewModel.userThumbnail)
                viewModelUserThumbnailIsNotNullToVisibility = com.esri.apps.mvvmcomponents.BindingConverters.isNotNullToVisibility(viewModelUserThumbnail);
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // Example: flags 0x2 give 0x2 & 0x5 == 0, so the text keeps its old value while the
            // thumbnail block below still runs.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelPlaceHolderText);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The TextView is VISIBLE only while no thumbnail is set and GONE once one exists.
            this.mboundView1.setVisibility(viewModelUserThumbnailJavaLangObjectNullViewVISIBLEViewGONE);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, viewModelUserThumbnail);
            // The ImageView's visibility comes from BindingConverters.isNotNullToVisibility on the
            // same drawable, so it changes together with the text view's.
            this.mboundView2.setVisibility(viewModelUserThumbnailIsNotNullToVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.userThumbnail
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
