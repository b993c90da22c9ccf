/*
 * Binds a failed-map-loading view model to a ConstraintLayout, writing only its error description
 * into errorDescription; imageView and unableToOpenMap are located but get no values. Dirty bit
 * 0x1 marks a new or fully changed view model, 0x2 a change reported with field id 211, and 0x4 a
 * full invalidate. Any of these bits leads executeBindings to re-read the error description and
 * set the text.
 */
package com.esri.navigator.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.navigator.R;
import com.esri.navigator.map.MapFailedLoadingViewModel;

public class MapFailedLoadingViewModelBindingImpl extends MapFailedLoadingViewModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views have ids but no expressions, and fill slots 2 and 3 of the 4 slots
        // passed to mapBindings.
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.unable_to_open_map, 3);
    }

    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public MapFailedLoadingViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MapFailedLoadingViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // errorDescription is the only child view carrying a binding tag to clear.
        this.errorDescription.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is kept separate from the two view-model bits, and it too falls inside the
                // 0x7 mask.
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
        if (8 == variableId) {
            setViewModel((MapFailedLoadingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MapFailedLoadingViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MapFailedLoadingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(MapFailedLoadingViewModel ViewModel, int fieldId) {
        // Field id 0 is the library's all-properties notice.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 211) {
            // A notice for field id 211 sets its own bit. Any other field id returns false and
            // changes nothing.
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
            mDirtyFlags = 0;
        }
        java.lang.String viewModelErrorDescription = null;
        com.esri.navigator.map.MapFailedLoadingViewModel viewModel = mViewModel;

        // For example, a single 211 notice leaves flags at 0x2; 0x2 & 0x7 is non-zero, so the
        // description is read again.
        if ((dirtyFlags & 0x7L) != 0) {



                // A null view model leaves the text null, and that null is still written to the
                // view below.
                if (viewModel != null) {
                    // read viewModel.errorDescription
                    viewModelErrorDescription = viewModel.getErrorDescription();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.errorDescription, viewModelErrorDescription);
        }
    }
}
