package com.esri.arcgisruntime;

import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.ErrorCode;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * An exception that occurred inside the ArcGIS Runtime code. Holds an error code, the domain in which the error occurred, an
 * optional additional message and an optional cause.
 */

public final class ArcGISRuntimeException extends RuntimeException {

  /**
   * Defines the list of domains in which the ArcGIS exception can occur.
   */
  public enum ErrorDomain {
    ARCGIS_RUNTIME,
    ARCGIS_SERVER,
    UNKNOWN
  }

  /**
   * Error code for which the message refers to {@link #getCause()}.
   **/

  public final static int ERROR_CODE_CHECK_CAUSE = ErrorCode.COMMONUSERDEFINEDFAILURE.getValue();

  /**
   * A null error gives null, so callers can pass a result through without checking it.
   */
  public static ArcGISRuntimeException createFromInternal(final CoreError coreError) {
    return coreError != null ? new ArcGISRuntimeException(coreError) : null;
  }

  private static final long serialVersionUID = 1L;

  private final int mCode;

  private final ErrorDomain mDomain;

  private final String mErrorMessage;

  private final String mAdditionalMessage;

  private final Throwable mCause;

  private ArcGISRuntimeException(final long peer) {
    this(CoreError.fromNativeHandle(peer));
  }

  private ArcGISRuntimeException(CoreError coreError) {
    // All values are read from coreError before dispose() is called on it, so that call must stay last.
    this(coreError.getCode(), ValueConverter.convert(coreError.getDomain()), coreError.getMessage(), coreError.getAdditionalMessage(), getCauseFromError(coreError));
    coreError.dispose();
  }

  private static Throwable getCauseFromError(final CoreError coreError) {
    Object userDefinedFailure = coreError.getUserDefinedFailure();
    // A user-defined failure becomes the cause only if it is a Throwable; any other object is
    // dropped.
    if (userDefinedFailure instanceof Throwable) {
      return (Throwable) userDefinedFailure;
    }
    return null;
  }

  public ArcGISRuntimeException(int code, ErrorDomain domain, String errorMessage, String additionalMessage, Throwable cause) {
    // No message or cause is given to the superclass; getMessage and getCause are overridden to
    // return the fields instead.
    super();
    mCode = code;
    mDomain = domain;
    // For this code in the runtime domain, the given message is replaced by a pointer to
    // getCause(), even when the cause is null.
    if ((mCode == ERROR_CODE_CHECK_CAUSE) && (mDomain == ErrorDomain.ARCGIS_RUNTIME)) {
      mErrorMessage = "Check getCause() for further error information.";
    }
    else {
      mErrorMessage = errorMessage;
    }
    mAdditionalMessage = additionalMessage;
    mCause = cause;
  }

  /**
   * @return the error code value
   */

  public int getErrorCode() {
    return mCode;
  }

  /**
   * @return the domain in which the error occurred
   */

  public ErrorDomain getErrorDomain() {
    return mDomain;
  }

  /**
   * Returns a short description of this exception
   */
  @Override
  public String getMessage() {
    return mErrorMessage;
  }

  /**
   * @return an additional message describing this exception if available
   */
  public String getAdditionalMessage() {
    return mAdditionalMessage;
  }

  /**
   * @return the java exception that caused this exception to be thrown if available
   */
  @Override
  public Throwable getCause() {
    return mCause;
  }

  @Override
  public String toString() {
    // The additional message is appended only when it is non-empty, e.g.
    // "...ArcGISRuntimeException: msg: more".
    String superString = super.toString();
    if (mAdditionalMessage != null && !mAdditionalMessage.isEmpty()) {
      return superString + ": " + mAdditionalMessage;
    }
    return superString;
  }
}
