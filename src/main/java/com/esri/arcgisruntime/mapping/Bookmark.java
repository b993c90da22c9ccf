package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.jni.CoreBookmark;
import com.esri.arcgisruntime.internal.jni.CoreViewpoint;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A named viewpoint.
 */
public final class Bookmark {

  private final static String EXCEPTION_MSG_VIEWPOINT_NULL_ARG = "viewpoint argument must not be null";

  private final CoreBookmark mCoreBookmark;
  private Viewpoint mViewpoint;

  /**
   * Returns null for a null core object, so callers can pass a possibly absent core bookmark
   * through without a check.
   */
  public static Bookmark createFromInternal(final CoreBookmark coreBookmark) {
    return coreBookmark != null ? new Bookmark(coreBookmark) : null;
  }

  private Bookmark(final CoreBookmark coreBookmark) {
    mCoreBookmark = coreBookmark;
  }

  /**
   * Constructs an empty bookmark.
   */
  public Bookmark() {
    this(new CoreBookmark());
  }

  /**
   * Constructs a bookmark with a name and a viewpoint.
   *
   * @param name      the name of this bookmark
   * @param viewpoint the viewpoint of this bookmark
   * @throws IllegalArgumentException if viewpoint is null
   */
  public Bookmark(final String name, final Viewpoint viewpoint) {
    // The null check runs inside toCoreViewpoint before the core bookmark is built, so a null
    // viewpoint throws without creating one.
    this(new CoreBookmark(name, toCoreViewpoint(viewpoint)));
    // Cached so getViewpoint returns this same instance instead of converting the core viewpoint
    // again.
    mViewpoint = viewpoint;
  }

  private static CoreViewpoint toCoreViewpoint(final Viewpoint viewpoint) {
    if (viewpoint == null) {
      throw new IllegalArgumentException(EXCEPTION_MSG_VIEWPOINT_NULL_ARG);
    }

    return viewpoint.getInternal();
  }

  /**
   * Gets the viewpoint set on this bookmark.
   *
   * @return viewpoint set on this bookmark.
   */
  public Viewpoint getViewpoint() {
    // Lazily converts the core viewpoint on first read; if the conversion yields null, it is
    // retried on every call.
    if (mViewpoint == null) {
      mViewpoint = ValueConverter.toViewpoint(mCoreBookmark.getViewpoint());
    }

    return mViewpoint;
  }

  /**
   * Sets the viewpoint on this bookmark.
   *
   * @param viewpoint the viewpoint on this bookmark.
   */
  public void setViewpoint(Viewpoint viewpoint) {
    // Keeps the cache and the core object in step; null clears both.
    mViewpoint = viewpoint;
    mCoreBookmark.setViewpoint(viewpoint != null ? viewpoint.getInternal() : null);
  }

  /**
   * Gets the name of the bookmark.
   *
   * @return the name of the bookmark.
   */
  public String getName() {
    return mCoreBookmark.getName();
  }

  /**
   * Sets the name of the bookmark.
   *
   * @param name the name of the bookmark.
   */
  public void setName(String name) {
    mCoreBookmark.setName(name);
  }

  /**
   * Creates a copy of the Bookmark.
   *
   * @return the copy
   */
  public Bookmark copy() {
    // The copy starts with no cached viewpoint, so it converts its own from the copied core
    // object.
    return new Bookmark(mCoreBookmark.copy());
  }

  /**
   * Gets the core object represented by this Bookmark. This is for internal use only.
   *
   * @return CoreBookmark
   * @hide
   */
  public CoreBookmark getInternal() {
    return mCoreBookmark;
  }
}
