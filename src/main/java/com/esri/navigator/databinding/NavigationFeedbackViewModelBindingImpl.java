/*
 * Binds a NavigationFeedbackViewModel to a feedback layout with a current-maneuver row, a
 * next-maneuver row and a progress bar. setViewModel registers an observer on the model and marks
 * it dirty. onFieldChange turns each reported property id into its own bit in mDirtyFlags.
 * executeBindings takes and clears those bits under the object lock, reads only the properties
 * whose bit, the model bit 0x1 or the all-bindings bit 0x100 is set, and then writes only the
 * matching views. invalidateAll sets 0x100 so that the next pass rebuilds every view.
 */
package com.esri.navigator.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.navigator.R;

public class NavigationFeedbackViewModelBindingImpl extends NavigationFeedbackViewModelBinding  {

    /**
     * No layouts are included into this one, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The navigation_feedback_image view has an id but no bound expression, so it is found by id
     * and stored at slot 9, the slot the constructor passes on as the FrameLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation_feedback_image, 9);
    }
    // views
    @NonNull
    private final android.widget.ProgressBar progressBar;

    /**
     * mapBindings walks the root and fills an array of 10 slots (indices 0 to 9), which the
     * private constructor then casts to the concrete view types.
     */
    public NavigationFeedbackViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private NavigationFeedbackViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means one observed object: the view model in slot 0, matching
        // updateRegistration(0, ...) and case 0 of onFieldChange. Slot 0 is the root LinearLayout,
        // slot 1 the primary ConstraintLayout and slot 6 the secondary LinearLayout.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Clears the tag that mapBindings used to locate each bound view, so the views carry no
        // binding tag afterwards.
        this.navigationFeedbackCurrentManeuverImage.setTag(null);
        this.navigationFeedbackCurrentManeuverSubtitle.setTag(null);
        this.navigationFeedbackCurrentManeuverTitle.setTag(null);
        this.navigationFeedbackLayout.setTag(null);
        this.navigationFeedbackNextManeuverImage.setTag(null);
        this.navigationFeedbackNextManeuverTitle.setTag(null);
        this.navigationFeedbackPrimarySection.setTag(null);
        this.navigationFeedbackSecondarySection.setTag(null);
        // The progress bar at slot 3 is kept here because the base constructor has no parameter
        // for it.
        this.progressBar = (android.widget.ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        setRootTag(root);
        // Schedules a full first pass so that every view is filled even before a view model is
        // set.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x100, because 0x100 alone is part of every read and write mask in
     * executeBindings, so every branch runs on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is set, including the all-ones start value before the
     * constructor's invalidateAll replaces it.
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
     * Only variable id 8 is accepted. Any other id leaves the binding unchanged and returns false,
     * and a value of the wrong type fails in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the id of the viewModel variable
        if (8 == variableId) {
            setViewModel((com.esri.navigator.navigation.NavigationFeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration(0, ...) moves the slot-0 observer from the old model to the new one, and
     * a null model leaves no model observed. Bit 0x1 is in every mask, so every property is read
     * again. notifyPropertyChanged(8) tells listeners of this binding that its own viewModel
     * variable changed.
     */
    @Override
    public void setViewModel(@Nullable com.esri.navigator.navigation.NavigationFeedbackViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Returning true tells the base class that a rebind is needed. Slot 0 is the only observed
     * object here, so any other slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.navigator.navigation.NavigationFeedbackViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets 0x1 and rereads every property. Each other listed id sets the single bit that
     * the flag mapping pairs with one property; for example, 214 sets 0x2, which only the
     * contentStyle mask 0x103 tests. Unlisted ids return false and trigger no rebind.
     */
    private boolean onChangeViewModel(com.esri.navigator.navigation.NavigationFeedbackViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 214: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 222: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 212: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 189: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 219: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 216: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 206: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Taking and clearing the flags inside one synchronized block means a change that arrives
     * during the pass sets fresh bits for the next pass instead of being lost. The locals start at
     * null, false or 0, so with a null view model the views receive null text and images and
     * colour 0.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.esri.navigator.navigation.NavigationFeedbackViewModel viewModel = mViewModel;
        java.lang.String viewModelPrimarySubtitle = null;
        boolean viewModelPrimarySubtitleNull = false;
        boolean viewModelWaiting = false;
        int secondarySectionBackgroundColor = 0;
        int secondarySectionImageColor = 0;
        int secondarySectionTitleTextColor = 0;
        android.graphics.Bitmap viewModelPrimaryManeuverImage = null;
        float viewModelPrimaryTitleViewPrimarySubtitleBigTextSizeViewPrimarySubtitleSmallTextSize = 0;
        int primarySectionBackgroundColor = 0;
        java.lang.String viewModelSecondaryTitle = null;
        int primarySectionTitleTextColor = 0;
        boolean viewModelSecondaryTitleNull = false;
        int primarySectionImageColor = 0;
        int viewModelContentStylePrimarySectionSubtitleTextColor = 0;
        boolean viewModelWaitingViewGONEViewVISIBLE = false;
        android.graphics.Bitmap viewModelSecondaryManeuverImage = null;
        boolean viewModelPrimaryTitleNull = false;
        boolean viewModelPrimaryTitlePrimaryTitleEditTextEditableFalseViewINVISIBLEViewGONEViewVISIBLE = false;
        com.esri.navigator.navigation.NavigationContentStyle viewModelContentStyle = null;
        java.lang.String viewModelPrimaryTitle = null;

        // 0x1ff covers all nine mapped bits, so the read phase is skipped entirely when nothing is
        // dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Example: a primarySubtitle change sets 0x20, and 0x20 & 0x121 is non-zero, so only
            // the subtitle is read again here and only the 0x121 block writes below.
            if ((dirtyFlags & 0x121L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.primarySubtitle
                        viewModelPrimarySubtitle = viewModel.getPrimarySubtitle();
                    }


                    // read viewModel.primarySubtitle != null
                    viewModelPrimarySubtitleNull = (viewModelPrimarySubtitle) != (null);
            }
            if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.secondaryManeuverImage
                        viewModelSecondaryManeuverImage = viewModel.getSecondaryManeuverImage();
                    }
            }
            // A single read drives both views: the progress bar follows waiting and the current
            // maneuver image follows its negation, so they switch together.
            if ((dirtyFlags & 0x109L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.waiting
                        viewModelWaiting = viewModel.isWaiting();
                    }


                    // read !viewModel.waiting
                    viewModelWaitingViewGONEViewVISIBLE = !viewModelWaiting;
            }
            if ((dirtyFlags & 0x141L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.secondaryTitle
                        viewModelSecondaryTitle = viewModel.getSecondaryTitle();
                    }


                    // read (viewModel.secondaryTitle) != (null)
                    viewModelSecondaryTitleNull = (viewModelSecondaryTitle) != (null);
            }
            if ((dirtyFlags & 0x105L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.primaryManeuverImage
                        viewModelPrimaryManeuverImage = viewModel.getPrimaryManeuverImage();
                    }
            }
            // All seven colours come from one contentStyle read. If contentStyle is null, they all
            // stay 0 and are still applied to the views below.
            if ((dirtyFlags & 0x103L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.contentStyle
                        viewModelContentStyle = viewModel.getContentStyle();
                    }


                    if (viewModelContentStyle != null) {
                        // read viewModel.contentStyle.secondarySectionBackgroundColor
                        secondarySectionBackgroundColor = viewModelContentStyle.getSecondarySectionBackgroundColor();
                        // read viewModel.contentStyle.secondarySectionImageColor
                        secondarySectionImageColor = viewModelContentStyle.getSecondarySectionImageColor();
                        // read viewModel.contentStyle.secondarySectionTitleTextColor
                        secondarySectionTitleTextColor = viewModelContentStyle.getSecondarySectionTitleTextColor();
                        // read viewModel.contentStyle.primarySectionBackgroundColor
                        primarySectionBackgroundColor = viewModelContentStyle.getPrimarySectionBackgroundColor();
                        // read viewModel.contentStyle.primarySectionTitleTextColor
                        primarySectionTitleTextColor = viewModelContentStyle.getPrimarySectionTitleTextColor();
                        // read viewModel.contentStyle.primarySectionImageColor
                        primarySectionImageColor = viewModelContentStyle.getPrimarySectionImageColor();
                        // read viewModel.contentStyle.primarySectionSubtitleTextColor
                        viewModelContentStylePrimarySectionSubtitleTextColor = viewModelContentStyle.getPrimarySectionSubtitleTextColor();
                    }
            }
            // When primaryTitle is null, the subtitle takes the standalone text-size dimension,
            // otherwise the regular one. Both are read from the subtitle view's resources.
            if ((dirtyFlags & 0x111L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.primaryTitle
                        viewModelPrimaryTitle = viewModel.getPrimaryTitle();
                    }


                    // read (viewModel.primaryTitle) != (null)
                    viewModelPrimaryTitleNull = (viewModelPrimaryTitle) != (null);


                    // read !(viewModel.primaryTitle != null)
                    viewModelPrimaryTitlePrimaryTitleEditTextEditableFalseViewINVISIBLEViewGONEViewVISIBLE = !(viewModelPrimaryTitleNull);
                if((dirtyFlags & 0x111L) != 0) {
                    if(viewModelPrimaryTitlePrimaryTitleEditTextEditableFalseViewINVISIBLEViewGONEViewVISIBLE) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                        // read (!(viewModel.primaryTitle != null)) ? (R.dimen.navigation_feedback_primary_subtitle_text_size_standalone) : (R.dimen.navigation_feedback_primary_subtitle_text_size)
                        viewModelPrimaryTitleViewPrimarySubtitleBigTextSizeViewPrimarySubtitleSmallTextSize = viewModelPrimaryTitlePrimaryTitleEditTextEditableFalseViewINVISIBLEViewGONEViewVISIBLE ? navigationFeedbackCurrentManeuverSubtitle.getResources().getDimension(R.dimen.navigation_feedback_primary_subtitle_text_size_standalone) : navigationFeedbackCurrentManeuverSubtitle.getResources().getDimension(R.dimen.navigation_feedback_primary_subtitle_text_size);
            }
        }

        // Each write block reuses the mask of its read block, so a view is written only when its
        // inputs were just recomputed.
        if ((dirtyFlags & 0x109L) != 0) {
                this.progressBar.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelWaiting));
                this.navigationFeedbackCurrentManeuverImage.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelWaitingViewGONEViewVISIBLE));
        }
        if ((dirtyFlags & 0x105L) != 0) {
                com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt.bindImageViewSource(this.navigationFeedbackCurrentManeuverImage, viewModelPrimaryManeuverImage);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            // setImageTintList exists only from API 21. On older builds the tints are skipped,
            // while text and background colours are still applied.
            if (getBuildSdkInt() >= 21) {
                this.navigationFeedbackCurrentManeuverImage.setImageTintList(android.databinding.adapters.Converters.convertColorToColorStateList(primarySectionImageColor));
                this.navigationFeedbackNextManeuverImage.setImageTintList(android.databinding.adapters.Converters.convertColorToColorStateList(secondarySectionImageColor));
            }
            this.navigationFeedbackCurrentManeuverSubtitle.setTextColor(viewModelContentStylePrimarySectionSubtitleTextColor);
            this.navigationFeedbackCurrentManeuverTitle.setTextColor(primarySectionTitleTextColor);
            this.navigationFeedbackNextManeuverTitle.setTextColor(secondarySectionTitleTextColor);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.navigationFeedbackPrimarySection, android.databinding.adapters.Converters.convertColorToDrawable(primarySectionBackgroundColor));
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.navigationFeedbackSecondarySection, android.databinding.adapters.Converters.convertColorToDrawable(secondarySectionBackgroundColor));
        }
        // The subtitle text size sits under the title mask because it depends on whether the title
        // is null, not on the subtitle.
        if ((dirtyFlags & 0x111L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setTextSize(this.navigationFeedbackCurrentManeuverSubtitle, viewModelPrimaryTitleViewPrimarySubtitleBigTextSizeViewPrimarySubtitleSmallTextSize);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.navigationFeedbackCurrentManeuverTitle, viewModelPrimaryTitle);
            this.navigationFeedbackCurrentManeuverTitle.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelPrimaryTitleNull));
        }
        // The subtitle's visibility follows whether the subtitle is non-null.
        if ((dirtyFlags & 0x121L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.navigationFeedbackCurrentManeuverSubtitle, viewModelPrimarySubtitle);
            this.navigationFeedbackCurrentManeuverSubtitle.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelPrimarySubtitleNull));
        }
        if ((dirtyFlags & 0x181L) != 0) {
                com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt.bindImageViewSource(this.navigationFeedbackNextManeuverImage, viewModelSecondaryManeuverImage);
        }
        // The secondary section's visibility follows whether secondaryTitle is non-null, passed to
        // the adapter with null for its last two arguments.
        if ((dirtyFlags & 0x141L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.navigationFeedbackNextManeuverTitle, viewModelSecondaryTitle);
                com.esri.apps.mvvmcomponents.databinding.AnimatedViewBindingAdaptersKt.setVisibility(this.navigationFeedbackSecondarySection, viewModelSecondaryTitleNull, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel
        0x2L: viewModel.contentStyle
        0x4L: viewModel.primaryManeuverImage
        0x8L: viewModel.waiting
        0x10L: viewModel.primaryTitle
        0x20L: viewModel.primarySubtitle
        0x40L: viewModel.secondaryTitle
        0x80L: viewModel.secondaryManeuverImage
        0x100L: all bindings
    */
}
