/*
 * Routes binding requests for this module's fourteen layouts to the matching binding class, and
 * turns tag strings and property ids back into ids and names. getDataBinder first converts a
 * layout resource id into a small local index through INTERNAL_LAYOUT_ID_LOOKUP. It then checks
 * the root view's tag against the one "layout/<name>_0" string expected for that layout before
 * building the binding. getLayoutId works in the other direction, from tag string to resource id,
 * through InnerLayoutIdLookup, and convertBrIdToString maps numeric property ids to names through
 * InnerBrLookup. collectDependencies supplies five further mappers for layouts this one does not
 * list.
 */
package com.esri.apps.browse;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.browse.databinding.BrowseIndeterminateProgressViewModelBindingImpl;
import com.esri.apps.browse.databinding.BrowseItemSubtitleViewModelBindingImpl;
import com.esri.apps.browse.databinding.BrowseItemSyncFailedSubtitleViewModelBindingImpl;
import com.esri.apps.browse.databinding.EafBrowseHeadingViewModelBindingImpl;
import com.esri.apps.browse.databinding.EafBrowseItemViewModelBindingImpl;
import com.esri.apps.browse.databinding.EafBrowseSearchViewModelBindingImpl;
import com.esri.apps.browse.databinding.EafBrowseToolbarViewModelBindingImpl;
import com.esri.apps.browse.databinding.EafBrowseViewModelBindingImpl;
import com.esri.apps.browse.databinding.EafCancelableProgressIndicatorBindingImpl;
import com.esri.apps.browse.databinding.EafDownloadBrowseItemViewModelBindingImpl;
import com.esri.apps.browse.databinding.EafMapBrowseDetailsViewModelBindingImpl;
import com.esri.apps.browse.databinding.EafMapOwnerDetailsViewModelBindingImpl;
import com.esri.apps.browse.databinding.EafSortTypeListItemViewModelBindingImpl;
import com.esri.apps.browse.databinding.EafSortTypeListViewModelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 14 and serve as switch cases; they start at 1 because
   * SparseIntArray.get answers 0 for a missing key, so 0 must stay free to mean the layout does
   * not belong to this mapper.
   */
  private static final int LAYOUT_BROWSEINDETERMINATEPROGRESSVIEWMODEL = 1;
  private static final int LAYOUT_BROWSEITEMSUBTITLEVIEWMODEL = 2;
  private static final int LAYOUT_BROWSEITEMSYNCFAILEDSUBTITLEVIEWMODEL = 3;
  private static final int LAYOUT_EAFBROWSEHEADINGVIEWMODEL = 4;
  private static final int LAYOUT_EAFBROWSEITEMVIEWMODEL = 5;
  private static final int LAYOUT_EAFBROWSESEARCHVIEWMODEL = 6;
  private static final int LAYOUT_EAFBROWSETOOLBARVIEWMODEL = 7;
  private static final int LAYOUT_EAFBROWSEVIEWMODEL = 8;
  private static final int LAYOUT_EAFCANCELABLEPROGRESSINDICATOR = 9;
  private static final int LAYOUT_EAFDOWNLOADBROWSEITEMVIEWMODEL = 10;
  private static final int LAYOUT_EAFMAPBROWSEDETAILSVIEWMODEL = 11;
  private static final int LAYOUT_EAFMAPOWNERDETAILSVIEWMODEL = 12;
  private static final int LAYOUT_EAFSORTTYPELISTITEMVIEWMODEL = 13;
  /**
   * Adding a layout takes four matching edits: a constant here, an entry in
   * INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder and a tag entry in InnerLayoutIdLookup; if
   * any one is missing, that layout falls through to null or 0.
   */
  private static final int LAYOUT_EAFSORTTYPELISTVIEWMODEL = 14;

  /**
   * Keyed by R.layout resource id and valued by the local index above; 14 is only the initial
   * capacity, and the array grows if more entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Runs once when the class is initialized, so the table is filled before any getDataBinder
    // call can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browse_indeterminate_progress_view_model, LAYOUT_BROWSEINDETERMINATEPROGRESSVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browse_item_subtitle_view_model, LAYOUT_BROWSEITEMSUBTITLEVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browse_item_sync_failed_subtitle_view_model, LAYOUT_BROWSEITEMSYNCFAILEDSUBTITLEVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eaf_browse_heading_view_model, LAYOUT_EAFBROWSEHEADINGVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eaf_browse_item_view_model, LAYOUT_EAFBROWSEITEMVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eaf_browse_search_view_model, LAYOUT_EAFBROWSESEARCHVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eaf_browse_toolbar_view_model, LAYOUT_EAFBROWSETOOLBARVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eaf_browse_view_model, LAYOUT_EAFBROWSEVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eaf_cancelable_progress_indicator, LAYOUT_EAFCANCELABLEPROGRESSINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eaf_download_browse_item_view_model, LAYOUT_EAFDOWNLOADBROWSEITEMVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eaf_map_browse_details_view_model, LAYOUT_EAFMAPBROWSEDETAILSVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eaf_map_owner_details_view_model, LAYOUT_EAFMAPOWNERDETAILSVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eaf_sort_type_list_item_view_model, LAYOUT_EAFSORTTYPELISTITEMVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eaf_sort_type_list_view_model, LAYOUT_EAFSORTTYPELISTVIEWMODEL);
  }

  /**
   * Returns a new binding for a single root view, or null when layoutId is not one of this
   * mapper's layouts. For example, R.layout.eaf_browse_view_model looks up to 8, the tag must then
   * equal "layout/eaf_browse_view_model_0", and an EafBrowseViewModelBindingImpl over that view is
   * returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that was never put in the static block yields 0 here, which skips the whole body
    // and reaches the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched, so it fails with a
      // RuntimeException instead of returning null; checking here lets every case below compare
      // against a non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, including its _0 suffix, so a view tagged with
      // any other name or suffix is rejected with IllegalArgumentException rather than bound to
      // the wrong class.
      switch(localizedLayoutId) {
        case  LAYOUT_BROWSEINDETERMINATEPROGRESSVIEWMODEL: {
          // Calling equals on the literal means a tag that is not a String simply fails to match
          // instead of causing a cast error.
          if("layout/browse_indeterminate_progress_view_model_0".equals(tag)) {
            return new BrowseIndeterminateProgressViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for browse_indeterminate_progress_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_BROWSEITEMSUBTITLEVIEWMODEL: {
          if("layout/browse_item_subtitle_view_model_0".equals(tag)) {
            return new BrowseItemSubtitleViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for browse_item_subtitle_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_BROWSEITEMSYNCFAILEDSUBTITLEVIEWMODEL: {
          if("layout/browse_item_sync_failed_subtitle_view_model_0".equals(tag)) {
            return new BrowseItemSyncFailedSubtitleViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for browse_item_sync_failed_subtitle_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_EAFBROWSEHEADINGVIEWMODEL: {
          if("layout/eaf_browse_heading_view_model_0".equals(tag)) {
            return new EafBrowseHeadingViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for eaf_browse_heading_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_EAFBROWSEITEMVIEWMODEL: {
          if("layout/eaf_browse_item_view_model_0".equals(tag)) {
            return new EafBrowseItemViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for eaf_browse_item_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_EAFBROWSESEARCHVIEWMODEL: {
          if("layout/eaf_browse_search_view_model_0".equals(tag)) {
            return new EafBrowseSearchViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for eaf_browse_search_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_EAFBROWSETOOLBARVIEWMODEL: {
          if("layout/eaf_browse_toolbar_view_model_0".equals(tag)) {
            return new EafBrowseToolbarViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for eaf_browse_toolbar_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_EAFBROWSEVIEWMODEL: {
          if("layout/eaf_browse_view_model_0".equals(tag)) {
            return new EafBrowseViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for eaf_browse_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_EAFCANCELABLEPROGRESSINDICATOR: {
          if("layout/eaf_cancelable_progress_indicator_0".equals(tag)) {
            return new EafCancelableProgressIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for eaf_cancelable_progress_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_EAFDOWNLOADBROWSEITEMVIEWMODEL: {
          if("layout/eaf_download_browse_item_view_model_0".equals(tag)) {
            return new EafDownloadBrowseItemViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for eaf_download_browse_item_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_EAFMAPBROWSEDETAILSVIEWMODEL: {
          if("layout/eaf_map_browse_details_view_model_0".equals(tag)) {
            return new EafMapBrowseDetailsViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for eaf_map_browse_details_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_EAFMAPOWNERDETAILSVIEWMODEL: {
          if("layout/eaf_map_owner_details_view_model_0".equals(tag)) {
            return new EafMapOwnerDetailsViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for eaf_map_owner_details_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_EAFSORTTYPELISTITEMVIEWMODEL: {
          if("layout/eaf_sort_type_list_item_view_model_0".equals(tag)) {
            return new EafSortTypeListItemViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for eaf_sort_type_list_item_view_model is invalid. Received: " + tag);
        }
        // No default case is needed, because the lookup only ever yields 0 or one of the fourteen
        // constants, and 0 never reaches the switch.
        case  LAYOUT_EAFSORTTYPELISTVIEWMODEL: {
          if("layout/eaf_sort_type_list_view_model_0".equals(tag)) {
            return new EafSortTypeListViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for eaf_sort_type_list_view_model is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0, that is, when layoutId is absent from
    // INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array answers null at once, before any lookup, so views[0] below is never
    // read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
      // Same lookup as the single-view method; only the first view's tag is inspected.
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // As in the single-view path, a known layout whose first view has no tag throws instead of
      // returning.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root tag string back to its R.layout id, the reverse of the tag checks in
   * getDataBinder; for example "layout/eaf_browse_view_model_0" gives
   * R.layout.eaf_browse_view_model, while a null tag or one not listed in InnerLayoutIdLookup
   * answers 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 without consulting the map at all.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing entry is turned into
    // 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a numeric property id, for example 8 gives "viewModel" and 0
   * gives "_all"; an id with no entry returns null, because SparseArray.get answers null for
   * absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list of new mapper instances on every call, one per dependency package; the
   * capacity 5 matches the five add calls below and only sizes the list initially.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.esri.apps.androidcomponents.DataBinderMapperImpl());
    result.add(new com.esri.apps.mapdatatransferui.DataBinderMapperImpl());
    result.add(new com.esri.apps.mvvm.DataBinderMapperImpl());
    result.add(new com.esri.apps.mvvmcomponents.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the property id to name table; as a nested class it is initialized only the first
   * time its sKeys field is read, so its puts run on the first convertBrIdToString call rather
   * than with the outer class.
   */
  static class InnerBrLookup {
    /**
     * Initial capacity 146 covers the 145 entries for ids 0 through 144 without growing.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(146);

    static {
      // Ids are dense from 0 upward, and id 0 is paired with "_all"; each of ids 1 to 144 names
      // one property.
      sKeys.put(0, "_all");
      sKeys.put(1, "toolbarViewModel");
      sKeys.put(2, "maxDownloadableRect");
      sKeys.put(3, "levelOfDetailLabel");
      sKeys.put(4, "selectedLevelOfDetail");
      sKeys.put(5, "subtitleViewModel");
      sKeys.put(6, "mapViewModel");
      sKeys.put(7, "areaName");
      sKeys.put(8, "viewModel");
      sKeys.put(9, "canDownload");
      sKeys.put(10, "loading");
      sKeys.put(11, "showLevelOfDetail");
      sKeys.put(12, "downloadLabel");
      sKeys.put(13, "viewpoint");
      sKeys.put(14, "locationDisplayState");
      sKeys.put(15, "graphicsOverlays");
      sKeys.put(16, "backgroundGrid");
      sKeys.put(17, "touchListener");
      sKeys.put(18, "rotationChangedListener");
      sKeys.put(19, "mapViewReceivers");
      sKeys.put(20, "locationDataSource");
      sKeys.put(21, "magnifierCanPan");
      sKeys.put(22, "locationDisplay");
      sKeys.put(23, "attributionTextVisible");
      sKeys.put(24, "magnifierEnabled");
      sKeys.put(25, "insetTop");
      sKeys.put(26, "runtimeVisibleArea");
      sKeys.put(27, "insetRight");
      sKeys.put(28, "insetEnd");
      sKeys.put(29, "insetStart");
      sKeys.put(30, "updateMapRotation");
      sKeys.put(31, "autoPanMode");
      sKeys.put(32, "angle");
      sKeys.put(33, "insetLeft");
      sKeys.put(34, "insetBottom");
      sKeys.put(35, "fabViewModel");
      sKeys.put(36, "compact");
      sKeys.put(37, "indeterminate");
      sKeys.put(38, "clickable");
      sKeys.put(39, "panelContent");
      sKeys.put(40, "paramsWithWrappedCallback");
      sKeys.put(41, "drawableTintColor");
      sKeys.put(42, "trimmedQueryText");
      sKeys.put(43, "checked");
      sKeys.put(44, "state");
      sKeys.put(45, "selected");
      sKeys.put(46, "height");
      sKeys.put(47, "drawable");
      sKeys.put(48, "visible");
      sKeys.put(49, "navigationIconId");
      sKeys.put(50, "fabParams");
      sKeys.put(51, "commandItemVisible");
      sKeys.put(52, "active");
      sKeys.put(53, "iconResourceId");
      sKeys.put(54, "iconColorResourceId");
      sKeys.put(55, "viewReceiver");
      sKeys.put(56, "displayClickableIndicator");
      sKeys.put(57, "params");
      sKeys.put(58, "navigationRunnable");
      sKeys.put(59, "topMargin");
      sKeys.put(60, "bottomMargin");
      sKeys.put(61, "subtitle");
      sKeys.put(62, "focused");
      sKeys.put(63, "navigationContentDescriptionId");
      sKeys.put(64, "panelVisible");
      sKeys.put(65, "dropDownAnchor");
      sKeys.put(66, "scrollViewId");
      sKeys.put(67, "items");
      sKeys.put(68, "userThumbnail");
      sKeys.put(69, "childContent");
      sKeys.put(70, "selectedItemPosition");
      sKeys.put(71, "icon");
      sKeys.put(72, "endMargin");
      sKeys.put(73, "startMargin");
      sKeys.put(74, "title");
      sKeys.put(75, "iconBitmap");
      sKeys.put(76, "enabled");
      sKeys.put(77, "expanded");
      sKeys.put(78, "configurer");
      sKeys.put(79, "featurePopupDetailsViewModelActivated");
      sKeys.put(80, "contentDescription");
      sKeys.put(81, "downloadedProgress");
      sKeys.put(82, "busy");
      sKeys.put(83, "queryText");
      sKeys.put(84, "translationYDelta");
      sKeys.put(85, "rippleColor");
      sKeys.put(86, "theme");
      sKeys.put(87, "dragHandleVisible");
      sKeys.put(88, "behavior");
      sKeys.put(89, "clickListener");
      sKeys.put(90, "max");
      sKeys.put(91, "actionViewModel");
      sKeys.put(92, "scrollView");
      sKeys.put(93, "menuItems");
      sKeys.put(94, "visibilityListener");
      sKeys.put(95, "message");
      sKeys.put(96, "queryHintText");
      sKeys.put(97, "actionToolbarViewModelActivated");
      sKeys.put(98, "titleResId");
      sKeys.put(99, "cancelListener");
      sKeys.put(100, "mainContent");
      sKeys.put(101, "anchor");
      sKeys.put(102, "progress");
      sKeys.put(103, "activeFromPanel");
      sKeys.put(104, "suggestions");
      sKeys.put(105, "suggestionThreshold");
      sKeys.put(106, "activated");
      sKeys.put(107, "downloadInfo");
      sKeys.put(108, "extent");
      sKeys.put(109, "snippet");
      sKeys.put(110, "showProgressBar");
      sKeys.put(111, "downloadable");
      sKeys.put(112, "selectable");
      sKeys.put(113, "description");
      sKeys.put(114, "bio");
      sKeys.put(115, "profileImage");
      sKeys.put(116, "searchActive");
      sKeys.put(117, "type");
      sKeys.put(118, "error");
      sKeys.put(119, "browseItem");
      sKeys.put(120, "payload");
      sKeys.put(121, "downloading");
      sKeys.put(122, "checkingForMoreItems");
      sKeys.put(123, "updateAvailable");
      sKeys.put(124, "createDate");
      sKeys.put(125, "group");
      sKeys.put(126, "owner");
      sKeys.put(127, "thumbnail");
      sKeys.put(128, "modifyDate");
      sKeys.put(129, "heading");
      sKeys.put(130, "fullName");
      sKeys.put(131, "downloaded");
      sKeys.put(132, "syncInfo");
      sKeys.put(133, "payloadLoaded");
      sKeys.put(134, "unsupportedJson");
      sKeys.put(135, "fileSizeBytes");
      sKeys.put(136, "toolbar");
      sKeys.put(137, "downloadConfig");
      sKeys.put(138, "emptyMapsDescription");
      sKeys.put(139, "fileSize");
      sKeys.put(140, "itemViewModels");
      sKeys.put(141, "refreshing");
      sKeys.put(142, "syncable");
      sKeys.put(143, "favorite");
      // Highest id is 144; a property with a higher id must be put here, or convertBrIdToString
      // returns null for it.
      sKeys.put(144, "emptyMapsTitle");
    }

    /**
     * The private constructor keeps the class from being instantiated; only its static table is
     * used.
     */
    private InnerBrLookup() {}
  }

  /**
   * Holder for the tag to layout id table used by getLayoutId; like InnerBrLookup, it is
   * initialized on the first read of its sKeys field.
   */
  static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      // Each key must be exactly the tag string checked in the matching case of getDataBinder; if
      // the two drift apart, getLayoutId and getDataBinder disagree about the same view.
      sKeys.put("layout/browse_indeterminate_progress_view_model_0", R.layout.browse_indeterminate_progress_view_model);
      sKeys.put("layout/browse_item_subtitle_view_model_0", R.layout.browse_item_subtitle_view_model);
      sKeys.put("layout/browse_item_sync_failed_subtitle_view_model_0", R.layout.browse_item_sync_failed_subtitle_view_model);
      sKeys.put("layout/eaf_browse_heading_view_model_0", R.layout.eaf_browse_heading_view_model);
      sKeys.put("layout/eaf_browse_item_view_model_0", R.layout.eaf_browse_item_view_model);
      sKeys.put("layout/eaf_browse_search_view_model_0", R.layout.eaf_browse_search_view_model);
      sKeys.put("layout/eaf_browse_toolbar_view_model_0", R.layout.eaf_browse_toolbar_view_model);
      sKeys.put("layout/eaf_browse_view_model_0", R.layout.eaf_browse_view_model);
      sKeys.put("layout/eaf_cancelable_progress_indicator_0", R.layout.eaf_cancelable_progress_indicator);
      sKeys.put("layout/eaf_download_browse_item_view_model_0", R.layout.eaf_download_browse_item_view_model);
      sKeys.put("layout/eaf_map_browse_details_view_model_0", R.layout.eaf_map_browse_details_view_model);
      sKeys.put("layout/eaf_map_owner_details_view_model_0", R.layout.eaf_map_owner_details_view_model);
      sKeys.put("layout/eaf_sort_type_list_item_view_model_0", R.layout.eaf_sort_type_list_item_view_model);
      sKeys.put("layout/eaf_sort_type_list_view_model_0", R.layout.eaf_sort_type_list_view_model);
    }

    /**
     * The private constructor keeps the class from being instantiated; only its static map is
     * used.
     */
    private InnerLayoutIdLookup() {}
  }
}
