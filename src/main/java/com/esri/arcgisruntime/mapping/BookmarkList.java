/*
 * Exposes a core vector of bookmarks as an observable java.util.List of Bookmark by passing every
 * List and listener call straight to one ListenableListImpl built over that vector. The wrapper
 * keeps no state of its own beyond that delegate, so each read, edit and listener registration
 * follows the same single path into the backing vector. Only code in the mapping package can
 * create one, because the constructor is package-private.
 */
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.util.ListenableListImpl;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A list of Bookmark objects.  Implements {@link ListenableList} so that
 * it can be observed for changes.
 */
public final class BookmarkList implements ListenableList<Bookmark> {

  /**
   * Sole delegate for every operation and listener; being final, it is bound once in the
   * constructor, so all calls reach the same backing vector for the life of this list.
   */
  private final ListenableListImpl<Bookmark> mListenableListImpl;

  /**
   * Package-private, so instances come only from mapping-package code that already holds the core
   * vector; this wrapper is handed to the delegate together with that vector.
   */
  BookmarkList(CoreVector coreVector) {
    mListenableListImpl = new ListenableListImpl<>(this, coreVector);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void add(int index, Bookmark object) {
    // The index range check and any change notification are left entirely to the delegate.
    mListenableListImpl.add(index, object);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean add(Bookmark object) {
    return mListenableListImpl.add(object);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean addAll(int index, Collection<? extends Bookmark> collection) {
    return mListenableListImpl.addAll(index, collection);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean addAll(Collection<? extends Bookmark> collection) {
    return mListenableListImpl.addAll(collection);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void clear() {
    mListenableListImpl.clear();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean contains(Object arg0) {
    return mListenableListImpl.contains(arg0);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean containsAll(Collection<?> arg0) {
    return mListenableListImpl.containsAll(arg0);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Bookmark get(int index) {
    return mListenableListImpl.get(index);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int indexOf(Object arg0) {
    return mListenableListImpl.indexOf(arg0);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isEmpty() {
    return mListenableListImpl.isEmpty();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Iterator<Bookmark> iterator() {
    return mListenableListImpl.iterator();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int lastIndexOf(Object arg0) {
    return mListenableListImpl.lastIndexOf(arg0);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ListIterator<Bookmark> listIterator() {
    return mListenableListImpl.listIterator();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ListIterator<Bookmark> listIterator(int arg0) {
    return mListenableListImpl.listIterator(arg0);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Bookmark remove(int arg0) {
    // Called with a primitive int, Java picks this overload and removes by position; a boxed
    // Integer selects remove(Object) instead and removes by equality.
    return mListenableListImpl.remove(arg0);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean remove(Object arg0) {
    return mListenableListImpl.remove(arg0);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeAll(Collection<?> arg0) {
    return mListenableListImpl.removeAll(arg0);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean retainAll(Collection<?> arg0) {
    return mListenableListImpl.retainAll(arg0);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Bookmark set(int arg0, Bookmark arg1) {
    // Under the List contract the element previously at that position is returned.
    return mListenableListImpl.set(arg0, arg1);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int size() {
    return mListenableListImpl.size();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<Bookmark> subList(int arg0, int arg1) {
    // Returns whatever view the delegate builds; this class adds no wrapping of its own.
    return mListenableListImpl.subList(arg0, arg1);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object[] toArray() {
    return mListenableListImpl.toArray();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public <T> T[] toArray(T[] arg0) {
    // Under the List contract the given array is filled when it is large enough, otherwise a new
    // array of the same runtime type is returned.
    return mListenableListImpl.toArray(arg0);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addListChangedListener(ListChangedListener<Bookmark> listChangedListener) {

    // Listener registration lives in the delegate, not in this wrapper.
    mListenableListImpl.addListChangedListener(listChangedListener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeListChangedListener(ListChangedListener<Bookmark> listChangedListener) {

    return mListenableListImpl.removeListChangedListener(listChangedListener);
  }
}
