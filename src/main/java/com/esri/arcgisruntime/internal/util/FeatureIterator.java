package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreIterator;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the elements of a CoreIterator (features of a query result, feature set or table),
 * converting each one to its API object. release() frees the core iterator; the iterator is
 * empty afterwards.
 *
 * @param <T> the type of the converted elements
 */
public final class FeatureIterator<T> implements Iterator<T> {

	private CoreIterator mCoreIterator;

	public FeatureIterator(CoreIterator coreIterator) {
		mCoreIterator = coreIterator;
	}

	@Override
	public boolean hasNext() {
		// After release() the field is null, so hasNext() is false and next() throws
		// NoSuchElementException.
		return mCoreIterator != null && mCoreIterator.hasNext();
	}

	@SuppressWarnings("unchecked")
	@Override
	public T next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		// The cast is unchecked, so a wrong T fails only where the caller uses the element.
		return (T) ElementConverter.toObject(mCoreIterator.next());
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException("remove");
	}

	/**
	 * Frees the core iterator.
	 */
	public void release() {
		if (mCoreIterator != null) {
			mCoreIterator.close();
			// Nulling the field makes a repeated release() a no-op.
			mCoreIterator = null;
		}
	}
}
