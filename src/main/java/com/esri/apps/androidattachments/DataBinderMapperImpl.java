/*
 * Maps this module's data-binding layouts to their binding classes, so the Android data binding
 * library can build the right binding object for an inflated view. getDataBinder translates a
 * layout resource id through INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to 10, which
 * picks a switch case. Before the binding is constructed, the view's tag is checked against the
 * tag string that case expects. getLayoutId runs the other way, from a tag string to a resource
 * id, and convertBrIdToString turns a numeric binding-variable id into its name. All the lookup
 * tables are static, filled once in class initializers and only read afterwards.
 */
package com.esri.apps.androidattachments;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.androidattachments.databinding.AttachmentItemDetailToolbarViewModelBindingImpl;
import com.esri.apps.androidattachments.databinding.AttachmentItemRemoteSectionBindingImpl;
import com.esri.apps.androidattachments.databinding.AttachmentItemsDetailsViewModelBindingImpl;
import com.esri.apps.androidattachments.databinding.AttachmentItemsThumbnailsViewModelBindingImpl;
import com.esri.apps.androidattachments.databinding.AudioAttachmentItemThumbnailViewModelBindingImpl;
import com.esri.apps.androidattachments.databinding.FileAttachmentItemThumbnailViewModelBindingImpl;
import com.esri.apps.androidattachments.databinding.PhotoAttachmentItemDetailViewModelBindingImpl;
import com.esri.apps.androidattachments.databinding.PhotoAttachmentItemThumbnailViewModelBindingImpl;
import com.esri.apps.androidattachments.databinding.VideoAttachmentItemDetailViewModelBindingImpl;
import com.esri.apps.androidattachments.databinding.VideoAttachmentItemThumbnailViewModelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no state of their own and every method reads the shared static tables, so any
 * number of instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 and never use 0, because SparseIntArray.get returns 0 for an
   * absent key and getDataBinder treats anything not above 0 as a layout it does not handle. A new
   * layout needs a unique number here, a put in the static block, a switch case and a tag entry in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ATTACHMENTITEMDETAILTOOLBARVIEWMODEL = 1;

  private static final int LAYOUT_ATTACHMENTITEMREMOTESECTION = 2;

  private static final int LAYOUT_ATTACHMENTITEMSDETAILSVIEWMODEL = 3;

  private static final int LAYOUT_ATTACHMENTITEMSTHUMBNAILSVIEWMODEL = 4;

  private static final int LAYOUT_AUDIOATTACHMENTITEMTHUMBNAILVIEWMODEL = 5;

  private static final int LAYOUT_FILEATTACHMENTITEMTHUMBNAILVIEWMODEL = 6;

  private static final int LAYOUT_PHOTOATTACHMENTITEMDETAILVIEWMODEL = 7;

  private static final int LAYOUT_PHOTOATTACHMENTITEMTHUMBNAILVIEWMODEL = 8;

  private static final int LAYOUT_VIDEOATTACHMENTITEMDETAILVIEWMODEL = 9;

  private static final int LAYOUT_VIDEOATTACHMENTITEMTHUMBNAILVIEWMODEL = 10;

  /**
   * Keys are R.layout resource ids and values are the local numbers above; the initial capacity of
   * 10 matches the ten layouts, and the array grows if more are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // If two layouts were given the same local number, both would reach one switch case, and the
    // tag check there would reject the second layout with an IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attachment_item_detail_toolbar_view_model, LAYOUT_ATTACHMENTITEMDETAILTOOLBARVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attachment_item_remote_section, LAYOUT_ATTACHMENTITEMREMOTESECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attachment_items_details_view_model, LAYOUT_ATTACHMENTITEMSDETAILSVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attachment_items_thumbnails_view_model, LAYOUT_ATTACHMENTITEMSTHUMBNAILSVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_attachment_item_thumbnail_view_model, LAYOUT_AUDIOATTACHMENTITEMTHUMBNAILVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.file_attachment_item_thumbnail_view_model, LAYOUT_FILEATTACHMENTITEMTHUMBNAILVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_attachment_item_detail_view_model, LAYOUT_PHOTOATTACHMENTITEMDETAILVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_attachment_item_thumbnail_view_model, LAYOUT_PHOTOATTACHMENTITEMTHUMBNAILVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_attachment_item_detail_view_model, LAYOUT_VIDEOATTACHMENTITEMDETAILVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_attachment_item_thumbnail_view_model, LAYOUT_VIDEOATTACHMENTITEMTHUMBNAILVIEWMODEL);
  }

  /**
   * Builds the binding for a layout with a single root view. For example,
   * R.layout.photo_attachment_item_thumbnail_view_model looks up 8, and case 8 compares the tag
   * with "layout/photo_attachment_item_thumbnail_view_model_0". On a match it returns a new
   * PhotoAttachmentItemThumbnailViewModelBindingImpl for bindingComponent and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the id is not in the table, so the method skips the tag check and falls
    // through to return null instead of throwing.
    if(localizedLayoutId > 0) {
      // The tag is checked only for known layouts; a known layout whose root carries no tag fails
      // here, before any case runs.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The cases cover all ten local numbers stored in the table, so every known id either
      // returns a binding or throws inside the switch.
      switch(localizedLayoutId) {
        case  LAYOUT_ATTACHMENTITEMDETAILTOOLBARVIEWMODEL: {
          // Calling equals on the literal keeps the comparison working for any tag object; a tag
          // that is not a String, or a String with a different name or suffix, never matches.
          if("layout/attachment_item_detail_toolbar_view_model_0".equals(tag)) {
            return new AttachmentItemDetailToolbarViewModelBindingImpl(bindingComponent, view);
          }
          // A known layout with an unexpected tag is treated as an error rather than a null
          // result, and the message carries the received tag so the mismatch is visible.
          throw new IllegalArgumentException("The tag for attachment_item_detail_toolbar_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTACHMENTITEMREMOTESECTION: {
          if("layout/attachment_item_remote_section_0".equals(tag)) {
            return new AttachmentItemRemoteSectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for attachment_item_remote_section is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTACHMENTITEMSDETAILSVIEWMODEL: {
          if("layout/attachment_items_details_view_model_0".equals(tag)) {
            return new AttachmentItemsDetailsViewModelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for attachment_items_details_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTACHMENTITEMSTHUMBNAILSVIEWMODEL: {
          if("layout/attachment_items_thumbnails_view_model_0".equals(tag)) {
            return new AttachmentItemsThumbnailsViewModelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for attachment_items_thumbnails_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOATTACHMENTITEMTHUMBNAILVIEWMODEL: {
          if("layout/audio_attachment_item_thumbnail_view_model_0".equals(tag)) {
            return new AudioAttachmentItemThumbnailViewModelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for audio_attachment_item_thumbnail_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_FILEATTACHMENTITEMTHUMBNAILVIEWMODEL: {
          if("layout/file_attachment_item_thumbnail_view_model_0".equals(tag)) {
            return new FileAttachmentItemThumbnailViewModelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for file_attachment_item_thumbnail_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOATTACHMENTITEMDETAILVIEWMODEL: {
          if("layout/photo_attachment_item_detail_view_model_0".equals(tag)) {
            return new PhotoAttachmentItemDetailViewModelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for photo_attachment_item_detail_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOATTACHMENTITEMTHUMBNAILVIEWMODEL: {
          if("layout/photo_attachment_item_thumbnail_view_model_0".equals(tag)) {
            return new PhotoAttachmentItemThumbnailViewModelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for photo_attachment_item_thumbnail_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOATTACHMENTITEMDETAILVIEWMODEL: {
          if("layout/video_attachment_item_detail_view_model_0".equals(tag)) {
            return new VideoAttachmentItemDetailViewModelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_attachment_item_detail_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOATTACHMENTITEMTHUMBNAILVIEWMODEL: {
          if("layout/video_attachment_item_thumbnail_view_model_0".equals(tag)) {
            return new VideoAttachmentItemThumbnailViewModelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_attachment_item_thumbnail_view_model is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Overload for layouts whose root is several views. A null or empty array, or an id not in the
   * table, gives null. Otherwise the first view must carry a tag or a RuntimeException is thrown,
   * and null is returned after that check too, so no layout here yields a binding through this
   * path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // The null and length checks come first so that view[0] below is never read from a missing or
    // empty array; `<= 0` catches the 0 that SparseIntArray returns for unknown ids.
    if(view == null || view.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    // Only the first view's tag is examined; the tags of the other views in the array are not
    // read.
    if(view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag to its layout resource id, backed by
   * InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag and any tag missing from the map both produce 0, so callers cannot tell them
    // apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing, because a missing key yields null and returning
    // that as an int would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding-variable id into its name through InnerBrLookup; an id outside 0 to 99
   * gives null, as SparseArray.get does for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Hands back the mappers of five other modules so the data binding library can consult them as
   * well. Each call creates new instances, and the capacity of 5 matches the number added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.esri.apps.androidcomponents.DataBinderMapperImpl());
    result.add(new com.esri.apps.androidmedia.DataBinderMapperImpl());
    result.add(new com.esri.apps.mvvm.DataBinderMapperImpl());
    result.add(new com.esri.apps.mvvmcomponents.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table for binding variables, read only by convertBrIdToString.
   */
  static class InnerBrLookup {
    /**
     * The capacity of 101 is only a sizing hint; the initializer below stores 100 entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(101);

    static {
      // Entry 0 is "_all" and the rest run without gaps up to 99, so every id from 0 to 99
      // resolves to exactly one name.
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
    }

    /**
     * The private constructor leaves the static table as the only way the class is used.
     */
    private InnerBrLookup() {}
  }

  /**
   * Tag-to-layout table for getLayoutId. Its keys are the same strings getDataBinder compares tags
   * against, so the two must change together.
   */
  static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 10 fits the ten tags stored below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      // Each tag maps back to the resource id used in INTERNAL_LAYOUT_ID_LOOKUP. So
      // getLayoutId("layout/attachment_item_detail_toolbar_view_model_0") returns the id that
      // getDataBinder turns into local number 1, and that case accepts the same tag.
      sKeys.put("layout/attachment_item_detail_toolbar_view_model_0", R.layout.attachment_item_detail_toolbar_view_model);
      sKeys.put("layout/attachment_item_remote_section_0", R.layout.attachment_item_remote_section);
      sKeys.put("layout/attachment_items_details_view_model_0", R.layout.attachment_items_details_view_model);
      sKeys.put("layout/attachment_items_thumbnails_view_model_0", R.layout.attachment_items_thumbnails_view_model);
      sKeys.put("layout/audio_attachment_item_thumbnail_view_model_0", R.layout.audio_attachment_item_thumbnail_view_model);
      sKeys.put("layout/file_attachment_item_thumbnail_view_model_0", R.layout.file_attachment_item_thumbnail_view_model);
      sKeys.put("layout/photo_attachment_item_detail_view_model_0", R.layout.photo_attachment_item_detail_view_model);
      sKeys.put("layout/photo_attachment_item_thumbnail_view_model_0", R.layout.photo_attachment_item_thumbnail_view_model);
      sKeys.put("layout/video_attachment_item_detail_view_model_0", R.layout.video_attachment_item_detail_view_model);
      sKeys.put("layout/video_attachment_item_thumbnail_view_model_0", R.layout.video_attachment_item_thumbnail_view_model);
    }

    /**
     * Like InnerBrLookup, this class is used only through its static map.
     */
    private InnerLayoutIdLookup() {}
  }
}
