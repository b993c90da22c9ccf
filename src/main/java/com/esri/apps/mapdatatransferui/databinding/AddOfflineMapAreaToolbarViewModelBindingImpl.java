/*
 * Drives a Toolbar and the FrameLayout inside it from a ToolbarViewModel. Three observable slots
 * are watched: slot 1 is the view model, slot 0 its child content, and slot 2 its menu item list.
 * Each property change sets one bit in mDirtyFlags, while setViewModel and invalidateAll set the
 * bits that refresh everything. executeBindings takes the bits, reads only the properties whose
 * masks match, re-registers the nested observables and then applies each value to the views. Every
 * mask includes 0x2 (new view model) and 0x200 (full invalidation) alongside the property's own
 * bit.
 */
package com.esri.apps.mapdatatransferui.databinding;

import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.esri.apps.mapdatatransferui.BR;
import com.esri.apps.mvvm.ViewModel;
import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.apps.mvvmcomponents.MenuItemViewModel;
import com.esri.apps.mvvmcomponents.ToolbarConfigurer;
import com.esri.apps.mvvmcomponents.ToolbarViewModel;
import com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt;
import com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters;
import com.esri.apps.views.Toolbar;

public class AddOfflineMapAreaToolbarViewModelBindingImpl extends AddOfflineMapAreaToolbarViewModelBinding  {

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
    private final Toolbar mboundView0;
    @NonNull
    private final FrameLayout mboundView1;

    public AddOfflineMapAreaToolbarViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects two views: bindings[0] is the root Toolbar and bindings[1] is the
        // FrameLayout child.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AddOfflineMapAreaToolbarViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observable slots (child content, view model, menu items), separate
        // from the two views mapped above.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (Toolbar) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x200 is in every mask checked by executeBindings, so this single bit re-reads and
            // re-applies all eight properties.
            mDirtyFlags = 0x200L;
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
            setViewModel((ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ToolbarViewModel ViewModel) {
        // Slot 1 holds the view model; re-registering moves the change listener from the old
        // object to the new one before the field is replaced.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is part of every mask in executeBindings, so a new view model refreshes all
            // toolbar properties and the child content.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot numbers passed to updateRegistration. The list cast in
        // case 2 relies on slot 2 only ever being registered with viewModel.getMenuItems().
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChildContent((ViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((ToolbarViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelMenuItems((ObservableList<MenuItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelChildContent(ViewModel ViewModel, int fieldId) {
        // Only a whole-object notification rebuilds the frame content; property-level changes
        // inside the child view model return false and are ignored here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        return false;
    }
    private boolean onChangeViewModelMenuItems(ObservableList<MenuItemViewModel> ViewModel, int fieldId) {
        // A BR._all notification from the registered list sets the menu bit 0x4, which is the same
        // bit used when the list itself is replaced; other ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        return false;
    }
    /**
     * Each toolbar property owns one bit. menuItems and childContent reuse the bits of their own
     * slots (0x4 and 0x1), so swapping the list or child and changing it in place lead to the same
     * refresh.
     */
    private boolean onChangeViewModel(ToolbarViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        else if (fieldId == BR.visible) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        else if (fieldId == BR.navigationIconId) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        else if (fieldId == BR.navigationRunnable) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        else if (fieldId == BR.menuItems) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        else if (fieldId == BR.subtitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        else if (fieldId == BR.configurer) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        else if (fieldId == BR.childContent) {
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags together under the lock keeps changes that arrive
            // mid-update for the next pass.
            mDirtyFlags = 0;
        }
        ViewModel viewModelChildContent = null;
        ObservableList<MenuItemViewModel> viewModelMenuItems = null;
        java.lang.String viewModelTitle = null;
        int viewModelNavigationIconId = 0;
        Runnable viewModelNavigationRunnable = null;
        boolean viewModelVisible = false;
        java.lang.String viewModelSubtitle = null;
        ToolbarConfigurer viewModelConfigurer = null;
        ToolbarViewModel viewModel = mViewModel;

        // Child content is re-read when it changed, when the view model was replaced, or on full
        // invalidation. updateRegistration(0, ...) then follows the new child, or drops the watch
        // when it is null.
        if ((dirtyFlags & 0x203L) != 0) {

                if (viewModel != null) {
                    // read viewModel.childContent
                    viewModelChildContent = viewModel.getChildContent();
                }
            updateRegistration(0, viewModelChildContent);
        }
        // Works like the child content block for slot 2: the registration follows the current
        // list, so later edits to it set 0x4.
        if ((dirtyFlags & 0x206L) != 0) {

                if (viewModel != null) {
                    // read viewModel.menuItems
                    viewModelMenuItems = viewModel.getMenuItems();
                }
            updateRegistration(2, viewModelMenuItems);
        }
        // Example: a title change sets only 0x8. 0x8 & 0x20a is non-zero, so the title is read and
        // later set. 0x8 & 0x212 is zero, so visibility is left alone.
        if ((dirtyFlags & 0x20aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x222L) != 0) {

                if (viewModel != null) {
                    // read viewModel.navigationIconId
                    viewModelNavigationIconId = viewModel.getNavigationIconId();
                }
        }
        // With a null view model, visible stays false. Likewise the icon id stays 0 and the
        // runnable, subtitle and configurer stay null, and these defaults are still applied below.
        if ((dirtyFlags & 0x212L) != 0) {

                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.isVisible();
                }
        }
        if ((dirtyFlags & 0x242L) != 0) {

                if (viewModel != null) {
                    // read viewModel.navigationRunnable
                    viewModelNavigationRunnable = viewModel.getNavigationRunnable();
                }
        }
        if ((dirtyFlags & 0x282L) != 0) {

                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                }
        }
        if ((dirtyFlags & 0x302L) != 0) {

                if (viewModel != null) {
                    // read viewModel.configurer
                    viewModelConfigurer = viewModel.getConfigurer();
                }
        }
        // View writes come only after every read, and each write uses the same mask as its read,
        // so a view is touched only when its value was actually re-read.
        if ((dirtyFlags & 0x20aL) != 0) {

            this.mboundView0.setTitle(viewModelTitle);
        }
        if ((dirtyFlags & 0x212L) != 0) {

            // A false flag, including the null-view-model case, still goes through the converter,
            // so the toolbar's visibility is always set from the converted value.
            this.mboundView0.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelVisible));
        }
        if ((dirtyFlags & 0x222L) != 0) {

            // Receives 0 when no view model is set; how 0 is handled is up to the adapter.
            ToolbarBindingAdapters.bindDrawableIdToToolbarNavigationIcon(this.mboundView0, viewModelNavigationIconId);
        }
        if ((dirtyFlags & 0x242L) != 0) {

            ToolbarBindingAdapters.bindToolbarNavigationClickListener(this.mboundView0, viewModelNavigationRunnable);
        }
        if ((dirtyFlags & 0x206L) != 0) {

            // Passes the current list, or null, to the adapter whenever the list was replaced or
            // reported a change.
            ToolbarBindingAdapters.bindToolbarMenuItems(this.mboundView0, viewModelMenuItems);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            this.mboundView0.setSubtitle(viewModelSubtitle);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // The configurer is handed to the adapter on each refresh of bit 0x100, 0x2 or 0x200.
            ToolbarBindingAdapters.bindToolbarConfigurer(this.mboundView0, viewModelConfigurer);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            // The FrameLayout receives content built from the child view model, refreshed on the
            // same 0x203 mask as the read above.
            BindingAdaptersKt.createView(this.mboundView1, viewModelChildContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.childContent
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.menuItems
        flag 3 (0x8L): viewModel.title
        flag 4 (0x10L): viewModel.visible
        flag 5 (0x20L): viewModel.navigationIconId
        flag 6 (0x40L): viewModel.navigationRunnable
        flag 7 (0x80L): viewModel.subtitle
        flag 8 (0x100L): viewModel.configurer
        flag 9 (0x200L): null
    flag mapping end*/
}
