/*
 * Shows a MapElementCountViewModel's total in the mapElementListCount text view, formatted with
 * the item_count_format string resource. Three dirty bits drive the rebind: 0x1 when the model is
 * replaced or reports a whole-object change, 0x2 when it reports a change to totalMapElementCount,
 * and 0x4 for the initial binding. Setters and change callbacks set bits under synchronized(this)
 * and request a rebind. executeBindings then takes and clears the mask, and any set bit reformats
 * the text. The model is observed through slot 0, which setViewModel registers and onFieldChange
 * routes to onChangeViewModel.
 */
package com.esri.apps.androidmapelementui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.esri.apps.androidmapelementui.BR;
import com.esri.apps.androidmapelementui.MapElementCountViewModel;
import com.esri.apps.androidmapelementui.R;

public class MapElementCountViewModelBindingImpl extends MapElementCountViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public MapElementCountViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the size of the bindings array; the only bound view is the count text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private MapElementCountViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[0]
            );
        // Clears the binding tag that mapBindings used to find the text view.
        this.mapElementListCount.setTag(null);
        setRootTag(root);
        // Called after the view field is set, so the first pass has a target for the formatted
        // text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the all-ones starting value with the initial bit; 0x4
                // falls inside the 0x7 mask, so the text is written on the first pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has to reformat the text.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, telling the caller the layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((MapElementCountViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MapElementCountViewModel ViewModel) {
        // Moves the slot 0 listener from the previous model to the new one; null leaves the slot
        // empty.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Set after storing the field so the next rebind reads the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the model registered in setViewModel.
                return onChangeViewModel((MapElementCountViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(MapElementCountViewModel ViewModel, int fieldId) {
        // A whole-object change and a totalMapElementCount change set different bits, but both
        // fall under the 0x7 mask, so either one reformats the text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.totalMapElementCount) {
            // Any other property id reaches the final return false and leaves the text unchanged.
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
            // Taking and zeroing the mask under the lock lets changes that arrive during this pass
            // set bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String mapElementListCountResourcesGetStringItemCountFormat = null;

        MapElementCountViewModel ViewModel = mViewModel;
        int viewModelTotalMapElementCount = 0;

        // 0x7 covers all three bits. The count defaults to 0, so a null model still yields text:
        // with a count of 5 the string is getString(item_count_format, 5), and with no model it is
        // getString(item_count_format, 0).
        if ((dirtyFlags & 0x7L) != 0) {
                if (ViewModel != null) {
                    // read viewModel.totalMapElementCount
                    viewModelTotalMapElementCount = ViewModel.getTotalMapElementCount();
                }

                // read @string/item_count_format
                mapElementListCountResourcesGetStringItemCountFormat = mapElementListCount.getResources().getString(R.string.item_count_format, Integer.valueOf(viewModelTotalMapElementCount));
        }
        // Uses the same mask as the read, so the text is written exactly when it was just
        // formatted.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mapElementListCount, mapElementListCountResourcesGetStringItemCountFormat);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.totalMapElementCount
        flag 2 (0x4L): initial binding
    flag mapping end*/
}
