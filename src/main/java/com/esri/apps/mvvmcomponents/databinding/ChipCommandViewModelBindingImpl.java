/*
 * Binds a chip made of a container, an icon and a title to a CommandViewModel, and runs the
 * command when the container is tapped. setViewModel and the model's property changes OR bits into
 * mDirtyFlags; executeBindings takes and clears them and updates only the matching views. Bit 0x1
 * means the whole model, 0x2 viewReceiver, 0x4 iconBitmap, 0x8 title, and 0x10 the listener setup
 * requested by invalidateAll. The icon drawable, its tint and the title colour have no bit of
 * their own, so they refresh only when the whole model changes or on setup.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.esri.apps.mvvmcomponents.BR;

public class ChipCommandViewModelBindingImpl extends ChipCommandViewModelBinding implements com.esri.apps.mvvmcomponents.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback5;
    private long mDirtyFlags = -1L;

    public ChipCommandViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 is the container, 1 the icon and 2 the title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ChipCommandViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.esri.apps.mvvmcomponents.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask (0x13, 0x11, 0x15, 0x19), so after invalidateAll one pass
            // sets the click listener and reads every value.
            mDirtyFlags = 0x10L;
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
            setViewModel((com.esri.apps.mvvmcomponents.command.CommandViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.command.CommandViewModel ViewModel) {
        // Re-points observation slot 0 at the new model, so its property events reach
        // onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x1 matches all value masks, refreshing everything except the click listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((com.esri.apps.mvvmcomponents.command.CommandViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.command.CommandViewModel ViewModel, int fieldId) {
        // Only these four property ids mark work; any other id returns false and no rebind
        // follows.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.viewReceiver) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.iconBitmap) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.title) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under one lock lets changes that arrive during the pass
        // queue up for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.esri.apps.mvvmcomponents.command.CommandViewModel viewModel = mViewModel;
        int viewModelNotNullIconDrawableResIdVisibilityBooleanViewGoneViewVisible = 0;

        kotlin.jvm.functions.Function1 viewModelViewReceiver = null;
        java.lang.Integer viewModelTitleColorResId = null;
        java.lang.Integer viewModelIconTintColorResId = null;
        java.lang.Integer viewModelIconDrawableResId = null;
        android.graphics.Bitmap viewModelIconBitmap = null;
        android.graphics.Bitmap iconBitmap = null;
        java.lang.String viewModelTitle = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x13 covers the viewReceiver bit, the whole model and setup. For example, an
            // iconBitmap change sets 0x4, and 0x4 & 0x13 is 0, so the receiver is not rebound.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.viewReceiver
                        viewModelViewReceiver = viewModel.getViewReceiver();
                    }
            }
            // 0x11 is only the whole model or setup, so these three resource ids are reread
            // together and never on a single-property event.
            if ((dirtyFlags & 0x11L) != 0) {

                if (viewModel != null) {
                    // read viewModel.titleColorResId
                    viewModelTitleColorResId = viewModel.getTitleColorResId();
                    // read viewModel.iconTintColorResId
                    viewModelIconTintColorResId = viewModel.getIconTintColorResId();
                    // read viewModel.iconDrawableResId
                    viewModelIconDrawableResId = viewModel.getIconDrawableResId();
                }
                // read BindingConverters.isNotNullToVisibility(viewModel.iconDrawableResId)
                viewModelNotNullIconDrawableResIdVisibilityBooleanViewGoneViewVisible = com.esri.apps.mvvmcomponents.BindingConverters.isNotNullToVisibility(viewModelIconDrawableResId);
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconBitmap
                        viewModelIconBitmap = viewModel.getIconBitmap();
                    }
                    iconBitmap = viewModelIconBitmap;
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView0.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Passes the container and the model's viewReceiver function to bindViewReceiver; with
            // no model the function is null.
            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.bindViewReceiver(this.mboundView0, viewModelViewReceiver);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Icon visibility follows the drawable resource id alone, so setting only a bitmap
            // leaves visibility as the resource id decided.
            this.mboundView1.setVisibility(viewModelNotNullIconDrawableResIdVisibilityBooleanViewGoneViewVisible);
            com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt.bindImageViewResource(this.mboundView1, viewModelIconDrawableResId);
            com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt.bindImageViewDrawableColorRes(this.mboundView1, viewModelIconTintColorResId);
            com.esri.apps.mvvmcomponents.databinding.TextViewBindingAdaptersKt.bindTextColorResourceId(this.mboundView2, viewModelTitleColorResId);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // The bitmap is applied after the resource id within the same pass when both are
            // dirty, as on setup or a model swap.
            com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt.bindImageViewSource(this.mboundView1, iconBitmap);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.esri.apps.mvvmcomponents.command.CommandViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // The tapped view goes to execute; with no model set, the tap does nothing.
            viewModel.execute(callbackArg_0);
        }
    }
}
