/*
 * Keeps the views of a swipeable route stop row in step with a RouteStopViewModel. It does this
 * with a bit set of dirty flags: setViewModel and the model's property-change events OR bits into
 * mDirtyFlags and request a rebind. executeBindings then takes a snapshot of the flags, reads only
 * the properties whose bits are set, and writes only the views that depend on them. Four listener
 * objects on the SwipeRevealLayout call back into the _internalCallback methods, and these forward
 * swipe events to whatever model is bound at that moment.
 */
package com.esri.navigator.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.navigator.R;

public class RouteStopViewModelBindingImpl extends RouteStopViewModelBinding implements com.esri.navigator.generated.callback.SwipeListener.Listener, com.esri.navigator.generated.callback.OpenListener.Listener, com.esri.navigator.generated.callback.CloseListener.Listener, com.esri.navigator.generated.callback.RecycleListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the delete button's id to slot 6 of the bindings array, because mapBindings finds that
     * view by id rather than by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.route_stop_item_detail_delete_button, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    @Nullable
    private final com.esri.apps.views.SwipeRevealLayout.SwipeListener mCallback1;
    @Nullable
    private final com.esri.apps.views.SwipeRevealLayout.OpenListener mCallback2;
    @Nullable
    private final com.esri.apps.views.SwipeRevealLayout.CloseListener mCallback3;
    @Nullable
    private final com.esri.apps.views.SwipeRevealLayout.RecycleListener mCallback4;

    public RouteStopViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 root frame, 1 swipe layout, 2 number badge, 3 stop name, 4 image, 5
        // frame, 6 delete button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RouteStopViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (com.esri.apps.views.SwipeRevealLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        // Each tagged view has its tag cleared after lookup. The delete button, found by id, is
        // skipped.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.routeStopItemDetailLayout.setTag(null);
        this.routeStopItemDetailStopName.setTag(null);
        this.routeStopItemDetailStopNumberBadge.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.esri.navigator.generated.callback.CloseListener(this, 3);
        mCallback4 = new com.esri.navigator.generated.callback.RecycleListener(this, 4);
        mCallback1 = new com.esri.navigator.generated.callback.SwipeListener(this, 1);
        mCallback2 = new com.esri.navigator.generated.callback.OpenListener(this, 2);
        // Sets the full-invalidate bit so that the first executeBindings also attaches the
        // listeners and the drag-handle tint.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs the flag: 0x20 alone passes every mask in executeBindings,
            // because each mask includes 0x20.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including ones set by model changes, counts as pending until
            // executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id this layout does not declare, so callers can tell the
        // variable was ignored.
        boolean variableSet = true;
        // 8 is the binding id of the viewModel variable
        if (8 == variableId) {
            setViewModel((com.esri.navigator.routing.details.RouteStopViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.navigator.routing.details.RouteStopViewModel ViewModel) {
        // Registers the model in observable slot 0, the only slot allowed by the count of 1 given
        // to super. This makes its property changes arrive in onFieldChange case 0. A new model
        // replaces the old registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every property mask, so a new model rereads and rewrites every
            // bound view.
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same id that setVariable matches, so observers of this binding see the
        // viewModel change.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.navigator.routing.details.RouteStopViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.navigator.routing.details.RouteStopViewModel ViewModel, int fieldId) {
        // all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // leaveBehindClosed
        else if (fieldId == 208) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // swipeLocked
        else if (fieldId == 201) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // readyToRecycle
        else if (fieldId == 199) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // draggable
        else if (fieldId == 215) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags under the lock. A change that arrives during
        // binding sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String routeStopName = null;
        // Reading the field once means a concurrent setViewModel cannot change which model this
        // pass uses. With a null model every value keeps its default, such as null text or false.
        com.esri.navigator.routing.details.RouteStopViewModel viewModel = mViewModel;
        boolean leaveBehindClosed = false;
        android.graphics.drawable.Drawable routeStopNumberBadge = null;
        boolean draggable = false;
        boolean swipeLocked = false;
        boolean readyToRecycle = false;
        boolean booleanConvertBooleanToVisibilityJavaLangBooleanFalseDraggable = false;
        boolean routeStopVisited = false;
        boolean booleanConvertBooleanToVisibilityRouteStopVisitedViewModelGetValueViewModelRouteStopVisitedAndDraggable = false;

        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x21L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.routeStopName
                        routeStopName = viewModel.getRouteStopName();
                        // read viewModel.routeStopVisited
                        routeStopVisited = viewModel.isRouteStopVisited();
                        // read viewModel.routeStopNumberBadge
                        routeStopNumberBadge = viewModel.getRouteStopNumberBadge();
                    }
            }
            if ((dirtyFlags & 0x23L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.leaveBehindClosed
                        leaveBehindClosed = viewModel.isLeaveBehindClosed();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.draggable
                        draggable = viewModel.isDraggable();
                    }
                // Bits 0x80 and 0x40 exist only in this local copy. They record whether draggable
                // is true so the visited flag is read only when it matters.
                if((dirtyFlags & 0x31L) != 0) {
                    if(draggable) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read !viewModel.draggable
                    booleanConvertBooleanToVisibilityJavaLangBooleanFalseDraggable = (draggable) ? false : true;
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.swipeLocked
                        swipeLocked = viewModel.isSwipeLocked();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.readyToRecycle
                        readyToRecycle = viewModel.isReadyToRecycle();
                    }
            }

            // Runs only when draggable is true. The value kept is the inverse of routeStopVisited.
            if((dirtyFlags & 0x80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.routeStopVisited
                        routeStopVisited = viewModel.isRouteStopVisited();
                    }

                    // read !viewModel.routeStopVisited
                    booleanConvertBooleanToVisibilityRouteStopVisitedViewModelGetValueViewModelRouteStopVisitedAndDraggable = (routeStopVisited) ? false : true;
            }

                if ((dirtyFlags & 0x31L) != 0) {

                    // Gives the image argument draggable && !routeStopVisited. For example,
                    // draggable true and visited false gives !false = true, which is kept because
                    // !draggable is false. With draggable false the result is false whatever
                    // visited is.
                    booleanConvertBooleanToVisibilityRouteStopVisitedViewModelGetValueViewModelRouteStopVisitedAndDraggable = booleanConvertBooleanToVisibilityJavaLangBooleanFalseDraggable ? false : booleanConvertBooleanToVisibilityRouteStopVisitedViewModelGetValueViewModelRouteStopVisitedAndDraggable;
                }
        }
        // Runs only after invalidateAll, so the tint and the four swipe listeners are set once and
        // not on each model change.
        if ((dirtyFlags & 0x20L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt.bindImageViewDrawableColor(this.mboundView4, getColorFromResource(this.mboundView4, R.color.info_item_drag_handle_color));
            this.routeStopItemDetailLayout.setSwipeListener(mCallback1);
            this.routeStopItemDetailLayout.setOpenListener(mCallback2);
            this.routeStopItemDetailLayout.setCloseListener(mCallback3);
            this.routeStopItemDetailLayout.setRecycleListener(mCallback4);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView4.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(booleanConvertBooleanToVisibilityRouteStopVisitedViewModelGetValueViewModelRouteStopVisitedAndDraggable));
        }
        // This block also covers the 0x20 bit. So after invalidateAll, a null model clears the
        // name and badge and passes false for the frame's visibility.
        if ((dirtyFlags & 0x21L) != 0) {

            this.mboundView5.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(routeStopVisited));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.routeStopItemDetailStopName, routeStopName);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.routeStopItemDetailStopNumberBadge, routeStopNumberBadge);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // Mask 0x23 means this runs when leaveBehindClosed alone changes, as well as for a
            // whole-model change or a full invalidate.
            com.esri.apps.mvvmcomponents.databinding.SwipeRevealLayoutBindingAdaptersKt.bindSwipeClose(this.routeStopItemDetailLayout, leaveBehindClosed);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.SwipeRevealLayoutBindingAdaptersKt.bindSwipeLock(this.routeStopItemDetailLayout, swipeLocked);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.SwipeRevealLayoutBindingAdaptersKt.bindIsReadyToRecycle(this.routeStopItemDetailLayout, readyToRecycle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClose(int sourceId ) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.esri.navigator.routing.details.RouteStopViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onCloseSwipeToDelete();
        }
    }
    @Override
    public final void _internalCallbackOnPreparedForRecycle(int sourceId ) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.esri.navigator.routing.details.RouteStopViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onPreparedForRecycle();
        }
    }
    @Override
    public final void _internalCallbackOnSwipeMenuOpened(int sourceId ) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.esri.navigator.routing.details.RouteStopViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onSwipeMenuOpened();
        }
    }
    @Override
    public final void _internalCallbackOnOpen(int sourceId ) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.esri.navigator.routing.details.RouteStopViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onOpenSwipeToDelete();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.leaveBehindClosed
        flag 2 (0x4L): viewModel.swipeLocked
        flag 3 (0x8L): viewModel.readyToRecycle
        flag 4 (0x10L): viewModel.draggable
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): viewModel.draggable is false
        flag 7 (0x80L): viewModel.draggable is true
    flag mapping end*/
}
