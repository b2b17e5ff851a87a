/*
 * Shares a bitmap to a WeChat chat session. It builds thumbnail bytes on the IO dispatcher, wraps
 * the bitmap in an image message, recycles the caller's bitmap and returns the send result. Apart
 * from the session scene, it follows PyqBitmapShareAction step for step.
 */
package app.share.image

import android.graphics.Bitmap
import android.util.Log
import cn.dbaa.ylw.base.MyApplication
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ShareBitmapSendAction {
    suspend fun run(bitmap: Bitmap): Boolean {
        val thumbData = withContext(Dispatchers.IO) {
            ShareBitmapThumbLoader.load(bitmap)
        }
        Log.i("TAG", "协程测试:thumbData=$thumbData")
        val imageObject = WXImageObject(bitmap)
        val msg = WXMediaMessage()
        if (thumbData.size in 1..32767) {
            msg.thumbData = thumbData
        }
        msg.mediaObject = imageObject
        val req = SendMessageToWX.Req()
        req.transaction = ShareWbWBUtils.buildTransaction("img")
        // The image object is built before this point, and from here on the caller's bitmap cannot
        // be used.
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        return MyApplication.getWxApi().sendReq(req)
    }
}
