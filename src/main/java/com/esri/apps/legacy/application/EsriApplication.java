package com.esri.apps.legacy.application;

import android.content.Context;

/**
 * Interface created to be implemented by application classes for use within 
 * this app template.
 */
public interface EsriApplication {
    /**
     * Lets code reach the application context without depending on the concrete application class.
     */
    Context getApplicationContext();
}
