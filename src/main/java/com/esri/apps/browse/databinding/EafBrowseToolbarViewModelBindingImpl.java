/*
 * Pushes BrowseToolbarViewModel state into the toolbar, the progress bar and a container frame.
 * Three objects are observed through numbered slots: child content (0), the toolbar model (1) and
 * its menu item list (2). Their change callbacks set bits in a dirty mask, and executeBindings
 * reads and applies only what changed. Bits 0x1 to 0x100 cover child content, model, menu items,
 * title, visible, navigation icon, navigation action, configurer and progress flag, and 0x200 is a
 * full refresh. Slots 0 and 2 are re-registered during each relevant pass, so their listeners
 * follow whatever objects the model currently returns.
 */
package com.esri.apps.browse.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.esri.apps.browse.BR;
import com.esri.apps.browse.viewmodels.BrowseToolbarViewModel;
import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.apps.mvvmcomponents.MenuItemViewModel;

public class EafBrowseToolbarViewModelBindingImpl extends EafBrowseToolbarViewModelBinding {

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
  /**
   * bindings[2], the frame on which createView is called with the current child content whenever
   * bit 0x1, a new model or a full refresh is pending.
   */
  @NonNull
  private final FrameLayout mboundView2;

  /**
   * Every bit is set at first, and invalidateAll in the constructor narrows the mask to 0x200.
   */
  private long mDirtyFlags = -1L;

