package com.esri.apps.commoncomponents.exceptions;

/**
 * Thrown if an attempt is made to instantiate a class which should not be instantiated.
 * 
 */
public class NoInstanceException extends AssertionError {

  /**
   * Extends AssertionError, so catch(Exception) blocks do not swallow it.
   */
  public NoInstanceException() {
    super("No instance creation supported");
  }
}
