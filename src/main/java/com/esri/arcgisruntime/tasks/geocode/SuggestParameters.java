package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreSuggestParameters;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * Parameters for a suggest request.
 */
public final class SuggestParameters {

  /**
   * Lazily built wrapper over the core category vector; once built, the same instance is returned,
   * so edits through it reach the core object.
   */
  private List<String> mCategories;
  /**
   * Cached wrapper of the core location; it is filled on first read or on set.
   */
  private Point mPreferredSearchLocation;
  /**
   * Cached wrapper of the core search area; it is filled on first read or on set.
   */
  private Geometry mSearchArea;

  /**
   * Holds the state that is passed on to the suggest request. The fields above only cache wrappers
   * around parts of it.
   */
  private final CoreSuggestParameters mCoreSuggestParameters;

  /**
   * Creates a new instance of a parameter set.
   */
  public SuggestParameters() {
    mCoreSuggestParameters = new CoreSuggestParameters();
  }

  /**
   * Returns the category filter for suggestion.
   *
   * @return A list of categories with which to filter location requests.
   */
  public List<String> getCategories() {
    // Built once so repeated calls share one adapter, and changes to the list stay visible to
    // later reads.
    if (mCategories == null) {
      mCategories = new VectorListAdapter<>(mCoreSuggestParameters.getCategories());
    }
    return mCategories;
  }

  /**
   * Returns a country code to get suggestions from a limited region.
   *
   * @return A string defining a country code.
   */
  public String getCountryCode() {
    return mCoreSuggestParameters.getCountryCode();
  }

  /**
   * Sets a country code to get suggestions from a limited region.
   *
   * @param countryCode A string defining a country code.
   */
  public void setCountryCode(String countryCode) {
    mCoreSuggestParameters.setCountryCode(countryCode);
  }

  /**
   * Returns the maximum number of results to return.
   *
   * @return The maximum number of results to return.
   */
  public int getMaxResults() {
    return mCoreSuggestParameters.getMaxResults();
  }

  /**
   * Sets the maximum number of results to return.
   *
   * @param maxResults The maximum number of results to return.
   */
  public void setMaxResults(int maxResults) {
    mCoreSuggestParameters.setMaxResults(maxResults);
  }

  /**
   * Returns a location representing the center of the desired search area.
   *
   * @return A location representing the center of the desired search area.
   */
  public Point getPreferredSearchLocation() {
    // If the cache is still null, the core value is read again on each call until a non-null
    // wrapper is produced.
    if (mPreferredSearchLocation == null) {
      mPreferredSearchLocation =
          Point.createFromInternal(mCoreSuggestParameters.getPreferredSearchLocation());
    }
    return mPreferredSearchLocation;
  }

  /**
   * Sets a location representing the center of the desired search area.
   *
   * @param preferredSearchLocation The location representing the center of the desired search area.
   */
  public void setPreferredSearchLocation(Point preferredSearchLocation) {
    // The core object is updated first. The argument is dereferenced here, so a null location
    // throws before the cache changes.
    mCoreSuggestParameters.setPreferredSearchLocation(preferredSearchLocation.getInternal());
    mPreferredSearchLocation = preferredSearchLocation;
  }

  /**
   * Returns the extent within which results should be found.
   *
   * @return The extent within which results should be found.
   */
  public Geometry getSearchArea() {
    // A null cache means no area has been set or read yet. A null core area keeps this lookup
    // repeating on later calls.
    if (mSearchArea == null) {
      mSearchArea = ValueConverter.toGeometry(mCoreSuggestParameters.getSearchArea());
    }
    return mSearchArea;
  }

  /**
   * Sets the extent within which results should be found.
   *
   * @param searchArea The extent within which results should be found.
   */
  public void setSearchArea(Geometry searchArea) {
    // Null is allowed and clears the area in the core. The cache then holds null, so the next read
    // goes back to the core.
    mCoreSuggestParameters.setSearchArea(searchArea != null ? searchArea.getInternal() : null);
    mSearchArea = searchArea;
  }

  /**
   * Returns the internal object.
   *
   * @return The internal object.
   */
  public CoreSuggestParameters getInternal() {
    // Returns the live core object, not a copy, so changes made through it bypass the cached
    // wrappers above.
    return mCoreSuggestParameters;
  }
}
