/*
 * Shows one attribute row: a label TextView and a value TextView inside a LinearLayout, filled
 * from the label, displayedValue and valueAutoLinkMask of a FeaturePopupAttributeViewModel. The
 * view model is observed in local field 0. A change to one of those three properties sets its own
 * dirty bit, while a new view model or a whole-object change sets 0x1, which refreshes all three.
 * executeBindings copies and clears the flags under the lock, calls only the getters whose mask
 * matches and then applies each value to its view. Bit 0x10, set by invalidateAll, also turns on
 * copy-to-clipboard on long press for the value view.
 */
package com.esri.apps.androidpopups.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidpopups.BR;

public class FeaturePopupAttributeViewModelBindingImpl extends FeaturePopupAttributeViewModelBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FeaturePopupAttributeViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FeaturePopupAttributeViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the view model, in slot 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces the first bind, including the long-press setup that runs only under bit 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x10 lies inside every mask tested in executeBindings
                // (0x13, 0x15, 0x19 and 0x10), so every view is refreshed.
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
            setViewModel((com.esri.apps.androidpopups.FeaturePopupAttributeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.androidpopups.FeaturePopupAttributeViewModel ViewModel) {
        // Moves observation to the new object, so changes on a previous view model no longer mark
        // this binding dirty.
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
                return onChangeViewModel((com.esri.apps.androidpopups.FeaturePopupAttributeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.androidpopups.FeaturePopupAttributeViewModel ViewModel, int fieldId) {
        // A whole-object change sets the same bit as a new view model, so every property is read
        // again.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.label) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.valueAutoLinkMask) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.displayedValue) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Property ids that the layout does not use return false and cause no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLabel = null;
        int autoLinkMask = 0;
        com.esri.apps.androidpopups.FeaturePopupAttributeViewModel viewModel = mViewModel;
        java.lang.String viewModelDisplayedValue = null;

        // 0x1f covers all five bits; each inner mask pairs one property bit with 0x1 and 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x13 = 0x10|0x2|0x1; with flags 0x2 only the label is read, and the other locals
            // keep their defaults but are also not applied below.
            if ((dirtyFlags & 0x13L) != 0) {
                    // A null view model leaves the label null, and the label text is then set to
                    // null.
                    if (viewModel != null) {
                        // read viewModel.label
                        viewModelLabel = viewModel.getLabel();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.displayedValue
                        viewModelDisplayedValue = viewModel.getDisplayedValue();
                    }
            }
            // Without a view model the mask stays 0, so no auto-linking is set.
            if ((dirtyFlags & 0x15L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.valueAutoLinkMask
                        autoLinkMask = viewModel.getValueAutoLinkMask();
                    }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelLabel);
        }
        // setAutoLinkMask affects text set afterwards, which is why it runs before the value's
        // setText in the same pass.
        if ((dirtyFlags & 0x15L) != 0) {
            this.mboundView2.setAutoLinkMask(autoLinkMask);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDisplayedValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Runs only under bit 0x10 because the argument is a fixed true that depends on no
            // view model property.
            com.esri.apps.mvvmcomponents.databinding.TextViewBindingAdaptersKt.bindCopyToClipboardOnLongPress(this.mboundView2, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.label
        flag 2 (0x4L): viewModel.valueAutoLinkMask
        flag 3 (0x8L): viewModel.displayedValue
        flag 4 (0x10L): null
    flag mapping end*/
}
