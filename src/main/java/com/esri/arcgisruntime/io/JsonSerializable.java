package com.esri.arcgisruntime.io;

import java.util.Map;

/**
 * Supports serialization of JSON properties and finding any unsupported properties and unknown or custom properties
 * 
 */
public interface JsonSerializable {

	/**
	 * Returns UnknownJson
	 * 
	 */
	Map<String, Object> getUnknownJson();

	/**
	 * Returns UnsupportedJson
	 * 
	 */
	Map<String, Object> getUnsupportedJson();

	/**
	 * Returns a JSON representation of the properties of this instance.
	 * 
	 */
	String toJson();
}
