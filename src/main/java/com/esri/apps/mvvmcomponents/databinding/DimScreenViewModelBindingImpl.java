/*
 * Binds a DimScreenViewModel to dim_screen_view_model, whose only view is a root FrameLayout. The
 * enabled property drives AnimatedViewBindingAdaptersKt.setVisibility on that layout, and a click
 * invokes the view model's onClick function when both the view model and the function exist.
 * setViewModel and property notifications only set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock and applies them.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.esri.apps.mvvmcomponents.DimScreenViewModel;
import com.esri.apps.mvvmcomponents.generated.callback.OnClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class DimScreenViewModelBindingImpl extends DimScreenViewModelBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout mRootLayout;
    // callbacks
    @Nullable
    private final View.OnClickListener mClickCallback;
    // dirty flags: 0x1 viewModel, 0x2 viewModel.enabled, 0x4 initial bind
    private long mDirtyFlags = -1l;

    /**
     * mapBindings returns a one-element array whose index 0 is the root FrameLayout.
     */
    public DimScreenViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private DimScreenViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot: slot 0 holds the view model, matching updateRegistration(0, ...) and
        // case 0 in onFieldChange.
        super(bindingComponent, root, 1
        );

        // views
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // init root
        setRootTag(root);
        // set callbacks
        this.mClickCallback = new OnClickListener(this, 1);
        // Only the initial-bind bit 0x4 is set. Mask 0x7 contains it, so the first pass reads
        // enabled and installs the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting is enough, because 0x4 alone selects every update in executeBindings.
            this.mDirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean isSet = true;
        if (com.esri.apps.mvvmcomponents.BR.viewModel == variableId) {
            this.setViewModel((DimScreenViewModel) variable);
        } else {
            isSet = false;
        }
        return isSet;
    }

    @Override
    public void setViewModel(@Nullable DimScreenViewModel viewModel) {
        // Observes the new view model, so changes to enabled arrive through onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(com.esri.apps.mvvmcomponents.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0: {
            return this.onChangeViewModel((DimScreenViewModel) object, fieldId);
        }
        default: {
            return false;
        }
        }
    }

    private boolean onChangeViewModel(DimScreenViewModel object, int fieldId) {
        // BR._all is treated like a new view model, 0x1, which mask 0x7 rebinds fully.
        if (fieldId == com.esri.apps.mvvmcomponents.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == com.esri.apps.mvvmcomponents.BR.enabled) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Unknown property ids leave the flags unchanged.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying and clearing under the lock keeps bits set during this pass for the next
            // one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DimScreenViewModel viewModel = this.mViewModel;
        boolean viewModelEnabled = false;
        // Any of the three bits rereads enabled. With a null view model, viewModelEnabled stays
        // false and is passed as false.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.getEnabled();
                }
        }
        // The click listener is set once, on the initial bind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mRootLayout.setOnClickListener(this.mClickCallback);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // Passes enabled with a fixed 500L argument and a null AnimationType.
            com.esri.apps.mvvmcomponents.databinding.AnimatedViewBindingAdaptersKt.setVisibility(this.mRootLayout, viewModelEnabled, 500L, (AnimationType) null);
        }
    }

    /**
     * Both the view model and its onClick are read into locals and checked for null, so a missing
     * view model or function turns the click into a no-op.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // viewModel.onClick
        Function0<Unit> viewModelOnClick = null;
        // viewModel
        DimScreenViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.onClick != null
        boolean viewModelOnClickJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelOnClick = viewModel.getOnClick();

            viewModelOnClickJavaLangObjectNull = (viewModelOnClick) != (null);
            if (viewModelOnClickJavaLangObjectNull) {




                    viewModelOnClick.invoke();
            }
        }
    }
}
