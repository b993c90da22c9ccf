/*
 * Pushes SearchViewModel state into the SearchView by tracking changed properties in a bit mask.
 * setViewModel and the model's property callbacks set bits and request a rebind. executeBindings
 * later reads only the flagged properties and calls the matching binding adapters. Bit 0x1 means
 * the model itself changed; 0x2 to 0x10 cover hint text, query text, compact and focused; 0x20 is
 * a full refresh that also applies fixed styling. Every access to the mask goes through
 * synchronized(this), so setters and the binding pass do not lose each other's bits.
 */
package com.esri.apps.browse.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.browse.BR;
import com.esri.apps.browse.R;
import com.esri.apps.mvvmcomponents.SearchViewModel;

public class EafBrowseSearchViewModelBindingImpl extends EafBrowseSearchViewModelBinding {

  /**
   * Both are null: there are no included layouts and no id-only views, so mapBindings finds just
   * the tagged SearchView, which lands in bindings[0].
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x20, which
   * every read mask includes.
   */
  private long mDirtyFlags = -1L;

  public EafBrowseSearchViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private EafBrowseSearchViewModelBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.esri.apps.legacy.views.SearchView) bindings[0]
        );
    this.filter.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Overwrites rather than ORs. 0x20 alone is enough because each mask in executeBindings
        // contains it, so every property is re-read.
        mDirtyFlags = 0x20L;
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
    // Any other id returns false and leaves the binding untouched.
    if (BR.viewModel == variableId) {
      setViewModel((com.esri.apps.mvvmcomponents.SearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SearchViewModel ViewModel) {
    // Listens on the new model in slot 0 so its property notifications reach onFieldChange.
    // Passing null drops the listener on the previous model.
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
    // Slot 0 is the only observed object. A true result means a dirty bit was set and a rebind is
    // due.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((SearchViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(SearchViewModel ViewModel, int fieldId) {
    // BR._all means any property may have changed, so it is handled like a new model (0x1), which
    // every read mask includes. Unknown field ids return false and set nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.queryHintText) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.queryText) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.compact) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == BR.focused) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }






  @Override
  public void executeBindings() {
    // Snapshot and clear under the lock, so changes that arrive while the views are updated set
    // fresh bits for the next pass instead of being wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        int viewModelQueryWidgetCursor = 0;
        com.esri.apps.mvvmcomponents.SearchViewModel viewModel = mViewModel;
        java.lang.String viewModelQueryHintText = null;
        java.lang.String viewModelQueryText = null;
        boolean viewModelCompact = false;
        boolean viewModelCompactAdd2ViewModelCompact = false;
        boolean viewModelFocused = false;

        if ((dirtyFlags & 0x20L) != 0) {
            viewModelQueryWidgetCursor = R.drawable.eaf_browse_search_view_widget_cursor;
        }

        if ((dirtyFlags & 0x3fL) != 0) {


                // 0x29 is full refresh, compact or new model. A null model leaves compact false,
                // so the adapter receives true. A model with compact true passes false.
                if (((dirtyFlags & 0x29L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.compact
                            viewModelCompact = viewModel.isCompact();
                        }


                        // read !viewModel.compact
                        viewModelCompactAdd2ViewModelCompact = !viewModelCompact;
                }
                if (((dirtyFlags & 0x23L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.queryHintText
                            viewModelQueryHintText = viewModel.getQueryHintText();
                        }
                }
                if (((dirtyFlags & 0x31L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.focused
                            viewModelFocused = viewModel.isFocused();
                        }
                }
                if (((dirtyFlags & 0x25L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.queryText
                            viewModelQueryText = viewModel.getQueryText();
                        }
                }
        }
        // Same 0x23 mask as the read above, plus a build SDK level of at least 11. Below that, the
        // hint is never set.
        if ((dirtyFlags & 0x23L) != 0 && getBuildSdkInt() >= 11) {
            this.filter.setQueryHint(viewModelQueryHintText);
        }
        // Fixed styling (text color, hidden magnifier, cursor drawable, plate colors) is applied
        // only on a full refresh, never on single property changes.
        if ((dirtyFlags & 0x20L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.SearchViewBindingAdaptersKt.bindSearchViewEditTextColor(this.filter, getColorFromResource(filter, com.esri.apps.browse.R.color.eaf_black_87));
            com.esri.apps.mvvmcomponents.databinding.SearchViewBindingAdaptersKt.bindHideMagnifier(this.filter, true);
            com.esri.apps.mvvmcomponents.databinding.SearchViewBindingAdaptersKt.bindTextCursorDrawable(this.filter, viewModelQueryWidgetCursor);
            com.esri.apps.mvvmcomponents.databinding.SearchViewBindingAdaptersKt.bindSearchViewPlateColors(this.filter, getColorFromResource(filter, com.esri.apps.browse.R.color.eaf_browse_searchview_plate_active), getColorFromResource(filter, com.esri.apps.browse.R.color.eaf_browse_searchview_plate_inactive));
        }
        // Listeners are rebound only when the model object is replaced or on a full refresh, not
        // when one of its properties changes.
        if ((dirtyFlags & 0x21L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.SearchViewBindingAdaptersKt.bindOnFocusChange(this.filter, viewModel);
            com.esri.apps.mvvmcomponents.databinding.SearchViewBindingAdaptersKt.bindOnQueryTextChanged(this.filter, viewModel);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.SearchViewBindingAdaptersKt.setQuery(this.filter, viewModelQueryText);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.SearchViewBindingAdaptersKt.bindCompactSearch(this.filter, viewModelCompactAdd2ViewModelCompact);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.SearchViewBindingAdaptersKt.bindFocus(this.filter, viewModelFocused);
        }
    }
}
