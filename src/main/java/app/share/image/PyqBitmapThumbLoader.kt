/*
 * Produces thumbnail bytes for a bitmap with the same helper call as PyqBitmapThumbCompressor.
 */
package app.share.image

import android.graphics.Bitmap

object PyqBitmapThumbLoader {
    fun load(bitmap: Bitmap): ByteArray {
        return ShareWbWBUtils.bitmapToThumbBytes(bitmap, false)
    }
}
