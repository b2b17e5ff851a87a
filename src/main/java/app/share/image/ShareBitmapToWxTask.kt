/*
 * Runs the chat-session bitmap share on the main dispatcher and passes back the sendReq result.
 */
package app.share.image

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ShareBitmapToWxTask {
    suspend fun run(bitmap: Bitmap): Boolean {
        return withContext(Dispatchers.Main) {
            ShareBitmapSendAction.run(bitmap)
        }
    }
}
