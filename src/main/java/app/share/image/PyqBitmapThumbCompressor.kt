/*
 * Turns a bitmap into thumbnail bytes by delegating to the shared helper.
 */
package app.share.image

import android.graphics.Bitmap

object PyqBitmapThumbCompressor {
    fun compress(bitmap: Bitmap): ByteArray {
        return ShareWbWBUtils.bitmapToThumbBytes(bitmap, false)
    }
}
