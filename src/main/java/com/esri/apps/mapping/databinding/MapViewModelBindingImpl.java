/*
 * Keeps the map view in this layout in step with a MapViewModel by tracking which view-model
 * properties changed and pushing only those values into the view on the next binding pass. Changes
 * come in through setViewModel or through onFieldChange notifications from the registered view
 * model and its graphics-overlay list, and each one sets its own bit in mDirtyFlags.
 * executeBindings then takes and clears those bits under the lock, reads the matching getters and
 * hands each value to its BindingAdaptersKt function. The layout from bit 0x1 up to 0x40000 is one
 * bit per bound property, and 0x80000 means invalidate everything.
 */
package com.esri.apps.mapping.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mapping.BR;

/**
 * Wires a layout whose root ConstraintLayout holds a single ArcGIS MapView, reached through the
 * inherited eafMapViewModelMapView field.
 */
public class MapViewModelBindingImpl extends MapViewModelBinding {

    /**
     * Both lookup tables are null, so the layout has no included layouts and mapBindings locates
     * the two bound views by their tags alone.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    /**
     * Public entry point: collects the two tagged views (root at index 0, map view at index 1)
     * before delegating to the private constructor.
     */
    public MapViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MapViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed to super is the number of observable slots, matching the registration ids 0
        // (overlay list) and 1 (view model) used below.
        super(bindingComponent, root, 2
            , (com.esri.arcgisruntime.mapping.view.MapView) bindings[1]
            );
        // Clears the lookup tags on both views once they have been mapped to fields, so the tags
        // no longer carry binding markers.
        this.eafMapViewModelMapView.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first full pass so the map view receives every value even before any property
        // reports a change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags with the all-bit 0x80000, which every mask in
                // executeBindings includes, so the next pass re-reads and re-applies every
                // property.
                mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    /**
     * True while any change bit is still waiting for executeBindings to consume it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id leaves the binding untouched and returns false
     * so the caller knows the variable does not belong here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.mapping.MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.mapping.MapViewModel ViewModel) {
        // Registers this binding as an observer of the new view model in slot 1, so its property
        // notifications arrive as onFieldChange(1, ...); passing null drops the observation.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is part of every mask in executeBindings, so a new view model, including
            // null, re-runs every adapter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Routes a notification by the slot it was registered under; unknown slots report no change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the observable overlay list itself, registered during executeBindings,
                // so adding or removing overlays lands here.
                return onChangeViewModelGraphicsOverlays((android.databinding.ObservableList<com.esri.arcgisruntime.mapping.view.GraphicsOverlay>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.esri.apps.mapping.MapViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object BR._all notification marks the overlay list dirty; any other field id is
     * ignored and returns false.
     */
    private boolean onChangeViewModelGraphicsOverlays(android.databinding.ObservableList<com.esri.arcgisruntime.mapping.view.GraphicsOverlay> GraphicsOverlay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each view-model property id to its own bit; for example, a BR.insetTop notification
     * sets 0x4000, and in executeBindings only the mask 0x84002 contains that bit, so bindInsetTop
     * alone runs. Ids with no branch return false and schedule nothing.
     */
    private boolean onChangeViewModel(com.esri.apps.mapping.MapViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.touchListener) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.rotationChangedListener) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.viewpoint) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.locationDataSource) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.attributionTextVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.magnifierEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.magnifierCanPan) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.backgroundGrid) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.graphicsOverlays) {
            // A change to the graphicsOverlays property shares bit 0x1 with changes inside the
            // list, so both paths re-read the list and re-register it in slot 0.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.autoPanMode) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.locationDisplayState) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.mapViewReceivers) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.insetLeft) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.insetTop) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.insetRight) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.insetBottom) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.insetStart) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.insetEnd) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes: each block runs when the snapshot shares a bit with its mask, which
     * is always 0x80000 (everything), 0x2 (new view model) and the property's own bit.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them under the lock means a change that arrives during this
        // pass sets fresh bits and is picked up by a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.Collection viewModelMapViewReceivers = null;
        boolean viewModelMagnifierEnabled = false;
        com.esri.arcgisruntime.location.LocationDataSource viewModelLocationDataSource = null;
        boolean viewModelMagnifierCanPan = false;
        com.esri.arcgisruntime.mapping.Viewpoint viewModelViewpoint = null;
        boolean viewModelIsViewpointAsync = false;
        com.esri.arcgisruntime.mapping.ArcGISMap viewModelMap = null;
        android.databinding.ObservableList<com.esri.arcgisruntime.mapping.view.GraphicsOverlay> viewModelGraphicsOverlays = null;
        com.esri.arcgisruntime.mapping.view.BackgroundGrid viewModelBackgroundGrid = null;
        com.esri.arcgisruntime.mapping.view.LocationDisplay.AutoPanMode viewModelAutoPanMode = null;
        com.esri.apps.mapping.MapViewTouchListener viewModelTouchListener = null;
        com.esri.apps.mapping.MapViewRotationChangedListener viewModelRotationChangedListener = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelMapDrawListener = null;
        com.esri.apps.asal.map.LocationDisplay.State viewModelLocationDisplayState = null;
        boolean viewModelAttributionTextVisible = false;
        // With a null view model every local keeps its default (null or false), and those defaults
        // are still passed to the adapters below.
        com.esri.apps.mapping.MapViewModel viewModel = mViewModel;
        //  bind variables
        if ((dirtyFlags & 0xfffffL) != 0) {
                // The overlay list is read outside the null check so that a null view model still
                // reaches updateRegistration with null, releasing the old list.
                if ((dirtyFlags & 0x80003L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getGraphicsOverlays()
                        viewModelGraphicsOverlays = viewModel.getGraphicsOverlays();
                    }
                    // Moves the slot-0 observer onto the current list so later list edits fire
                    // onFieldChange(0, ...).
                    updateRegistration(0, viewModelGraphicsOverlays);
                }
                if (viewModel != null) {
                    if ((dirtyFlags & 0x80082L) != 0) {
                        // read viewModel.isMagnifierEnabled()
                        viewModelMagnifierEnabled = viewModel.isMagnifierEnabled();
                    }
                    if ((dirtyFlags & 0x80022L) != 0) {
                        // read viewModel.getLocationDataSource()
                        viewModelLocationDataSource = viewModel.getLocationDataSource();
                    }
                    if ((dirtyFlags & 0x80102L) != 0) {
                        // read viewModel.getMagnifierCanPan()
                        viewModelMagnifierCanPan = viewModel.getMagnifierCanPan();
                    }
                    // Viewpoint and its async flag are read together under one bit and are
                    // consumed as a pair by setMapViewpoint.
                    if ((dirtyFlags & 0x80012L) != 0) {
                        // read viewModel.getViewpoint()
                        viewModelViewpoint = viewModel.getViewpoint();
                        // read viewModel.isViewpointAsync()
                        viewModelIsViewpointAsync = viewModel.isViewpointAsync();
                    }
                    // The map itself has no bit of its own, so it is only re-read after a full
                    // invalidate or a view-model swap, not on a per-property notification.
                    if ((dirtyFlags & 0x80002L) != 0) {
                        // read viewModel.getMap()
                        viewModelMap = viewModel.getMap();
                    }
                    if ((dirtyFlags & 0x80202L) != 0) {
                        // read viewModel.getBackgroundGrid()
                        viewModelBackgroundGrid = viewModel.getBackgroundGrid();
                    }
                    if ((dirtyFlags & 0x80402L) != 0) {
                        // read viewModel.getAutoPanMode()
                        viewModelAutoPanMode = viewModel.getAutoPanMode();
                    }
                    if ((dirtyFlags & 0x80006L) != 0) {
                        // read viewModel.getTouchListener()
                        viewModelTouchListener = viewModel.getTouchListener();
                    }
                    if ((dirtyFlags & 0x8000aL) != 0) {
                        // read viewModel.getRotationChangedListener()
                        viewModelRotationChangedListener = viewModel.getRotationChangedListener();
                    }
                    // Same 0x80002 mask as the map: the draw listener is only picked up again
                    // after a full invalidate or a new view model.
                    if ((dirtyFlags & 0x80002L) != 0) {
                        // read viewModel.getMapDrawListener()
                        viewModelMapDrawListener = viewModel.getMapDrawListener();
                    }
                    if ((dirtyFlags & 0x80802L) != 0) {
                        // read viewModel.getLocationDisplayState()
                        viewModelLocationDisplayState = viewModel.getLocationDisplayState();
                    }
                    if ((dirtyFlags & 0x80042L) != 0) {
                        // read viewModel.isAttributionTextVisible()
                        viewModelAttributionTextVisible = viewModel.isAttributionTextVisible();
                    }
                    if ((dirtyFlags & 0x81002L) != 0) {
                        // read viewModel.getMapViewReceivers()
                        viewModelMapViewReceivers = viewModel.getMapViewReceivers();
                    }
                }
        }
        if ((dirtyFlags & 0x80002L) != 0) {
            // These four adapters share mask 0x80002 and get the view model itself, its map and
            // its draw listener, so they run together and only on a full refresh or a new view
            // model.
            com.esri.apps.mapping.BindingAdaptersKt.bindMapMapViewModel(this.eafMapViewModelMapView, viewModel);
            com.esri.apps.mapping.BindingAdaptersKt.bindMap(this.eafMapViewModelMapView, viewModelMap);
            com.esri.apps.mapping.BindingAdaptersKt.bindMapDrawListener(this.eafMapViewModelMapView, viewModelMapDrawListener);
            com.esri.apps.mapping.BindingAdaptersKt.bindLocationDisplay(this.eafMapViewModelMapView, viewModel);
        }
        if ((dirtyFlags & 0x80006L) != 0) {
            com.esri.apps.mapping.BindingAdaptersKt.bindMapTouchListener(this.eafMapViewModelMapView, viewModelTouchListener);
        }
        if ((dirtyFlags & 0x8000aL) != 0) {
            com.esri.apps.mapping.BindingAdaptersKt.bindMapRotationChangedListener(this.eafMapViewModelMapView, viewModelRotationChangedListener);
        }
        if ((dirtyFlags & 0x80022L) != 0) {
            com.esri.apps.mapping.BindingAdaptersKt.bindMapLocationDataSource(this.eafMapViewModelMapView, viewModelLocationDataSource);
        }
        if ((dirtyFlags & 0x80042L) != 0) {
            com.esri.apps.mapping.BindingAdaptersKt.bindMapAttributionTextVisible(this.eafMapViewModelMapView, viewModelAttributionTextVisible);
        }
        if ((dirtyFlags & 0x80082L) != 0) {
            com.esri.apps.mapping.BindingAdaptersKt.bindMapIsMagnifierEnabled(this.eafMapViewModelMapView, viewModelMagnifierEnabled);
        }
        if ((dirtyFlags & 0x80102L) != 0) {
            com.esri.apps.mapping.BindingAdaptersKt.bindMapMagnifierCanPan(this.eafMapViewModelMapView, viewModelMagnifierCanPan);
        }
        if ((dirtyFlags & 0x80202L) != 0) {
            com.esri.apps.mapping.BindingAdaptersKt.bindMapBackgroundGrid(this.eafMapViewModelMapView, viewModelBackgroundGrid);
        }
        // Runs for bit 0x1 as well, so edits to the overlay list are pushed to the map view
        // without re-reading the other properties.
        if ((dirtyFlags & 0x80003L) != 0) {
            com.esri.apps.mapping.BindingAdaptersKt.bindGraphicsOverlays(this.eafMapViewModelMapView, viewModelGraphicsOverlays);
        }
        if ((dirtyFlags & 0x80402L) != 0) {
            com.esri.apps.mapping.BindingAdaptersKt.bindMapAutoPanMode(this.eafMapViewModelMapView, viewModelAutoPanMode);
        }
        if ((dirtyFlags & 0x80802L) != 0) {
            com.esri.apps.mapping.BindingAdaptersKt.bindLocationDisplayState(this.eafMapViewModelMapView, viewModelLocationDisplayState);
        }
        if ((dirtyFlags & 0x81002L) != 0) {
            com.esri.apps.mapping.BindingAdaptersKt.bindMapViewReceivers(this.eafMapViewModelMapView, viewModelMapViewReceivers);
        }
        // Inset values are read inline rather than before the blocks, falling back to 0.0 when the
        // view model is null.
        if ((dirtyFlags & 0x82002L) != 0) {
                com.esri.apps.mapping.BindingAdaptersKt.bindInsetLeft(this.eafMapViewModelMapView, viewModel != null ? viewModel.getInsetLeft() : 0.0);
        }
        if ((dirtyFlags & 0x84002L) != 0) {
                com.esri.apps.mapping.BindingAdaptersKt.bindInsetTop(this.eafMapViewModelMapView, viewModel != null ? viewModel.getInsetTop() : 0.0);
        }
        if ((dirtyFlags & 0x88002L) != 0) {
                com.esri.apps.mapping.BindingAdaptersKt.bindInsetRight(this.eafMapViewModelMapView, viewModel != null ? viewModel.getInsetRight() : 0.0);
        }
        if ((dirtyFlags & 0x90002L) != 0) {
                com.esri.apps.mapping.BindingAdaptersKt.bindInsetBottom(this.eafMapViewModelMapView, viewModel != null ? viewModel.getInsetBottom() : 0.0);
        }
        if ((dirtyFlags & 0xa0002L) != 0) {
                com.esri.apps.mapping.BindingAdaptersKt.bindInsetStart(this.eafMapViewModelMapView, viewModel != null ? viewModel.getInsetStart() : 0.0);
        }
        if ((dirtyFlags & 0xc0002L) != 0) {
                com.esri.apps.mapping.BindingAdaptersKt.bindInsetEnd(this.eafMapViewModelMapView, viewModel != null ? viewModel.getInsetEnd() : 0.0);
        }
        // The viewpoint is applied last in the pass, after the map, overlays and insets from the
        // same snapshot have already been handed to the view.
        if ((dirtyFlags & 0x80012L) != 0) {
            com.esri.apps.mapping.BindingAdaptersKt.setMapViewpoint(this.eafMapViewModelMapView, viewModelViewpoint, viewModelIsViewpointAsync);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
