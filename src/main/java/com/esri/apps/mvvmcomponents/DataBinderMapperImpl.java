/*
 * Connects this module's layout resources to their generated binding classes for the data-binding
 * runtime. A static table turns each R.layout id into a private ordinal from 1 to 26.
 * getDataBinder switches on that ordinal, checks the root view's tag against the expected
 * "layout/<name>_0" string, and builds the matching binding. getLayoutId goes the other way, from
 * tag string to R.layout id, and convertBrIdToString turns numeric binding ids into property
 * names. Layout ids not listed here give null or 0, and collectDependencies returns three further
 * mappers from other packages.
 */
package com.esri.apps.mvvmcomponents;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.mvvmcomponents.databinding.BottomNavigationCommandListViewModelBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.BottomSheetViewModelWrapperBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.CancelableCircularProgressIndicatorBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.CheckableViewModelBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.ChipCommandViewModelBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.CommandListViewModelBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.CommandViewModelBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.DimScreenViewModelBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.DividerViewModelBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.DividerViewModelMiddlePageBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.DragHandleViewModelBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.EafSpinnerViewModelBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.Empty16dpDividerViewModelBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.FabViewModelBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.FabViewModelWrapperBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.FullWidthBottomSheetViewModelWrapperBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.NoResultsViewModelBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.RadioButtonViewModelBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.ScrollableContentToolbarViewModelWrapperBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.SigninToolbarViewModelBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.SimpleListItemViewModelBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.TextViewModelBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.ToolbarViewModelBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.ToolbarViewModelWrapperBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.ToolbarViewWrapperBindingImpl;
import com.esri.apps.mvvmcomponents.databinding.UserThumbnailViewModelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class holds no instance state: every table is static and filled in static initializers, so
 * all instances give the same answers and the constructor does no work.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Private ordinals for the switch in getDataBinder, numbered 1 through 26 with one per layout.
   * They start at 1 because INTERNAL_LAYOUT_ID_LOOKUP reports a missing key as 0, and
   * getDataBinder treats only a positive result as a match. A layout given ordinal 0 could not be
   * told apart from an unknown id and would never be bound.
   */
  private static final int LAYOUT_BOTTOMNAVIGATIONCOMMANDLISTVIEWMODEL = 1;

  private static final int LAYOUT_BOTTOMSHEETVIEWMODELWRAPPER = 2;

  private static final int LAYOUT_CANCELABLECIRCULARPROGRESSINDICATOR = 3;

  private static final int LAYOUT_CHECKABLEVIEWMODEL = 4;

  private static final int LAYOUT_CHIPCOMMANDVIEWMODEL = 5;

  private static final int LAYOUT_COMMANDLISTVIEWMODEL = 6;

  private static final int LAYOUT_COMMANDVIEWMODEL = 7;

  private static final int LAYOUT_DIMSCREENVIEWMODEL = 8;

  private static final int LAYOUT_DIVIDERVIEWMODEL = 9;

  private static final int LAYOUT_DIVIDERVIEWMODELMIDDLEPAGE = 10;

  private static final int LAYOUT_DRAGHANDLEVIEWMODEL = 11;

  private static final int LAYOUT_EAFSPINNERVIEWMODEL = 12;

  private static final int LAYOUT_EMPTY16DPDIVIDERVIEWMODEL = 13;

  private static final int LAYOUT_FABVIEWMODEL = 14;

  private static final int LAYOUT_FABVIEWMODELWRAPPER = 15;

  private static final int LAYOUT_FULLWIDTHBOTTOMSHEETVIEWMODELWRAPPER = 16;

  private static final int LAYOUT_NORESULTSVIEWMODEL = 17;

  private static final int LAYOUT_RADIOBUTTONVIEWMODEL = 18;

  private static final int LAYOUT_SCROLLABLECONTENTTOOLBARVIEWMODELWRAPPER = 19;

  private static final int LAYOUT_SIGNINTOOLBARVIEWMODEL = 20;

  private static final int LAYOUT_SIMPLELISTITEMVIEWMODEL = 21;

  private static final int LAYOUT_TEXTVIEWMODEL = 22;

  private static final int LAYOUT_TOOLBARVIEWMODEL = 23;

  private static final int LAYOUT_TOOLBARVIEWMODELWRAPPER = 24;

  private static final int LAYOUT_TOOLBARVIEWWRAPPER = 25;

  private static final int LAYOUT_USERTHUMBNAILVIEWMODEL = 26;

  /**
   * Keyed by R.layout resource id and valued by the ordinals above. The initial capacity of 26
   * equals the number of entries the static block adds, so filling it needs no resize.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // Each layout is registered exactly once. A layout left out of this block falls through
    // getDataBinder to null even if the switch has a case for it, so new layouts need an entry
    // here, a case below and a tag in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.bottom_navigation_command_list_view_model, LAYOUT_BOTTOMNAVIGATIONCOMMANDLISTVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.bottom_sheet_view_model_wrapper, LAYOUT_BOTTOMSHEETVIEWMODELWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.cancelable_circular_progress_indicator, LAYOUT_CANCELABLECIRCULARPROGRESSINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.checkable_view_model, LAYOUT_CHECKABLEVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.chip_command_view_model, LAYOUT_CHIPCOMMANDVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.command_list_view_model, LAYOUT_COMMANDLISTVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.command_view_model, LAYOUT_COMMANDVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.dim_screen_view_model, LAYOUT_DIMSCREENVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.divider_view_model, LAYOUT_DIVIDERVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.divider_view_model_middle_page, LAYOUT_DIVIDERVIEWMODELMIDDLEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.drag_handle_view_model, LAYOUT_DRAGHANDLEVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.eaf_spinner_view_model, LAYOUT_EAFSPINNERVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.empty_16dp_divider_view_model, LAYOUT_EMPTY16DPDIVIDERVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.fab_view_model, LAYOUT_FABVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.fab_view_model_wrapper, LAYOUT_FABVIEWMODELWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.full_width_bottom_sheet_view_model_wrapper, LAYOUT_FULLWIDTHBOTTOMSHEETVIEWMODELWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.no_results_view_model, LAYOUT_NORESULTSVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.radio_button_view_model, LAYOUT_RADIOBUTTONVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.scrollable_content_toolbar_view_model_wrapper, LAYOUT_SCROLLABLECONTENTTOOLBARVIEWMODELWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.signin_toolbar_view_model, LAYOUT_SIGNINTOOLBARVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.simple_list_item_view_model, LAYOUT_SIMPLELISTITEMVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.text_view_model, LAYOUT_TEXTVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.toolbar_view_model, LAYOUT_TOOLBARVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.toolbar_view_model_wrapper, LAYOUT_TOOLBARVIEWMODELWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.toolbar_view_wrapper, LAYOUT_TOOLBARVIEWWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mvvmcomponents.R.layout.user_thumbnail_view_model, LAYOUT_USERTHUMBNAILVIEWMODEL);
  }

  /**
   * Builds the binding for a single inflated root view. First the layout id is mapped to an
   * ordinal. For a known layout the view's tag must be present and must equal that layout's
   * expected tag string, otherwise an exception is thrown. Unknown layout ids return null without
   * touching the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so an id from another module gives 0 here
    // and skips straight to the final return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this module. This means a null
      // view with an unknown id returns null instead of failing on getTag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case compares the tag with an exact string. For example, passing
      // R.layout.checkable_view_model gives ordinal 4, which selects LAYOUT_CHECKABLEVIEWMODEL. A
      // tag of "layout/checkable_view_model_0" then returns a new CheckableViewModelBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_BOTTOMNAVIGATIONCOMMANDLISTVIEWMODEL: {
          if("layout/bottom_navigation_command_list_view_model_0".equals(tag)) {
            return new BottomNavigationCommandListViewModelBindingImpl(component, view);
          }
          // A tag that belongs to another layout or another suffix reaches this throw and is
          // reported in the message. For instance, "layout/checkable_view_model_1" for ordinal 4
          // ends up here, and so does any non-String tag.
          throw new IllegalArgumentException("The tag for bottom_navigation_command_list_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETVIEWMODELWRAPPER: {
          if("layout/bottom_sheet_view_model_wrapper_0".equals(tag)) {
            return new BottomSheetViewModelWrapperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_view_model_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_CANCELABLECIRCULARPROGRESSINDICATOR: {
          if("layout/cancelable_circular_progress_indicator_0".equals(tag)) {
            return new CancelableCircularProgressIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cancelable_circular_progress_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKABLEVIEWMODEL: {
          if("layout/checkable_view_model_0".equals(tag)) {
            return new CheckableViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checkable_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_CHIPCOMMANDVIEWMODEL: {
          if("layout/chip_command_view_model_0".equals(tag)) {
            return new ChipCommandViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chip_command_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMANDLISTVIEWMODEL: {
          if("layout/command_list_view_model_0".equals(tag)) {
            return new CommandListViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for command_list_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMANDVIEWMODEL: {
          if("layout/command_view_model_0".equals(tag)) {
            return new CommandViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for command_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_DIMSCREENVIEWMODEL: {
          if("layout/dim_screen_view_model_0".equals(tag)) {
            return new DimScreenViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dim_screen_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_DIVIDERVIEWMODEL: {
          if("layout/divider_view_model_0".equals(tag)) {
            return new DividerViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for divider_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_DIVIDERVIEWMODELMIDDLEPAGE: {
          if("layout/divider_view_model_middle_page_0".equals(tag)) {
            return new DividerViewModelMiddlePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for divider_view_model_middle_page is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAGHANDLEVIEWMODEL: {
          if("layout/drag_handle_view_model_0".equals(tag)) {
            return new DragHandleViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drag_handle_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_EAFSPINNERVIEWMODEL: {
          if("layout/eaf_spinner_view_model_0".equals(tag)) {
            return new EafSpinnerViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for eaf_spinner_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTY16DPDIVIDERVIEWMODEL: {
          if("layout/empty_16dp_divider_view_model_0".equals(tag)) {
            return new Empty16dpDividerViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_16dp_divider_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_FABVIEWMODEL: {
          if("layout/fab_view_model_0".equals(tag)) {
            return new FabViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fab_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_FABVIEWMODELWRAPPER: {
          if("layout/fab_view_model_wrapper_0".equals(tag)) {
            return new FabViewModelWrapperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fab_view_model_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_FULLWIDTHBOTTOMSHEETVIEWMODELWRAPPER: {
          if("layout/full_width_bottom_sheet_view_model_wrapper_0".equals(tag)) {
            return new FullWidthBottomSheetViewModelWrapperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for full_width_bottom_sheet_view_model_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_NORESULTSVIEWMODEL: {
          if("layout/no_results_view_model_0".equals(tag)) {
            return new NoResultsViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for no_results_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_RADIOBUTTONVIEWMODEL: {
          if("layout/radio_button_view_model_0".equals(tag)) {
            return new RadioButtonViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for radio_button_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_SCROLLABLECONTENTTOOLBARVIEWMODELWRAPPER: {
          if("layout/scrollable_content_toolbar_view_model_wrapper_0".equals(tag)) {
            return new ScrollableContentToolbarViewModelWrapperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scrollable_content_toolbar_view_model_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_SIGNINTOOLBARVIEWMODEL: {
          if("layout/signin_toolbar_view_model_0".equals(tag)) {
            return new SigninToolbarViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for signin_toolbar_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMPLELISTITEMVIEWMODEL: {
          if("layout/simple_list_item_view_model_0".equals(tag)) {
            return new SimpleListItemViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for simple_list_item_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTVIEWMODEL: {
          if("layout/text_view_model_0".equals(tag)) {
            return new TextViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for text_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARVIEWMODEL: {
          if("layout/toolbar_view_model_0".equals(tag)) {
            return new ToolbarViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARVIEWMODELWRAPPER: {
          if("layout/toolbar_view_model_wrapper_0".equals(tag)) {
            return new ToolbarViewModelWrapperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_view_model_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARVIEWWRAPPER: {
          if("layout/toolbar_view_wrapper_0".equals(tag)) {
            return new ToolbarViewWrapperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_view_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_USERTHUMBNAILVIEWMODEL: {
          if("layout/user_thumbnail_view_model_0".equals(tag)) {
            return new UserThumbnailViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_thumbnail_view_model is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only when the layout id is not in the table. Every ordinal from 1 to 26
    // has a case that either returns or throws.
    return null;
  }

  /**
   * Overload for a layout whose binding spans several root views. It validates the input the same
   * way as the single-view version but never builds a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this method that does not throw ends here, whether the layout is known or
    // not. Callers therefore get null from this mapper for any multi-view request.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to the R.layout id it was inflated from. It
   * returns 0 for a null or unrecognised tag, which is the same value the layout table above uses
   * for "missing".
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys triggers initialization of InnerLayoutIdLookup. The Java language
    // guarantees that initialization runs once, before any lookup sees the map. For example,
    // "layout/text_view_model_0" returns R.layout.text_view_model, which getDataBinder then maps
    // to ordinal 22.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get gives null for an unknown key. That null is turned into 0 here instead of being
    // unboxed, which would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding property id into its name using the InnerBrLookup table. For example,
   * 30 gives "viewModel" and 0 gives "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key it does not hold, so an id outside the table, such as
    // 75 or any negative number, comes back as null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of the three other packages this module's layouts draw on. A new list with
   * new mapper instances is built on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 3 matches the three add calls below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.esri.apps.androidcomponents.DataBinderMapperImpl());
    result.add(new com.esri.apps.mvvm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the tag-to-layout map in its own nested class so that the map is built only when
   * getLayoutId first reads it, not when DataBinderMapperImpl loads. Its keys are the same strings
   * the switch in getDataBinder compares tags against. Renaming a tag in one place without the
   * other would make getLayoutId and getDataBinder disagree.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by tag string and valued by R.layout id. The capacity of 26 matches the entries added
     * below, one per layout ordinal.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      sKeys.put("layout/bottom_navigation_command_list_view_model_0", com.esri.apps.mvvmcomponents.R.layout.bottom_navigation_command_list_view_model);
      sKeys.put("layout/bottom_sheet_view_model_wrapper_0", com.esri.apps.mvvmcomponents.R.layout.bottom_sheet_view_model_wrapper);
      sKeys.put("layout/cancelable_circular_progress_indicator_0", com.esri.apps.mvvmcomponents.R.layout.cancelable_circular_progress_indicator);
      sKeys.put("layout/checkable_view_model_0", com.esri.apps.mvvmcomponents.R.layout.checkable_view_model);
      sKeys.put("layout/chip_command_view_model_0", com.esri.apps.mvvmcomponents.R.layout.chip_command_view_model);
      sKeys.put("layout/command_list_view_model_0", com.esri.apps.mvvmcomponents.R.layout.command_list_view_model);
      sKeys.put("layout/command_view_model_0", com.esri.apps.mvvmcomponents.R.layout.command_view_model);
      sKeys.put("layout/dim_screen_view_model_0", com.esri.apps.mvvmcomponents.R.layout.dim_screen_view_model);
      sKeys.put("layout/divider_view_model_0", com.esri.apps.mvvmcomponents.R.layout.divider_view_model);
      sKeys.put("layout/divider_view_model_middle_page_0", com.esri.apps.mvvmcomponents.R.layout.divider_view_model_middle_page);
      sKeys.put("layout/drag_handle_view_model_0", com.esri.apps.mvvmcomponents.R.layout.drag_handle_view_model);
      sKeys.put("layout/eaf_spinner_view_model_0", com.esri.apps.mvvmcomponents.R.layout.eaf_spinner_view_model);
      sKeys.put("layout/empty_16dp_divider_view_model_0", com.esri.apps.mvvmcomponents.R.layout.empty_16dp_divider_view_model);
      sKeys.put("layout/fab_view_model_0", com.esri.apps.mvvmcomponents.R.layout.fab_view_model);
      sKeys.put("layout/fab_view_model_wrapper_0", com.esri.apps.mvvmcomponents.R.layout.fab_view_model_wrapper);
      sKeys.put("layout/full_width_bottom_sheet_view_model_wrapper_0", com.esri.apps.mvvmcomponents.R.layout.full_width_bottom_sheet_view_model_wrapper);
      sKeys.put("layout/no_results_view_model_0", com.esri.apps.mvvmcomponents.R.layout.no_results_view_model);
      sKeys.put("layout/radio_button_view_model_0", com.esri.apps.mvvmcomponents.R.layout.radio_button_view_model);
      sKeys.put("layout/scrollable_content_toolbar_view_model_wrapper_0", com.esri.apps.mvvmcomponents.R.layout.scrollable_content_toolbar_view_model_wrapper);
      sKeys.put("layout/signin_toolbar_view_model_0", com.esri.apps.mvvmcomponents.R.layout.signin_toolbar_view_model);
      sKeys.put("layout/simple_list_item_view_model_0", com.esri.apps.mvvmcomponents.R.layout.simple_list_item_view_model);
      sKeys.put("layout/text_view_model_0", com.esri.apps.mvvmcomponents.R.layout.text_view_model);
      sKeys.put("layout/toolbar_view_model_0", com.esri.apps.mvvmcomponents.R.layout.toolbar_view_model);
      sKeys.put("layout/toolbar_view_model_wrapper_0", com.esri.apps.mvvmcomponents.R.layout.toolbar_view_model_wrapper);
      sKeys.put("layout/toolbar_view_wrapper_0", com.esri.apps.mvvmcomponents.R.layout.toolbar_view_wrapper);
      sKeys.put("layout/user_thumbnail_view_model_0", com.esri.apps.mvvmcomponents.R.layout.user_thumbnail_view_model);
    }
  }

  /**
   * Maps numeric binding property ids to property names for convertBrIdToString. Like
   * InnerLayoutIdLookup, it is a separate nested class, so the table is filled only when it is
   * first read.
   */
  private static class InnerBrLookup {
    /**
     * The initial capacity only presizes the array. Lookups depend solely on the keys that are
     * actually put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(76);

    static {
      // Keys run without gaps from 0 to 74, each paired with one property name. Id 0 is paired
      // with "_all", and the remaining ids each name a single property.
      sKeys.put(0, "_all");
      sKeys.put(1, "fabViewModel");
      sKeys.put(2, "compact");
      sKeys.put(3, "indeterminate");
      sKeys.put(4, "clickable");
      sKeys.put(5, "panelContent");
      sKeys.put(6, "paramsWithWrappedCallback");
      sKeys.put(7, "drawableTintColor");
      sKeys.put(8, "trimmedQueryText");
      sKeys.put(9, "checked");
      sKeys.put(10, "state");
      sKeys.put(11, "selected");
      sKeys.put(12, "height");
      sKeys.put(13, "drawable");
      sKeys.put(14, "visible");
      sKeys.put(15, "navigationIconId");
      sKeys.put(16, "fabParams");
      sKeys.put(17, "commandItemVisible");
      sKeys.put(18, "active");
      sKeys.put(19, "iconResourceId");
      sKeys.put(20, "iconColorResourceId");
      sKeys.put(21, "viewReceiver");
      sKeys.put(22, "displayClickableIndicator");
      sKeys.put(23, "params");
      sKeys.put(24, "navigationRunnable");
      sKeys.put(25, "topMargin");
      sKeys.put(26, "bottomMargin");
      sKeys.put(27, "subtitle");
      sKeys.put(28, "focused");
      sKeys.put(29, "navigationContentDescriptionId");
      sKeys.put(30, "viewModel");
      sKeys.put(31, "panelVisible");
      sKeys.put(32, "dropDownAnchor");
      sKeys.put(33, "scrollViewId");
      sKeys.put(34, "items");
      sKeys.put(35, "userThumbnail");
      sKeys.put(36, "childContent");
      sKeys.put(37, "selectedItemPosition");
      sKeys.put(38, "icon");
      sKeys.put(39, "endMargin");
      sKeys.put(40, "startMargin");
      sKeys.put(41, "title");
      sKeys.put(42, "iconBitmap");
      sKeys.put(43, "enabled");
      sKeys.put(44, "expanded");
      sKeys.put(45, "configurer");
      sKeys.put(46, "featurePopupDetailsViewModelActivated");
      sKeys.put(47, "contentDescription");
      sKeys.put(48, "downloadedProgress");
      sKeys.put(49, "busy");
      sKeys.put(50, "queryText");
      sKeys.put(51, "translationYDelta");
      sKeys.put(52, "rippleColor");
      sKeys.put(53, "theme");
      sKeys.put(54, "dragHandleVisible");
      sKeys.put(55, "behavior");
      sKeys.put(56, "clickListener");
      sKeys.put(57, "max");
      sKeys.put(58, "actionViewModel");
      sKeys.put(59, "scrollView");
      sKeys.put(60, "menuItems");
      sKeys.put(61, "visibilityListener");
      sKeys.put(62, "message");
      sKeys.put(63, "queryHintText");
      sKeys.put(64, "actionToolbarViewModelActivated");
      sKeys.put(65, "titleResId");
      sKeys.put(66, "cancelListener");
      sKeys.put(67, "toolbarViewModel");
      sKeys.put(68, "mainContent");
      sKeys.put(69, "anchor");
      sKeys.put(70, "progress");
      sKeys.put(71, "activeFromPanel");
      sKeys.put(72, "suggestions");
      sKeys.put(73, "suggestionThreshold");
      sKeys.put(74, "activated");
    }
  }
}
