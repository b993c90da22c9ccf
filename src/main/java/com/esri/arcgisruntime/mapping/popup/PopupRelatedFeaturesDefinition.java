package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.jni.CorePopupRelatedFeaturesDefinition;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * Class to represent a PopupRelatedFeaturesDefinition, which defines properties used to display related features in
 * a pop-up.
 */
public final class PopupRelatedFeaturesDefinition {

  /**
   * The show flag is stored only in this core object; the sort-order list wraps the core's vector.
   */
  private final CorePopupRelatedFeaturesDefinition mCorePopupRelatedFeaturesDefinition;
  private VectorListAdapter<PopupRelatedFeaturesSortOrder> mSortOrder;

  /**
   * Creates an instance of PopupRelatedFeaturesDefinition.
   */
  public PopupRelatedFeaturesDefinition() {
    // Creates a fresh core definition; its sort-order list starts empty in the core.
    mCorePopupRelatedFeaturesDefinition = new CorePopupRelatedFeaturesDefinition();
  }

  /**
   * Wraps an existing core definition; the sort orders stay shared with it.
   */
  private PopupRelatedFeaturesDefinition(CorePopupRelatedFeaturesDefinition corePopupRelatedFeaturesDefinition) {
    mCorePopupRelatedFeaturesDefinition = corePopupRelatedFeaturesDefinition;
  }

  /**
   * Creates a PopupRelatedFeaturesDefinition from the given CorePopupRelatedFeaturesDefinition.
   *
   * @param corePopupRelatedFeaturesDefinition the CorePopupRelatedFeaturesDefinition to use for this
   * PopupRelatedFeaturesDefinition
   * @return a new PopupRelatedFeaturesDefinition, or null if the given definition is null
   */
  public static PopupRelatedFeaturesDefinition createFromInternal(
      CorePopupRelatedFeaturesDefinition corePopupRelatedFeaturesDefinition) {
    // Null in gives null out. PopupDefinition relies on this when the core holds no
    // related-features definition.
    if (corePopupRelatedFeaturesDefinition != null) {
      return new PopupRelatedFeaturesDefinition(corePopupRelatedFeaturesDefinition);
    }
    return null;
  }

  /**
   * Returns the CorePopupRelatedFeaturesDefinition wrapped by this PopupRelatedFeaturesDefinition.
   *
   * @return the wrapped CorePopupRelatedFeaturesDefinition
   */
  public CorePopupRelatedFeaturesDefinition getInternal() {
    return mCorePopupRelatedFeaturesDefinition;
  }

  /**
   * Gets whether or not related features should be displayed in the pop-up.
   *
   * @return whether or not related features should be displayed.
   */
  public boolean isShowRelatedFeatures() {
    return mCorePopupRelatedFeaturesDefinition.getShowRelatedFeatures();
  }

  /**
   * Sets whether or not related features should be displayed in the pop-up.
   *
   * @param showRelatedFeatures whether or not related features should be displayed
   */
  public void setShowRelatedFeatures(boolean showRelatedFeatures) {
    mCorePopupRelatedFeaturesDefinition.setShowRelatedFeatures(showRelatedFeatures);
  }

  /**
   * Returns the sort order for the related features, defined as a list of PopupRelatedFeaturesSortOrders.
   *
   * @return the list of sort orders
   */
  public List<PopupRelatedFeaturesSortOrder> getSortOrder() {
    // The adapter is built once and reused, so a list obtained earlier reflects later additions
    // made through the core.
    if (mSortOrder == null) {
      mSortOrder = new VectorListAdapter<>(mCorePopupRelatedFeaturesDefinition.getSortOrder());
    }
    return mSortOrder;
  }
}
