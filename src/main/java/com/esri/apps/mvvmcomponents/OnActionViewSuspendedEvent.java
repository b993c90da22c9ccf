package com.esri.apps.mvvmcomponents;

/**
 * Event signalling that an action view was suspended rather than intentionally collapsed by the user.
 */
public class OnActionViewSuspendedEvent {
}
