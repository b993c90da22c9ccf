/*
 * Wraps a core geoprocessing job as a Job and converts its result and parameters into public
 * wrapper objects on first request, caching each one. The factories return null for a null core
 * job. The two-argument factory preseeds the parameters, so getParameters returns the caller's
 * object without converting from the core job.
 */
package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingJob;

/**
 * A Geoprocessing job.
 */
public final class GeoprocessingJob extends Job {

	private final CoreGeoprocessingJob mCoreGeoprocessingJob;

	/**
	 * Both caches stay null until first requested; after that they are returned without asking the
	 * core job again.
	 */
	private GeoprocessingResult mResult;
	private GeoprocessingParameters mParameters;


	/**
	 * Gets the result of a Geoprocessing job.
	 * 
	 * @return the result of a Geoprocessing job
	 */
	@Override
	public GeoprocessingResult getResult() {
		// If the conversion yields null, the field stays null, so a later call converts again.
		if (mResult == null) {
			mResult = GeoprocessingResult.createFromInternal(mCoreGeoprocessingJob.getResult());
		}
		return mResult;
	}

	/**
	 * Gets the parameters of a Geoprocessing job.
	 * 
	 * @return the parameters of a Geoprocessing job
	 */
	public GeoprocessingParameters getParameters() {
		// A preseeded value skips this branch entirely.
		if (mParameters == null) {
			mParameters = GeoprocessingParameters.createFromInternal(mCoreGeoprocessingJob.getParameters());
		}
		return mParameters;
	}

	private GeoprocessingJob(CoreGeoprocessingJob coreGeoprocessingJob) {
		super(coreGeoprocessingJob);
		mCoreGeoprocessingJob = coreGeoprocessingJob;
	}

	private GeoprocessingJob(CoreGeoprocessingJob coreGeoprocessingJob,
			GeoprocessingParameters geoprocessingParameters) {
		this(coreGeoprocessingJob);
		mParameters = geoprocessingParameters;
	}

	public static GeoprocessingJob createFromInternal(CoreGeoprocessingJob coreGeoprocessingJob) {
		return (coreGeoprocessingJob != null) ? new GeoprocessingJob(coreGeoprocessingJob) : null;
	}

	public static GeoprocessingJob createFromInternal(CoreGeoprocessingJob coreGeoprocessingJob,
			GeoprocessingParameters geoprocessingParameters) {
		return (coreGeoprocessingJob != null) ? new GeoprocessingJob(coreGeoprocessingJob, geoprocessingParameters) :
				null;
	}
}
