/*
 * Keeps a settings screen wrapper view in step with its SettingsScreenViewModelWrapper. The bottom
 * text view shows the model's bottom text, and its visibility depends on whether that text is
 * empty. The model's main content model is rendered into a frame. setViewModel and notifications
 * routed through onFieldChange set bits in mDirtyFlags and request a rebind, and executeBindings
 * consumes those bits to refresh only the affected views.
 */
package com.esri.apps.settings.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.settings.BR;

public class SettingsScreenViewModelWrapperBindingImpl extends SettingsScreenViewModelWrapperBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 main content model changed, 0x2 wrapper replaced or fully changed, 0x4 everything
     * invalidated. Every access is guarded by this.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public SettingsScreenViewModelWrapperBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: index 0 is the root layout, 1 the content frame and 2 the bottom
        // text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SettingsScreenViewModelWrapperBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 observes the main content model and slot 1 the wrapper.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            );
        this.bottomText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, which both refresh masks include, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.settings.content.SettingsScreenViewModelWrapper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.settings.content.SettingsScreenViewModelWrapper ViewModel) {
        // Registering in slot 1 sends the new wrapper's notifications to onFieldChange, and bit
        // 0x2 matches both refresh masks.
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
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMainContent((com.esri.apps.mvvm.ViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.esri.apps.settings.content.SettingsScreenViewModelWrapper) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMainContent(com.esri.apps.mvvm.ViewModel ViewModelMainContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only whole-object notifications mark the wrapper dirty. A notification for a single property
     * returns false and does not trigger a rebind.
     */
    private boolean onChangeViewModel(com.esri.apps.settings.content.SettingsScreenViewModelWrapper ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            // Taking and clearing the bits under the lock keeps changes flagged mid-refresh for
            // the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetBottomText = null;
        int viewModelGetBottomTextStringNotEmptyToVi = 0;
        com.esri.apps.mvvm.ViewModel viewModelMainContent = null;
        com.esri.apps.settings.content.SettingsScreenViewModelWrapper viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            // Mask 0x6 skips the text when only the main content changed. For example, flags 0x1
            // give 0x1 & 0x6 = 0.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bottomText
                        viewModelGetBottomText = viewModel.getBottomText();
                    }
                    // read com.esri.apps.mvvmcomponents.BindingConverters.stringNotEmptyToVisibility(viewModel.bottomText)
                    viewModelGetBottomTextStringNotEmptyToVi = com.esri.apps.mvvmcomponents.BindingConverters.stringNotEmptyToVisibility(viewModelGetBottomText);
            }

                    // Read on any dirty bit, including 0x1 alone, so the frame is rebuilt whenever
                    // the content model notifies a change.
                    if (viewModel != null) {
                        // read viewModel.mainContent
                        viewModelMainContent = viewModel.getMainContent();
                    }
                    // Slot 0 is pointed again on each pass, which keeps the listener on the
                    // content model the wrapper currently returns.
                    updateRegistration(0, viewModelMainContent);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.bottomText, viewModelGetBottomText);
            this.bottomText.setVisibility(viewModelGetBottomTextStringNotEmptyToVi);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView1, viewModelMainContent);
        }
    }
}
