package com.esri.apps.authenticationui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.esri.apps.authenticationui.BR;
import com.esri.apps.authenticationui.generated.callback.OnClickListener;
import com.esri.apps.mvvmcomponents.command.CommandViewModel;
import com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt;
import com.esri.apps.mvvmcomponents.databinding.TextViewBindingAdaptersKt;

/**
 * One row of the portal URL chooser: the command's icon and title; a click on the row runs the
 * command. Dirty bits follow the flag mapping at the bottom.
 */
public class AuthPortalUrlCommandViewModelBindingImpl extends AuthPortalUrlCommandViewModelBinding implements OnClickListener.Listener {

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
    private final LinearLayout mboundView0;
    // callbacks
    @Nullable
    private final View.OnClickListener mCallback1;

    public AuthPortalUrlCommandViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views: slot 0 the root row, slot 1 the icon, slot 2 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AuthPortalUrlCommandViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.authPortalUrlCommandIcon.setTag(null);
        this.authPortalUrlCommandTitle.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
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
            setViewModel((CommandViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CommandViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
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
                return onChangeViewModel((CommandViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(CommandViewModel ViewModel, int fieldId) {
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
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommandViewModel viewModel = mViewModel;
        Integer viewModelIconDrawableResId = null;
        Integer viewModelIconTintColorResId = null;
        Integer viewModelTitleColorResId = null;
        java.lang.String viewModelTitle = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // The icon, its tint and the title color are not observable; they are read when the
            // view model is set or on a full rebind.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconDrawableResId
                        viewModelIconDrawableResId = viewModel.getIconDrawableResId();
                        // read viewModel.iconTintColorResId
                        viewModelIconTintColorResId = viewModel.getIconTintColorResId();
                        // read viewModel.titleColorResId
                        viewModelTitleColorResId = viewModel.getTitleColorResId();
                    }
            }

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ImageViewBindingAdaptersKt.bindImageViewResource(this.authPortalUrlCommandIcon, viewModelIconDrawableResId);
            ImageViewBindingAdaptersKt.bindImageViewDrawableColorRes(this.authPortalUrlCommandIcon, viewModelIconTintColorResId);
            TextViewBindingAdaptersKt.bindTextColorResourceId(this.authPortalUrlCommandTitle, viewModelTitleColorResId);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.authPortalUrlCommandTitle, viewModelTitle);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        CommandViewModel viewModel = mViewModel;

        if ((viewModel) != (null)) {

            viewModel.execute(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
