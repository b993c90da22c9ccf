/*
 * True only when the default locale's DecimalFormat uses a comma as its decimal separator.
 */
package com.esri.apps.androidcomponents.system

import java.text.DecimalFormat
import java.text.NumberFormat

fun defaultLocaleUsesDecimalCommaSeparator(): Boolean {
    return (NumberFormat.getInstance() as? DecimalFormat)?.decimalFormatSymbols?.decimalSeparator == ','
}
