/*
 * Loads a bitmap for a URL through the shared helper, or returns null if the helper yields none.
 */
package app.share.image

import android.graphics.Bitmap

object PyqUrlBitmapLoader {
    fun load(shareImageUrl: String): Bitmap? {
        return ShareWbWBUtils.loadBitmapFromUrl(shareImageUrl)
    }
}
