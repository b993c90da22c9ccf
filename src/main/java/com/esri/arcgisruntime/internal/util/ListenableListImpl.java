package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.event.runner.ListenerRunner;
import com.esri.arcgisruntime.internal.jni.CoreArrayObservable;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.ElementChangeListener;
import com.esri.arcgisruntime.internal.jni.ElementUpdateListener;
import com.esri.arcgisruntime.util.ListChangedEvent;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A ListenableList backed by a CoreVector.
 * 
 * 
 * @param <E>
 *            the enclosing type of elements in this list
 */
public final class ListenableListImpl<E> extends VectorListAdapter<E> implements ListenableList<E> {

	private final ListenableList<E> mWrapper;
	/**
	 * Listeners are held in a copy-on-write list, so a listener may add or remove listeners while
	 * an event is being dispatched; each dispatch loop walks a snapshot taken when it started.
	 */
	private final List<ListenerRunner<ListChangedListener<E>, ListChangedEvent<E>>> mListenerList = new CopyOnWriteArrayList<ListenerRunner<ListChangedListener<E>, ListChangedEvent<E>>>();
	private final CoreVector mCoreVector;
	private final ListChangedListener<E> mInternalListChangedListener;
	/**
	 * The observed core array of a read-only list, held so that its callbacks stay registered.
	 */
	private final CoreArrayObservable mCoreArray;

	/**
	 * Constructor.
	 * 
	 * @param wrapper
	 *            the wrapper object wrapping this list implementation
	 * @param vector
	 *            the vector from which to create this list
	 */
	public ListenableListImpl(ListenableList<E> wrapper, CoreVector vector) {
		this(wrapper, vector, null);
	}

	/**
	 * Constructor.
	 * 
	 * @param wrapper
	 *            the wrapper object wrapping this list implementation
	 * @param vector
	 *            the vector from which to create this list
	 * @param listener
	 *            optional internal list changed listener
	 */
	public ListenableListImpl(ListenableList<E> wrapper, CoreVector vector, ListChangedListener<E> listener) {
		super(vector);
		mWrapper = wrapper;
		mCoreVector = vector;
		// Field initializers run before this constructor body, so the callback field is already
		// set when it is registered here.
		mCoreVector.setElementAddedListener(mCoreElementAddedCallbackListener);
		mInternalListChangedListener = listener;
		mCoreArray = null;
	}

	/**
	 * Creates a read-only list over a core array that the core changes; its additions and removals are reported
	 * as list changed events.
	 *
	 * @param wrapper
	 *            the wrapper object wrapping this list implementation
	 * @param array
	 *            the observed array from which to create this list
	 */
	public ListenableListImpl(ListenableList<E> wrapper, CoreArrayObservable array) {
		super(array);
		mWrapper = wrapper;
		mCoreVector = null;
		mInternalListChangedListener = null;
		mCoreArray = array;
		mCoreArray.setElementAddedListener(mCoreElementAddedCallbackListener);
		mCoreArray.setElementRemovedListener(mCoreElementRemovedCallbackListener);
	}

	@Override
	public boolean add(E object) {
		// The index is read before adding because the new element lands at the old size. For
		// example, a list of size 3 reports the added element at index 3.
		int index = size();
		boolean result = super.add(object);
		// A nonzero suppress count means a bulk operation is under way and will fire one combined
		// event itself.
		if (mSuppressCount == 0) {
			final List<E> items = new ArrayList<E>();
			items.add(object);
			notifyAdded(index, items);
		}
		return result;
	}

	@Override
	public boolean addAll(Collection<? extends E> collection) {
		// suppress the element-added callback while adding; a single event is fired afterwards
		int index = size();
		boolean result;
		try {
			// While the count is raised, the element-added callback skips mirroring, so elements
			// added by this call are not inserted into mElements a second time.
			mSuppressCount++;
			result = super.addAll(collection);
		} finally {
			mSuppressCount--;
		}
		// The event lists every element of the argument in its iteration order, starting at the
		// size the list had before the call.
		List<E> items = new ArrayList<E>(collection);
		notifyAdded(index, items);
		return result;
	}

	@Override
	public void add(int index, E object) {
		super.add(index, object);
		if (mSuppressCount == 0) {
			final List<E> items = new ArrayList<E>();
			items.add(object);
			notifyAdded(index, items);
		}
	}

	@Override
	public boolean addAll(int index, Collection<? extends E> collection) {
		// suppress the element-added callback while adding; a single event is fired afterwards
		boolean result;
		try {
			mSuppressCount++;
			result = super.addAll(index, collection);
		} finally {
			mSuppressCount--;
		}
		List<E> items = new ArrayList<E>(collection);
		notifyAdded(index, items);
		return result;
	}

