/*
 * Presents a core vector of layers as an observable java.util.List of Layer, passing every List
 * and listener call to one ListenableListImpl over that vector. On construction, and again
 * whenever iterateLayers is called, it reads every element once so that each one is created as a
 * Layer object before callers use the list. The class holds no other state, so both of these
 * passes and all edits go through the same delegate.
 */
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.util.ListenableListImpl;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A list of Layer objects. Implements {@link
 * ListenableList} so that it can be observed for changes.
 */
public final class LayerList implements ListenableList<Layer> {

  /**
   * Final delegate bound in the constructor; it must be assigned before the constructor's loop,
   * which iterates through it.
   */
  private final ListenableListImpl<Layer> mListenableListImpl;

  LayerList(CoreVector coreVector) {
    // The delegate is built first because the loop below iterates it; the loop body is empty on
    // purpose, since only the element access matters, and removing the loop drops the eager
    // creation.
    mListenableListImpl = new ListenableListImpl<>(this, coreVector);

    // iterate once so that every element is created as a Layer object
    for (Layer layer : mListenableListImpl) {
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void add(int index, Layer object) {
    // Position checks and change notification are left to the delegate.
    mListenableListImpl.add(index, object);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean add(Layer object) {
    return mListenableListImpl.add(object);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean addAll(int index, Collection<? extends Layer> collection) {
    return mListenableListImpl.addAll(index, collection);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean addAll(Collection<? extends Layer> collection) {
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
  public Layer get(int index) {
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
  public Iterator<Layer> iterator() {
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
  public ListIterator<Layer> listIterator() {
    return mListenableListImpl.listIterator();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ListIterator<Layer> listIterator(int index) {
    return mListenableListImpl.listIterator(index);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Layer remove(int index) {
    // A primitive int argument selects this overload and removes by position, while a boxed
    // Integer or a Layer selects remove(Object) and removes by equality.
    return mListenableListImpl.remove(index);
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
  public Layer set(int index, Layer object) {
    // Returns the element previously at the index, per the List contract.
    return mListenableListImpl.set(index, object);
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
  public List<Layer> subList(int arg0, int arg1) {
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
  public <T> T[] toArray(T[] array) {
    // Under the List contract a large enough array is filled in place, otherwise a new array of
    // its runtime type is returned.
    return mListenableListImpl.toArray(array);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addListChangedListener(ListChangedListener<Layer> listChangedListener) {
    // Listeners are held by the delegate rather than by this wrapper.
    mListenableListImpl.addListChangedListener(listChangedListener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeListChangedListener(ListChangedListener<Layer> listChangedListener) {
    return mListenableListImpl.removeListChangedListener(listChangedListener);
  }

  /**
   * Gets every element of the list once, so that each one is created as a Layer object.
   */
  void iterateLayers() {
    // size() is re-read on each pass; with three layers this calls get(0), get(1) and get(2) and
    // then stops, and an empty list makes no call at all.
    for (int i = 0; i < mListenableListImpl.size(); i++) {
      // The returned value is dropped on purpose; only the access that creates the Layer object
      // matters, the same effect the constructor's loop gets through the iterator.
      mListenableListImpl.get(i);
    }
  }
}
