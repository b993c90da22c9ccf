package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.jni.CorePopupDefinition;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;
import com.esri.arcgisruntime.mapping.GeoElement;

import java.util.List;

/**
 * The displayed pop-up definition.
 */
public final class PopupDefinition {

  /**
   * These four wrappers are built lazily on first access and then cached, so repeated getter calls
   * return the same object and edits made through it reach the core definition.
   */
  private List<PopupField> mPopupFields;
  private List<PopupMedia> mPopupMedia;
  private List<PopupExpression> mPopupExpressions;
  private PopupRelatedFeaturesDefinition mPopupRelatedFeaturesDefinition;

  /**
   * Every property read or write goes to this core object; the wrapper keeps no copy of scalar
   * values such as the title or flags.
   */
  private final CorePopupDefinition mCorePopupDefinition;

  /**
   * Create a new empty instance of a PopupDefinition.
   */
  public PopupDefinition() {
    // Starts from an empty core definition that holds no fields, media or expressions.
    this(new CorePopupDefinition());
  }

  /**
   * Create a new instance of a PopupDefinition constructed from the specified GeoElement.
   *
   * @param geoElement the GeoElement from which to construct the PopupDefinition.
   */
  public PopupDefinition(GeoElement geoElement) {
    // The null check runs inside a static helper because a constructor must call this() before
    // doing anything else.
    this(createInternalFromElement(geoElement));
  }

  /**
   * Create a new instance of a PopupDefinition constructed from the specified PopupSource.
   *
   * @param popupSource the PopupSource from which to construct the PopupDefinition.
   */
  public PopupDefinition(PopupSource popupSource) {
    this(createInternalFromSource(popupSource));
  }

  /**
   * Rejects a null source before conversion, so a missing source fails on its argument name rather
   * than further down inside the conversion.
   */
  private static CorePopupDefinition createInternalFromSource(PopupSource popupSource) {
    Preconditions.checkNotNull(popupSource, "popupSource");
    return CorePopupDefinition.fromPopupSource(ValueConverter.toCorePopupSource(popupSource));
  }

  private static CorePopupDefinition createInternalFromElement(GeoElement geoElement) {
    Preconditions.checkNotNull(geoElement, "geoElement");
    return CorePopupDefinition.fromGeoElement(ValueConverter.toCoreElement(geoElement));
  }

  /**
   * Wraps an existing core definition without copying it, so changes on either side are visible to
   * both.
   */
  private PopupDefinition(CorePopupDefinition corePopupDefinition) {
    mCorePopupDefinition = corePopupDefinition;
  }

  /**
   * Gets the pop-up description.
   *
   * @return the pop-up description
   */
  public String getDescription() {
    return mCorePopupDefinition.getDescription();
  }

  /**
   * Sets the pop-up description.
   *
   * @param description the pop-up description
   */
  public void setDescription(String description) {
    mCorePopupDefinition.setDescription(description);
  }

  /**
   * Gets the pop-up title.
   *
   * @return the pop-up title
   */
  public String getTitle() {
    return mCorePopupDefinition.getTitle();
  }

  /**
   * Sets the pop-up title.
   *
   * @param title the pop-up title
   */
  public void setTitle(String title) {
    mCorePopupDefinition.setTitle(title);
  }

  /**
   * Gets whether show attachments is on or off.
   *
   * @return whether show attachments is on or off
   */
  public boolean isShowAttachments() {
    return mCorePopupDefinition.getShowAttachments();
  }

  /**
   * Sets whether show attachments is on or off.
   *
   * @param showAttachments whether show attachments is on or off
   */
  public void setShowAttachments(boolean showAttachments) {
    mCorePopupDefinition.setShowAttachments(showAttachments);
  }

  /**
   * Checks whether to show the edit summary in the pop-up.
   *
   * @return {@code true} if the edit summary will be shown
   */
  public boolean isShowEditSummary() {
    return mCorePopupDefinition.getShowEditSummary();
  }

  /**
   * Sets whether to show the edit summary in the pop-up.
   *
   * @param showEditSummary {@code true} if the edit summary will be shown
   */
  public void setShowEditSummary(boolean showEditSummary) {
    mCorePopupDefinition.setShowEditSummary(showEditSummary);
  }

  /**
   * Gets whether to show related records.
   *
   * @return {@code true} if related records will be shown.
   */
  @Deprecated
  public boolean isShowRelatedRecords() {
    return mCorePopupDefinition.getShowRelatedRecords();
  }

