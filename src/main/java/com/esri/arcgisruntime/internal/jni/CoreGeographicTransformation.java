package com.esri.arcgisruntime.internal.jni;

/**
 * Geographic datum transformation built from one or more steps; native ownership is handled in
 * CoreDatumTransformation.
 */
public class CoreGeographicTransformation extends CoreDatumTransformation {


    /**
     * Factory method that wraps a new CoreGeographicTransformation instance around an existing native handle.
     *
     * @param nativeHandle handle to a native geographic transformation
     * @return new GeographicTransformation instance, or null if the handle is 0
     */
    public static CoreGeographicTransformation fromHandle10(long nativeHandle) {
        CoreGeographicTransformation answer = null;

        //Short-circuit - we're not allowed to create a typed result from NULL (0) 
        //native handle. This means we return "null" to the caller.
        if (nativeHandle != 0L) {
            // The private constructor makes no native object here, so the handle check below is
            // usually false.
            answer = new CoreGeographicTransformation();
            if (answer.handle != 0) {
                nativeDestroy(answer.handle);
            }
            // Takes over the given handle; it must not be wrapped twice, or it would be released
            // twice.
            answer.handle = nativeHandle;
        }

        return answer;
    }
    
    private CoreGeographicTransformation() {
    	
    }


public CoreGeographicTransformation(CoreGeographicTransformationStep transformationStep) {
  // A null step is passed to native as handle 0.
  handle = nativeCreateWithStep(transformationStep != null ? transformationStep.getHandle() : 0L);
}

public CoreGeographicTransformation(CoreVector geographicTransformationSteps) {
  // A null vector is passed as handle 0; the steps are read from the vector when the
  // transformation is created.
  handle = nativeCreateWithSteps(geographicTransformationSteps != null ? geographicTransformationSteps.getHandle() : 0L);
}

public CoreArray getSteps() {
  long answerHandle = nativeGetSteps(getHandle());
  // The steps come back as a new CoreArray wrapping the native handle.
  CoreArray answer = CoreArray.fromHandle(answerHandle);
  return answer;
}

// BEGIN NATIVE DECLARATIONS

private static native long nativeCreateWithStep(long transformationStepHandle);

private static native long nativeCreateWithSteps(long geographicTransformationStepsHandle);

private static native long nativeGetSteps(long handle);

// END NATIVE DECLARATIONS

}
