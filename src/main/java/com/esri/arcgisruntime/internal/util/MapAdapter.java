package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreElement;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A java.util.Map view over a CoreDictionary. Reads come from a converted copy of the dictionary that is taken on
 * first use and dropped by {@link #invalidate()}; writes go to the dictionary and the copy.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public class MapAdapter<K, V> extends AbstractMap<K, V> {

	private final CoreDictionary mDictionary;
	/**
	 * This is null until the first read and after invalidate. It holds keys and values already
	 * converted to Java objects.
	 */
	private Map<K, V> mEntries;

	public MapAdapter(CoreDictionary dictionary) {
		mDictionary = dictionary;
	}

	/**
	 * Drops the converted copy, so the next read converts the dictionary again.
	 */
	public void invalidate() {
		// Changes made to the dictionary without going through this map stay unseen until this is
		// called.
		mEntries = null;
	}

	@SuppressWarnings("unchecked")
	private Map<K, V> entries() {
		if (mEntries == null) {
			Map<K, V> entries = new LinkedHashMap<>();
			// Keys are read in the dictionary's order, and the LinkedHashMap keeps that order.
			CoreArray keys = mDictionary.getKeys();
			long size = keys.getSize();
			for (long i = 0; i < size; i++) {
				CoreElement key = keys.getElement(i);
				entries.put((K) ElementConverter.toObject(key), (V) ElementConverter.toObject(mDictionary.getAt(key)));
			}
			mEntries = entries;
		}
		return mEntries;
	}

	@Override
	public V get(Object key) {
		return entries().get(key);
	}

	@Override
	public boolean containsKey(Object key) {
		return entries().containsKey(key);
	}

	@Override
	public int size() {
		return entries().size();
	}

	@Override
	public V put(K key, V value) {
		// All writes through the Map interface end up in a, so the dictionary and the copy change
		// together.
		return a(key, value);
	}

	/**
	 * Writes the entry to the dictionary, replacing an existing value of the key, and returns the previous value.
	 */
	public V a(K key, V value) {
		// The copy is built before the dictionary is written. That way the value returned as
		// previous is the old one, not the value just inserted.
		Map<K, V> entries = entries();
		CoreElement coreKey = ElementConverter.toCoreElement(key);
		CoreElement coreValue = ElementConverter.toCoreElement(value);
		// The value is replaced when the key is present and inserted otherwise.
		if (mDictionary.contains(coreKey)) {
			mDictionary.replace(coreKey, coreValue);
		} else {
			mDictionary.insert(coreKey, coreValue);
		}
		return entries.put(key, value);
	}

	@Override
	public V remove(Object key) {
		Map<K, V> entries = entries();
		// The check uses the copy. A key the dictionary gained after the copy was taken is left in
		// place, and null is returned.
		if (!entries.containsKey(key)) {
			return null;
		}
		mDictionary.remove(ElementConverter.toCoreElement(key));
		return entries.remove(key);
	}

	@Override
	public void clear() {
		// The dictionary is emptied first. If no copy exists yet, entries() then converts the now
		// empty dictionary.
		mDictionary.removeAll();
		entries().clear();
	}

	@Override
	public Set<Map.Entry<K, V>> entrySet() {
		return new AbstractSet<Map.Entry<K, V>>() {
			@Override
			public Iterator<Map.Entry<K, V>> iterator() {
				// Iterates a snapshot, so removing through the iterator can change the map underneath.
				final List<Map.Entry<K, V>> snapshot = new ArrayList<>(entries().entrySet());
				return new Iterator<Map.Entry<K, V>>() {
					private int mIndex;

					@Override
					public boolean hasNext() {
						return mIndex < snapshot.size();
					}

					@Override
					public Map.Entry<K, V> next() {
						final Map.Entry<K, V> entry = snapshot.get(mIndex++);
						return new SimpleEntry<K, V>(entry) {
							@Override
							public V setValue(V value) {
								// The snapshot entry takes the new value, and the write goes
								// through put, which returns the previous value from the copy.
								super.setValue(value);
								return MapAdapter.this.put(getKey(), value);
							}
						};
					}

					@Override
					public void remove() {
						// This removes the key most recently returned by next.
						MapAdapter.this.remove(snapshot.get(mIndex - 1).getKey());
					}
				};
			}

			@Override
			public int size() {
				// The size comes from the live copy, so it can differ from the number of snapshot
				// entries still to be iterated.
				return entries().size();
			}
		};
	}
}
