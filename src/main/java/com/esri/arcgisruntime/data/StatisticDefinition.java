package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreStatisticDefinition;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * This object is used to request a specific field statistic during a statistic query. You set an instance of this object
 * on the {@link StatisticsQueryParameters} object which is passed as a parameter of the {@link
 * ServiceFeatureTable#queryStatisticsAsync(StatisticsQueryParameters)} or the {@link
 *  GeodatabaseFeatureTable#queryStatisticsAsync(StatisticsQueryParameters)}  methods.
 * 
 *
 */
public final class StatisticDefinition {

	private final CoreStatisticDefinition mCoreStatisticDefinition;

	/**
	 * Constructs a new StatisticDefinition.
	 *
	 * @param statisticType the statistic type
	 * @param onFieldName   name of a field on which the given statistic is desired
	 */
	public StatisticDefinition(String onFieldName, StatisticType statisticType) {
		// Passing null leaves the output alias unset.
		this(onFieldName, statisticType, null);
	}

	/**
	 * Constructs a new StatisticDefinition.
	 *
	 * @param statisticType the statistic type
	 * @param onFieldName   name of a field on which the given statistic is desired
	 * @param outputAlias   the outputAlias
	 */
	public StatisticDefinition(String onFieldName, StatisticType statisticType, String outputAlias) {
		// Field name and type are required, but outputAlias may be null. Unlike setFieldName, an
		// empty field name is accepted here.
		Preconditions.checkNotNull(onFieldName, "fieldName");
		Preconditions.checkNotNull(statisticType, "statisticType");
		mCoreStatisticDefinition = new CoreStatisticDefinition(onFieldName,
		    ValueConverter.fromStatisticType(statisticType), outputAlias);
	}

	/**
	 * Constructs a {@link StatisticDefinition} object that wraps an existing {@link CoreStatisticDefinition}
	 * instance. Will return null if coreStatisticDefinition is null.
	 *
	 * @param coreStatisticDefinition internal instance which will be wrapped
	 * @return a {@link StatisticDefinition} object
	 */
	public static StatisticDefinition createFromInternal(CoreStatisticDefinition coreStatisticDefinition) {

		if (coreStatisticDefinition != null) {
			return new StatisticDefinition(coreStatisticDefinition);
		} else {
			return null;
		}
	}

	/**
	 * Gets the name of the field on which the given statistic will be calculated.
	 *
	 * @return the field
	 * @see #setFieldName(String)
	 */
	public String getFieldName() {
		return mCoreStatisticDefinition.getOnFieldName();
	}

	/**
	 * Sets the name of the field for which the given statistic is desired. Will be ignored if left unset.
	 *
	 * @param onFieldName the name of the field to query
	 * @throws IllegalArgumentException if onFieldName is null
	 * @throws IllegalArgumentException if onFieldName is empty
	 */
	public void setFieldName(String onFieldName) {
		// Stricter than the constructor: empty names are also rejected.
		Preconditions.checkNotEmpty(onFieldName, "fieldName");
		mCoreStatisticDefinition.setOnFieldName(onFieldName);
	}

	/**
	 * Gets the name of the field that is used to refer to the resulting statistic.
	 *
	 * @return the output alias
	 * @see #setOutputAlias(String)
	 */
	public String getOutputAlias() {
		return mCoreStatisticDefinition.getOutputAlias();
	}

	/**
	 * Sets the name of the field that is used to refer to the resulting statistic.
	 *
	 * @param outputAlias the name of the field that is used to refer to the resulting statistic.
	 */
	public void setOutputAlias(String outputAlias) {
		mCoreStatisticDefinition.setOutputAlias(outputAlias);
	}

	/**
	 * Gets the {@link StatisticType} that specifies the type of statistic that is desired.
	 *
	 * @return the statistic type
	 * @see #setStatisticType(StatisticType)
	 */
	public StatisticType getStatisticType() {
		return ValueConverter.toStatisticType(mCoreStatisticDefinition.getStatisticType());
	}

	/**
	 * Sets the {@link StatisticType} that specifies the type of statistic that is desired.
	 *
	 * @param statisticType the type of statistic that is desired
	 * @throws IllegalArgumentException if statisticType is null
	 */
	public void setStatisticType(StatisticType statisticType) {
		Preconditions.checkNotNull(statisticType, "statisticType");
		mCoreStatisticDefinition.setStatisticType(ValueConverter.fromStatisticType(statisticType));
	}

	private StatisticDefinition(CoreStatisticDefinition coreStatisticDefinition) {
		mCoreStatisticDefinition = coreStatisticDefinition;
	}


	/**
	 * Returns the internal {@link CoreStatisticDefinition} object
	 *
	 * @return internal {@link CoreStatisticDefinition} object
	 */
	public CoreStatisticDefinition getInternal() {
		return mCoreStatisticDefinition;
	}

}
