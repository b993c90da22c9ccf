/*
 * Keeps a Toolbar root view and its child FrameLayout in step with a ToolbarViewModel. Three
 * observed objects share registration slots: slot 1 is the view model, slot 2 is its menuItems
 * list, and slot 0 is its childContent view model. Slots 0 and 2 are re-registered during each
 * executeBindings pass that rereads those properties, so listeners follow whatever list or child
 * the model currently returns. Change events set bits in mDirtyFlags under the instance lock.
 * executeBindings takes a snapshot of the bits, clears them, rereads only the affected properties
 * and pushes them into the toolbar's title, subtitle, visibility, navigation icon, navigation
 * description, navigation click, menu and configurer, and into the child container.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mvvmcomponents.BR;
import com.esri.apps.mvvmcomponents.BindingConverters;

public class ToolbarViewModelBindingImpl extends ToolbarViewModelBinding  {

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
    private final com.esri.apps.views.Toolbar mboundView0;
    /**
     * The FrameLayout that receives whatever view is built for the childContent view model.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ToolbarViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the Toolbar root and index 1 is the FrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ToolbarViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one for each observed object: childContent (0), the view model (1)
        // and menuItems (2).
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (com.esri.apps.views.Toolbar) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 10 (0x400) is included in every mask in executeBindings, so this single bit
                // refreshes everything.
                mDirtyFlags = 0x400L;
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
            setViewModel((com.esri.apps.mvvmcomponents.ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.ToolbarViewModel ViewModel) {
        // The view model uses slot 1, not slot 0, because slot 0 is reserved for childContent.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 is in every property mask, so a new model rereads all properties and
            // re-registers the list and child listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by slot: 0 is the child view model, 1 is the toolbar view model and 2 is the
        // menu-item list; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChildContent((com.esri.apps.mvvm.ViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.esri.apps.mvvmcomponents.ToolbarViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelMenuItems((android.databinding.ObservableList<com.esri.apps.mvvmcomponents.MenuItemViewModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Any whole-object change of the child view model sets bit 0, so createView runs again for the
     * FrameLayout.
     */
    private boolean onChangeViewModelChildContent(com.esri.apps.mvvm.ViewModel ViewModelChildContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each changed property to one dirty bit and returns true to schedule a rebind. Replacing
     * menuItems or childContent sets the same bits (0x4 and 0x1) as a change inside that list or
     * child, so both cases take the same update path.
     */
    private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.ToolbarViewModel ViewModel, int fieldId) {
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
        else if (fieldId == BR.navigationContentDescriptionId) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.navigationRunnable) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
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
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.configurer) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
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
    /**
     * A change reported for the menu-item list as a whole sets bit 2 and rebuilds the toolbar
     * menu.
     */
    private boolean onChangeViewModelMenuItems(android.databinding.ObservableList<com.esri.apps.mvvmcomponents.MenuItemViewModel> ViewModelMenuItems, int fieldId) {
        if (fieldId == BR._all) {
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
        // Taking the flags and clearing them under the lock keeps any change that arrives during
        // this pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (null, 0, false) are what the toolbar receives when the view model is
        // null.
        java.lang.String viewModelTitle = null;
        int viewModelNavigationIconId = 0;
        int viewModelNavigationContentDescriptionId = 0;
        com.esri.apps.mvvmcomponents.ToolbarViewModel viewModel = mViewModel;
        java.lang.Runnable viewModelNavigationRunnable = null;
        boolean viewModelIsVisible = false;
        android.databinding.ObservableList<com.esri.apps.mvvmcomponents.MenuItemViewModel> viewModelMenuItems = null;
        java.lang.String viewModelSubtitle = null;
        com.esri.apps.mvvmcomponents.ToolbarConfigurer viewModelConfigurer = null;
        com.esri.apps.mvvm.ViewModel viewModelChildContent = null;

        if ((dirtyFlags & 0x7ffL) != 0) {


                // 0x40a is bits 1, 3 and 10: a new model, a title change, or a full invalidate.
                if ((dirtyFlags & 0x40aL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.getTitle();
                        }
                }
                if ((dirtyFlags & 0x422L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.navigationIconId
                            viewModelNavigationIconId = viewModel.getNavigationIconId();
                        }
                }
                if ((dirtyFlags & 0x442L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.navigationContentDescriptionId
                            viewModelNavigationContentDescriptionId = viewModel.getNavigationContentDescriptionId();
                        }
                }
                if ((dirtyFlags & 0x482L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.navigationRunnable
                            viewModelNavigationRunnable = viewModel.getNavigationRunnable();
                        }
                }
                if ((dirtyFlags & 0x412L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.visible
                            viewModelIsVisible = viewModel.isVisible();
                        }
                }
                // 0x406 is bits 1, 2 and 10. For example, an event from the list sets 0x4; this
                // mask matches it, but 0x4 & 0x40a is 0, so only the menu is rebuilt.
                if ((dirtyFlags & 0x406L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.menuItems
                            viewModelMenuItems = viewModel.getMenuItems();
                        }
                        // Moves the slot-2 listener to the list just read, or unregisters it when
                        // the model is null, so later list events report against the current list.
                        updateRegistration(2, viewModelMenuItems);
                }
                if ((dirtyFlags & 0x502L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.subtitle
                            viewModelSubtitle = viewModel.getSubtitle();
                        }
                }
                if ((dirtyFlags & 0x602L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.configurer
                            viewModelConfigurer = viewModel.getConfigurer();
                        }
                }
                // 0x403 is bits 0, 1 and 10; slot 0 is then re-registered on the child view model
                // just read.
                if ((dirtyFlags & 0x403L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.childContent
                            viewModelChildContent = viewModel.getChildContent();
                        }
                        updateRegistration(0, viewModelChildContent);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x40aL) != 0) {
            // Each write below uses the same mask as its read above, so a view is touched only
            // when its own value was reread.
            this.mboundView0.setTitle(viewModelTitle);
        }
        if ((dirtyFlags & 0x412L) != 0) {
            this.mboundView0.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelIsVisible));
        }
        if ((dirtyFlags & 0x422L) != 0) {
            com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters.bindDrawableIdToToolbarNavigationIcon(this.mboundView0, viewModelNavigationIconId);
        }
        if ((dirtyFlags & 0x442L) != 0) {
            // When the model is null this receives 0 as the resource id.
            this.mboundView0.setNavigationContentDescription(viewModelNavigationContentDescriptionId);
        }
        if ((dirtyFlags & 0x482L) != 0) {
            com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters.bindToolbarNavigationClickListener(this.mboundView0, viewModelNavigationRunnable);
        }
        if ((dirtyFlags & 0x406L) != 0) {
            // The whole ObservableList is passed to the adapter, which receives null when the
            // model is null.
            com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters.bindToolbarMenuItems(this.mboundView0, viewModelMenuItems);
        }
        if ((dirtyFlags & 0x502L) != 0) {
            this.mboundView0.setSubtitle(viewModelSubtitle);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters.bindToolbarConfigurer(this.mboundView0, viewModelConfigurer);
        }
        if ((dirtyFlags & 0x403L) != 0) {
            // Hands the FrameLayout and the current child view model to
            // BindingAdaptersKt.createView whenever the child, the model or everything has
            // changed.
            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView1, viewModelChildContent);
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
        flag 6 (0x40L): viewModel.navigationContentDescriptionId
        flag 7 (0x80L): viewModel.navigationRunnable
        flag 8 (0x100L): viewModel.subtitle
        flag 9 (0x200L): viewModel.configurer
        flag 10 (0x400L): null
    flag mapping end*/
}
