package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreStringDictionary;
import com.esri.arcgisruntime.internal.jni.CoreValueType;
import com.esri.arcgisruntime.internal.jni.CoreVector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Converts core arrays and vectors to Java lists, and Java collections to core vectors and dictionaries. Elements
 * go through {@link ElementConverter}.
 */
public final class ListConverter {

	private ListConverter() {
	}

	/**
	 * Returns a new list holding the converted elements of the array, in order; a null array gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> toList(CoreArray array) {
		List<T> list = new ArrayList<>();
		if (array != null) {
			// The size is read once, so elements are fetched by index from 0 to size - 1.
			long size = array.getSize();
			for (long i = 0; i < size; i++) {
				// The cast is unchecked. A wrong T shows up as a ClassCastException where the
				// caller reads the element, not here.
				list.add((T) ElementConverter.toObject(array.getElement(i)));
			}
		}
		return list;
	}

	/**
	 * Returns a new list holding the transportation networks of the array, in order (an element names no value type
	 * for a network); a null array gives an empty list.
	 */
	public static List<TransportationNetworkDataset> toTransportationNetworkList(CoreArray array) {
		List<TransportationNetworkDataset> list = new ArrayList<>();
		// The null check sits in the loop condition, so a null array skips the loop. The size is
		// read again on each pass.
		for (long i = 0; array != null && i < array.getSize(); i++) {
			list.add(TransportationNetworkDataset.createFromInternal(array.getElement(i).getValueAsTransportationNetworkDataset()));
		}
		return list;
	}

	/**
	 * Returns a new list holding the converted elements of the vector, in order; a null vector gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> toList(CoreVector vector) {
		List<T> list = new ArrayList<>();
		if (vector != null) {
			long size = vector.getSize();
			for (long i = 0; i < size; i++) {
				// This is the same unchecked cast as in the array version.
				list.add((T) ElementConverter.toObject(vector.getElement(i)));
			}
		}
		return list;
	}

	/**
	 * Returns a new list holding the items of the iterable, in order; a null iterable gives an empty list.
	 */
	public static <T> List<T> toList(Iterable<T> iterable) {
		List<T> list = new ArrayList<>();
		if (iterable != null) {
			for (T item : iterable) {
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * Returns a new core vector holding the items, in order, with the value type of the given class. A null
	 * iterable gives null.
	 */
	public static CoreVector toCoreVector(Iterable<?> items, Class<?> type) {
		if (items == null) {
			return null;
		}
		CoreValueType valueType = toValueType(type);
		Iterator<?> iterator = items.iterator();
		if (valueType == null) {
			// An interface such as GeoElement names no value type; the first item's own type is used.
			if (!iterator.hasNext()) {
				// With no item there is no object type to borrow, so an empty iterable of an
				// interface type cannot become a vector.
				throw new UnsupportedOperationException("No value type for " + type.getName());
			}
			// The first item is converted once here for its type, and again in the loop below.
			valueType = ElementConverter.toCoreElement(iterator.next()).getObjectType();
			// A fresh iterator restarts at the first item. The iterable must give the same items
			// on a second pass, or the first item is lost.
			iterator = items.iterator();
		}
		CoreVector vector = new CoreVector(valueType);
		while (iterator.hasNext()) {
			vector.add(ElementConverter.toCoreElement(iterator.next()));
		}
		return vector;
	}

	/**
	 * Returns a new core vector of 32-bit integers holding the values, in order. A null iterable gives null.
	 */
	public static CoreVector toCoreIntegerVector(Iterable<Integer> values) {
		// Integer maps to INT32, so each value goes in as a 32-bit integer.
		return toCoreVector(values, Integer.class);
	}

	/**
	 * Returns a new core dictionary holding the entries of the map, with the key and value types of the given
	 * classes. A null map gives null.
	 */
	public static CoreDictionary toDictionary(Map<?, ?> map, Class<?> keyType, Class<?> valueType) {
		if (map == null) {
			return null;
		}
		// Either type may come out null when its class names no value type. Unlike toCoreVector,
		// no entry is consulted for a type.
		CoreDictionary dictionary = new CoreDictionary(toValueType(keyType), toValueType(valueType));
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			// Entries go in following the map's own iteration order.
			dictionary.insert(ElementConverter.toCoreElement(entry.getKey()), ElementConverter.toCoreElement(entry.getValue()));
		}
		return dictionary;
	}

	/**
	 * Returns a new map holding the entries of the string dictionary; a null dictionary gives an empty map.
	 */
	public static Map<String, String> toMap(CoreStringDictionary dictionary) {
		// A LinkedHashMap keeps the keys in the order the dictionary gives them.
		Map<String, String> map = new LinkedHashMap<>();
		if (dictionary != null) {
			for (Object key : toList(dictionary.getKeys())) {
				// Each key is cast to String, so a key of another type fails with
				// ClassCastException.
				map.put((String) key, dictionary.getValue((String) key));
			}
		}
		return map;
	}

	/**
	 * Returns the core value type of a Java or API class: the value type of the same name as the class or its
	 * nearest superclass (with or without an "ArcGIS" prefix), or null when there is none.
	 */
	static CoreValueType toValueType(Class<?> type) {
		// These are exact class matches. Primitive classes such as int.class match none of these
		// branches and go on to the name search below.
		if (type == String.class) {
			return CoreValueType.STRING;
		} else if (type == Double.class) {
			return CoreValueType.FLOAT64;
		} else if (type == Float.class) {
			return CoreValueType.FLOAT32;
		} else if (type == Integer.class) {
			return CoreValueType.INT32;
		} else if (type == Long.class) {
			return CoreValueType.INT64;
		} else if (type == Short.class) {
			return CoreValueType.INT16;
		} else if (type == Boolean.class) {
			return CoreValueType.BOOL;
		} else if (Calendar.class.isAssignableFrom(type)) {
			return CoreValueType.DATETIME;
		} else if (type == UUID.class) {
			return CoreValueType.GUID;
		}
		// Only the superclass chain is walked, never interfaces, and Object itself is never tried.
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			// Locale.US keeps the upper-casing independent of the device locale. A Turkish locale
			// would otherwise turn "i" into a dotted capital I.
			String name = c.getSimpleName().toUpperCase(Locale.US);
			// For a simple name ArcGISMap, the candidates are ARCGISMAP and then MAP. A name
			// without the prefix is tried twice under the same spelling.
			for (String candidate : new String[] {name, name.replaceFirst("^ARCGIS", "")}) {
				try {
					// The first name that is a CoreValueType constant wins, so a subclass's own
					// name beats its superclass's name.
					return CoreValueType.valueOf(candidate);
				} catch (IllegalArgumentException e) {
					// no value type of this name; try the next one
				}
			}
		}
		// No class in the chain matched. In that case, toCoreVector takes the type from its first
		// item.
		return null;
	}
}
