/*
 * Saves the held bitmap through ShareFileWriter.saveBitmap; run returns the file, or null.
 */
package app.share.image

import android.graphics.Bitmap
import java.io.File

class ShareMomentsFileJob(private val bitmap: Bitmap) {


    fun run(): File? {
        return ShareFileWriter.saveBitmap(bitmap)
    }
}
