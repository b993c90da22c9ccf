package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreStringDictionary;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collection helpers of the runtime layer.
 */
public final class CollectionUtil {

	private CollectionUtil() {
	}

	/**
	 * A copy of the list whose elements are all of the given type.
	 *
	 * @throws ClassCastException if an element is not of the type
	 */
	public static <E> List<E> checkedList(List<?> list, Class<E> type) {
		// A null list throws NullPointerException here. Null elements pass, because Class.cast
		// accepts null.
		List<E> checked = new ArrayList<>(list.size());
		for (Object element : list) {
			// The first element of another type throws ClassCastException, and no partial copy is
			// returned.
			checked.add(type.cast(element));
		}
		return checked;
	}

	/**
	 * A copy of a core string dictionary, in key order; null gives an empty map.
	 */
	public static Map<String, String> toMap(CoreStringDictionary dictionary) {
		// Key order follows the core's key array. A null or empty dictionary gives an empty map.
		Map<String, String> map = new LinkedHashMap<>();
		if (dictionary != null) {
			CoreArray keys = dictionary.getKeys();
			// The index is a long to match the core array's size type.
			for (long i = 0; i < keys.getSize(); i++) {
				String key = keys.getElement(i).getValueAsString();
				map.put(key, dictionary.getValue(key));
			}
		}
		return map;
	}
}
