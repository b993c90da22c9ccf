/*
 * Renders a CommandViewModel as a clickable row: an ImageView for the icon and a TextView for the
 * title inside the root LinearLayout. Taps on the row are forwarded to the command. The view model
 * is observed in local field 0: iconBitmap and title changes set their own bits, while a new view
 * model or a whole-object change sets 0x1 and every property is read again. executeBindings takes
 * and clears the flags under the lock, calls the needed getters and then updates the views; the
 * click listener is attached only under bit 0x8, which invalidateAll sets. A click goes through
 * mCallback3 to _internalCallbackOnClick, which reads the current view model and calls execute on
 * it.
 */
package com.esri.apps.androidpopups.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidpopups.BR;

public class FeaturePopupDetailsActionViewModelBindingImpl extends FeaturePopupDetailsActionViewModelBinding implements com.esri.apps.androidpopups.generated.callback.OnClickListener.Listener {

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
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FeaturePopupDetailsActionViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FeaturePopupDetailsActionViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field; bindings[0], the root LinearLayout, becomes the
        // eafCommandViewModel field.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            );
        this.eafCommandViewModel.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.esri.apps.androidpopups.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside every mask used in executeBindings, so a full invalidate reads
                // every property and attaches the click listener again.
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
            setViewModel((com.esri.apps.mvvmcomponents.command.CommandViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.command.CommandViewModel ViewModel) {
        // Moves observation to the new command, so a previous command's property changes no longer
        // mark this binding dirty.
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
                return onChangeViewModel((com.esri.apps.mvvmcomponents.command.CommandViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.command.CommandViewModel ViewModel, int fieldId) {
        // A whole-object change sets the same bit as a new view model, so every property is read
        // again.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.iconBitmap) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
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
        java.lang.Integer viewModelTitleColorResId = null;
        java.lang.Integer viewModelIconTintColorResId = null;
        int viewModelIconDrawableResIdVisibility = 0;
        java.lang.Integer viewModelIconDrawableResId = null;
        android.graphics.Bitmap viewModelIconBitmap = null;
        java.lang.String viewModelTitle = null;
        com.esri.apps.mvvmcomponents.command.CommandViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0x9 = 0x8|0x1: the colour ids, the drawable id and the visibility derived from it
            // are refreshed together only under this mask.
            if ((dirtyFlags & 0x9L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.titleColorResId
                        viewModelTitleColorResId = viewModel.getTitleColorResId();
                        // read viewModel.iconTintColorResId
                        viewModelIconTintColorResId = viewModel.getIconTintColorResId();
                        // read viewModel.iconDrawableResId
                        viewModelIconDrawableResId = viewModel.getIconDrawableResId();
                    }


                    // read com.esri.apps.mvvmcomponents.BindingConverters.isNotNullToVisibility(viewModel.iconDrawableResId)
                    viewModelIconDrawableResIdVisibility = com.esri.apps.mvvmcomponents.BindingConverters.isNotNullToVisibility(viewModelIconDrawableResId);
            }
            // 0xd = 0x8|0x4|0x1, so a title-only change (0x4) reads just the title.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            // 0xb = 0x8|0x2|0x1, so a bitmap-only change (0x2) reads just the bitmap.
            if ((dirtyFlags & 0xbL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.iconBitmap
                        viewModelIconBitmap = viewModel.getIconBitmap();
                    }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener never changes and reads mViewModel at click time, so setting it once
            // still serves any view model set later.
            this.eafCommandViewModel.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Visibility, drawable resource, icon tint and title colour are applied together
            // because they are all read under mask 0x9.
            this.mboundView1.setVisibility(viewModelIconDrawableResIdVisibility);
            com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt.bindImageViewResource(this.mboundView1, viewModelIconDrawableResId);
            com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt.bindImageViewDrawableColorRes(this.mboundView1, viewModelIconTintColorResId);
            com.esri.apps.mvvmcomponents.databinding.TextViewBindingAdaptersKt.bindTextColorResourceId(this.mboundView2, viewModelTitleColorResId);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // In a full pass this runs after bindImageViewResource on the same ImageView.
            com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt.bindImageViewSource(this.mboundView1, viewModelIconBitmap);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.esri.apps.mvvmcomponents.command.CommandViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelNotNull = false;

        // A click while no view model is set does nothing.
        viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {




            // The clicked view is handed to the command as its argument.
            viewModel.execute(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.iconBitmap
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): null
    flag mapping end*/
}
