/*
 * Runs the timeline bitmap share on the main dispatcher and passes back its send result.
 */
package app.share.image

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PyqBitmapShareTask {
    suspend fun run(bitmap: Bitmap): Boolean {
        return withContext(Dispatchers.Main) {
            PyqBitmapShareAction.run(bitmap)
        }
    }
}
