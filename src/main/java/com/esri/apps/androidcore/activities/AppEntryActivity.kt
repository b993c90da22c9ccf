/*
 * Entry activity that, once created, passes control to onStartAppEntryActivity, so the application
 * must be an EsriApplication. Permission results go to whichever of the two optional handlers is
 * assigned.
 */
package com.esri.apps.androidcore.activities

import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.esri.apps.androidcore.application.EsriApplication
import com.esri.apps.androidcore.permission.PermissionRequestHandler
import com.esri.apps.androidcore.permission.PermissionsDelegate

/**
 * App's main entry point
 */
class AppEntryActivity : AppCompatActivity() {
    var permissionsDelegate: PermissionsDelegate? = null
    var permissionRequestHandler: PermissionRequestHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as EsriApplication).onStartAppEntryActivity()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        permissionsDelegate?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Pairs each permission with whether its result equals PERMISSION_GRANTED, so results
        // granted and denied map to true and false.
        permissionRequestHandler?.finishRequest(requestCode, permissions.zip(grantResults.map { it == PackageManager.PERMISSION_GRANTED }).toMap())
    }
}
