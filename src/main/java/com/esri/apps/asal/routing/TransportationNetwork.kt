package com.esri.apps.asal.routing

/**
 * The transportation network defines:
 *
 * - the impedance values,
 * - capacity limits, and
 * - all of the restrictions that will be used when calculating a route.
 *
 * Travel modes, names taken from server, encode native impedance settings
 * which describe the resources to be minimized for that travel mode type.
 */
interface TransportationNetwork
