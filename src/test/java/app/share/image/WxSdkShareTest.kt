/*
 * Checks under Robolectric the WeChat SDK path: app start creates and registers the API, and each
 * bitmap or URL share task hands WeChat one image request for the right scene. A local HttpServer
 * serves the test image and is stopped after each test. sentRequest rebuilds the request the SDK
 * sent from the intent it started on the app. Shares run inside runShare, so their main-thread
 * work ends before the assertions read the started intents.
 */
package app.share.image

import android.graphics.Bitmap
import cn.dbaa.ylw.base.MyApplication
import com.sun.net.httpserver.HttpServer
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.xiangzi.libcommon.AppGlobals
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class WxSdkShareTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the system pick a free port, which imageUrl reads back.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun tearDown() {
        server.stop(0)
    }

    /** Serves a 40x30 PNG at /image.png; every other path answers 404. */
    private fun imageUrl(): String {
        val png = ByteArrayOutputStream()
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        server.createContext("/image.png") {
            it.sendResponseHeaders(200, png.size().toLong())
            it.responseBody.use { body -> png.writeTo(body) }
        }
        server.start()
        return "http://127.0.0.1:${server.address.port}/image.png"
    }

    /** The request that the SDK handed to WeChat, or null when nothing was sent. */
    private fun sentRequest(): SendMessageToWX.Req? {
        // Started intents are taken one at a time, so each call consumes the next share that was
        // sent.
        val intent = shadowOf(app).nextStartedActivity ?: return null
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", intent.component!!.className)
        return SendMessageToWX.Req().apply { fromBundle(intent.extras) }
    }

    private fun assertSentImage(scene: Int) {
        val req = sentRequest()!!
        assertEquals(scene, req.scene)
        assertTrue(req.transaction.startsWith("img"))
        assertTrue((req.message.mediaObject as WXImageObject).imageData.isNotEmpty())
        // The thumbnail must be non-empty and under 32 KB.
        assertTrue(req.message.thumbData.size in 1..32767)
    }

    @Test
    fun startCreatesAndRegistersTheWxApi() {
        assertTrue(app is MyApplication)
        assertSame(app, AppGlobals.application)
        // single() demands exactly one broadcast: the register that onCreate sent.
        val register = shadowOf(app).broadcastIntents.single()
        assertEquals("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER", register.action)
    }

    @Test
    fun largeBitmapToChatSendsAFittingThumbnailAndRecyclesIt() = runShare {
        // Noise does not compress: unscaled, its JPEG would be far over the thumbnail limit.
        val random = Random(1)
        val bitmap = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(IntArray(1000 * 800) { random.nextInt() }, 0, 1000, 0, 0, 1000, 800)
        assertTrue(ShareBitmapToWxTask.run(bitmap))
        // The task recycles the bitmap it was given once it has sent it.
        assertTrue(bitmap.isRecycled)
        assertSentImage(SendMessageToWX.Req.WXSceneSession)
    }

    @Test
    fun bitmapToMoments() = runShare {
        // A small plain bitmap, unlike the chat test's noise, must still come through with image
        // and thumbnail data.
        val bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)
        assertTrue(PyqBitmapShareTask.run(bitmap))
        assertTrue(bitmap.isRecycled)
        assertSentImage(SendMessageToWX.Req.WXSceneTimeline)
    }

    /** A URL that loads no image sends nothing; one that serves an image sends it to the scene. */
    private fun assertUrlShare(share: suspend (String) -> Unit, scene: Int) = runShare {
        val url = imageUrl()
        // Only /image.png has a context, so this path fails to load and must send nothing before
        // the real URL is tried.
        share(url.replace("image.png", "missing.png"))
        assertNull(sentRequest())
        share(url)
        assertSentImage(scene)
    }

    @Test
    fun imageUrlToMomentsSendsOnlyWhatLoads() =
        assertUrlShare(PyqImageUrlShareTask::run, SendMessageToWX.Req.WXSceneTimeline)

    @Test
    fun imageUrlToChatSendsOnlyWhatLoads() =
        assertUrlShare(ShareWbImageToWxTask::run, SendMessageToWX.Req.WXSceneSession)
}