  public EafBrowseToolbarViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private EafBrowseToolbarViewModelBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 3 is the number of observed slots, distinct from the 4 views mapped above. bindings[3] is
    // the progress bar and bindings[1] the toolbar.
    super(bindingComponent, root, 3
        , (me.zhanghai.android.materialprogressbar.MaterialProgressBar) bindings[3]
        , (android.support.v7.widget.Toolbar) bindings[1]
        );
    this.browseProgressbar.setTag(null);
    this.browseToolbar.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.FrameLayout) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x200 is part of every read mask, so this one flag forces every property to be re-read
        // and the status bar color to be applied.
        mDirtyFlags = 0x200L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((com.esri.apps.browse.viewmodels.BrowseToolbarViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable BrowseToolbarViewModel ViewModel) {
    // Only slot 1, the model itself, is registered here. The child content and menu list slots are
    // re-registered by executeBindings once bit 0x2 is processed.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the updateRegistration calls: 0 is child content, 1 the model, 2 the menu
    // items. True means a bit was set and a rebind is due.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelChildContent((com.esri.apps.mvvm.ViewModel) object, fieldId);
      case 1 :
        return onChangeViewModel((BrowseToolbarViewModel) object, fieldId);
      case 2 :
        return onChangeViewModelMenuItems((android.databinding.ObservableList<com.esri.apps.mvvmcomponents.MenuItemViewModel>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelChildContent(com.esri.apps.mvvm.ViewModel ViewModelChildContent, int fieldId) {
    // Any change on the child content object counts as a change of the child content itself, so
    // createView runs again for the container.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(BrowseToolbarViewModel ViewModel, int fieldId) {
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
    else if (fieldId == BR.configurer) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    else if (fieldId == BR.childContent) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.showProgressBar) {
      synchronized(this) {
          mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMenuItems(android.databinding.ObservableList<com.esri.apps.mvvmcomponents.MenuItemViewModel> ViewModelMenuItems, int fieldId) {
    // Only BR._all is handled, which is the id list changes arrive with. Any other id returns
    // false.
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
    // Snapshot and clear under the lock, so changes arriving during the pass set new bits for
    // another pass rather than being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        int viewModelNavigationIconId = 0;
        ObservableList<MenuItemViewModel> viewModelMenuItems = null;
        java.lang.Runnable viewModelNavigationRunnable = null;
        int viewModelShowProgressBarViewVISIBLEViewINVISIBLE = 0;
        com.esri.apps.mvvm.ViewModel viewModelChildContent = null;
        com.esri.apps.mvvmcomponents.ToolbarConfigurer viewModelConfigurer = null;
        boolean viewModelVisible = false;
        com.esri.apps.browse.viewmodels.BrowseToolbarViewModel viewModel = mViewModel;
        boolean viewModelShowProgressBar = false;
        java.lang.String viewModelTitle = null;

        if ((dirtyFlags & 0x3ffL) != 0) {


            if ((dirtyFlags & 0x222L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.navigationIconId
                        viewModelNavigationIconId = viewModel.getNavigationIconId();
                    }
            }
            if ((dirtyFlags & 0x242L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.navigationRunnable
                        viewModelNavigationRunnable = viewModel.getNavigationRunnable();
                    }
            }
            // 0x302 is full refresh, new model or progress flag. When the flag is false the bar
            // becomes INVISIBLE rather than GONE, so its space stays reserved. A null model gives
            // false and therefore INVISIBLE.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showProgressBar
                        viewModelShowProgressBar = viewModel.getShowProgressBar();
                    }
                if((dirtyFlags & 0x302L) != 0) {
                    if(viewModelShowProgressBar) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.showProgressBar ? View.VISIBLE : View.INVISIBLE
                    viewModelShowProgressBarViewVISIBLEViewINVISIBLE = ((viewModelShowProgressBar) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Child content is read even for a null model, yielding null, so the registration
            // below can drop the listener on the previous child content.
            if ((dirtyFlags & 0x203L) != 0) {


                    // read viewModel.childContent
                    viewModelChildContent = ((viewModel != null) ? viewModel.getChildContent() : null);


                    // Re-registering on each pass keeps slot 0 on the current child content
                    // object. Changes inside it then arrive with BR._all and set 0x1.
                    updateRegistration(0, viewModelChildContent);
            }
            if ((dirtyFlags & 0x282L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.configurer
                        viewModelConfigurer = viewModel.getConfigurer();
                    }
            }
            if ((dirtyFlags & 0x212L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visible
                        viewModelVisible = viewModel.isVisible();
                    }
            }
            if ((dirtyFlags & 0x206L) != 0) {


                    // read viewModel.menuItems
                    viewModelMenuItems = ((viewModel != null) ? viewModel.getMenuItems() : null);


                    // The same applies to the menu list in slot 2, so changes to the list set 0x4
                    // and rebind the menu items.
                    updateRegistration(2, viewModelMenuItems);
            }
            if ((dirtyFlags & 0x20aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
        }
        if ((dirtyFlags & 0x302L) != 0) {

            this.browseProgressbar.setVisibility(viewModelShowProgressBarViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x20aL) != 0) {

            this.browseToolbar.setTitle(viewModelTitle);
        }
        if ((dirtyFlags & 0x212L) != 0) {

            this.browseToolbar.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelVisible));
        }
        // The status bar color is applied only on a full refresh, never when individual properties
        // change.
        if ((dirtyFlags & 0x200L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.ToolbarBindingAdaptersKt.statusBarColor(this.browseToolbar, getColorFromResource(browseToolbar, com.esri.apps.browse.R.color.browse_toolbar_status_color));
        }
        if ((dirtyFlags & 0x222L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters.bindDrawableIdToToolbarNavigationIcon(this.browseToolbar, viewModelNavigationIconId);
        }
        if ((dirtyFlags & 0x242L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters.bindToolbarNavigationClickListener(this.browseToolbar, viewModelNavigationRunnable);
        }
        if ((dirtyFlags & 0x206L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters.bindToolbarMenuItems(this.browseToolbar, viewModelMenuItems);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters.bindToolbarConfigurer(this.browseToolbar, viewModelConfigurer);
        }
        // Runs on a full refresh, a new model or a child content change. It passes null when no
        // model is set.
        if ((dirtyFlags & 0x203L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView2, viewModelChildContent);
        }
    }
}
