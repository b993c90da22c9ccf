package com.esri.arcgisruntime.data;

/**
 * Provides basic information of a geodatabase dataset.
 */
public interface GeodatabaseDataset {

	/**
	 * Returns the geodatabase that contains this dataset.
	 *
	 * @return the geodatabase that contains this dataset
	 */
	public Geodatabase getGeodatabase();

	/**
	 * Returns name of this dataset.
	 *
	 * @return name of this dataset
	 */
	public String getName();
}
