package com.esri.arcgisruntime.data;

/**
 * This set of enumerations is used in {@link StatisticDefinition#setStatisticType(StatisticType)} to specify the type
 * of statistic you want to report after a statistic query.
 */
public enum StatisticType {

	/** The average of all of the values. The values must be numeric. */
	AVERAGE,

	/** The total number of values (rows). */
	COUNT,

	/** The maximum value. */
	MAXIMUM,

	/** The minimum value. */
	MINIMUM,

	/** The standard deviation of all of the values. The values must be numeric. */
	STANDARD_DEVIATION,

	/** The sum of all of the values.	The values must be numeric.	 */
	SUM,

	/** The variance of all of the values. The values must be numeric. */
	VARIANCE
};
