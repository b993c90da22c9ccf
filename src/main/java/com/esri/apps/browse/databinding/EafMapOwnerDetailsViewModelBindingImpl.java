/*
 * Keeps the map owner details views in step with a user details view model and redraws only the
 * parts that changed. A new model, or a change event from it, sets bits in mDirtyFlags under the
 * object lock and requests a rebind. executeBindings then takes and clears the mask, reads only
 * the values its bits call for, and writes them to the views. For bio and full name, a string
 * converter also sets the visibility of the title and value views.
 */
package com.esri.apps.browse.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.browse.BR;
import com.esri.apps.browse.R;
import com.esri.apps.mvvmcomponents.BindingConverters;

public class EafMapOwnerDetailsViewModelBindingImpl extends EafMapOwnerDetailsViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The username title has no binding expression, so mapBindings finds it by id and puts it
        // in slot 7.
        sViewsWithIds.put(R.id.eaf_username_title_text_view, 7);
    }
    @NonNull
    private final android.widget.ScrollView rootScrollView;

    public EafMapOwnerDetailsViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 slots are unpacked by index: 0 scroll view, 1 image, 2 and 3 name views, 4
        // username value, 5 and 6 bio views, 7 username title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EafMapOwnerDetailsViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed object, the view model at local field 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        this.eafBioTitleTextView.setTag(null);
        this.eafBioValueTextView.setTag(null);
        this.eafNameTitleTextView.setTag(null);
        this.eafNameValueTextView.setTag(null);
        this.eafUserProfileImageView.setTag(null);
        this.eafUsernameValueTextView.setTag(null);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Comes after all fields are set, so the first rebind finds every view in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than adding to it: 0x10 is in every mask
                // executeBindings tests, so all four view groups are rewritten.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed, since executeBindings zeroes the mask when
            // it runs.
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
            setViewModel((com.esri.apps.browse.viewmodels.UserDetailsViewModel) variable);
        }
        else {
            // False tells the caller this binding has no variable with that id, and nothing is
            // stored.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.esri.apps.browse.viewmodels.UserDetailsViewModel ViewModel) {
        // Moves change observation from the old model to the new one before storing it.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every view mask, so a new model, or null, refreshes all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.apps.browse.viewmodels.UserDetailsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.browse.viewmodels.UserDetailsViewModel ViewModel, int fieldId) {
        // A true result requests a rebind. BR._all sets 0x1 to redraw everything, while a single
        // property sets only its own bit: a bio change sets 0x8, and only the bio views are
        // rewritten. Properties not listed here return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.profileImage) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.fullName) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.bio) {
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
            // The mask is copied and zeroed under the lock, so a change that arrives during this
            // pass sets fresh bits for a later pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelBioStringNotEmptyToVisible = 0;
        java.lang.String viewModelFullName = null;
        java.lang.String viewModelOwnerUsername = null;
        android.graphics.drawable.Drawable viewModelProfileImage = null;
        int viewModelFullNameStringNotEmptyToVisible = 0;
        java.lang.String viewModelBio = null;
        com.esri.apps.browse.viewmodels.UserDetailsViewModel viewModel = mViewModel;
        com.esri.arcgisruntime.portal.PortalUser viewModelOwner = null;

        // With only a bio change, 0x8 & 0x19 = 0x8 runs this block, while 0x8 & 0x15 = 0 skips the
        // name block. A null model leaves bio null, and the converter gets null.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.bio
                    viewModelBio = viewModel.getBio();
                }


                // read BindingConverters.stringNotEmptyToVisibility(viewModel.bio)
                viewModelBioStringNotEmptyToVisible = BindingConverters.stringNotEmptyToVisibility(viewModelBio);
        }
        if ((dirtyFlags & 0x15L) != 0) {



                if (viewModel != null) {
                    // read viewModel.fullName
                    viewModelFullName = viewModel.getFullName();
                }


                // read BindingConverters.stringNotEmptyToVisibility(viewModel.fullName)
                viewModelFullNameStringNotEmptyToVisible = BindingConverters.stringNotEmptyToVisibility(viewModelFullName);
        }
        if ((dirtyFlags & 0x13L) != 0) {



                if (viewModel != null) {
                    // read viewModel.profileImage
                    viewModelProfileImage = viewModel.getProfileImage();
                }
        }
        // No bit tracks owner or its username, so this block runs only for a new model or a full
        // refresh; a null model or owner leaves the username null.
        if ((dirtyFlags & 0x11L) != 0) {



                if (viewModel != null) {
                    // read viewModel.owner
                    viewModelOwner = viewModel.getOwner();
                }


                if (viewModelOwner != null) {
                    // read viewModel.owner.username
                    viewModelOwnerUsername = viewModelOwner.getUsername();
                }
        }
        // All writes come after all reads, and each is guarded by the mask of its read, so a view
        // is touched only when its value was recomputed.
        if ((dirtyFlags & 0x19L) != 0) {

            this.eafBioTitleTextView.setVisibility(viewModelBioStringNotEmptyToVisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.eafBioValueTextView, viewModelBio);
            this.eafBioValueTextView.setVisibility(viewModelBioStringNotEmptyToVisible);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.eafNameTitleTextView.setVisibility(viewModelFullNameStringNotEmptyToVisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.eafNameValueTextView, viewModelFullName);
            this.eafNameValueTextView.setVisibility(viewModelFullNameStringNotEmptyToVisible);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt.bindImageViewResource(this.eafUserProfileImageView, viewModelProfileImage);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.eafUsernameValueTextView, viewModelOwnerUsername);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.profileImage
        flag 2 (0x4L): viewModel.fullName
        flag 3 (0x8L): viewModel.bio
        flag 4 (0x10L): null
    flag mapping end*/
}
