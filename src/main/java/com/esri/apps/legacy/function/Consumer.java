/*
 * Callback that takes one value through accept and returns nothing.
 */
package com.esri.apps.legacy.function;

public interface Consumer<T> {

  void accept(T parameter);
}
