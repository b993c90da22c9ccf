/*
 * Keeps a Toolbar in step with a ToolbarViewModel by tracking changes as bits in one dirty-flag
 * word. setViewModel and the change callbacks from the observed view model and its menu-item list
 * set bits under a lock and ask for a rebind. executeBindings later takes and clears those bits,
 * reads only the properties whose bits are set, and pushes them to the toolbar through
 * ToolbarBindingAdapters. Bit 0x1 means the view model was replaced and 0x80 means everything is
 * invalid. Each property also has its own bit, so any of these three bits makes that property
 * refresh.
 */
package com.esri.apps.androidpopups.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidpopups.BR;

public  class FeaturePopupMediaImageDetailToolbarViewModelBindingImpl extends com.esri.apps.androidpopups.databinding.FeaturePopupMediaImageDetailToolbarViewModelBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null because this binding tracks no included layouts and no views by id; the
        // only view is the root, which mapBindings puts at index 0.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.esri.apps.views.Toolbar mboundView0;

    public FeaturePopupMediaImageDetailToolbarViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is told to expect 1 view, so bindings[0] is the root toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FeaturePopupMediaImageDetailToolbarViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable slots, matching the cases in onFieldChange: slot 0 for the
        // view model and slot 1 for its menu-item list.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (com.esri.apps.views.Toolbar) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks every binding dirty so the first executeBindings writes all toolbar properties.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the invalidate-all bit. It is part of every mask in executeBindings, so
                // the next pass rewrites each toolbar property.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit is set, that is, between a change and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false so the caller knows
        // it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.mvvmcomponents.ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.ToolbarViewModel viewModel) {
        // Moves the slot-0 listener to the new view model, so change events from the old one stop
        // reaching onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x1 marks the whole view model as replaced. Each mask in executeBindings includes
            // it, so a new view model refreshes every toolbar property.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the view model and 1 is its
        // menu-item list. Returning true tells the framework a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.apps.mvvmcomponents.ToolbarViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelMenuItems((android.databinding.ObservableList<com.esri.apps.mvvmcomponents.MenuItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.ToolbarViewModel ViewModel, int fieldId) {
        // BR._all means unspecified properties changed, so it is treated like a replaced view
        // model. Each named property sets only its own bit, and an unknown property returns false
        // and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.subtitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.navigationIconId) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.navigationRunnable) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.menuItems) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.configurer) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMenuItems(android.databinding.ObservableList<com.esri.apps.mvvmcomponents.MenuItemViewModel> MenuItems, int fieldId) {
        // Any change to the list itself sets only the menu bit 0x2, so only bindToolbarMenuItems
        // runs again.
        if (fieldId == BR._all) {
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
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the toolbar receives when the view model is null: no title or
        // subtitle, icon id 0, and a null menu list, runnable and configurer.
        java.lang.String viewModelTitle = null;
        int viewModelNavigationIconId = 0;
        java.lang.String viewModelSubtitle = null;
        android.databinding.ObservableList<com.esri.apps.mvvmcomponents.MenuItemViewModel> viewModelMenuItems = null;
        com.esri.apps.mvvmcomponents.ToolbarConfigurer viewModelConfigurer = null;
        java.lang.Runnable viewModelNavigationRunnable = null;

        com.esri.apps.mvvmcomponents.ToolbarViewModel viewModel = mViewModel;

        // 0xff covers all eight bits used here; nothing is read when no bit is set.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask is the property's own bit plus 0x1 and 0x80. For example, after a subtitle
            // change the flags are 0x08: 0x08 & 0x89 is non-zero, so the subtitle is read, while
            // 0x08 & 0x85 is zero, so the title is left alone.
            if ((dirtyFlags & 0x91L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.navigationIconId
                        viewModelNavigationIconId = viewModel.getNavigationIconId();
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.configurer
                        viewModelConfigurer = viewModel.getConfigurer();
                    }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
            }
            if ((dirtyFlags & 0x85L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.navigationRunnable
                        viewModelNavigationRunnable = viewModel.getNavigationRunnable();
                    }
            }
            if ((dirtyFlags & 0x83L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.menuItems
                        viewModelMenuItems = viewModel.getMenuItems();
                    }
                    // Registers slot 1 on the list just read, so later changes to that list reach
                    // onChangeViewModelMenuItems.
                    updateRegistration(1, viewModelMenuItems);
            }
        }
        // The writes use the same masks as the reads above, so a value is pushed only in a pass
        // where it was read.
        if ((dirtyFlags & 0x85L) != 0) {

            this.mboundView0.setTitle(viewModelTitle);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            this.mboundView0.setSubtitle(viewModelSubtitle);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters.bindDrawableIdToToolbarNavigationIcon(this.mboundView0, viewModelNavigationIconId);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters.bindToolbarNavigationClickListener(this.mboundView0, viewModelNavigationRunnable);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters.bindToolbarMenuItems(this.mboundView0, viewModelMenuItems);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters.bindToolbarConfigurer(this.mboundView0, viewModelConfigurer);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
