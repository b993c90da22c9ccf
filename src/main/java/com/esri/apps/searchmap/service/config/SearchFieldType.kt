/*
 * Enumerates the data types that a MapLayerSearchConfiguration can declare for its searched field,
 * including an UNKNOWN entry.
 */
package com.esri.apps.searchmap.service.config

enum class SearchFieldType {
            BLOB,
            DATE,
            DOUBLE,
            GUID,
            GEOMETRY,
            GLOBAL_ID,
            INTEGER,
            OBJECT_ID,
            RASTER,
            SINGLE,
            SMALL_INTEGER,
            STRING,
            UNKNOWN,
            XML
        }
