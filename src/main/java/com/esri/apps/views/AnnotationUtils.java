package com.esri.apps.views;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * Class providing common view related annotation interfaces.
 * </p>
 */
public class AnnotationUtils {

    /**
     * Source-only marker annotations; they carry no value set and leave no trace at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewVisibility {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ListOrientation {
    }

}
