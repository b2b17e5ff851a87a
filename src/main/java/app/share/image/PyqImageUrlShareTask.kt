/*
 * Runs the URL image share on the main dispatcher and suspends until it finishes.
 */
package app.share.image

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PyqImageUrlShareTask {
    suspend fun run(shareImageUrl: String) {
        withContext(Dispatchers.Main) {
            PyqImageShareAction.run(shareImageUrl)
        }
    }
}
