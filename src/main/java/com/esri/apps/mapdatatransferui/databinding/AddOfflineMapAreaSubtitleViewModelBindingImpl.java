/*
 * Keeps one TextView showing a TextViewModel's title. setViewModel and the change callbacks set
 * bits in mDirtyFlags under the object lock and then ask for a rebind. executeBindings later takes
 * and clears those bits in one step and writes the title. The view model is watched through
 * observable slot 0, so a title change alone triggers a fresh setText without replacing the model.
 */
package com.esri.apps.mapdatatransferui.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.esri.apps.mapdatatransferui.BR;
import com.esri.apps.mvvmcomponents.TextViewModel;

public class AddOfflineMapAreaSubtitleViewModelBindingImpl extends AddOfflineMapAreaSubtitleViewModelBinding  {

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
    private final TextView mboundView0;

    public AddOfflineMapAreaSubtitleViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root with room for one bound view; bindings[0] is the root
        // TextView itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AddOfflineMapAreaSubtitleViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (TextView) bindings[0];
        // Clearing the tag removes the layout marker used while mapping, so the view is not
        // matched as a bound view again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-refresh bit, and executeBindings tests against 0x7. A single
            // invalidateAll therefore forces the title to be re-read and set even when no view
            // model has been assigned, which leaves the text null.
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
            setViewModel((TextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TextViewModel ViewModel) {
        // Slot 0 is re-registered before the field changes, so change callbacks stop coming from
        // the old view model and start coming from the new one; passing null only drops the watch.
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
        // BR._all means the whole object changed and is treated like a new view model (bit 0x1),
        // while BR.title sets 0x2. Any other field id returns false and causes no rebind.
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
            // Copying and zeroing under the lock means a change that arrives while the views are
            // being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        TextViewModel viewModel = mViewModel;

        // Any of the three bits triggers a re-read. With a null view model the title stays null
        // and the TextView is cleared.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView0, viewModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): null
    flag mapping end*/
}
