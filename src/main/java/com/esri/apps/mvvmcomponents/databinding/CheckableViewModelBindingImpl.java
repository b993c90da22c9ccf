/*
 * Keeps a row made of a container, a label and a switch in step with a CheckableViewModel, and
 * writes switch changes back into it. Setting the view model, or a property change reported by it,
 * ORs a bit into mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the lock and refreshes only the views whose masks match. Bit 0x1 stands for the whole
 * view model, 0x2 for its title, 0x4 for its checked state, and 0x8 for the listener setup that
 * invalidateAll requests. A tap on the container and a flip of the switch both update the view
 * model, but only when one is set.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;

import com.esri.apps.mvvmcomponents.BR;

public class CheckableViewModelBindingImpl extends CheckableViewModelBinding implements com.esri.apps.mvvmcomponents.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.Switch mboundView2;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers

    private InverseBindingListener mboundView2androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.checked
            boolean viewModelChecked = mboundView2.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.esri.apps.mvvmcomponents.CheckableViewModel viewModel = mViewModel;

            // The switch state is read before the null check, so with no view model bound the flip
            // is simply dropped and nothing is written.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setChecked(viewModelChecked);
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x8 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;

    public CheckableViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the three bound views from root into an array in index order: 0
        // container, 1 label, 2 switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CheckableViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved; slot 0 tracks the current view model.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Switch) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.esri.apps.mvvmcomponents.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 alone matches every mask in executeBindings
            // (0xd, 0x9 and 0xb), so one pass attaches listeners and refreshes all values.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.mvvmcomponents.CheckableViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.CheckableViewModel ViewModel) {
        // Moves observation in slot 0 to the new view model, so its property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x1 matches 0xd, 0x9 and 0xb, so a new view model refreshes checked, visibility and
            // title, but does not reattach listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((com.esri.apps.mvvmcomponents.CheckableViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.CheckableViewModel ViewModel, int fieldId) {
        // Returning true asks for a rebind; any property id other than these three returns false
        // and changes nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.title) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.checked) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen together under the lock, so a change that arrives during the
        // pass sets a fresh bit for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.esri.apps.mvvmcomponents.CheckableViewModel viewModel = mViewModel;
        java.lang.String viewModelTitle = null;
        int viewModelVisibilityBooleanViewGoneViewVisible = 0;
        boolean viewModelChecked = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is checked (0x4), whole model (0x1) or setup (0x8). A title-only change sets
            // 0x2, and 0x2 & 0xd is 0, so the switch is left alone.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.checked
                        viewModelChecked = viewModel.isChecked();
                    }
            }
            // Visibility depends only on whether a view model is set, so the title and checked
            // bits are left out of this mask.
            if ((dirtyFlags & 0x9L) != 0) {
                // read BindingConverters.isNotNullToVisibility(viewModel)
                viewModelVisibilityBooleanViewGoneViewVisible = com.esri.apps.mvvmcomponents.BindingConverters.isNotNullToVisibility(viewModel);
            }
            if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
        }
        // Only invalidateAll sets 0x8, so swapping view models keeps the listeners already
        // attached.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback2);
            CompoundButtonBindingAdapter.setListeners(this.mboundView2, (CompoundButton.OnCheckedChangeListener) null, mboundView2androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView0.setVisibility(viewModelVisibilityBooleanViewGoneViewVisible);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no view model, viewModelChecked stays false and the switch is shown unchecked,
            // while the title stays null.
            CompoundButtonBindingAdapter.setChecked(this.mboundView2, viewModelChecked);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel.checked
        boolean viewModelChecked = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.esri.apps.mvvmcomponents.CheckableViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // read !viewModel.checked
            viewModelChecked = viewModel.isChecked();
            // Writes the negation of the current value. If setChecked reports BR.checked,
            // onChangeViewModel sets 0x4 and the next pass moves the switch.
            viewModel.setChecked(!viewModelChecked);
        }
    }
}