  /**
   * Sets whether to show related records.
   *
   * @param showRelatedRecords {@code true} if related records will be shown.
   */
  @Deprecated
  public void setShowRelatedRecords(boolean showRelatedRecords) {
    mCorePopupDefinition.setShowRelatedRecords(showRelatedRecords);
  }

  /**
   * Gets the list of pop-up fields.
   *
   * @return the list of pop-up fields
   */
  public List<PopupField> getFields() {
    // The adapter is created once and reused. A list obtained earlier stays live and reflects
    // later changes.
    if (mPopupFields == null) {
      mPopupFields = new VectorListAdapter<>(mCorePopupDefinition.getFields());
    }
    return mPopupFields;
  }

  /**
   * Gets the list of pop-up media.
   *
   * @return the list of pop-up media
   */
  public List<PopupMedia> getMedia() {
    if (mPopupMedia == null) {
      mPopupMedia = new VectorListAdapter<>(mCorePopupDefinition.getMedia());
    }
    return mPopupMedia;
  }

  /**
   * Gets a list of additional expressions associated with the pop-up.
   *
   * @return the list of pop-up expressions
   */
  public List<PopupExpression> getExpressions() {
    if (mPopupExpressions == null) {
      mPopupExpressions = new VectorListAdapter<>(mCorePopupDefinition.getExpressions());
    }
    return mPopupExpressions;
  }

  /**
   * Gets whether to allow edit.
   *
   * @return the {@code true} if the feature will be shown for edit
   */
  public boolean isAllowEdit() {
    return mCorePopupDefinition.getAllowEdit();
  }

  /**
   * Sets whether to allow edit.
   *
   * @param allowEdit {@code true} if the feature will be shown for edit
   */
  public void setAllowEdit(boolean allowEdit) {
    mCorePopupDefinition.setAllowEdit(allowEdit);
  }

  /**
   * Gets whether to allow modify of the feature geometry.
   *
   * @return the {@code true} if the geometry can be changed
   */
  public boolean isAllowEditGeometry() {
    return mCorePopupDefinition.getAllowEditGeometry();
  }

  /**
   * Sets whether to allow modify of the feature geometry.
   *
   * @param allowEditGeometry {@code true} if the geometry can be changed
   */
  public void setAllowEditGeometry(boolean allowEditGeometry) {
    mCorePopupDefinition.setAllowEditGeometry(allowEditGeometry);
  }

  /**
   * Gets whether to allow delete.
   *
   * @return the {@code true} if the feature can be deleted
   */
  public boolean isAllowDelete() {
    return mCorePopupDefinition.getAllowDelete();
  }

  /**
   * Sets whether to allow delete.
   *
   * @param allowDelete {@code true} if the feature can be deleted
   */
  public void setAllowDelete(boolean allowDelete) {
    mCorePopupDefinition.setAllowDelete(allowDelete);
  }

  /**
   * Gets the PopupRelatedFeaturesDefinition that defines the properties used for displaying related features in a pop-up.
   *
   * @return the PopupRelatedFeaturesDefinition to use for displaying related features
   */
  public PopupRelatedFeaturesDefinition getRelatedFeaturesDefinition() {
    // The first call caches the result. If the core holds no related-features definition, the
    // result is null and is not cached, so each call asks the core again until one is set.
    if (mPopupRelatedFeaturesDefinition == null) {
      mPopupRelatedFeaturesDefinition = PopupRelatedFeaturesDefinition.createFromInternal(
          mCorePopupDefinition.getRelatedFeaturesDefinition());
    }
    return mPopupRelatedFeaturesDefinition;
  }

  /**
   * Sets a PopupRelatedFeaturesDefinition that defines the properties used for displaying related features in a pop-up.
   *
   * @param relatedFeaturesDefinition the PopupRelatedFeaturesDefinition to use for displaying related feature
   */
  public void setRelatedFeaturesDefinition(PopupRelatedFeaturesDefinition relatedFeaturesDefinition) {
    // The cache and the core are updated together so that the getter returns this same instance.
    // Passing null clears both.
    mPopupRelatedFeaturesDefinition = relatedFeaturesDefinition;
    mCorePopupDefinition.setRelatedFeaturesDefinition(
        relatedFeaturesDefinition != null ? relatedFeaturesDefinition.getInternal() : null);
  }

  /**
   * Returns null for a null core, so callers must check the result instead of expecting an empty
   * definition.
   */
  public static PopupDefinition createFromInternal(CorePopupDefinition corePopupDefinition) {
    return (corePopupDefinition == null) ? null : new PopupDefinition(corePopupDefinition);
  }

  public CorePopupDefinition getInternal() {
    return mCorePopupDefinition;
  }
}
