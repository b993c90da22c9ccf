package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreItem;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;
import com.esri.arcgisruntime.loadable.Loadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

/**
 * Item contains the core information for identifying items.
 */
public abstract class Item implements Loadable {

  /**
   * Transient like the core item, so neither is written when this object is serialized.
   */
  protected transient List<String> mTags;
  private List<String> mTypeKeywords;
  /**
   * Null after the no-argument constructor until a subclass calls setCoreItem; every getter and
   * setter here dereferences it.
   */
  private transient CoreItem mCoreItem;

  /**
   * Constructs an empty Item. This is intended to be used only by subclasses.
   */
  public Item() {
  }

  /**
   * Constructs a new Item for the specified core object.
   * This is for internal use only.
   *
   * @param coreItem the core item object
   */
  public Item(CoreItem coreItem) {
    mCoreItem = coreItem;
  }

  /**
   * Sets the core item associated with this object. This is intended to be used only by subclasses.
   *
   * @param coreItem the core item object
   */
  protected void setCoreItem(CoreItem coreItem) {
    mCoreItem = coreItem;
  }

  /**
   * The access information for this item.
   *
   * @return the access information for this item
   */
  public String getAccessInformation() {
    return mCoreItem.getAccessInformation();
  }

  /**
   * The date the item was created.
   *
   * @return the date the item was created
   */
  public Calendar getCreated() {
    // The temporary core date time is disposed in toCalendar, so each call builds a new Calendar.
    return toCalendar(mCoreItem.getCreated());
  }

  /**
   * The details section of the item, describing the details of the item as a string.
   *
   * @return the item description string
   */
  public String getDescription() {
    return mCoreItem.getDescription();
  }

  /**
   * The extent of the item.
   *
   * @return the extent of the item.
   */
  public Envelope getExtent() {
    return Envelope.createFromInternal(mCoreItem.getExtent());
  }

  /**
   * A unique identifier for the item.
   *
   * @return a unique identifier for the item
   */
  public String getItemId() {
    return mCoreItem.getItemId();
  }

  /**
   * The date the item was last modified.
   *
   * @return the date the item was last modified
   */
  public Calendar getModified() {
    return toCalendar(mCoreItem.getModified());
  }

  /**
   * The name of the item.
   *
   * @return the name of the item
   */
  public String getName() {
    return mCoreItem.getName();
  }

  /**
   * The item summary.
   *
   * @return the item summary
   */
  public String getSnippet() {
    return mCoreItem.getSnippet();
  }

  /**
   * The name of the spatial reference for the item.
   *
   * @return the name of the spatial reference
   */
  public String getSpatialReferenceName() {
    return mCoreItem.getSpatialReferenceName();
  }

  /**
   * A list of tags associated with this item.
   *
   * @return list of tags associated with this item
   */
  public List<String> getTags() {
    // Built once as a live adapter over the core vector, so edits to the list go to the core item.
    if (mTags == null) {
      mTags = new VectorListAdapter<>(mCoreItem.getTags());
    }
    return mTags;
  }

  /**
   * The terms of use, or restrictions or limitations on access to the item.
   *
   * @return the terms of use, or restrictions or limitations on access to the item
   */
  public String getTermsOfUse() {
    return mCoreItem.getTermsOfUse();
  }

  /**
   * The title of the item.
   *
   * @return the item title
   */
  public String getTitle() {
    return mCoreItem.getTitle();
  }

  /**
   * A list of type keywords that more specifically describe the type of the item.
   *
   * @return a list of type keywords describing the item
   */
  public List<String> getTypeKeywords() {
    // Same lazy live adapter as the tags, cached for later calls.
    if (mTypeKeywords == null) {
      mTypeKeywords = new VectorListAdapter<>(mCoreItem.getTypeKeywords());
    }
    return mTypeKeywords;
  }

  /**
   * Fetches the data for this Item.
   *
   * @return an InputStream for the Item's data
   * @throws IOException if reading the data fails
   */
  protected abstract InputStream fetchData() throws IOException;

