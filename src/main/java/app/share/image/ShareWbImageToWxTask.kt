/*
 * Calls sendShareImageUrl with the URL on the main dispatcher and suspends until it returns.
 */
package app.share.image

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ShareWbImageToWxTask {
    suspend fun run(shareImageUrl: String) {
        withContext(Dispatchers.Main) {
            sendShareImageUrl(shareImageUrl)
        }
    }
}
