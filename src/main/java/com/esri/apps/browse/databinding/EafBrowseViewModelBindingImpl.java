/*
 * Binds a BrowseViewModel to the browse screen: a toolbar container, a swipe-to-refresh list of
 * item view models, and a title and description shown when there are no maps. Setting the view
 * model, or a change notice from it or from its toolbar, ORs a bit into mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits, reads only the view model properties
 * whose bits are set, and pushes them to the views. Setup that depends only on resources, such as
 * the grid column count and refresh colours, runs only on a full rebind. A pull-to-refresh gesture
 * reaches the view model through mCallback1 and _internalCallbackOnRefresh.
 */
package com.esri.apps.browse.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.browse.BR;
import com.esri.apps.browse.R;

public class EafBrowseViewModelBindingImpl extends EafBrowseViewModelBinding implements com.esri.apps.browse.generated.callback.OnRefreshListener.Listener {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that carry an id but no bound expression are found by id and placed at these slots
        // of the bindings array: the divider at 6 and the guideline at 7, just past the six tagged
        // views at slots 0 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.eaf_divider, 6);
        sViewsWithIds.put(R.id.guideline, 7);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * One listener instance, created in the constructor and attached on a full rebind; it forwards
     * each refresh gesture to _internalCallbackOnRefresh with source id 1.
     */
    @Nullable
    private final android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener mCallback1;
    // Dirty bits: 0x1 toolbar, 0x2 viewModel, 0x4 refreshing, 0x8 itemViewModels, 0x10 emptyMapsTitle,
    // 0x20 checkingForMoreItems, 0x40 emptyMapsDescription, 0x80 full rebind; 0x100 / 0x200 are set
    // while binding when more items are / are not being checked for.
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's view tree and fills an 8-slot array, so the private constructor
     * can pick each view out by index.
     */
    public EafBrowseViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EafBrowseViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 watches the toolbar view model and
        // slot 1 the browse view model, the same ids used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[2]
            , (android.view.View) bindings[6]
            , (android.support.constraint.Guideline) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            );
        // Tags used to locate views while mapping are cleared once each view is stored, and
        // setRootTag then ties the root view to this binding.
        this.browseItemRecyclerView.setTag(null);
        this.browseSwipeRefreshLayout.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noMapsDescription.setTag(null);
        this.noMapsTitle.setTag(null);
        this.toolbarContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.esri.apps.browse.generated.callback.OnRefreshListener(this, 1);
        // Replaces the starting value of -1 with the full-rebind bit, so the first executeBindings
        // reads every property and runs the one-time setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses nothing: 0x80 is part of every mask that
                // executeBindings tests, so a full rebind covers every other bit.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a pending full rebind, means executeBindings still has views
            // to update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable of this layout; any other id returns false, so the caller
        // learns that it does not belong here.
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.browse.viewmodels.BrowseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.esri.apps.browse.viewmodels.BrowseViewModel ViewModel) {
        // Moves the slot-1 observer from the old view model to the new one, or drops it on null,
        // so later notices from the view model arrive as onFieldChange with localFieldId 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting only 0x2 is enough: every mask that reads a view model property contains
            // 0x2, so a new view model refreshes all of them.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; notices from any other slot report
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelToolbar((com.esri.apps.mvvmcomponents.ToolbarViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.esri.apps.browse.viewmodels.BrowseViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelToolbar(com.esri.apps.mvvmcomponents.ToolbarViewModel ViewModelToolbar, int fieldId) {
        // Only a whole-object notice from the toolbar view model rebuilds the toolbar; a notice
        // about a single toolbar property returns false and leaves the views alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.browse.viewmodels.BrowseViewModel ViewModel, int fieldId) {
        // Each recognised property id sets its own bit, so executeBindings touches only that
        // property's views; _all sets 0x2, which re-reads everything, and unrecognised ids return
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.toolbar) {
            // Uses the same bit as the toolbar's own change, because either case means fetching
            // the toolbar again, re-registering slot 0 and rebuilding the toolbar view.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.refreshing) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.itemViewModels) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.emptyMapsTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.checkingForMoreItems) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.emptyMapsDescription) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelRefreshing = false;
        java.util.List<com.esri.apps.mvvm.ViewModel> viewModelItemViewModels = null;
        int viewModelItemViewModelsSize = 0;
        java.lang.CharSequence viewModelEmptyMapsTitle = null;
        java.lang.CharSequence viewModelEmptyMapsDescription = null;
        boolean viewModelCheckingForMoreItemsViewModelItemViewModelsSizeInt0 = false;
        com.esri.apps.browse.viewmodels.BrowseViewModel viewModel = mViewModel;
        boolean viewModelRefreshingJavaLangObjectNull = false;
        boolean viewModelCheckingForMore = false;
        boolean noMapsVisible = false;
        com.esri.apps.mvvmcomponents.ToolbarViewModel viewModelToolbar = null;

        // Any of the low eight bits means some property has to be read; 0x100 and 0x200 are only
        // set further down.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0x83L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.toolbar
                        viewModelToolbar = viewModel.getToolbar();
                    }
                    // Registers whatever toolbar was read, so the toolbar's own notices arrive on
                    // slot 0; with no view model it registers null, which drops the previous
                    // toolbar's observer.
                    updateRegistration(0, viewModelToolbar);
            }
            // The empty-state visibility depends on the view model, its item list and
            // checkingForMoreItems, so a change to any of them re-reads the flag.
            if ((dirtyFlags & 0xaaL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.checkingForMoreItems
                        viewModelCheckingForMore = viewModel.isCheckingForMoreItems();
                    }
                if((dirtyFlags & 0xaaL) != 0) {
                    // 0x200 marks the not-checking case, the only one that needs the list size
                    // below; 0x100 marks the checking case, where the texts stay hidden whatever
                    // the list holds.
                    if(!viewModelCheckingForMore) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read !viewModel.checkingForMoreItems
                    viewModelCheckingForMoreItemsViewModelItemViewModelsSizeInt0 = !viewModelCheckingForMore;
            }
            if ((dirtyFlags & 0xc2L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.emptyMapsDescription
                        viewModelEmptyMapsDescription = viewModel.getEmptyMapsDescription();
                    }
            }
            if ((dirtyFlags & 0x86L) != 0) {


                    // Without a view model, refreshing stays false, so the swipe layout's
                    // indicator is turned off.
                    if (viewModel != null) {
                        // read viewModel.refreshing
                        viewModelRefreshingJavaLangObjectNull = viewModel.isRefreshing();
                    }
                    // read viewModel.refreshing
                    viewModelRefreshing = viewModelRefreshingJavaLangObjectNull;
            }
            if ((dirtyFlags & 0x8aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.itemViewModels
                        viewModelItemViewModels = viewModel.getItemViewModels();
                    }
            }
            if ((dirtyFlags & 0x92L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.emptyMapsTitle
                        viewModelEmptyMapsTitle = viewModel.getEmptyMapsTitle();
                    }
            }
        }
        // The list is read again here because a change to checkingForMoreItems alone sets 0x20,
        // which is outside the 0x8a mask that reads the list above. Example: not checking and an
        // empty list give size 0, so noMapsVisible is true; a null list also counts as size 0.
        if ((dirtyFlags & 0x200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.itemViewModels
                    viewModelItemViewModels = viewModel.getItemViewModels();
                }
                viewModelItemViewModelsSize = viewModelItemViewModels != null ? viewModelItemViewModels.size() : 0;
                noMapsVisible = viewModelItemViewModelsSize == 0;
        }
        // Example: while checking for more items, 0x100 skipped the size test, so noMapsVisible is
        // false even for an empty list.
        if ((dirtyFlags & 0xaaL) != 0) {

                // the empty-state texts show only while no further items are being checked for
                noMapsVisible = viewModelCheckingForMoreItemsViewModelItemViewModelsSizeInt0? noMapsVisible: false;
        }
        if ((dirtyFlags & 0x83L) != 0) {

            // Runs with a null toolbar when no view model is bound.
            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.toolbarContainer, viewModelToolbar);
        }
        if ((dirtyFlags & 0x86L) != 0) {

            this.browseSwipeRefreshLayout.setRefreshing(viewModelRefreshing);
        }
        // This setup uses only resources and views, not view model properties, so it runs only on
        // a full rebind: the column count from an integer resource, a fixed-size list, the refresh
        // colour, the refresh listener, and toolbar elevation tied to the list's scroll position
        // together with the divider.
        if ((dirtyFlags & 0x80L) != 0) {

            com.esri.apps.browse.BrowseBindingAdapters.bindRecyclerViewGridLayoutManagerAndGridColumnCount(this.browseItemRecyclerView, this.browseItemRecyclerView.getResources().getInteger(R.integer.eaf_browse_grid_column_count));
            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdapters.bindRecyclerViewHasFixedSize(this.browseItemRecyclerView, true);
            com.esri.apps.mvvmcomponents.databinding.BindingAdapters.setSwipeRefreshLayoutColorAdapter(this.browseSwipeRefreshLayout, getColorFromResource(this.browseSwipeRefreshLayout, R.color.swipe_refresh_progress));
                this.browseSwipeRefreshLayout.setOnRefreshListener(mCallback1);
            com.esri.apps.mvvmcomponents.databinding.BindingAdapters.bindElevationToRecyclerViewScrollPosition(this.toolbarContainer, this.browseItemRecyclerView, this.toolbarContainer.getResources().getDimension(R.dimen.eaf_toolbar_elevation), this.eafDivider);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            // The endless-scroll binding receives the view model object itself, so it is redone
            // only when that object changes or on a full rebind.
            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt.bindEndlessScrollRecyclerView(this.browseItemRecyclerView, viewModel);
        }
        if ((dirtyFlags & 0x8aL) != 0) {

            // The list is null when no view model is bound.
            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt.bindRecyclerViewAdapter(this.browseItemRecyclerView, viewModelItemViewModels, false, (java.lang.Integer)null, false, (java.lang.Float)null, (kotlin.jvm.functions.Function1)null, (kotlin.jvm.functions.Function1)null);
        }
        if ((dirtyFlags & 0x92L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.noMapsTitle, viewModelEmptyMapsTitle);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.noMapsDescription, viewModelEmptyMapsDescription);
        }
        if ((dirtyFlags & 0xaaL) != 0) {

            // Both empty-state texts always share the visibility computed above.
            this.noMapsDescription.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(noMapsVisible));
            this.noMapsTitle.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(noMapsVisible));
        }
    }

    /**
     * mCallback1 is the only callback here, so sourceId is not consulted; when no view model is
     * bound, the refresh gesture is ignored.
     */
    public final void _internalCallbackOnRefresh(int sourceId ) {
        // localize variables for thread safety
        com.esri.apps.browse.viewmodels.BrowseViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onRefresh();
        }
    }
}
