/*
 * Location stream factory whose underlying factory can be swapped.
 */
package com.esri.apps.location.streams

interface LocationStreamCache : LocationStreamFactory {
    var locationStreamFactory: LocationStreamFactory?
}
