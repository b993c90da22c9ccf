/*
 * Binds a SearchViewModel to the SearchView at the root of this layout. Changes to the view model
 * or to one of its properties set bits in mDirtyFlags. executeBindings then takes and clears them,
 * reads only the properties whose bits are set, and pushes each value through
 * SearchViewBindingAdaptersKt. Focus and query-text listeners receive the view model itself.
 * Clicks go through mCallback8, which calls _internalCallbackOnClick and forwards to the current
 * view model's onClick. Colours, the hidden magnifier and the click handler are applied only on a
 * full rebind.
 */
package com.esri.navigator.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mvvmcomponents.SearchViewModel;
import com.esri.navigator.R;

public class MapSearchViewModelBindingImpl extends MapSearchViewModelBinding implements com.esri.navigator.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Created once in the constructor with source id 1 and kept for every later rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public MapSearchViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private MapSearchViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot: slot 0 holds the view model.
        super(bindingComponent, root, 1
            , (com.esri.apps.legacy.views.SearchView) bindings[0]
            );
        this.mapSearchView.setTag(null);
        setRootTag(root);
        // The listener is built before invalidateAll so that it exists when the full pass hands it
        // to bindSearchViewOnClick.
        mCallback8 = new com.esri.navigator.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of 0x7f and of every sub-mask in executeBindings, so a full rebind
                // reads every property and runs every adapter.
                mDirtyFlags = 0x40L;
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
        // Id 8 is the only accepted variable; other ids return false.
        if (8 == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is in every property sub-mask, so a new view model re-reads all properties. The
            // 0x40-only block with colours and the click handler does not run again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SearchViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SearchViewModel ViewModel, int fieldId) {
        // Each property id sets one bit. For example, id 80 sets 0x8, and only the compact read
        // and bindCompactSearch (mask 0x49) run next pass. Unknown ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 136) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 123) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 80) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 104) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 118) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copied and zeroed in one locked step, so changes that arrive mid-pass are kept for the
        // next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.esri.apps.mvvmcomponents.SearchViewModel viewModel = mViewModel;
        // These defaults are what the view gets when the view model is null: not-compact true,
        // strings null, and the other booleans false.
        boolean viewModelNotCompact = false;
        java.lang.String viewModelQueryHintText = null;
        boolean viewModelExpanded = false;
        java.lang.String viewModelQueryText = null;
        boolean viewModelFocused = false;

        // 0x7f is every bit, so the reads are skipped only when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x49 is 0x40, 0x8 and 0x1: a full rebind, a compact change or a new view model.
            if ((dirtyFlags & 0x49L) != 0) {
                    // read viewModel != null ? !viewModel.isCompact() : true
                    viewModelNotCompact = true;
                if (viewModel != null) {
                    // read !viewModel.isCompact()
                    viewModelNotCompact = !viewModel.isCompact();
                }
            }
            if ((dirtyFlags & 0x43L) != 0) {
                    // read viewModel != null ? viewModel.getQueryHintText() : null
                    viewModelQueryHintText = null;
                if (viewModel != null) {
                    // read viewModel.getQueryHintText()
                    viewModelQueryHintText = viewModel.getQueryHintText();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                    // read viewModel != null ? viewModel.isFocused() : false
                    viewModelFocused = false;
                if (viewModel != null) {
                    // read viewModel.isFocused()
                    viewModelFocused = viewModel.isFocused();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                    // read viewModel != null ? viewModel.isExpanded() : false
                    viewModelExpanded = false;
                if (viewModel != null) {
                    // read viewModel.isExpanded()
                    viewModelExpanded = viewModel.isExpanded();
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {
                    // read viewModel != null ? viewModel.getQueryText() : null
                    viewModelQueryText = null;
                if (viewModel != null) {
                    // read viewModel.getQueryText()
                    viewModelQueryText = viewModel.getQueryText();
                }
            }
        }
        // The hint is only set when the build SDK is 11 or higher; below that, the hint is left
        // unchanged.
        if ((dirtyFlags & 0x43L) != 0) {
            // api target 11
            if (getBuildSdkInt() >= 11) {
                this.mapSearchView.setQueryHint(viewModelQueryHintText);
            }
        }
        // Only a full rebind reaches this block, so setViewModel alone does not re-apply these
        // colours or the click handler.
        if ((dirtyFlags & 0x40L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.SearchViewBindingAdaptersKt.bindSearchViewEditTextColor(this.mapSearchView, getColorFromResource(this.mapSearchView, R.color.eaf_black_87));
            com.esri.apps.mvvmcomponents.databinding.SearchViewBindingAdaptersKt.bindHideMagnifier(this.mapSearchView, true);
            com.esri.apps.mvvmcomponents.databinding.SearchViewBindingAdaptersKt.bindSearchViewOnClick(this.mapSearchView, mCallback8);
            com.esri.apps.mvvmcomponents.databinding.SearchViewBindingAdaptersKt.bindSearchViewPlateColors(this.mapSearchView, getColorFromResource(this.mapSearchView, R.color.eaf_browse_searchview_plate_active), getColorFromResource(this.mapSearchView, R.color.eaf_browse_searchview_plate_inactive));
        }
        // The listeners are re-pointed whenever the view model is replaced, even to null; property
        // changes alone do not rebind them.
        if ((dirtyFlags & 0x41L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.SearchViewBindingAdaptersKt.bindOnFocusChange(this.mapSearchView, viewModel);
            com.esri.apps.mvvmcomponents.databinding.SearchViewBindingAdaptersKt.bindOnQueryTextChanged(this.mapSearchView, viewModel);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.SearchViewBindingAdaptersKt.setQuery(this.mapSearchView, viewModelQueryText);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.SearchViewBindingAdaptersKt.bindCompactSearch(this.mapSearchView, viewModelNotCompact);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.SearchViewBindingAdaptersKt.bindFocus2(this.mapSearchView, viewModelFocused);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // bindIsExpanded also receives the view model, along with the expanded flag.
            com.esri.apps.mvvmcomponents.databinding.SearchViewBindingAdaptersKt.bindIsExpanded(this.mapSearchView, viewModelExpanded, viewModel);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // mViewModel is read at click time, so the most recently set view model receives the
        // click; with none set, the click is ignored.
        SearchViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onClick();
        }
    }

    // Dirty bits: 0x1 viewModel, 0x2 queryHintText, 0x4 queryText, 0x8 compact,
    // 0x10 focused, 0x20 expanded, 0x40 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
