/*
 * Declares an empty public class with no fields or methods.
 */
package com.esri.navigator;

public class DataBindingInfo {
}
