/*
 * Binds a SortTypeListViewModel to a single RecyclerView by tracking what changed in a bit mask of
 * dirty flags and rebuilding the adapter input when any flag is set. Setters and change callbacks
 * only set flags and request a rebind. executeBindings later reads and clears the flags under a
 * lock, then pushes the view model's item list into the RecyclerView through
 * bindRecyclerViewAdapter.
 */
package com.esri.apps.browse.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.browse.BR;
import com.esri.apps.browse.viewmodels.SortTypeListViewModel;
import com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public class EafSortTypeListViewModelBindingImpl extends EafSortTypeListViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public EafSortTypeListViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's views into an array; index 0 is the RecyclerView
        // handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private EafSortTypeListViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[0]
            );
        // Clearing the tag keeps the RecyclerView from being treated again as an unbound binding
        // target.
        this.eafSortTypeList.setTag(null);
        setRootTag(root);
        // Sets flag 0x4 so the first executeBindings fills the list even before a view model is
        // supplied.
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
            // Any set bit, including the initial 0x4, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other ID returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((SortTypeListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SortTypeListViewModel ViewModel) {
        // Registers the view model in listener slot 0, which is why onFieldChange routes
        // localFieldId 0 to onChangeViewModel.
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
                return onChangeViewModel((SortTypeListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SortTypeListViewModel ViewModel, int fieldId) {
        // A change to all properties marks the view model bit (0x1), while an itemViewModels
        // change marks 0x2. Any other property returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.itemViewModels) {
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
            // Copying and clearing the flags under the lock means changes that arrive while
            // binding is running set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SortTypeListViewModel viewModel = mViewModel;
        List viewModelItemViewModels = null;
        // Mask 0x7 covers all three flags, so a change to the view model, its list or a full
        // invalidation each refreshes the list. For example, flags 0x2 & 0x7 = 2. With no view
        // model, a null list is passed.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemViewModels
                    viewModelItemViewModels = viewModel.getItemViewModels();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            RecyclerViewBindingAdaptersKt.bindRecyclerViewAdapter(this.eafSortTypeList, viewModelItemViewModels, false, (Integer) null, false, (Float) null, (Function1) null, (Function1) null);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.itemViewModels
        flag 2 (0x4L): null
    flag mapping end*/
}
