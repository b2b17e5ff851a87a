/*
 * Does the same save-and-share steps as ShareImageChatJob, but takes its bitmap and activity from
 * a ShareImageBackgroundJob and saves through ShareFileJob. ShareImageBackgroundJob runs it on the
 * main dispatcher. The file is written on IO, and control returns to the main thread for the
 * launch. When the named share activity fails, the error message is logged and the URI goes to the
 * system chooser.
 */
package app.share.image

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import com.xiangzi.libcommon.AppGlobals
import com.xiangzi.libcommon.utils.JkLogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareImageChatSessionJob(private val background: ShareImageBackgroundJob) {

    suspend fun run() {
        val data = withContext(Dispatchers.IO) {
            // ShareFileJob returns null on a failed save. That null skips the whole let block
            // below, so nothing is shown.
            ShareFileJob(background.bitmap).run()
        }


        Log.i("TAG", "data = ${data?.path}")
        data?.let {
            // File URIs given to other apps throw FileUriExposedException from API 24, so a
            // FileProvider content URI is used there.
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
                JkLogUtils.i("TAG", "uri = $uri")
                val intent = Intent()
                intent.type = "image/*"
                intent.component = ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareImgUI")
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                background.activity.startActivity(intent)
            } catch (e: Exception) {
                JkLogUtils.i("TAG", "error : ${e.message}")
                // WeChat's share screen is unavailable: fall back to the system chooser
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // If the chooser launch also throws, the exception propagates out of run.
                background.activity.startActivity(Intent.createChooser(intent, "分享"))
            }
        }
    }


}
