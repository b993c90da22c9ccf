/*
 * Picks the data-binding class to build for each of 21 popup and chart layouts, and translates
 * between binding ids and property names. A layout resource id is first turned into a small local
 * number through a sparse table. A switch then picks the binding class for that number, but only
 * after the root view's tag matches the expected "layout/<name>_0" string. Two nested static
 * tables hold the reverse data: tag string to layout resource id, and numeric binding id to
 * property name. Every table is filled in a static initializer and only read afterwards.
 */
package com.esri.apps.androidpopups;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.androidpopups.databinding.AttachmentItemsVerticalListBindingImpl;
import com.esri.apps.androidpopups.databinding.BarChartViewModelBindingImpl;
import com.esri.apps.androidpopups.databinding.ChartLegendItemViewModelBindingImpl;
import com.esri.apps.androidpopups.databinding.ChartLegendViewModelBindingImpl;
import com.esri.apps.androidpopups.databinding.FeaturePopupAttachmentListItemBindingImpl;
import com.esri.apps.androidpopups.databinding.FeaturePopupAttachmentsViewModelBindingImpl;
import com.esri.apps.androidpopups.databinding.FeaturePopupAttributeViewModelBindingImpl;
import com.esri.apps.androidpopups.databinding.FeaturePopupDetailsActionViewModelBindingImpl;
import com.esri.apps.androidpopups.databinding.FeaturePopupDetailsViewModelBindingImpl;
import com.esri.apps.androidpopups.databinding.FeaturePopupMediaChartViewModelBindingImpl;
import com.esri.apps.androidpopups.databinding.FeaturePopupMediaImageDetailToolbarViewModelBindingImpl;
import com.esri.apps.androidpopups.databinding.FeaturePopupMediaImageDetailViewModelBindingImpl;
import com.esri.apps.androidpopups.databinding.FeaturePopupMediaImageViewModelBindingImpl;
import com.esri.apps.androidpopups.databinding.FeaturePopupMediaImagesDetailViewModelBindingImpl;
import com.esri.apps.androidpopups.databinding.FeaturePopupMediaViewModelBindingImpl;
import com.esri.apps.androidpopups.databinding.FeaturePopupPhotoAttachmentListItemBindingImpl;
import com.esri.apps.androidpopups.databinding.FeaturePopupVideoAttachmentListItemBindingImpl;
import com.esri.apps.androidpopups.databinding.FeaturePopupViewModelBindingImpl;
import com.esri.apps.androidpopups.databinding.LineChartViewModelBindingImpl;
import com.esri.apps.androidpopups.databinding.ListSubtitleViewModelBindingImpl;
import com.esri.apps.androidpopups.databinding.PieChartViewModelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers the data-binding library's mapper queries for the layouts listed here, and returns null
 * or 0 for anything else so that other mappers can be asked instead.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 21 and must stay unique and above zero, because 0 is what
   * the sparse lookup returns for an unknown layout.
   */
  private static final int LAYOUT_ATTACHMENTITEMSVERTICALLIST = 1;

  private static final int LAYOUT_BARCHARTVIEWMODEL = 2;

  private static final int LAYOUT_CHARTLEGENDITEMVIEWMODEL = 3;

  private static final int LAYOUT_CHARTLEGENDVIEWMODEL = 4;

  private static final int LAYOUT_FEATUREPOPUPATTACHMENTLISTITEM = 5;

  private static final int LAYOUT_FEATUREPOPUPATTACHMENTSVIEWMODEL = 6;

  private static final int LAYOUT_FEATUREPOPUPATTRIBUTEVIEWMODEL = 7;

  private static final int LAYOUT_FEATUREPOPUPDETAILSACTIONVIEWMODEL = 8;

  private static final int LAYOUT_FEATUREPOPUPDETAILSVIEWMODEL = 9;

  private static final int LAYOUT_FEATUREPOPUPMEDIACHARTVIEWMODEL = 10;

  private static final int LAYOUT_FEATUREPOPUPMEDIAIMAGEDETAILTOOLBARVIEWMODEL = 11;

  private static final int LAYOUT_FEATUREPOPUPMEDIAIMAGEDETAILVIEWMODEL = 12;

  /**
   * The numbering does not follow declaration order here: images-detail is 14 and image (below) is
   * 13, so a new constant needs a free number, not the next one in line.
   */
  private static final int LAYOUT_FEATUREPOPUPMEDIAIMAGESDETAILVIEWMODEL = 14;

  private static final int LAYOUT_FEATUREPOPUPMEDIAIMAGEVIEWMODEL = 13;

  private static final int LAYOUT_FEATUREPOPUPMEDIAVIEWMODEL = 15;

  private static final int LAYOUT_FEATUREPOPUPPHOTOATTACHMENTLISTITEM = 16;

  private static final int LAYOUT_FEATUREPOPUPVIDEOATTACHMENTLISTITEM = 17;

  private static final int LAYOUT_FEATUREPOPUPVIEWMODEL = 18;

  private static final int LAYOUT_LINECHARTVIEWMODEL = 19;

  private static final int LAYOUT_LISTSUBTITLEVIEWMODEL = 20;

  private static final int LAYOUT_PIECHARTVIEWMODEL = 21;

  /**
   * Keys are layout resource ids and values are the local numbers above; the capacity of 21
   * matches the 21 entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Each entry must have a matching case in the single-view getDataBinder switch and a matching
    // tag entry in InnerLayoutIdLookup, or that layout would silently yield null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attachment_items_vertical_list, LAYOUT_ATTACHMENTITEMSVERTICALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bar_chart_view_model, LAYOUT_BARCHARTVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chart_legend_item_view_model, LAYOUT_CHARTLEGENDITEMVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chart_legend_view_model, LAYOUT_CHARTLEGENDVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feature_popup_attachment_list_item, LAYOUT_FEATUREPOPUPATTACHMENTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feature_popup_attachments_view_model, LAYOUT_FEATUREPOPUPATTACHMENTSVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feature_popup_attribute_view_model, LAYOUT_FEATUREPOPUPATTRIBUTEVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feature_popup_details_action_view_model, LAYOUT_FEATUREPOPUPDETAILSACTIONVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feature_popup_details_view_model, LAYOUT_FEATUREPOPUPDETAILSVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feature_popup_media_chart_view_model, LAYOUT_FEATUREPOPUPMEDIACHARTVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feature_popup_media_image_detail_toolbar_view_model, LAYOUT_FEATUREPOPUPMEDIAIMAGEDETAILTOOLBARVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feature_popup_media_image_detail_view_model, LAYOUT_FEATUREPOPUPMEDIAIMAGEDETAILVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feature_popup_media_image_view_model, LAYOUT_FEATUREPOPUPMEDIAIMAGEVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feature_popup_media_images_detail_view_model, LAYOUT_FEATUREPOPUPMEDIAIMAGESDETAILVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feature_popup_media_view_model, LAYOUT_FEATUREPOPUPMEDIAVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feature_popup_photo_attachment_list_item, LAYOUT_FEATUREPOPUPPHOTOATTACHMENTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feature_popup_video_attachment_list_item, LAYOUT_FEATUREPOPUPVIDEOATTACHMENTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feature_popup_view_model, LAYOUT_FEATUREPOPUPVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.line_chart_view_model, LAYOUT_LINECHARTVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_subtitle_view_model, LAYOUT_LISTSUBTITLEVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pie_chart_view_model, LAYOUT_PIECHARTVIEWMODEL);
  }

  /**
   * Builds the binding for one inflated root view. For example, R.layout.bar_chart_view_model maps
   * to local 2, and a view tagged "layout/bar_chart_view_model_0" gets a
   * BarChartViewModelBindingImpl. A layout not in the table returns null, an untagged view throws
   * RuntimeException, and a wrong tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when the key is absent, so an unknown layout id arrives here as
    // 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The check on the local number rejects the 0 produced by an absent key and falls through to
    // the final null, which keeps foreign layout ids harmless.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so views from other modules are never checked
      // here.
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag cannot be matched to a binding, so this is a
      // hard failure rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so control reaches the final return only
      // when the layout id was unknown.
      switch(localizedLayoutId) {
        case  LAYOUT_ATTACHMENTITEMSVERTICALLIST: {
          // The tag is compared with equals on the constant string, so a tag of any other type or
          // spelling fails; the "_0" suffix must match the keys in InnerLayoutIdLookup exactly.
          if ("layout/attachment_items_vertical_list_0".equals(tag)) {
            return new AttachmentItemsVerticalListBindingImpl(component, view);
          }
          // The message includes the received tag so that the mismatching view can be identified.
          throw new IllegalArgumentException("The tag for attachment_items_vertical_list is invalid. Received: " + tag);
        }
        case  LAYOUT_BARCHARTVIEWMODEL: {
          if ("layout/bar_chart_view_model_0".equals(tag)) {
            return new BarChartViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bar_chart_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_CHARTLEGENDITEMVIEWMODEL: {
          if ("layout/chart_legend_item_view_model_0".equals(tag)) {
            return new ChartLegendItemViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chart_legend_item_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_CHARTLEGENDVIEWMODEL: {
          if ("layout/chart_legend_view_model_0".equals(tag)) {
            return new ChartLegendViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chart_legend_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATUREPOPUPATTACHMENTLISTITEM: {
          if ("layout/feature_popup_attachment_list_item_0".equals(tag)) {
            return new FeaturePopupAttachmentListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_popup_attachment_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATUREPOPUPATTACHMENTSVIEWMODEL: {
          if ("layout/feature_popup_attachments_view_model_0".equals(tag)) {
            return new FeaturePopupAttachmentsViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_popup_attachments_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATUREPOPUPATTRIBUTEVIEWMODEL: {
          if ("layout/feature_popup_attribute_view_model_0".equals(tag)) {
            return new FeaturePopupAttributeViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_popup_attribute_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATUREPOPUPDETAILSACTIONVIEWMODEL: {
          if ("layout/feature_popup_details_action_view_model_0".equals(tag)) {
            return new FeaturePopupDetailsActionViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_popup_details_action_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATUREPOPUPDETAILSVIEWMODEL: {
          if ("layout/feature_popup_details_view_model_0".equals(tag)) {
            return new FeaturePopupDetailsViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_popup_details_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATUREPOPUPMEDIACHARTVIEWMODEL: {
          if ("layout/feature_popup_media_chart_view_model_0".equals(tag)) {
            return new FeaturePopupMediaChartViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_popup_media_chart_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATUREPOPUPMEDIAIMAGEDETAILTOOLBARVIEWMODEL: {
          if ("layout/feature_popup_media_image_detail_toolbar_view_model_0".equals(tag)) {
            return new FeaturePopupMediaImageDetailToolbarViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_popup_media_image_detail_toolbar_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATUREPOPUPMEDIAIMAGEDETAILVIEWMODEL: {
          if ("layout/feature_popup_media_image_detail_view_model_0".equals(tag)) {
            return new FeaturePopupMediaImageDetailViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_popup_media_image_detail_view_model is invalid. Received: " + tag);
        }
        // This case handles local number 13, which is declared after 14 but is still looked up by
        // value, so the order of cases does not matter.
        case  LAYOUT_FEATUREPOPUPMEDIAIMAGEVIEWMODEL: {
          if ("layout/feature_popup_media_image_view_model_0".equals(tag)) {
            return new FeaturePopupMediaImageViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_popup_media_image_view_model is invalid. Received: " + tag);
        }
        // This case handles local number 14.
        case  LAYOUT_FEATUREPOPUPMEDIAIMAGESDETAILVIEWMODEL: {
          if ("layout/feature_popup_media_images_detail_view_model_0".equals(tag)) {
            return new FeaturePopupMediaImagesDetailViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_popup_media_images_detail_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATUREPOPUPMEDIAVIEWMODEL: {
          if ("layout/feature_popup_media_view_model_0".equals(tag)) {
            return new FeaturePopupMediaViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_popup_media_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATUREPOPUPPHOTOATTACHMENTLISTITEM: {
          if ("layout/feature_popup_photo_attachment_list_item_0".equals(tag)) {
            return new FeaturePopupPhotoAttachmentListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_popup_photo_attachment_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATUREPOPUPVIDEOATTACHMENTLISTITEM: {
          if ("layout/feature_popup_video_attachment_list_item_0".equals(tag)) {
            return new FeaturePopupVideoAttachmentListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_popup_video_attachment_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATUREPOPUPVIEWMODEL: {
          if ("layout/feature_popup_view_model_0".equals(tag)) {
            return new FeaturePopupViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_popup_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_LINECHARTVIEWMODEL: {
          if ("layout/line_chart_view_model_0".equals(tag)) {
            return new LineChartViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for line_chart_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTSUBTITLEVIEWMODEL: {
          if ("layout/list_subtitle_view_model_0".equals(tag)) {
            return new ListSubtitleViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_subtitle_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_PIECHARTVIEWMODEL: {
          if ("layout/pie_chart_view_model_0".equals(tag)) {
            return new PieChartViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pie_chart_view_model is invalid. Received: " + tag);
        }
      }
    }
    // Null here means the layout id is not one of this module's layouts.
    return null;
  }

  /**
   * The variant for layouts with several root views. It returns null for a null or empty array,
   * and otherwise checks the first view's tag only for known layouts; after that check every path
   * still ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The empty check comes before indexing views[0], which would otherwise throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as the single-view method is used, with 0 meaning the layout id is unknown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // This is reached for unknown layouts, and also for known layouts whose first view has a tag.
    return null;
  }

  /**
   * Maps a root-view tag back to its layout resource id, giving 0 for a null or unknown tag. For
   * example, "layout/pie_chart_view_model_0" gives R.layout.pie_chart_view_model, which
   * getDataBinder then turns into local 21.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns early with 0, the same value used for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key, which is why the boxed Integer is tested before
    // unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids the NullPointerException that unboxing a missing entry would raise.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a binding id, such as 30 giving "viewModel". SparseArray.get
   * returns null for ids outside 0 to 111.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The value is returned as read, so a caller must handle null for unknown ids.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding the mappers of six other modules, so layouts not
   * handled here can be resolved by them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // The base adapters mapper is listed first; the other five come from the app's own modules.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.esri.apps.androidattachments.DataBinderMapperImpl());
    result.add(new com.esri.apps.androidcomponents.DataBinderMapperImpl());
    result.add(new com.esri.apps.androidmedia.DataBinderMapperImpl());
    result.add(new com.esri.apps.mvvm.DataBinderMapperImpl());
    result.add(new com.esri.apps.mvvmcomponents.DataBinderMapperImpl());
    return result;
  }

  /**
   * A holder for the binding-id-to-name table; being a nested static class, its table is filled
   * when the class is first used.
   */
  static class InnerBrLookup {
    /**
     * 112 entries, ids 0 to 111, are stored in a table sized 113; ids are dense, so each id in
     * that range has a name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(113);

    static {
      // Id 0 is the catch-all "_all" name, and the ids after it are the individual bindable
      // properties.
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
      sKeys.put(75, "initialItem");
      sKeys.put(76, "downloadProgress");
      sKeys.put(77, "downloadFailed");
      sKeys.put(78, "downloadErrorMessage");
      sKeys.put(79, "remote");
      sKeys.put(80, "controlsVisible");
      sKeys.put(81, "local");
      sKeys.put(82, "showPreviewFrame");
      sKeys.put(83, "scrollPosition");
      sKeys.put(84, "duration");
      sKeys.put(85, "firstFrame");
      sKeys.put(86, "downloading");
      sKeys.put(87, "contentType");
      sKeys.put(88, "createDate");
      sKeys.put(89, "readOnly");
      sKeys.put(90, "durationMillis");
      sKeys.put(91, "uri");
      sKeys.put(92, "downloaded");
      sKeys.put(93, "size");
      sKeys.put(94, "itemViewModels");
      sKeys.put(95, "firstFrameThumbnail");
      sKeys.put(96, "name");
      sKeys.put(97, "location");
      sKeys.put(98, "playing");
      sKeys.put(99, "status");
      sKeys.put(100, "legendProvider");
      sKeys.put(101, "displayedValue");
      sKeys.put(102, "tabs");
      sKeys.put(103, "label");
      sKeys.put(104, "loading");
      sKeys.put(105, "valueAutoLinkMask");
      sKeys.put(106, "legendItems");
      sKeys.put(107, "fullscreen");
      sKeys.put(108, "enableSideSwipe");
      sKeys.put(109, "selectedViewModel");
      sKeys.put(110, "details");
      sKeys.put(111, "value");
    }

    /**
     * The private constructor stops instances from being made, since only the static table is
     * used.
     */
    private InnerBrLookup() {}
  }

  /**
   * Holds the reverse of the tag checks in getDataBinder: each tag string maps to the layout
   * resource id it belongs to.
   */
  static class InnerLayoutIdLookup {
    /**
     * The capacity of 21 matches the 21 tags put below, one per layout in
     * INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // Each key must be character-for-character the same as the string tested in the matching
      // getDataBinder case, or getLayoutId and getDataBinder would disagree about that layout.
      sKeys.put("layout/attachment_items_vertical_list_0", R.layout.attachment_items_vertical_list);
      sKeys.put("layout/bar_chart_view_model_0", R.layout.bar_chart_view_model);
      sKeys.put("layout/chart_legend_item_view_model_0", R.layout.chart_legend_item_view_model);
      sKeys.put("layout/chart_legend_view_model_0", R.layout.chart_legend_view_model);
      sKeys.put("layout/feature_popup_attachment_list_item_0", R.layout.feature_popup_attachment_list_item);
      sKeys.put("layout/feature_popup_attachments_view_model_0", R.layout.feature_popup_attachments_view_model);
      sKeys.put("layout/feature_popup_attribute_view_model_0", R.layout.feature_popup_attribute_view_model);
      sKeys.put("layout/feature_popup_details_action_view_model_0", R.layout.feature_popup_details_action_view_model);
      sKeys.put("layout/feature_popup_details_view_model_0", R.layout.feature_popup_details_view_model);
      sKeys.put("layout/feature_popup_media_chart_view_model_0", R.layout.feature_popup_media_chart_view_model);
      sKeys.put("layout/feature_popup_media_image_detail_toolbar_view_model_0", R.layout.feature_popup_media_image_detail_toolbar_view_model);
      sKeys.put("layout/feature_popup_media_image_detail_view_model_0", R.layout.feature_popup_media_image_detail_view_model);
      sKeys.put("layout/feature_popup_media_image_view_model_0", R.layout.feature_popup_media_image_view_model);
      sKeys.put("layout/feature_popup_media_images_detail_view_model_0", R.layout.feature_popup_media_images_detail_view_model);
      sKeys.put("layout/feature_popup_media_view_model_0", R.layout.feature_popup_media_view_model);
      sKeys.put("layout/feature_popup_photo_attachment_list_item_0", R.layout.feature_popup_photo_attachment_list_item);
      sKeys.put("layout/feature_popup_video_attachment_list_item_0", R.layout.feature_popup_video_attachment_list_item);
      sKeys.put("layout/feature_popup_view_model_0", R.layout.feature_popup_view_model);
      sKeys.put("layout/line_chart_view_model_0", R.layout.line_chart_view_model);
      sKeys.put("layout/list_subtitle_view_model_0", R.layout.list_subtitle_view_model);
      sKeys.put("layout/pie_chart_view_model_0", R.layout.pie_chart_view_model);
    }

    /**
     * The private constructor stops instances from being made; the map is read only through the
     * static field.
     */
    private InnerLayoutIdLookup() {}
  }
}
