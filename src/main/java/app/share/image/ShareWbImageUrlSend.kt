package app.share.image

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Chat-scene counterpart of PyqImageShareAction: a null load sends nothing.
 */
suspend fun sendShareImageUrl(shareImageUrl: String) {
    val bitmap = withContext(Dispatchers.IO) {
        PyqUrlBitmapLoader.load(shareImageUrl)
    } ?: return
    ShareBitmapSendAction.run(bitmap)
}
