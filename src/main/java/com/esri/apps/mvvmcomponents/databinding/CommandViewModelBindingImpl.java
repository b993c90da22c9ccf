/*
 * Binds a CommandViewModel to the command_view_model layout, which has an icon ImageView, a title
 * TextView and a clickable root LinearLayout. setViewModel and the view model's property
 * notifications only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock, reads only the properties the bits call for, and pushes them
 * into the views through binding adapters. A click on the root goes through mClickCallback to
 * _internalCallbackOnClick, which calls execute on the current view model.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.esri.apps.mvvmcomponents.command.CommandViewModel;
import com.esri.apps.mvvmcomponents.generated.callback.OnClickListener;


public class CommandViewModelBindingImpl extends CommandViewModelBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ImageView mIconView;
    @NonNull
    private final TextView mTitleView;
    // callbacks
    @Nullable
    private final View.OnClickListener mClickCallback;
    // dirty flags: 0x1 viewModel, 0x2 viewModel.iconBitmap, 0x4 viewModel.title, 0x8 initial bind
    private long mDirtyFlags = -1l;

    /**
     * mapBindings collects the layout's three bound views into an array. Index 0 is the root, 1 is
     * the icon and 2 is the title, and the private constructor casts them in that order.
     */
    public CommandViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CommandViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 gives one observed slot. Slot 0 holds the view model, matching
        // updateRegistration(0, ...) and case 0 in onFieldChange.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[0]
        );

        // views
        this.eafCommandViewModel.setTag(null);
        this.mIconView = (ImageView) bindings[1];
        this.mIconView.setTag(null);
        this.mTitleView = (TextView) bindings[2];
        this.mTitleView.setTag(null);
        // init root
        setRootTag(root);
        // set callbacks
        this.mClickCallback = new OnClickListener(this, 1);
        // Starts with only the initial-bind bit 0x8. Every mask in executeBindings contains 0x8,
        // so the first pass sets the click listener and reads all properties.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting instead of OR-ing is enough, because 0x8 alone selects every update in
            // executeBindings.
            this.mDirtyFlags = 0x8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means executeBindings still has work to do.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean isSet = true;
        // Only BR.viewModel is accepted, and any other id returns false. A value of the wrong type
        // fails at the cast with a ClassCastException.
        if (com.esri.apps.mvvmcomponents.BR.viewModel == variableId) {
            this.setViewModel((CommandViewModel) variable);
        } else {
            isSet = false;
        }
        return isSet;
    }

    @Override
    public void setViewModel(@Nullable CommandViewModel viewModel) {
        // Observes the new view model in slot 0, so its property changes arrive in onFieldChange
        // with localFieldId 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x1 is part of masks 0x9, 0xb and 0xd, so a new view model, including null,
            // refreshes every view.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(com.esri.apps.mvvmcomponents.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0: {
            return this.onChangeViewModel((CommandViewModel) object, fieldId);
        }
        default: {
            return false;
        }
        }
    }

    private boolean onChangeViewModel(CommandViewModel object, int fieldId) {
        // BR._all means every property may have changed, so it is handled like a new view model.
        if (fieldId == com.esri.apps.mvvmcomponents.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // An iconBitmap change sets only 0x2. Only mask 0xb matches it, so only the bitmap is
        // rebound.
        if (fieldId == com.esri.apps.mvvmcomponents.BR.iconBitmap) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // A title change sets 0x4. Only mask 0xd matches it, so only the text is rebound.
        if (fieldId == com.esri.apps.mvvmcomponents.BR.title) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Unknown property ids leave the flags untouched and report no change.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        // The flags are copied and cleared under the lock. Bits set by a change during this pass
        // then survive for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Bitmap viewModelIconBitmap = null;
        CommandViewModel viewModel = this.mViewModel;
        Integer viewModelTitleColorResId = null;
        java.lang.String viewModelTitle = null;
        Integer viewModelIconTintColorResId = null;
        int viewModelIconDrawableResIdViewVISIBLEViewGONE = 0;
        Integer viewModelIconDrawableResId = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Colors, tint and icon resource are reread only on a new view model or the first
            // bind. Example: flags 0x4 from a title change give 0x4 & 0x9 = 0, so these values
            // stay null and are not pushed.
            if ((dirtyFlags & 0x9L) != 0) {

                    // With a null view model every value stays null. The icon's visibility then
                    // comes from isNotNullToVisibility(null).
                    if (viewModel != null) {
                        // read viewModel.titleColorResId
                        viewModelTitleColorResId = viewModel.getTitleColorResId();
                        // read viewModel.iconTintColorResId
                        viewModelIconTintColorResId = viewModel.getIconTintColorResId();
                        // read viewModel.iconDrawableResId
                        viewModelIconDrawableResId = viewModel.getIconDrawableResId();
                    }


                // read BindingConverters.isNotNullToVisibility(viewModel.iconDrawableResId)
                viewModelIconDrawableResIdViewVISIBLEViewGONE = com.esri.apps.mvvmcomponents.BindingConverters.isNotNullToVisibility(viewModelIconDrawableResId);
            }
            if ((dirtyFlags & 0xdL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            if ((dirtyFlags & 0xbL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.iconBitmap
                        viewModelIconBitmap = viewModel.getIconBitmap();
                    }
            }
        }
        // The click listener is installed once, on the initial bind, and calls through to
        // whichever view model is current at click time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.eafCommandViewModel.setOnClickListener(this.mClickCallback);
        }

        // These four updates share mask 0x9 with the reads above, so they never push values that
        // were not read in this pass.
        if ((dirtyFlags & 0x9L) != 0) {
            this.mIconView.setVisibility(viewModelIconDrawableResIdViewVISIBLEViewGONE);
            ImageViewBindingAdaptersKt.bindImageViewResource(this.mIconView, viewModelIconDrawableResId);
            ImageViewBindingAdaptersKt.bindImageViewDrawableColorRes(this.mIconView, viewModelIconTintColorResId);
            TextViewBindingAdaptersKt.bindTextColorResourceId(this.mTitleView, viewModelTitleColorResId);
        }
        // 0xb is 0x8, 0x2 and 0x1: first bind, a bitmap change or a new view model.
        if ((dirtyFlags & 0xbL) != 0) {

            ImageViewBindingAdaptersKt.bindImageViewSource(this.mIconView, viewModelIconBitmap);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.mTitleView, viewModelTitle);
        }
    }

    /**
     * mViewModel is read once into a local, so the null check and the execute call see the same
     * object. When no view model is set, the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // viewModel
        CommandViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.execute(view);
        }
    }
}
