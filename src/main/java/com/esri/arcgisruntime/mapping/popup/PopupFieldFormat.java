package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.jni.CorePopupFieldFormat;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.text.SimpleDateFormat;

/**
 * Class to represent a PopupFieldFormat which defines properties related to the number and date formatting
 * of a field.
 */
public final class PopupFieldFormat {

  /**
   * All formatting settings are held in this core object; this wrapper stores nothing else.
   */
  private final CorePopupFieldFormat mCorePopupFieldFormat;

  /**
   * Null in gives null out, which lets PopupField.getFormat report a missing format.
   */
  public static PopupFieldFormat createFromInternal(CorePopupFieldFormat corePopupFieldFormat) {
    if (corePopupFieldFormat != null) {
      return new PopupFieldFormat(corePopupFieldFormat);
    }
    return null;
  }

  /**
   * Creates an PopupFieldFormat.
   */
  public PopupFieldFormat() {
    this(new CorePopupFieldFormat());
  }

  private PopupFieldFormat(CorePopupFieldFormat corePopupFieldFormat) {
    mCorePopupFieldFormat = corePopupFieldFormat;
  }

  /**
   * The DateFormat enumeration lists all the date values associated with the PopupFieldFormat.
   */
  public enum DateFormat {

    /**
     * The day short month year date format value - format string "d MMM yyyy".
     */
    DAY_SHORT_MONTH_YEAR("d MMM yyyy"),

    /**
     * The long date date format value - format string "EEEE, MMMM d, yyyy".
     */
    LONG_DATE("EEEE, MMMM d, yyyy"),

    /**
     * The long month day year date format value - format string "MMMM d, yyyy".
     */
    LONG_MONTH_DAY_YEAR("MMMM d, yyyy"),

    /**
     * The long month year date format value - format string "MMMM yyyy".
     */
    LONG_MONTH_YEAR("MMMM yyyy"),

    /**
     * The short date date format value - format string "MM/dd/yyyy".
     */
    SHORT_DATE("MM/dd/yyyy"),

    /**
     * The short date le date format value - format string "dd/MM/yyyy".
     */
    SHORT_DATE_LE("dd/MM/yyyy"),

    /**
     * The short date le long time date format value - format string "dd/MM/yyyy hh:mm:ss a".
     */
    SHORT_DATE_LE_LONG_TIME("dd/MM/yyyy hh:mm:ss a"),

    /**
     * The short date le long time 24 date format value - format string "dd/MM/yyyy HH:mm:ss".
     */
    SHORT_DATE_LE_LONG_TIME_24("dd/MM/yyyy HH:mm:ss"),

    /**
     * The short date le short time date format value - format string "dd/MM/yyyy hh:mm a".
     */
    SHORT_DATE_LE_SHORT_TIME("dd/MM/yyyy hh:mm a"),

    /**
     * The short date le short time 24 date format value - format string "dd/MM/yyyy HH:mm".
     */
    SHORT_DATE_LE_SHORT_TIME_24("dd/MM/yyyy HH:mm"),

    /**
     * The short date long time date format value - format string "MM/dd/yyyy hh:mm:ss a".
     */
    SHORT_DATE_LONG_TIME("MM/dd/yyyy hh:mm:ss a"),

    /**
     * The short date long time 24 date format value - format string "MM/dd/yyyy HH:mm:ss".
     */
    SHORT_DATE_LONG_TIME_24("MM/dd/yyyy HH:mm:ss"),

    /**
     * The short date short time date format value - format string "MM/dd/yyyy hh:mm a".
     */
    SHORT_DATE_SHORT_TIME("MM/dd/yyyy hh:mm a"),

    /**
     * The short date short time 24 date format value - format string "MM/dd/yyyy HH:mm".
     */
    SHORT_DATE_SHORT_TIME_24("MM/dd/yyyy HH:mm"),

    /**
     * The short month year date format value - format string "MMM yyyy".
     */
    SHORT_MONTH_YEAR("MMM yyyy"),

    /**
     * The year date format value - format string "yyyy".
     */
    YEAR("yyyy"),

    /**
     * The unknown date format value - no format string, the default SimpleDateFormat pattern is used.
     */
    UNKNOWN(null);

    /**
     * Holds a SimpleDateFormat pattern, or null only for UNKNOWN.
     */
    private final String mPattern;

    private DateFormat(String pattern) {
      mPattern = pattern;
    }

    /**
     * Returns new instance of java.text.DateFormat for the current DateFormat instance.
     */
    public java.text.DateFormat getFormatter() {
      // A new formatter is built on every call. SimpleDateFormat is not thread-safe, so callers
      // should not share one instance across threads. With a null pattern, the default pattern and
      // locale are used instead.
      return mPattern != null ? new SimpleDateFormat(mPattern) : new SimpleDateFormat();
    }
  }

  /**
   * Gets the specified DateFormat. Returns DateFormat.UNKNOWN if the current value is unknown.
   *
   * @return date format for the field
   */
  public DateFormat getDateFormat() {
    return ValueConverter.toDateFormat(mCorePopupFieldFormat.getDateFormat());
  }

  /**
   * Sets the specified DateFormat.
   *
   * @param dateFormat date format for the field
   */
  public void setDateFormat(DateFormat dateFormat) {
    // A null format is rejected; UNKNOWN is the value for an unknown format.
    Preconditions.checkNotNull(dateFormat, "dateFormat");
    mCorePopupFieldFormat.setDateFormat(ValueConverter.toCoreDateFormat(dateFormat));
  }

  /**
   * Gets whether to use a comma as a thousands separator.
   *
   * @return {@code true} if a comma will be used as a thousands separator, {@code false} otherwise
   */
  public boolean isUseThousandsSeparator() {
    return mCorePopupFieldFormat.getUseThousandsSeparator();
  }

  /**
   * Sets whether to use a comma as a thousands separator.
   *
   * @param useThousandsSeparator {@code true} if a comma will be used as a thousands separator, {@code false} otherwise
   */
  public void setUseThousandsSeparator(boolean useThousandsSeparator) {
    mCorePopupFieldFormat.setUseThousandsSeparator(useThousandsSeparator);
  }

  /**
   * Gets the number of digits to display after the decimal point for floating point numbers.
   *
   * @return number of digits
   */
  public long getDecimalPlaces() {
    // The value is passed through unchanged from the core. For example, 2 would display 3.14159 as
    // 3.14.
    return mCorePopupFieldFormat.getDecimalPlaces();
  }

  /**
   * Sets the number of digits to display after the decimal point for floating point numbers.
   *
   * @param decimalPlaces number of digits
   */
  public void setDecimalPlaces(long decimalPlaces) {
    mCorePopupFieldFormat.setDecimalPlaces(decimalPlaces);
  }

  public CorePopupFieldFormat getInternal() {
    return mCorePopupFieldFormat;
  }
}