	@Override
	public E remove(int index) {
		final E object = super.remove(index);
		if (mSuppressCount == 0) {
			final List<E> items = new ArrayList<E>();
			items.add(object);
			notifyRemoved(index, items);
		}
		return object;
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		if (collection == null) {
			throw new NullPointerException();
		}
		boolean result = false;
		// An empty argument removes nothing and fires no event. A null argument throws before any
		// work is done.
		if (!collection.isEmpty()) {
			List<E> items = new ArrayList<E>();
			try {
				mSuppressCount++;
				for (Iterator<E> it = iterator(); it.hasNext();) {
					E object = it.next();
					if (collection.contains(object)) {
						it.remove();
						// Removed elements are collected so that a single REMOVED event covers
						// them all.
						items.add(object);
						result = true;
					}
				}
			} finally {
				mSuppressCount--;
			}
			if (result) {
				// The removed elements may come from scattered positions, so no single index
				// applies and -1 is reported.
				notifyRemoved(-1, items);
			}
		}
		return result;
	}

	@Override
	public void clear() {
		ArrayList<E> oldList = null;
		// capture old list
		if (size() > 0) {
			// The snapshot has to be taken before clearing because the REMOVED event lists the old
			// contents. An empty list takes no snapshot and fires no event.
			oldList = new ArrayList<E>(this);
		}
		super.clear();
		if (oldList != null) {
			notifyRemoved(0, oldList);
		}
	}

	/**
	 * Callback listener as defined by the JNI layer for when an element is added to the vector. Adds the element to this
	 * list and fires a ListChangedEvent, unless notifications are currently suppressed.
	 */
	private final ElementUpdateListener mCoreElementAddedCallbackListener = new ElementUpdateListener() {
		@Override
		public void onElementUpdated(long pos, CoreElement e) {
			// avoid adding an object that will be added via a suppressed method
			if (mSuppressCount == 0) {
				// The position from the JNI layer is narrowed to int.
				int index = (int) pos;
				E object = (E) ElementConverter.toObject(e);
				// The element is inserted into mElements directly rather than through add(), which
				// would fire a second ADDED event for the same element.
				mElements.add(index, object);

				final List<E> items = new ArrayList<E>();
				items.add(object);
				notifyAdded(pos, items);
			}
		}
	};

	/**
	 * Callback for when the core removes an element from an observed array: removes it from this list and fires a
	 * ListChangedEvent.
	 */
	private final ElementChangeListener mCoreElementRemovedCallbackListener = new ElementChangeListener() {
		@Override
		public void onElementChanged(long pos, CoreElement e) {
			int index = (int) pos;
			E object = mElements.remove(index);
			final List<E> items = new ArrayList<E>();
			items.add(object);
			notifyRemoved(pos, items);
		}
	};

	@Override
	public void addListChangedListener(ListChangedListener<E> listener) {
		Preconditions.checkNotNull(listener, "listener");
		mListenerList.add(new ListenerRunner<ListChangedListener<E>, ListChangedEvent<E>>(listener) {
			@Override
			protected void onEvent(ListChangedEvent<E> event) {
				getListener().listChanged(event);
			}
		});
	}

	@Override
	public boolean removeListChangedListener(ListChangedListener<E> listener) {
		Preconditions.checkNotNull(listener, "listener");
		for (ListenerRunner<ListChangedListener<E>, ListChangedEvent<E>> sub : mListenerList) {
			if (sub.getListener() == listener) {
				// Listeners are matched by identity, and only the first matching wrapper is
				// removed.
				return mListenerList.remove(sub);
			}
		}
		return false;
	}

	private void notifyAdded(long index, List<E> items) {
		// When nobody is listening, the event and its unmodifiable view are not built.
		if (mInternalListChangedListener == null && mListenerList.isEmpty()) {
			return;
		}
		ListChangedEvent<E> event = new ListChangedEvent<E>(mWrapper, (int) index, Collections.unmodifiableList(items), ListChangedEvent.Action.ADDED);
		dispatchEvent(event);
	}

	private void notifyRemoved(long index, List<E> items) {
		if (mInternalListChangedListener == null && mListenerList.isEmpty()) {
			return;
		}
		ListChangedEvent<E> event = new ListChangedEvent<E>(mWrapper, (int) index, Collections.unmodifiableList(items),
				ListChangedEvent.Action.REMOVED);
		dispatchEvent(event);
	}

	private void dispatchEvent(ListChangedEvent<E> event) {
		// The internal listener is always notified before the public listeners.
		if (mInternalListChangedListener != null) {
			mInternalListChangedListener.listChanged(event);
		}
		if (!mListenerList.isEmpty()) {
			for (ListenerRunner<ListChangedListener<E>, ListChangedEvent<E>> sub : mListenerList) {
				sub.dispatch(event);
			}
		}
	}
}
