/*
 * Shares a bitmap to the WeChat timeline. It builds thumbnail bytes on the IO dispatcher, wraps
 * the bitmap in an image message, recycles the caller's bitmap and sends the request through the
 * app-wide API, returning the sendReq result. Callers must not use the bitmap after this call.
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

object PyqBitmapShareAction {
    suspend fun run(bitmap: Bitmap): Boolean {
        val thumbData = withContext(Dispatchers.IO) {
            PyqBitmapThumbLoader.load(bitmap)
        }
        Log.i("TAG", "协程测试:thumbData=$thumbData")
        val imageObject = WXImageObject(bitmap)
        val msg = WXMediaMessage()
        // A 0-byte thumbnail, or one over 32767 bytes, is left off and the message is sent without
        // one.
        if (thumbData.size in 1..32767) {
            msg.thumbData = thumbData
        }
        msg.mediaObject = imageObject
        val req = SendMessageToWX.Req()
        req.transaction = ShareWbWBUtils.buildTransaction("img")
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneTimeline
        return MyApplication.getWxApi().sendReq(req)
    }
}
