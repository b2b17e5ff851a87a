/*
 * Produces thumbnail bytes for a bitmap through the shared helper for chat sharing.
 */
package app.share.image

import android.graphics.Bitmap

object ShareBitmapThumbLoader {
    fun load(bitmap: Bitmap): ByteArray {
        return ShareWbWBUtils.bitmapToThumbBytes(bitmap, false)
    }
}
