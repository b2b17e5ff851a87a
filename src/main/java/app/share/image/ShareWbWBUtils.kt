/*
 * Builds transaction ids that stay distinct between calls, shrinks a bitmap into small JPEG
 * thumbnail bytes, and loads a bitmap from a URL.
 */
package app.share.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.net.URL
import java.util.concurrent.atomic.AtomicLong

object ShareWbWBUtils {
    // Longest side of a thumbnail: small enough that its JPEG stays under WeChat's 32 KB limit.
    private const val THUMB_SIZE = 120
    private val sequence = AtomicLong()

    fun buildTransaction(type: String): String {
        // The time alone can repeat within one millisecond, so the counter suffix keeps ids apart,
        // as in img<millis>_1 followed by img<millis>_2.
        return "$type${System.currentTimeMillis()}_${sequence.incrementAndGet()}"
    }

    fun bitmapToThumbBytes(bitmap: Bitmap, needRecycle: Boolean): ByteArray {
        // Scale never goes above 1: a 1000x800 bitmap gives 0.12 and a 120x96 thumbnail, while a
        // 60x40 bitmap stays 60x40.
        val scale = minOf(1f, THUMB_SIZE.toFloat() / maxOf(bitmap.width, bitmap.height))
        val width = maxOf(1, (bitmap.width * scale).toInt())
        val height = maxOf(1, (bitmap.height * scale).toInt())
        val thumb = Bitmap.createScaledBitmap(bitmap, width, height, true)
        val output = ByteArrayOutputStream()
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, output)
        // Scaling can hand back the source itself, which must then stay usable unless needRecycle
        // asks for it to be recycled.
        if (thumb !== bitmap) {
            thumb.recycle()
        }
        if (needRecycle) {
            bitmap.recycle()
        }
        return output.toByteArray()
    }

    /**
     * Null when the URL can't be read or gives no image.
     */
    fun loadBitmapFromUrl(url: String): Bitmap? {
        return try {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
    }
}
