package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.util.ListenableListImpl;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A listenable subset of dynamic rendering and labeling rules for a map service.
 */
public final class SublayerList implements ListenableList<ArcGISSublayer> {

  /**
   * Every List operation and listener call is forwarded to this implementation, backed by the
   * native vector.
   */
  private final ListenableListImpl<ArcGISSublayer> mListenableListImpl;

  SublayerList(CoreVector backingList) {

    mListenableListImpl = new ListenableListImpl<ArcGISSublayer>(this, backingList);

    for (ArcGISSublayer sublayer : mListenableListImpl) {
    }

  }

  /**
   * Returns the number of elements in this list. If this list contains more than Integer.MAX_VALUE elements, returns
   * Integer.MAX_VALUE.
   */
  @Override
  public int size() {
    return mListenableListImpl.size();
  }

  /**
   * Returns true if this list contains no elements.
   */
  @Override
  public boolean isEmpty() {
    return mListenableListImpl.isEmpty();
  }

  /**
   * Returns true if this list contains the specified element. More formally, returns true if and only if this list
   * contains at least one element e such that (o==null ? e==null : o.equals(e)).
   */
  @Override
  public boolean contains(Object o) {
    return mListenableListImpl.contains(o);
  }

  /**
   * Returns an iterator over the elements in this list in proper sequence.
   */
  @Override
  public Iterator<ArcGISSublayer> iterator() {
    return mListenableListImpl.iterator();
  }

  /**
   * Returns an array containing all of the elements in this list in proper sequence (from first to last element).
   */
  @Override
  public Object[] toArray() {
    return mListenableListImpl.toArray();
  }

  /**
   * Returns an array containing all of the elements in this list in proper sequence (from first to last element), the
   * runtime type of the returned array is that of the specified array.
   *
   * @param array the array.
   * @return an array containing all of the elements in this list in proper sequence.
   */
  @Override
  public <T> T[] toArray(T[] array) {
    return mListenableListImpl.toArray(array);
  }

  /**
   * Appends the specified element to the end of this list (optional operation). Lists that support this operation may
   * place limitations on what elements may be added to this list. In particular, some lists will refuse to add null
   * elements, and others will impose restrictions on the type of elements that may be added. List classes should
   * clearly specify in their documentation any restrictions on what elements may be added. Returns true if this list
   * changed as a result of the call.
   */
  @Override
  public boolean add(ArcGISSublayer e) {
    return mListenableListImpl.add(e);
  }

  /**
   * Removes a single occurrence of the specified element from this list, if it is present (optional operation). More
   * formally, removes an element e such that (o==null ? e==null : o.equals(e)). If this list does not contain the
   * element, it is unchanged. Returns true if this list contained the specified element (or equivalently, if this list
   * changed as a result of the call).
   */
  @Override
  public boolean remove(Object o) {
    return mListenableListImpl.remove(o);
  }

  /**
   * Returns true if this list contains all of the elements of the specified collection.
   */
  @Override
  public boolean containsAll(Collection<?> c) {
    return mListenableListImpl.containsAll(c);
  }

  /**
   * Appends all of the elements in the specified collection to the end of this list, in the order that they are
   * returned by the specified collection's iterator (optional operation).
   *
   * <p>
   * Lists that support this operation may place limitations on what elements may be added to this list. In particular,
   * some lists will refuse to add null elements, and others will impose restrictions on the type of elements that may
   * be added. List classes should clearly specify in their documentation any restrictions on what elements may be
   * added.
   * </p>
   * <p>
   * Returns true if this list changed as a result of the call.
   * </p>
   *
   * @param c collection containing elements to be added to this list.
   */
  @Override
  public boolean addAll(Collection<? extends ArcGISSublayer> c) {
    return mListenableListImpl.addAll(c);
  }

  /**
   * Inserts all of the elements in the specified collection into this list at the specified position (optional
   * operation). Shifts the element currently at that position (if any) and any subsequent elements to the right
   * (increases their indices). The new elements will appear in this list in the order that they are returned by the
   * specified collection's iterator. The behavior of this operation is undefined if the specified collection is
   * modified while the operation is in progress. (Note that this will occur if the specified collection is this list,
   * and it's nonempty.)
   *
   * @param c collection containing elements to be added to this list.
   */
  @Override
  public boolean addAll(int index, Collection<? extends ArcGISSublayer> c) {
    return mListenableListImpl.addAll(index, c);
  }

