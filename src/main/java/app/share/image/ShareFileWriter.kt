package app.share.image

import android.graphics.Bitmap
import com.xiangzi.libcommon.AppGlobals
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ShareFileWriter {

    /**
     * Writes the bitmap into cache/share, which the FileProvider paths cover; null when it can't.
     */
    fun saveBitmap(bitmap: Bitmap): File? {
        val dir = File(AppGlobals.application.cacheDir, "share")
        val file = File(dir, "share_image.jpg")
        return try {
            dir.mkdirs()
            val written = FileOutputStream(file).use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            if (written) file else null
        } catch (e: IOException) {
            null
        }
    }
}
