/*
 * Keeps a Java list and a CoreVector in step. Each mutator checks its argument, writes the
 * converted element to the vector with mSuppressCount raised, then updates mElements and modCount
 * and calls onListChanged. Reads are answered from mElements alone, never from the vector. An
 * adapter built from a CoreArray has no vector, so every mutator throws
 * UnsupportedOperationException and only subclasses change its elements.
 */
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreVector;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

/**
 * A java.util.List backed by a CoreVector. The converted elements are held in {@link #mElements}; every change is
 * made to the vector and to that list, and then reported through {@link #onListChanged()}.
 *
 * @param <E> the type of elements in this list
 */
public class VectorListAdapter<E> extends AbstractList<E> {

	/**
	 * The converted elements, in vector order.
	 */
	protected final List<E> mElements;

	/**
	 * Greater than zero while this list itself changes the vector, so that vector callbacks for those changes can be
	 * ignored.
	 */
	protected int mSuppressCount;

	/**
	 * Null for an adapter built from a CoreArray, which makes it read-only.
	 */
	private final CoreVector mCoreVector;
	private final String mElementName;

	public VectorListAdapter(CoreVector vector) {
		this(vector, "element");
	}

	/**
	 * @param vector      the vector backing this list
	 * @param elementName the name of the element type, used in the message when a null element is added
	 */
	public VectorListAdapter(CoreVector vector, String elementName) {
		mCoreVector = vector;
		mElementName = elementName;
		mElements = ListConverter.toList(vector);
	}

	/**
	 * Creates a read-only list holding the converted elements of a core array; the core changes the array, and
	 * subclasses mirror those changes into {@link #mElements}.
	 */
	protected VectorListAdapter(CoreArray array) {
		mCoreVector = null;
		mElementName = "element";
		mElements = ListConverter.toList(array);
	}

	/**
	 * Creates a list backed by a new vector holding the given elements; the vector's value type is that of the
	 * first element.
	 */
	public VectorListAdapter(Collection<E> elements) {
		// A list of two Strings gives a vector of String, and an empty collection gives
		// Object.class. A null collection throws NullPointerException.
		this(ListConverter.toCoreVector(elements, elements.isEmpty() ? Object.class : elements.iterator().next().getClass()));
	}

	/**
	 * Returns the vector backing this list.
	 */
	public CoreVector getCoreVector() {
		// Null for an adapter built from a CoreArray.
		return mCoreVector;
	}

	private void checkWritable() {
		if (mCoreVector == null) {
			throw new UnsupportedOperationException("This list is read-only");
		}
	}

	/**
	 * Called after each change of the list. Subclasses override it to push the vector to its owner.
	 */
	public void onListChanged() {
	}

	@Override
	public E get(int index) {
		return mElements.get(index);
	}

	@Override
	public int size() {
		return mElements.size();
	}

	@Override
	public boolean add(E element) {
		// The null check runs before the writability check, so adding null to a read-only list
		// reports the null element.
		Preconditions.checkNotNull(element, mElementName);
		checkWritable();
		mSuppressCount++;
		try {
			mCoreVector.add(ElementConverter.toCoreElement(element));
		} finally {
			mSuppressCount--;
		}
		mElements.add(element);
		modCount++;
		onListChanged();
		return true;
	}

	@Override
	public void add(int index, E element) {
		Preconditions.checkNotNull(element, mElementName);
		// The bounds are checked before the vector is touched. An index equal to the size appends,
		// so a list of size 3 accepts 0 to 3.
		if (index < 0 || index > mElements.size()) {
			throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + mElements.size());
		}
		checkWritable();
		mSuppressCount++;
		try {
			mCoreVector.insert(index, ElementConverter.toCoreElement(element));
		} finally {
			mSuppressCount--;
		}
		mElements.add(index, element);
		modCount++;
		onListChanged();
	}

	@Override
	public E set(int index, E element) {
		Preconditions.checkNotNull(element, mElementName);
		// Reading the old element first throws IndexOutOfBoundsException before the vector is
		// changed.
		E previous = mElements.get(index);
		checkWritable();
		mSuppressCount++;
		try {
			// The vector is updated by removing the element and inserting the new one at the same
			// index.
			mCoreVector.remove(index);
			mCoreVector.insert(index, ElementConverter.toCoreElement(element));
		} finally {
			mSuppressCount--;
		}
		mElements.set(index, element);
		// modCount is not raised because the size does not change, as AbstractList expects of set.
		onListChanged();
		return previous;
	}

	@Override
	public E remove(int index) {
		// As in set, a bad index fails here before the vector is changed.
		E previous = mElements.get(index);
		checkWritable();
		mSuppressCount++;
		try {
			mCoreVector.remove(index);
		} finally {
			mSuppressCount--;
		}
		mElements.remove(index);
		modCount++;
		onListChanged();
		return previous;
	}

	@Override
	public void clear() {
		checkWritable();
		mSuppressCount++;
		try {
			// Clearing an empty list still reaches the vector and still calls onListChanged.
			mCoreVector.removeAll();
		} finally {
			mSuppressCount--;
		}
		mElements.clear();
		modCount++;
		onListChanged();
	}
}
