/*
 * Keeps the title and message TextViews of the no-results layout in step with a
 * NoResultsViewModel. setViewModel and the model's change callback only set bits in mDirtyFlags
 * and request a rebind. executeBindings then takes and clears the bits and rereads just the
 * properties they name. The bits are 0x1 for a new model, 0x2 for title, 0x4 for message and 0x8
 * for a full invalidate, and the model is the only observable, in slot 0.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mvvmcomponents.BR;

public class NoResultsViewModelBindingImpl extends NoResultsViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NoResultsViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are collected: the root LinearLayout at 0, the title at 1 and the message at
        // 2, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NoResultsViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noResultsMessage.setTag(null);
        this.noResultsTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 belongs to no property and is part of both masks in executeBindings, so it
                // makes the next pass set both texts.
                mDirtyFlags = 0x8L;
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
            setViewModel((com.esri.apps.mvvmcomponents.results.NoResultsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.results.NoResultsViewModel ViewModel) {
        // Moves the slot-0 listener to the new model, so its title and message changes reach
        // onChangeViewModel.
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
                return onChangeViewModel((com.esri.apps.mvvmcomponents.results.NoResultsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.results.NoResultsViewModel ViewModel, int fieldId) {
        // BR._all maps to 0x1, the same bit a new model sets, so both texts are refreshed.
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
        else if (fieldId == BR.message) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets new bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.esri.apps.mvvmcomponents.results.NoResultsViewModel viewModel = mViewModel;
        android.text.Spanned textViewBindingAdapterTextViewNoResultsMessage = null;
        java.lang.String viewModelMessage = null;
        java.lang.String viewModelTitle = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd is message, new model and invalidate. For example, a title change sets only
                // 0x2, which fails this mask but passes 0xb, so only the title is set. The message
                // is run through Html.fromHtml, so markup in it becomes styled spans rather than
                // literal text.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.message
                            viewModelMessage = viewModel.getMessage();
                        }


                        // read android.text.Html.fromHtml(viewModelMessage)
                        textViewBindingAdapterTextViewNoResultsMessage = android.text.Html.fromHtml(viewModelMessage);


                }
                if ((dirtyFlags & 0xbL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.getTitle();
                        }
                }
        }
        // Uses the same masks as the reads, so each TextView receives only a value fetched in this
        // pass; with a null model they receive the null defaults.
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.noResultsMessage, textViewBindingAdapterTextViewNoResultsMessage);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.noResultsTitle, viewModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): title
        flag 2 (0x4L): message
        flag 3 (0x8L): null
    flag mapping end*/
}
