package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.internal.jni.CoreSuggestResult;

/**
 * Contains the label, which can be used as input in a subsequent geocode, reverse geocode, or
 * suggest task.
 */
final public class SuggestResult {

  /**
   * All state lives in the core result; this class only delegates to it.
   */
  private final CoreSuggestResult mCoreSuggestResult;

  /**
   * Creates instance with the given parameters.
   *
   * @param coreSuggestResult internal class
   */
  private SuggestResult(CoreSuggestResult coreSuggestResult) {
    mCoreSuggestResult = coreSuggestResult;
  }

  /**
   * Gets the suggest result's label, which can be used as input in a subsequent geocode, reverse
   * geocode, or suggest task.
   *
   * @return String with suggest result label
   */
  public String getLabel() {
    // Read from the core result on each call; nothing is cached here.
    return mCoreSuggestResult.getLabel();
  }

  /**
   * Indicates whether or not the suggestion is a collection.
   *
   * @return true if this result is a collection, false otherwise.
   */
  public boolean isCollection() {
    return mCoreSuggestResult.isCollection();
  }

  /**
   * Returns the internal object.
   */
  public CoreSuggestResult getInternal() {
    return mCoreSuggestResult;
  }

  /**
   * Creates an instance using the passed in parameters.
   *
   * @param internal suggest result
   *
   * @return suggest result, or null if the internal object is null.
   */
  public static SuggestResult createFromInternal(CoreSuggestResult internal) {
    // A null core result maps to null rather than to an empty wrapper, so callers must check for
    // null.
    return internal != null ? new SuggestResult(internal) : null;
  }
}
