/*
 * Keeps one sort type row in step with its view model. The name text shows the type's display
 * name, the radio button shows whether the row is selected, and a click on the row calls the
 * model's onSelect. Each change sets bits in mDirtyFlags under the object lock and requests a
 * rebind; executeBindings takes and clears the mask and rewrites only the views whose bits are
 * set.
 */
package com.esri.apps.browse.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.browse.BR;

public class EafSortTypeListItemViewModelBindingImpl extends EafSortTypeListItemViewModelBinding implements com.esri.apps.browse.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null because all three views carry bindings and no layout is included.
        sViewsWithIds = null;
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public EafSortTypeListItemViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 is the row layout, 1 the radio button, 2 the name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EafSortTypeListItemViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RadioButton) bindings[1]
            );
        this.browseSortTypeItemLayout.setTag(null);
        this.browseSortTypeItemName.setTag(null);
        this.browseSortTypeItemRadioButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.esri.apps.browse.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 attaches the click listener, and only this method sets that bit, so the
                // listener is attached on each full refresh; the first one comes from the
                // constructor.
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
            setViewModel((com.esri.apps.browse.viewmodels.SortTypeListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.esri.apps.browse.viewmodels.SortTypeListItemViewModel ViewModel) {
        // Observation moves to the new model at slot 0, and bit 0x1 then refreshes both the name
        // and the checked state.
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
                return onChangeViewModel((com.esri.apps.browse.viewmodels.SortTypeListItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.browse.viewmodels.SortTypeListItemViewModel ViewModel, int fieldId) {
        // A true result requests a rebind. A selection change sets 0x2, which meets mask 0xb but
        // not 0xd, so only the radio button is rewritten; a type change sets 0x4 and rewrites only
        // the name.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.selected) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.type) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSelected = false;
        java.lang.String viewModelTypeDisplayName = null;
        com.esri.apps.browse.models.service.datasource.BrowseItemSortManager.Type viewModelType = null;
        com.esri.apps.browse.viewmodels.SortTypeListItemViewModel viewModel = mViewModel;

        // 0xf covers all four bits, so this block runs on any change; the inner masks choose which
        // values are read.
        if ((dirtyFlags & 0xfL) != 0) {



                // With a null model, selected stays false and the button is unchecked.
                if ((dirtyFlags & 0xbL) != 0 && viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.isSelected();
                }
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.type
                            viewModelType = viewModel.getType();
                        }


                        // A null model or type leaves the display name null, and the name text is
                        // set from that null.
                        if (viewModelType != null) {
                            // read viewModel.type.displayName
                            viewModelTypeDisplayName = viewModelType.getDisplayName();
                        }
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.browseSortTypeItemLayout.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.browseSortTypeItemName, viewModelTypeDisplayName);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.browseSortTypeItemRadioButton, viewModelSelected);
        }
    }

    /**
     * Reads the model at click time, so whichever model is current gets onSelect. sourceId is not
     * consulted, and with no model the click does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.esri.apps.browse.viewmodels.SortTypeListItemViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onSelect();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.selected
        flag 2 (0x4L): viewModel.type
        flag 3 (0x8L): null
    flag mapping end*/
}
