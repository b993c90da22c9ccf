package com.esri.apps.core

/**
 * Turns objects of type T into strings and back.
 */
interface Serializer<T> {
  fun serialize(obj: T): String
  /**
   * Meant to read back the strings that serialize writes.
   */
  fun deserialize(data: String): T
}