  /**
   * Fetches the data for this Item asynchronously.
   *
   * @return a future that provides an InputStream for the Item's data
   */
  public abstract ListenableFuture<InputStream> fetchDataAsync();
  // CHECKSTYLE:OFF
  /**
   * Fetches the thumbnail for this Item asynchronously as a byte array.
   *
   * @return a future that provides the bytes of the Item's thumbnail
   */
  public abstract ListenableFuture<byte[]> fetchThumbnailAsync();
  // CHECKSTYLE:ON
  /**
   * The data for this Item's thumbnail.
   *
   * @return the data for this item's thumbnail
   */
  public abstract byte[] getThumbnailData();

  /**
   * Sets the data for this Item's thumbnail.
   *
   * @param data the data for this item's thumbnail
   */
  public abstract void setThumbnailData(byte[] data);

  /**
   * Sets the access information for this item.
   *
   * @param accessInformation the access information
   */
  public void setAccessInformation(String accessInformation) {
    mCoreItem.setAccessInformation(accessInformation);
  }

  /**
   * The details section of the item, describing the details of the item as a string.
   *
   * @param description Describes the details of the item
   */
  public void setDescription(String description) {
    mCoreItem.setDescription(description);
  }

  /**
   * Sets the extent of the item from (left, bottom, right, top). The spatial reference will be WGS84. Reversed
   * coordinates are swapped so that the smaller values form the minimum corner.
   *
   * @param xMin minimum x-coordinate of the extent
   * @param yMin minimum y-coordinate of the extent
   * @param xMax maximum x-coordinate of the extent
   * @param yMax maximum y-coordinate of the extent
   * @deprecated The new recommended alternative is {@link #setExtent(Envelope extent)}
   */
  @Deprecated
  public void setExtent(double xMin, double yMin, double xMax, double yMax) {
    // Always WGS84, whatever the coordinates are in.
    SpatialReference wgs84SpatialReference = SpatialReferences.getWgs84();
    // Min and max are taken per axis, so reversed input still gives a valid envelope, e.g. (10, 5,
    // 2, 8) gives min (2, 5) and max (10, 8).
    Point min = new Point(Math.min(xMin, xMax), Math.min(yMin, yMax), wgs84SpatialReference);
    Point max = new Point(Math.max(xMin, xMax), Math.max(yMin, yMax), wgs84SpatialReference);
    Envelope extent = new Envelope(min, max);
    mCoreItem.setExtent(extent.getInternal());
  }

  /**
   * Sets the extent of the item.
   *
   * @param extent the extent to set; it must have a spatial reference
   * @throws IllegalArgumentException if the extent has no spatial reference
   */
  public void setExtent(Envelope extent) {
    // Null is rejected first, so the spatial reference check below cannot throw a
    // NullPointerException.
    Preconditions.checkNotNull(extent, "extent");
    if (extent.getSpatialReference() == null) {
      throw new IllegalArgumentException("extent must have a SpatialReference");
    }
    mCoreItem.setExtent(extent.getInternal());
  }

  /**
   * The item summary.
   *
   * @param snippet Describes the summary of the item.
   */
  public void setSnippet(String snippet) {
    mCoreItem.setSnippet(snippet);
  }

  /**
   * The terms of use, or restrictions or limitations on access to the item.
   *
   * @param termsOfUse Describes the terms of use
   */
  public void setTermsOfUse(String termsOfUse) {
    mCoreItem.setTermsOfUse(termsOfUse);
  }

  /**
   * The title of the item.
   *
   * @param title Describes the item title
   */
  public void setTitle(String title) {
    // Title must not be null; the other text setters pass null on to the core.
    Preconditions.checkNotNull(title, "title");
    mCoreItem.setTitle(title);
  }

  /**
   * Create Calendar object and dispose the CoreDateTime object.
   * @return Calendar object
   */
  private Calendar toCalendar(CoreDateTime coreDateTime){
    // Converts before disposing, since the core date time cannot be read once disposed.
    Calendar calendar = ValueConverter.toCalendar(coreDateTime);
    // A null core date time is passed to the converter but not disposed.
    if(coreDateTime != null){
      coreDateTime.dispose();
    }
    return calendar;
  }

  /**
   * Updates the item's properties.
   *
   * @return future for the execution result
   */
  public abstract ListenableFuture<Void> updateItemPropertiesAsync();

  /**
   * Gets the CoreItem of the Item.
   *
   * @return CoreItem
   */
  public abstract CoreItem getInternal();
}
