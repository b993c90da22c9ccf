/*
 * Binds a RouteManeuverViewModel to a maneuver row made of a title and subtitle, a distance label,
 * a tinted maneuver image and a frame shown when the maneuver is completed. setViewModel,
 * onFieldChange and invalidateAll each record a change as bits in mDirtyFlags and then request a
 * rebind. executeBindings later takes and clears those bits, reads only the view-model values
 * whose group is dirty, and pushes them to the views. Bits 0x1 (view model replaced or changed as
 * a whole) and 0x8 (invalidateAll) fall in every group, while 0x2 and 0x4 each refresh one group
 * alone. Every method that reads or writes mDirtyFlags does so under the instance lock.
 */
package com.esri.navigator.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.navigator.R;
import com.esri.navigator.routing.details.RouteManeuverViewModel;

/**
 * Observes a single object, the view model, in local field slot 0, which is why 1 is passed to the
 * superclass as the field count.
 */
public class RouteManeuverViewModelBindingImpl extends RouteManeuverViewModelBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Gives the view with id description_layout binding index 6, so mapBindings puts it at
        // bindings[6] even though no expression targets it; that slot is passed below as the
        // LinearLayout argument.
        sViewsWithIds.put(R.id.description_layout, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView5;

    public RouteManeuverViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, indices 0 to 6, matching the highest index used in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RouteManeuverViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Each bound view's tag is cleared once the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.routeManeuverDistance.setTag(null);
        this.routeManeuverFullDescription.setTag(null);
        this.routeManeuverImage.setTag(null);
        this.routeManeuverShortDescription.setTag(null);
        setRootTag(root);
        // Sets the 0x8 bit so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 lies in every mask that executeBindings
                // tests (0x9, 0xb, 0xd), so any other pending bits would add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit set since the last executeBindings is still unprocessed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted and routed to setViewModel, and a value of another type
        // under that id throws ClassCastException at the cast. Any other id returns false and
        // changes nothing.
        if (8 == variableId) {
            setViewModel((RouteManeuverViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RouteManeuverViewModel ViewModel) {
        // Points observed slot 0 at the new view model, so its property notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is in every mask, so the next pass re-reads and reapplies all bound values.
            mDirtyFlags |= 0x1L;
        }
        // Announces the variable change to this binding's own listeners, then schedules
        // executeBindings.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, so every other localFieldId is ignored and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((RouteManeuverViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(RouteManeuverViewModel ViewModel, int fieldId) {
        // Field id 0 stands for a change to the whole object, so it is treated like a new view
        // model (0x1).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 229) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 213) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other field id requests no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a change arriving while the views are
        // being updated sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when viewModel is null: null text and
        // drawable, and false flags.
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelSubtitle = null;
        android.graphics.drawable.Drawable viewModelManeuverDrawable = null;
        java.lang.String viewModelDistance = null;
        boolean viewModelIsCompleted = false;
        boolean viewModelDistanceVisible = false;
        boolean viewModelStopManeuver = false;
        boolean stringViewModelTitleBoolean1 = false;
        boolean viewModelStopManeuverBoolean = false;
        com.esri.navigator.routing.details.RouteManeuverViewModel viewModel = mViewModel;
        int viewModelIsCompletedViewRouteManeuverImageAndroidColorBlack60ViewRouteManeuverImageAndroidColorBlack87 = 0;
        java.lang.String viewModelTitleTrim = null;
        int viewModelDistanceVisible1 = 0;
        int viewModelTitleTrimJavaLangStringLength = 0;
        int viewModelTitleVisibility = 0;
        int viewModelIsCompletedViewRouteManeuverShortDescriptionAndroidColorBlack60ViewRouteManeuverShortDescriptionAndroidColorBlack87 = 0;

        // Worked case: after a field 229 change the flags are 0x2. 0x2 & 0xb is nonzero, so the
        // drawable is read, while 0x2 & 0xd and 0x2 & 0x9 are both zero, so only the
        // setImageDrawable block runs.
        if ((dirtyFlags & 0xfL) != 0) {


                // Mask 0xb = 0x8 | 0x2 | 0x1, the drawable group.
                if ((dirtyFlags & 0xbL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.maneuverDrawable
                            viewModelManeuverDrawable = viewModel.getManeuverDrawable();
                        }
                }
                // Mask 0xd = 0x8 | 0x4 | 0x1, the stop-maneuver and completion group that drives
                // the image tint.
                if ((dirtyFlags & 0xdL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.isStopManeuver()
                            viewModelStopManeuver = viewModel.isStopManeuver();
                            // read viewModel.isCompleted()
                            viewModelIsCompleted = viewModel.isCompleted();
                        }
                    if((dirtyFlags & 0x9L) != 0) {
                        if(viewModelIsCompleted) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelIsCompleted) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read !viewModel.stopManeuver
                        viewModelStopManeuverBoolean = !viewModelStopManeuver;


                        // read viewModel.isCompleted() ? @color/black_60 : @color/black_87
                        viewModelIsCompletedViewRouteManeuverImageAndroidColorBlack60ViewRouteManeuverImageAndroidColorBlack87 = ((viewModelIsCompleted) ? (getColorFromResource(routeManeuverImage, R.color.black_60)) : (getColorFromResource(routeManeuverImage, R.color.black_87)));

                        // The short description uses the same black_60 or black_87 choice but only
                        // under 0x9, so a 0x4-only change leaves the text colour as it was.
                        if ((dirtyFlags & 0x9L) != 0) {
                            // read viewModel.isCompleted() ? @color/black_60 : @color/black_87
                            viewModelIsCompletedViewRouteManeuverShortDescriptionAndroidColorBlack60ViewRouteManeuverShortDescriptionAndroidColorBlack87 = ((viewModelIsCompleted) ? (getColorFromResource(routeManeuverShortDescription, R.color.black_60)) : (getColorFromResource(routeManeuverShortDescription, R.color.black_87)));
                        }
                }
                // Mask 0x9 = 0x8 | 0x1, covering text, distance and visibility values, which are
                // refreshed only when the whole view model changes or everything is invalidated.
                if ((dirtyFlags & 0x9L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.distance
                            viewModelDistance = viewModel.getDistance();
                        }


                        // read (viewModel != null) ? viewModel.title : null
                        viewModelTitle = ((viewModel != null) ? (viewModel.getTitle()) : (null));

                        // read (viewModel != null) ? viewModel.isCompleted() : false
                        viewModelIsCompleted = ((viewModel != null) ? (viewModel.isCompleted()) : (false));

                        if (viewModel != null) {
                            // read viewModel.subtitle
                            viewModelSubtitle = viewModel.getSubtitle();
                        }

                        if (viewModel != null) {
                            // read viewModel.isDistanceVisible()
                            viewModelDistanceVisible = viewModel.isDistanceVisible();
                        }


                        // Example: a title of three spaces trims to an empty string of length 0,
                        // so isTitleVisible is false and the short description gets
                        // convertBooleanToVisibility(false). A null title skips the trim and
                        // counts as length 0, and a null view model forces false, so both end the
                        // same way.
                        if(viewModelTitle != null) {
                            // read viewModel.title.trim()
                            viewModelTitleTrim = viewModelTitle.trim();
                        }



                        // read BindingConverters.convertBooleanToInvisibleVisibility(isDistanceVisible)
                        viewModelDistanceVisible1 = BindingConverters.convertBooleanToInvisibleVisibility(viewModelDistanceVisible);


                        // read (viewModel.title.trim() != null) ? viewModel.title.trim().length() : 0
                        viewModelTitleTrimJavaLangStringLength = ((viewModelTitleTrim != null) ? (viewModelTitleTrim.length()) : (0));



                        // read viewModel.title.trim().length() > 0
                        stringViewModelTitleBoolean1 = (viewModelTitleTrimJavaLangStringLength) > (0);


                        // read (viewModel != null) ? (viewModel.title.trim().length() > 0) : false
                        stringViewModelTitleBoolean1 = ((viewModel != null) ? (stringViewModelTitleBoolean1) : (false));

                        // read BindingConverters.convertBooleanToVisibility(isTitleVisible)
                        viewModelTitleVisibility = BindingConverters.convertBooleanToVisibility(stringViewModelTitleBoolean1);
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The completion frame's visibility follows isCompleted.
            this.mboundView5.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelIsCompleted));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.routeManeuverDistance, viewModelDistance);
            // Distance visibility goes through convertBooleanToInvisibleVisibility, not the
            // converter used for the other views.
            this.routeManeuverDistance.setVisibility(viewModelDistanceVisible1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.routeManeuverFullDescription, viewModelSubtitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.routeManeuverShortDescription, viewModelTitle);
            this.routeManeuverShortDescription.setTextColor(viewModelIsCompletedViewRouteManeuverShortDescriptionAndroidColorBlack60ViewRouteManeuverShortDescriptionAndroidColorBlack87);
            this.routeManeuverShortDescription.setVisibility(viewModelTitleVisibility);
        }
        // Runs for 0x2 alone, so a drawable change never touches the text views.
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.routeManeuverImage, viewModelManeuverDrawable);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Passes the black_60 or black_87 colour chosen by completion, together with the
            // negated stop-maneuver flag.
            com.esri.navigator.routing.details.RouteManueverImageViewBindingAdaptersKt.maneuverTint(this.routeManeuverImage, viewModelIsCompletedViewRouteManeuverImageAndroidColorBlack60ViewRouteManeuverImageAndroidColorBlack87, viewModelStopManeuverBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
