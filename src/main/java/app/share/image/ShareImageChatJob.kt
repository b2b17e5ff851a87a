/*
 * Saves a target job's bitmap to a file, turns it into a URI and sends it with ACTION_SEND to one
 * named external share activity, falling back to the system chooser. ShareImageTargetJob calls run
 * on the main dispatcher. The save runs on IO, then run resumes on the main thread to start the
 * activity.
 */
package app.share.image

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import com.xiangzi.libcommon.AppGlobals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareImageChatJob(private val job: ShareImageTargetJob) {

    suspend fun run() {
        val data = withContext(Dispatchers.IO) {
            // resource must be non-null: the !! throws NullPointerException before any file is
            // written.
            ShareFileWriter.saveBitmap(job.resource!!)
        }


        Log.i("TAG", "data = ${data?.path}")
        // A null file from saveBitmap ends run quietly, and nothing is launched.
        data?.let {
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    AppGlobals.application,
                    "cn.dbaa.ylw.ykkd_file_provider",
                    data
                )
            } else {
                Uri.fromFile(data)
            }

            // 打印协程的线程信息
            Log.d("AA", "协程测试 开始执行，线程：${Thread.currentThread().name}")

            try {

                val intent = Intent()
                intent.type = "image/*"
                intent.component = ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareImgUI")
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                job.target.activity.startActivity(intent)
            } catch (e: Exception) {
                // WeChat's share screen is unavailable: fall back to the system chooser
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // An exception thrown by this fallback launch is not caught and leaves run.
                job.target.activity.startActivity(Intent.createChooser(intent, "分享"))
            }
        }
    }


}
