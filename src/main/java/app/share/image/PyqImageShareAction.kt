/*
 * Shares an image from a URL to the WeChat timeline. It loads the bitmap and builds its thumbnail
 * on the IO dispatcher, then builds the image message, recycles the loaded bitmap and sends the
 * request. The sendReq result is dropped, so callers learn nothing about the outcome.
 */
package app.share.image

import android.util.Log
import cn.dbaa.ylw.base.MyApplication
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PyqImageShareAction {
    suspend fun run(shareImageUrl: String) {
        val bitmap = withContext(Dispatchers.IO) {
            PyqUrlBitmapLoader.load(shareImageUrl)
        } ?: return
        val thumbData = withContext(Dispatchers.IO) {
            PyqBitmapThumbCompressor.compress(bitmap)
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
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneTimeline
        MyApplication.getWxApi().sendReq(req)
    }
}
