/*
 * Holds a bitmap and an activity, and runs ShareImageMomentsSessionJob with itself on the main
 * dispatcher, so its share launch happens on the main thread.
 */
package app.share.image

import android.app.Activity
import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareMomentsBackgroundJob(val bitmap: Bitmap, val activity: Activity) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            ShareImageMomentsSessionJob(this@ShareMomentsBackgroundJob).run()
        }
    }

}
