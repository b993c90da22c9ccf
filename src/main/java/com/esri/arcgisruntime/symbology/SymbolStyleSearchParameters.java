package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbolStyleSearchParameters;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * Parameters to search a symbol style.
 *
 * @see SymbolStyle#getDefaultSearchParametersAsync()
 * @see SymbolStyle#searchSymbolsAsync(SymbolStyleSearchParameters)
 */
public final class SymbolStyleSearchParameters {
  /**
   * Holds all settings; the strict-match flags are read and written straight through to it without
   * caching.
   */
  private final CoreSymbolStyleSearchParameters mCoreSymbolStyleSearchParameters;
  private List<String> mNames;
  private List<String> mTags;
  private List<String> mSymbolClasses;
  private List<String> mKeys;
  private List<String> mCategories;

  /**
   * Returns null for a null core object instead of throwing, so callers must allow for a null
   * result.
   */
  public static SymbolStyleSearchParameters createFromInternal(CoreSymbolStyleSearchParameters coreSymbolStyleSearchParameters) {
    return coreSymbolStyleSearchParameters != null ? new SymbolStyleSearchParameters(
        coreSymbolStyleSearchParameters) : null;
  }

  /**
   * Creates a new symbol style search parameters instance.
   */
  public SymbolStyleSearchParameters() {
    // A new core parameters object is created, so each instance starts with the core defaults.
    this(new CoreSymbolStyleSearchParameters());
  }

  private SymbolStyleSearchParameters(CoreSymbolStyleSearchParameters coreSymbolStyleSearchParameters) {
    this.mCoreSymbolStyleSearchParameters = coreSymbolStyleSearchParameters;
  }

  /**
   * The symbol names to use in search matching.
   *
   * @return a list of symbol names to use in search matching
   */
  public List<String> getNames() {
    // The list wrapper is made once and reused, so callers share one view, and edits made to it go
    // to the core object.
    if (mNames == null) {
      mNames = new VectorListAdapter<String>(mCoreSymbolStyleSearchParameters.getNames());
    }
    return mNames;
  }

  /**
   * True if symbol name search values should be applied as strict matches.
   *
   * @return true if symbol name search values should be applied as strict matches, otherwise false
   */
  public boolean isNamesStrictlyMatch() {
    // Read from the core object on every call; nothing is cached for the flags.
    return mCoreSymbolStyleSearchParameters.getNamesStrictlyMatch();
  }

  /**
   * Set to true if symbol name search values should be applied as strict matches.
   *
   * @param namesStrictlyMatch whether or not symbol name search values should be applied as strict matches
   */
  public void setNamesStrictlyMatch(boolean namesStrictlyMatch) {
    mCoreSymbolStyleSearchParameters.setNamesStrictlyMatch(namesStrictlyMatch);
  }

  /**
   * The tags to use in search matching.
   *
   * @return a list of tags to use in search matching
   */
  public List<String> getTags() {
    if (mTags == null) {
      mTags = new VectorListAdapter<String>(mCoreSymbolStyleSearchParameters.getTags());
    }
    return mTags;
  }

  /**
   * True if tag names search values should be applied as strict matches.
   *
   * @return true if tag names search values should be applied as strict matches, otherwise false
   */
  public boolean isTagsStrictlyMatch() {
    return mCoreSymbolStyleSearchParameters.getTagsStrictlyMatch();
  }

  /**
   * Set to true if tag names search values should be applied as strict matches.
   *
   * @param tagsStrictlyMatch whether or not tag names search values should be applied as strict matches
   */
  public void setTagsStrictlyMatch(boolean tagsStrictlyMatch) {
    mCoreSymbolStyleSearchParameters.setTagsStrictlyMatch(tagsStrictlyMatch);
  }

  /**
   * The symbol classes to use in search matching.
   *
   * @return a list of symbol classes to use in search matching
   */
  public List<String> getSymbolClasses() {
    if (mSymbolClasses == null) {
      mSymbolClasses = new VectorListAdapter<String>(mCoreSymbolStyleSearchParameters.getSymbolClasses());
    }
    return mSymbolClasses;
  }

  /**
   * True if symbol class search values should be applied as strict matches.
   *
   * @return true if symbol class search values should be applied as strict matches, otherwise false
   */
  public boolean isSymbolClassesStrictlyMatch() {
    return mCoreSymbolStyleSearchParameters.getSymbolClassesStrictlyMatch();
  }

  /**
   * Set to true if symbol class search values should be applied as strict matches.
   *
   * @param symbolClassesStrictlyMatch whether or not symbol class search values should be applied as strict matches
   */
  public void setSymbolClassesStrictlyMatch(boolean symbolClassesStrictlyMatch) {
    mCoreSymbolStyleSearchParameters.setSymbolClassesStrictlyMatch(symbolClassesStrictlyMatch);
  }

  /**
   * The keys to use in search matching.
   *
   * @return a list of keys to use in search matching
   */
  public List<String> getKeys() {
    if (mKeys == null) {
      mKeys = new VectorListAdapter<String>(mCoreSymbolStyleSearchParameters.getKeys());
    }
    return mKeys;
  }

  /**
   * True if symbol keys search values should be applied as strict matches.
   *
   * @return true if symbol keys search values should be applied as strict matches, otherwise false
   */
  public boolean isKeysStrictlyMatch() {
    return mCoreSymbolStyleSearchParameters.getKeysStrictlyMatch();
  }

  /**
   * Set to true if symbol keys search values should be applied as strict matches.
   *
   * @param keysStrictlyMatch whether or not symbol keys search values should be applied as strict matches
   */
  public void setKeysStrictlyMatch(boolean keysStrictlyMatch) {
    mCoreSymbolStyleSearchParameters.setKeysStrictlyMatch(keysStrictlyMatch);
  }

  /**
   * The categories to use in search matching.
   *
   * @return a list of categories to use in search matching
   */
  public List<String> getCategories() {
    if (mCategories == null) {
      mCategories = new VectorListAdapter<String>(mCoreSymbolStyleSearchParameters.getCategories());
    }
    return mCategories;
  }

  /**
   * True if category search values should be applied as strict matches.
   *
   * @return true if category search values should be applied as strict matches, otherwise false
   */
  public boolean isCategoriesStrictlyMatch() {
    return mCoreSymbolStyleSearchParameters.getCategoriesStrictlyMatch();
  }

  /**
   * Set to true if category search values should be applied as strict matches.
   *
   * @param categoriesStrictlyMatch whether or not category search values should be applied as strict matches
   */
  public void setCategoriesStrictlyMatch(boolean categoriesStrictlyMatch) {
    mCoreSymbolStyleSearchParameters.setCategoriesStrictlyMatch(categoriesStrictlyMatch);
  }


  /**
   * Whether or not styleSearchParameters contain any search parameters.
   *
   * @return whether or not styleSearchParameters contain any search parameters
   */
  public boolean isEmpty() {
    // Decided by the core object, so items added to any of the list views count.
    return mCoreSymbolStyleSearchParameters.isEmpty();
  }

  /**
   * Exposes the wrapped core object; this is what the style search reads.
   */
  public CoreSymbolStyleSearchParameters getInternal() {
    return mCoreSymbolStyleSearchParameters;
  }
}