  /**
   * Removes from this list all of its elements that are contained in the specified collection.
   */
  @Override
  public boolean removeAll(Collection<?> c) {
    return mListenableListImpl.removeAll(c);
  }

  /**
   * Retains only the elements in this list that are contained in the specified collection (optional operation). In
   * other words, removes from this list all of its elements that are not contained in the specified collection.
   */
  @Override
  public boolean retainAll(Collection<?> c) {
    return mListenableListImpl.retainAll(c);
  }

  /**
   * Removes all of the elements from this list (optional operation). The list will be empty after this call returns.
   */
  @Override
  public void clear() {
    mListenableListImpl.clear();
  }

  /**
   * Returns the element at the specified position in this list.
   *
   * @param index index of the element to return.
   */
  @Override
  public ArcGISSublayer get(int index) {
    return mListenableListImpl.get(index);
  }

  /**
   * Replaces the element at the specified position in this list with the specified element (optional operation).
   *
   * @param index   index of the element to replace.
   * @param element element to be stored at the specified position.
   */
  @Override
  public ArcGISSublayer set(int index, ArcGISSublayer element) {
    return mListenableListImpl.set(index, element);
  }

  /**
   * Inserts the specified element at the specified position in this list (optional operation). Shifts the element
   * currently at that position (if any) and any subsequent elements to the right (adds one to their indices).
   *
   * @param index   index at which the specified element is to be inserted.
   * @param element element to be inserted.
   */
  @Override
  public void add(int index, ArcGISSublayer element) {
    mListenableListImpl.add(index, element);
  }

  /**
   * Removes the element at the specified position in this list (optional operation). Shifts any subsequent elements to
   * the left (subtracts one from their indices). Returns the element that was removed from the list.
   *
   * @param index the index of the element to remove.
   */
  @Override
  public ArcGISSublayer remove(int index) {
    return mListenableListImpl.remove(index);
  }

  /**
   * Returns the index in this list of the first occurrence of the specified element, or -1 if this list does not
   * contain this element. More formally, returns the lowest index i such that (o==null ? get(i)==null : o.equals(get(i)
   * )), or -1 if there is no such index.
   */
  @Override
  public int indexOf(Object o) {
    return mListenableListImpl.indexOf(o);
  }

  /**
   * Returns the index in this list of the last occurrence of the specified element, or -1 if this list does not contain
   * this element. More formally, returns the highest index i such that (o==null ? get(i)==null : o.equals(get(i))), or
   * -1 if there is no such index.
   */
  @Override
  public int lastIndexOf(Object o) {
    return mListenableListImpl.lastIndexOf(o);
  }

  /**
   * Returns a list iterator of the elements in this list (in proper sequence).
   */
  @Override
  public ListIterator<ArcGISSublayer> listIterator() {
    return mListenableListImpl.listIterator();
  }

  /**
   * Returns a list iterator of the elements in this list (in proper sequence), starting at the specified position in
   * this list.
   *
   * @param index index of first element to be returned from the list iterator (by a call to next).
   */
  @Override
  public ListIterator<ArcGISSublayer> listIterator(int index) {
    return mListenableListImpl.listIterator(index);
  }

  /**
   * Returns a view of the portion of this list between the specified fromIndex, inclusive, and toIndex, exclusive.
   *
   * @param fromIndex low endpoint (inclusive) of the subList.
   * @param toIndex   high endpoint (exclusive) of the subList.
   */
  @Override
  public List<ArcGISSublayer> subList(int fromIndex, int toIndex) {
    return mListenableListImpl.subList(fromIndex, toIndex);
  }

  /**
   * Listeners are notified of changes made through this list.
   */
  @Override
  public void addListChangedListener(ListChangedListener<ArcGISSublayer> listChangedListener) {
    mListenableListImpl.addListChangedListener(listChangedListener);
  }

  @Override
  public boolean removeListChangedListener(ListChangedListener<ArcGISSublayer> listChangedListener) {
    return mListenableListImpl.removeListChangedListener(listChangedListener);
  }

}
