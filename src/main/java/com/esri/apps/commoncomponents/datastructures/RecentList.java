package com.esri.apps.commoncomponents.datastructures;

import com.google.common.collect.ImmutableList;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A simple implementation of a most-recently-used list of strings. An item added to the list will
 * be put in the first position, removing any duplicate in the list.
 */
public class RecentList {

  private static final String TAG = "RecentList";

  private final int mMaxItems;
  private final LinkedList<String> mRecentItems;

  public RecentList(int maxItems) {
    mMaxItems = maxItems;
    mRecentItems = new LinkedList<String>();
  }

  public RecentList(int maxItems, String listJSON) {
    this(maxItems);

    if (listJSON != null) {
      // If parsing fails, the items added so far are kept and the rest are dropped.
      try {
        JSONArray array = new JSONArray(listJSON);
        for (int i = 0; i < array.length(); i++) {
          mRecentItems.add(array.getString(i));
        }
      } catch (JSONException e) {
        // ignore
      }
    }
    // Cuts a stored list that is longer than maxItems down to its first, most recent, entries.
    trimList();
  }

  /**
   * @return copy of the recent items list; will not be null
   */
  public List<String> getRecentItems() {
    // ImmutableList.copyOf throws NullPointerException on a null element, so a null item must
    // never be stored.
    return ImmutableList.copyOf(mRecentItems);
  }

  /**
   * Add an item to the RecentList. It will be put in the first position. If an equal item exists in
   * the list, it will be removed.
   * 
   * @param item to add, can't be null
   */
  public void addItem(String item) {
    // Removes at most one equal entry. Duplicates can only come from insertItem or the stored
    // JSON.
    mRecentItems.remove(item); // only keep one instance
    mRecentItems.add(0, item); // put to front
    trimList();
  }

  /**
   * Insert an item at a specific location
   * 
   * @param item the item to insert
   * @param index the position to insert at
   */
  public void insertItem(String item, int index) {
    // Neither removes duplicates nor trims, so the list may exceed maxItems until the next
    // addItem. An index outside 0..size throws IndexOutOfBoundsException.
    mRecentItems.add(index, item);
  }

  /**
   * use an equals comparison to find the item. If not found or can't be determine an existing
   * equal item, -1 will be returned. otherwise the index of the existing item is returned.
   * 
   * @param equalTo the item to look for
   * @return the index, -1 if not found
   */
  public int indexOfItem(String equalTo) {
    return mRecentItems.indexOf(equalTo);
  }

  /**
   * Remove the first instance of a certain item from the list
   * 
   * @param item to remove, can't be null
   * @return true if an item was removed
   */
  public boolean removeItem(String item) {
    return mRecentItems.remove(item);
  }

  /**
   * Remove all items from the list
   */
  public void clear() {
    mRecentItems.clear();
  }

  /**
   * Formats this {@link RecentList} as a JSON string.
   * 
   * @return JSON string representing the recent list
   */
  public String toJSON() {
    JSONArray array = new JSONArray();
    for (String item : mRecentItems) {
      array.put(item);
    }
    return array.toString();
  }

  private void trimList() {

    // A maxItems of zero or less means no limit.
    if (mMaxItems <= 0) {
      return;
    }

    while (mRecentItems.size() > mMaxItems) {
      mRecentItems.removeLast();
    }
  }
}
