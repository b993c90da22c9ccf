/*
 * Produces a value on each get call, taking no arguments.
 */
package com.esri.apps.legacy.function;

public interface Supplier<T> {

  T get();
}
