/*
 * Pairs a ShareImageTarget with an optional bitmap and runs ShareImageChatJob on the main
 * dispatcher. A null resource throws there.
 */
package app.share.image

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareImageTargetJob(val target: ShareImageTarget, val resource: Bitmap?) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            ShareImageChatJob(this@ShareImageTargetJob).run()
        }
    }

}
