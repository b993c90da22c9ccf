package com.esri.apps.mvvmcomponents;

import android.databinding.Bindable;
import android.support.annotation.NonNull;

import com.esri.apps.legacy.SearchSuggestion;
import com.esri.apps.legacy.function.Consumer;
import com.esri.apps.mvvm.ViewModel;

import java.util.List;

/**
 * State for a search view: query text, focus, expansion, suggestions and submit and click
 * listeners.
 */
public class SearchViewModel extends ViewModel {
  private static final String TAG = SearchViewModel.class.getSimpleName();

  /**
   * Derived state: setExpanded sets it to expanded and focus-on-expand together, so collapsing
   * always clears focus.
   */
  private boolean mFocused;

  private boolean mExpanded;

  /**
   * Not bindable and raises no notification; it is read only when expanded changes.
   */
  private boolean mFocusOnExpand = true;

  public SearchViewModel(int layoutResId) {
    super(layoutResId);
  }

  private String mQueryHintText;

  @Bindable
  public String getQueryHintText() {
    return mQueryHintText;
  }

  public void setQueryHintText(String queryHintText) {
    String previous = mQueryHintText;
    mQueryHintText = queryHintText;
    notifyPropertyChanged(previous, mQueryHintText, BR.queryHintText);
  }

  private String mQueryText;

  @Bindable
  public String getQueryText() {
    return mQueryText;
  }

  public void setQueryText(String queryText) {
    String previous = mQueryText;
    mQueryText = queryText;
    // Trimmed text is derived, so it is notified only when the raw text really changed; "a" to "a
    // " still notifies it although its value stays "a".
    if (notifyPropertyChanged(previous, mQueryText, BR.queryText)) {
      notifyPropertyChanged(BR.trimmedQueryText);
    }
  }

  private boolean mCompact;

  @Bindable
  public boolean isCompact() {
    return mCompact;
  }

  public void setCompact(boolean compact) {
    Boolean previous = mCompact;
    mCompact = compact;
    notifyPropertyChanged(previous, mCompact, BR.compact);
  }

  @Bindable
  public boolean isFocused() {
    return mFocused;
  }

  public void setFocused(boolean focused) {
    Boolean previous = mFocused;
    mFocused = focused;
    notifyPropertyChanged(previous, mFocused, BR.focused);
  }

  public void setFocusOnExpand(boolean focusOnExpand) {
    mFocusOnExpand = focusOnExpand;
  }

  public boolean isFocusOnExpand() {
    return mFocusOnExpand;
  }

  /**
   * Returns the trimmed version of the query text so the underlying string can be easily displayed,
   * compared, submitted, etc. <strong>NOTE: This is not necessarily the same as the text displayed in SearchView!</strong>
   *
   * @return the trimmed query text or empty string
   */
  @Bindable
  @NonNull
  public String getTrimmedQueryText() {
    // Null query text yields "", so bindings never see null here.
    return trim(mQueryText);
  }

  @Bindable
  public boolean isExpanded() {
    return mExpanded;
  }

  /**
   * Focus is recomputed only on a real change, so setting the same expanded value again leaves
   * focus as it is.
   */
  public void setExpanded(boolean expanded) {
    Boolean previous = mExpanded;
    mExpanded = expanded;
    if (notifyPropertyChanged(previous, mExpanded, BR.expanded)) {
      setFocused(isExpanded() && mFocusOnExpand);
    }
  }

  /**
   * Does nothing until a collapse callback is set; SearchMenuItemViewModel installs one only when
   * asked to collapse.
   */
  public void onCollapse() {
    if (mCollapseRunnable != null) {
      mCollapseRunnable.run();
    }
  }

  private Runnable mCollapseRunnable;

  /**
   * Set the runnable responsible for finally collapsing the search view, should collapse all of the associated views
   * and view models by calling {@link #setExpanded(boolean)} and ensure collapsing the menu item itself if one is associated
   * with this SearchViewModel.
   *
   * @param collapseRunnable the runnable that collapses everything upon being run()
   */
  public void setCollapseCallback(Runnable collapseRunnable) {
    mCollapseRunnable = collapseRunnable;
  }

  private Consumer<String> mSubmitListener;

  public Consumer<String> getSubmitListener() {
    return mSubmitListener;
  }

  /**
   * Sets the listener for when the query is submitted
   *
   * @param callback the Consumer<String> that takes the query string after the query has been trimmed
   */
  public void setSubmitListener(Consumer<String> callback) {
    mSubmitListener = callback;
  }

  /**
   * Calls the submitListener with the trimmed query text
   *
   * @param text the query to be trimmed then submitted
   */
  public void submit(String text) {
    if (mSubmitListener != null) {
      mSubmitListener.accept(trim(text));
    }
  }

  private Consumer<SearchSuggestion> mSuggestionSubmitListener;

  public Consumer<SearchSuggestion> getSuggestionSubmitListener() {
    return mSuggestionSubmitListener;
  }

  public void setSuggestionSubmitListener(Consumer<SearchSuggestion> suggestionSubmitListener) {
    mSuggestionSubmitListener = suggestionSubmitListener;
  }

  public void submitSuggestion(SearchSuggestion searchSuggestion) {
    if (mSuggestionSubmitListener != null) {
      mSuggestionSubmitListener.accept(searchSuggestion);
    }
  }

  private List<SearchSuggestion> mSuggestions;

  @Bindable
  public List<SearchSuggestion> getSuggestions() {
    return mSuggestions;
  }

  /**
   * The previous value passed is the focus flag, not the old suggestions, so the change check
   * compares a Boolean with the list.
   */
  public void setSuggestions(List<SearchSuggestion> suggestions) {
    Boolean previous = mFocused;
    mSuggestions = suggestions;
    notifyPropertyChanged(previous, mSuggestions, BR.suggestions);
  }

  private int mSuggestionThreshold;

  @Bindable
  public int getSuggestionThreshold() {
    return mSuggestionThreshold;
  }

  /**
   * Sets the minimum query text length required for suggestions to be shown
   * @param threshold number of characters required before showing suggestions
   */
  public void setSuggestionThreshold(int threshold) {
    Boolean previous = mFocused;
    mSuggestionThreshold = threshold;
    notifyPropertyChanged(previous, mSuggestionThreshold, BR.suggestionThreshold);
  }

  private int mDropDownAnchor;

  @Bindable
  public int getDropDownAnchor() {
    return mDropDownAnchor;
  }

  /**
   * Sets the view id the SearchView's suggestion dropdown is anchored to
   * @param dropDownAnchor view id of the anchor
   */
  public void setDropDownAnchor(int dropDownAnchor) {
    Integer previous = mDropDownAnchor;
    mDropDownAnchor = dropDownAnchor;
    notifyPropertyChanged(previous, mDropDownAnchor, BR.dropDownAnchor);
  }

  private Runnable mOnClickListener;

  /**
   * Runs the click listener, if one is set
   */
  public void onClick() {
    if (mOnClickListener != null) mOnClickListener.run();
  }

  public void setOnClickListener(Runnable onClickListener) {
    mOnClickListener = onClickListener;
  }

  /**
   * Trims whitespace from both sides of the string.  Returns empty string
   * if passed string is null and uses String.trim() internally so a string
   * of solely whitespace is trimmed to empty string.
   *
   * @param original the untrimmed query
   * @return the guaranteed non-null trimmed query note, identical to String.trim()
   * except that it guarantees null safety
   */
  @NonNull
  private String trim(String original) {
    if (original != null) {
      return original.trim();
    }

    return "";
  }

}
