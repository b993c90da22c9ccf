/*
 * Keeps a single button in step with a CallToActionViewModel, using a long as a bitmask of pending
 * work. setViewModel, or a whole-object change reported by the observed model, sets bit 0x1, and
 * invalidateAll sets bit 0x2 for the initial binding; each then requests a rebind. executeBindings
 * takes and clears the mask, then writes only what the set bits require: the button text and
 * visibility follow the model's label, and the click listener is attached on the initial pass.
 * Clicks go through mCallback1 to _internalCallbackOnClick, which forwards them to the model. The
 * mask is the state shared between setters and the rebind pass, so it is read and written inside
 * synchronized(this).
 */
package com.esri.apps.androidmapelementui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.esri.apps.androidmapelementui.BR;
import com.esri.apps.androidmapelementui.generated.callback.OnClickListener;
import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.apps.mvvmcomponents.CallToActionViewModel;

/**
 * Implements the click callback interface so mCallback1 can route button clicks back to this
 * binding by source id.
 */
public class MapElementCallToActionViewModelBindingImpl extends MapElementCallToActionViewModelBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final Button button;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public MapElementCallToActionViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the size of the bindings array: the layout binds exactly one view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private MapElementCallToActionViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        // bindings[0] is the only bound view, the button that receives text, visibility and the
        // click listener.
        this.button = (Button) bindings[0];
        // Clears the binding tag that mapBindings used to find the view, so it cannot be mistaken
        // for a binding marker later.
        this.button.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Runs last, after the button and callback exist, so the first executeBindings can attach
        // the listener and set the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the all-ones starting value with only the
                // initial-binding bit; that bit alone satisfies both the 0x2 and 0x3 tests in
                // executeBindings, so every write happens.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids return false, which tells the caller this layout has no such
        // variable.
        if (BR.viewModel == variableId) {
            setViewModel((CallToActionViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CallToActionViewModel ViewModel) {
        // Slot 0 must match case 0 in onFieldChange; the old model's listener is dropped and the
        // new one is observed, and null leaves the slot empty.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the model bit only after mViewModel is stored, so the next rebind reads the
            // new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings for later instead of running it now, so several setters can
        // share one pass.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the view model registered in setViewModel.
                return onChangeViewModel((CallToActionViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(CallToActionViewModel ViewModel, int fieldId) {
        // Only a whole-object notification marks the model dirty; any other property id returns
        // false and leaves the button unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask under the lock means a change that arrives during this
            // pass sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelLabel = null;
        CallToActionViewModel ViewModel = mViewModel;

        // 0x3 is the model bit plus the initial bit; with a null model the label stays null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (ViewModel != null) {
                    // read viewModel.label
                    viewModelLabel = ViewModel.getLabel();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The callback never changes, so the listener is attached only on the initial pass.
            this.button.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.button, viewModelLabel);
            // Visibility is derived from the same label value, including null when no model is
            // set.
            this.button.setVisibility(BindingConverters.stringNotEmptyToVisibility(viewModelLabel));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // ViewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        CallToActionViewModel ViewModel = mViewModel;

        viewModelJavaLangObjectNull = (ViewModel) != (null);
        // A click with no model set does nothing.
        if (viewModelJavaLangObjectNull) {
            ViewModel.onClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
