/*
 * Binds a DownloadBrowseItemViewModel to a layout with a title text and two buttons, keeping the
 * views in step with the model through the mDirtyFlags bitmask. Setting the view model, or a
 * fileSize change on it, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits under the lock and writes only the views they affect. Button clicks
 * go through OnClickListener instances with ids 1 and 2, which call _internalCallbackOnClick,
 * which then calls the current view model.
 */
package com.esri.apps.browse.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.esri.apps.browse.BR;
import com.esri.apps.browse.R;

public class EafDownloadBrowseItemViewModelBindingImpl extends EafDownloadBrowseItemViewModelBinding implements com.esri.apps.browse.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // R.id.message gets slot 4 of the bindings array, so this view has a field in the
        // superclass even though no expression binds it.
        sViewsWithIds.put(R.id.message, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout constraintLayout;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mapDetailsCallback;
    @Nullable
    private final android.view.View.OnClickListener downloadCallback;
    // bit 0: viewModel, bit 1: viewModel.fileSize, bit 2: rebind everything
    private long mDirtyFlags = -1L;

    public EafDownloadBrowseItemViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills 5 slots: 0 is the root layout, 1 the title, 2
        // the map details button, 3 the download button and 4 the message.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EafDownloadBrowseItemViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only the view model, as field 0, is
        // watched.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // The tags are cleared after mapBindings has used them to find the views.
        this.eafDownload.setTag(null);
        this.eafMapDetails.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mapDetailsCallback = new com.esri.apps.browse.generated.callback.OnClickListener(this, 1);
        downloadCallback = new com.esri.apps.browse.generated.callback.OnClickListener(this, 2);
        // Sets the rebind-everything bit, so the first pass wires the listeners and sets the
        // title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because bit 2 alone already takes every branch of
                // executeBindings: both the 0x7 and the 0x4 masks include it.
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
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.browse.viewmodels.DownloadBrowseItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.browse.viewmodels.DownloadBrowseItemViewModel ViewModel) {
        // Moves the observer on local field 0 to the new model, so fileSize notifications come
        // from the new model only.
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
                // Local field 0 is the view model registered in setViewModel.
                return onChangeViewModel((com.esri.apps.browse.viewmodels.DownloadBrowseItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.browse.viewmodels.DownloadBrowseItemViewModel ViewModel, int fieldId) {
        // BR._all means any property may have changed; returning true tells the caller a rebind is
        // due.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.fileSize) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Any other property id is ignored and causes no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFileSize = null;
        java.lang.String androidStringEafDownloadMapPackageTitleViewModelFileSize = null;
        com.esri.apps.browse.viewmodels.DownloadBrowseItemViewModel viewModel = mViewModel;

        // 0x7 matches a replaced model (0x1), a fileSize change (0x2) or a full rebind (0x4); any
        // one of them rebuilds the title.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.fileSize
                viewModelFileSize = viewModel.getFileSize();
            }

            // With a null view model, viewModelFileSize stays null and is still passed to the
            // format string.
            androidStringEafDownloadMapPackageTitleViewModelFileSize = java.lang.String.format(this.title.getResources().getString(R.string.eaf_download_map_package_title), viewModelFileSize);
        }
        // Listeners are set only on a full rebind, because each callback reads mViewModel when
        // clicked, so replacing the model needs no rewiring.
        if ((dirtyFlags & 0x4L) != 0) {
            this.eafDownload.setOnClickListener(downloadCallback);
            this.eafMapDetails.setOnClickListener(mapDetailsCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.title, androidStringEafDownloadMapPackageTitleViewModelFileSize);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.esri.apps.browse.viewmodels.DownloadBrowseItemViewModel viewModel = mViewModel;
        // sourceId is the id given to each listener in the constructor; with a null model a click
        // does nothing.
        switch(sourceId) {
            case 1: {
                if (viewModel != null) {
                    viewModel.mapDetailsClicked();
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.downloadClicked();
                }
                break;
            }
        }
    }
}
