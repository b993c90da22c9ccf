/*
 * Converts failures from futures and other sources into the runtime's single exception type,
 * keeping the innermost cause that is not an ExecutionException.
 */
package com.esri.arcgisruntime.internal.common;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.ExecutionException;

/**
 * Turns any Throwable into an ArcGISRuntimeException, unwrapping ExecutionExceptions first.
 */
public final class ExceptionConverter {

  private ExceptionConverter() {
  }

  public static ArcGISRuntimeException convert(Throwable throwable) {
    Throwable cause = throwable;
    // The loop stops at an ExecutionException with no cause, so that exception gets wrapped
    // itself.
    while (cause instanceof ExecutionException && cause.getCause() != null) {
      cause = cause.getCause();
    }
    // Null yields null, and an ArcGISRuntimeException is returned as it is rather than nested
    // again.
    if (cause == null || cause instanceof ArcGISRuntimeException) {
      return (ArcGISRuntimeException) cause;
    }
    return new ArcGISRuntimeException(ArcGISRuntimeException.ERROR_CODE_CHECK_CAUSE,
        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, cause.getMessage(), null, cause);
  }
}
