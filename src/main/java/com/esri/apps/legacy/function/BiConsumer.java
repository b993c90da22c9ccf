/*
 * Callback that takes two values through accept and returns nothing.
 */
package com.esri.apps.legacy.function;

public interface BiConsumer<T, U> {

  void accept(T obj1, U obj2);
}
