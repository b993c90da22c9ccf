package com.esri.navigator.temp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Ends the app: started on a cleared task, it removes the task and stops the process.
 */
class ExitActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The task is removed before the process stops, so no entry of the app stays in the recent
        // apps list.
        finishAndRemoveTask()
        System.exit(0)
    }

    companion object {
        fun exitApplication(context: Context) {
            // NEW_TASK lets a non-activity context start this; CLEAR_TASK drops every other
            // activity of the task first.
            val intent = Intent(context, ExitActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            )
            context.startActivity(intent)
        }
    }
}
