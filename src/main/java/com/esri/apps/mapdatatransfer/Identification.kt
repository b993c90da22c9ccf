/*
 * Supplies the string that the registry uses as its lookup key.
 */
package com.esri.apps.mapdatatransfer

interface Identification {
    val identifier: String
}
