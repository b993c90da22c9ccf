/*
 * Keeps one settings row in step with its UserPreferenceViewModel. The model's full name and user
 * name fill the two text views, and its thumbnail goes to the image. Its nested initials model is
 * rendered into a frame whose visibility comes from the negated hasThumbnail. setViewModel and
 * property notifications routed through onFieldChange set bits in mDirtyFlags and ask for a
 * rebind. executeBindings then takes and clears those bits under the lock and refreshes only the
 * views whose inputs changed.
 */
package com.esri.apps.settings.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.settings.BR;

public class SettingsLayoutBindingImpl extends SettingsLayoutBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 nested initials model changed, 0x2 model replaced or fully changed, 0x4 thumbnail,
     * 0x8 hasThumbnail, 0x10 everything invalidated. Every access is synchronized on this.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView4;

    public SettingsLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped: index 0 is the root layout, 1 and 2 the text views, 3 the image
        // and 4 the frame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SettingsLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots: 0 for the nested initials model and 1 for the main model.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.image.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.primary.setTag(null);
        this.summary.setTag(null);
        setRootTag(root);
        // Sets the 0x10 bit, so the first executeBindings refreshes every view even before a model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone is enough, because every mask in
                // executeBindings includes it.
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
        // Only the viewModel variable is accepted; any other id returns false and leaves the state
        // untouched.
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.settings.preferences.UserPreference.UserPreferenceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.settings.preferences.UserPreference.UserPreferenceViewModel ViewModel) {
        // Registering in slot 1 sends property changes of the new model to onFieldChange. The 0x2
        // bit then makes all four refresh groups rerun.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when a dirty bit was set; that result tells the base class to schedule
        // a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserInitialsViewModel((com.esri.apps.mvvm.ViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.esri.apps.settings.preferences.UserPreference.UserPreferenceViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserInitialsViewModel(com.esri.apps.mvvm.ViewModel ViewModelUserInitialsViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.settings.preferences.UserPreference.UserPreferenceViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // A targeted notification marks only its own bit. For example, a thumbnail change sets
        // 0x4, which matches mask 0x16 but not 0x12, so the names are not read again.
        if (fieldId == BR.thumbnail) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.hasThumbnail) {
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
            // Copying and zeroing under the lock keeps any changes flagged during the refresh for
            // the next pass, so they are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUsername = null;
        com.esri.apps.mvvm.ViewModel viewModelUserInitialsViewModel = null;
        java.lang.String viewModelFullname = null;
        com.esri.apps.settings.preferences.UserPreference.UserPreferenceViewModel viewModel = mViewModel;
        boolean viewModelHasThumbnailNot = false;
        android.graphics.drawable.Drawable userPreferenceViewModelThumbnail = null;

        // 0x1f covers every bit, so the model is read only when something is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            if (((dirtyFlags & 0x12L) != 0) && (viewModel != null)) {
                // read viewModel.fullname
                viewModelFullname = viewModel.getFullname();
                // read viewModel.username
                viewModelUsername = viewModel.getUsername();
            }
            if ((dirtyFlags & 0x13L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userInitialsViewModel
                        viewModelUserInitialsViewModel = viewModel.getUserInitialsViewModel();
                    }
                    // Slot 0 is registered again on each pass, so the listener follows whichever
                    // initials model the current model returns. With a null model, null is
                    // registered.
                    updateRegistration(0, viewModelUserInitialsViewModel);
            }
            if (((dirtyFlags & 0x1aL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.hasThumbnail()
                        viewModelHasThumbnailNot = viewModel.getHasThumbnail();
                    }
                    // read !viewModel.hasThumbnail()
                    viewModelHasThumbnailNot = !viewModelHasThumbnailNot;
            }
            if (((dirtyFlags & 0x16L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.thumbnail
                        userPreferenceViewModelThumbnail = viewModel.getThumbnail();
                    }
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {

        com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt.bindImageViewResource(this.image, userPreferenceViewModelThumbnail);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView4.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelHasThumbnailNot));
        }
        // This also runs on bit 0x1 alone, so a change inside the initials model rebuilds the
        // frame's content without reading the names again.
        if ((dirtyFlags & 0x13L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView4, viewModelUserInitialsViewModel);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.primary, viewModelFullname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summary, viewModelUsername);
        }
    }
}
