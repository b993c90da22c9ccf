package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.internal.jni.CorePopupRelatedFeaturesSortOrder;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * Class to represent a PopupRelatedFeaturesSortOrder, which defines the relationship to use from a related table
 * and the field to which the features should be sorted by.
 */
public final class PopupRelatedFeaturesSortOrder {

  /**
   * This caches the OrderBy wrapper. It is filled on first read or set directly by
   * setOrderByField.
   */
  private QueryParameters.OrderBy mOrderBy;
  private final CorePopupRelatedFeaturesSortOrder mCorePopupRelatedFeaturesSortOrder;

  /**
   * Creates an instance of PopupRelatedFeaturesSortOrder
   */
  public PopupRelatedFeaturesSortOrder() {
    // Starts with whatever default relationship id and ordering the core assigns.
    mCorePopupRelatedFeaturesSortOrder = new CorePopupRelatedFeaturesSortOrder();
  }

  /**
   * Shares the given core sort order rather than copying it.
   */
  private PopupRelatedFeaturesSortOrder(CorePopupRelatedFeaturesSortOrder corePopupRelatedFeaturesSortOrder) {
    mCorePopupRelatedFeaturesSortOrder = corePopupRelatedFeaturesSortOrder;
  }

  /**
   * Creates a PopupRelatedFeaturesSortOrder from the given CorePopupRelatedFeaturesSortOrder.
   *
   * @param corePopupRelatedFeaturesSortOrder the CorePopupRelatedFeaturesSortOrder to use for this
   * PopupRelatedFeaturesSortOrder
   * @return a new PopupRelatedFeaturesSortOrder, or null if the given sort order is null
   */
  public static PopupRelatedFeaturesSortOrder createFromInternal(
      CorePopupRelatedFeaturesSortOrder corePopupRelatedFeaturesSortOrder) {
    // Null in gives null out, so a missing core sort order becomes a missing wrapper.
    if (corePopupRelatedFeaturesSortOrder != null) {
      return new PopupRelatedFeaturesSortOrder(corePopupRelatedFeaturesSortOrder);
    }
    return null;
  }

  /**
   * Gets field and direction as an OrderBy.
   *
   * @return OrderBy as field and direction
   */
  public QueryParameters.OrderBy getOrderByField() {
    // If the core has no ordering, the result is null and is not cached, so each call asks the
    // core again until a field is set.
    if (mOrderBy == null) {
      mOrderBy = QueryParameters.OrderBy.createFromInternal(mCorePopupRelatedFeaturesSortOrder.getOrderByField());
    }
    return mOrderBy;
  }

  /**
   * Sets field and direction as an OrderBy.
   *
   * @param orderBy field and direction as an OrderBy
   */
  public void setOrderByField(QueryParameters.OrderBy orderBy) {
    // The cache is updated before the core here, unlike the other setters, so a failure in
    // getInternal leaves the cache holding an OrderBy the core never received.
    Preconditions.checkNotNull(orderBy, "orderBy");
    mOrderBy = orderBy;
    mCorePopupRelatedFeaturesSortOrder.setOrderByField(orderBy.getInternal());
  }

  /**
   * Gets the id of the relationship to use from the dataset.
   *
   * @return the relationship id
   */
  public long getRelationshipId() {
    return mCorePopupRelatedFeaturesSortOrder.getRelationshipId();
  }

  /**
   * Sets the id of the relationship to use from the dataset.
   *
   * @param relationshipId the relationship id
   */
  public void setRelationshipId(long relationshipId) {
    // The id is validated before it reaches the core, so a rejected value leaves the stored id
    // unchanged.
    Preconditions.checkNotNegative(relationshipId, "relationshipId");
    mCorePopupRelatedFeaturesSortOrder.setRelationshipId(relationshipId);
  }

  /**
   * Returns the CorePopupRelatedFeaturesSortOrder wrapped by this PopupRelatedFeaturesSortOrder.
   *
   * @return the wrapped CorePopupRelatedFeaturesSortOrder
   */
  public CorePopupRelatedFeaturesSortOrder getInternal() {
    return mCorePopupRelatedFeaturesSortOrder;
  }
}
