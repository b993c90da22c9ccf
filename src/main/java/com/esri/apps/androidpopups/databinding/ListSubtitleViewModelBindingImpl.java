/*
 * Shows a TextViewModel's title in a single TextView. It observes finer changes than the chart
 * bindings do. Replacing the model or a whole-object notification sets bit 0, a title-only
 * notification sets bit 1, and invalidateAll uses bit 2. Each path ends in a rebind request.
 * executeBindings clears the flags under the lock and rewrites the text when any of the three bits
 * is set.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.esri.apps.androidpopups.BR;
import com.esri.apps.mvvmcomponents.TextViewModel;

public class ListSubtitleViewModelBindingImpl extends ListSubtitleViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts at -1 with every bit set; the constructor's invalidateAll then narrows it to the
     * full-invalidation bit.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView titleView;

    public ListSubtitleViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListSubtitleViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        // The TextView is the layout's root, so it sits in slot 0 of the mapped views.
        this.titleView = (TextView) bindings[0];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 4 is bit 2, the full-invalidation bit; assigning it discards other pending bits,
                // and the 0x7 mask still triggers a full pass.
                mDirtyFlags = 4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other variable ids are rejected with false.
        if (BR.viewModel == variableId) {
            setViewModel((TextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TextViewModel ViewModel) {
        // Moves the slot-0 listener onto the new model so its title notifications reach
        // onFieldChange.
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
                return onChangeViewModel((TextViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(TextViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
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
            // Taking and clearing the flags in one locked step keeps changes that arrive during
            // binding for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextViewModel viewModel = mViewModel;
        java.lang.String viewModelTitle = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // With no model the title stays null and the TextView is set to null text.
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
        }
    }
}
