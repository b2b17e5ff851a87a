/*
 * Checks under Robolectric that the intent-based share jobs start an ACTION_SEND intent carrying
 * an image from the app's FileProvider. When a WeChat screen answers image sends, the intent goes
 * straight to it; otherwise it goes out wrapped in the system chooser. setUp clears FileProvider's
 * cached roots and turns on activity checking, so a start fails unless a screen added through
 * install answers it. Each test then adds the screens it needs, runs jobs inside runShare, and
 * reads the started intents in order from the activity's shadow. Every shared picture is opened
 * back through the content resolver.
 */
package app.share.image

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntentShareTest {
    /**
     * The activity is set up through its lifecycle; each job starts its intents from it, and its
     * shadow records them.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)

    @Before
    fun setUp() {
        // FileProvider keeps its roots in a static that outlives this test's data folder.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
        // A screen that is not installed can't be started; the system's chooser always is.
        shadowOf(activity.application).checkActivities(true)
        install(ComponentName("android", "com.android.internal.app.ChooserActivity"), IntentFilter(Intent.ACTION_CHOOSER))
    }

    private fun install(component: ComponentName, filter: IntentFilter) {
        // Without CATEGORY_DEFAULT, the filter would not match an implicit intent passed to
        // startActivity.
        filter.addCategory(Intent.CATEGORY_DEFAULT)
        shadowOf(activity.packageManager).addActivityIfNotPresent(component)
        shadowOf(activity.packageManager).addIntentFilterForActivity(component, filter)
    }

    private fun installWeChat(screen: String) {
        install(ComponentName("com.tencent.mm", screen), IntentFilter(Intent.ACTION_SEND, "image/*"))
    }

    /** The shared image: a content URI of the app's provider whose file holds the picture. */
    private fun assertSharedPicture(intent: Intent) {
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("image/*", intent.type)
        @Suppress("DEPRECATION")
        val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        // The authority must match the one the app's FileProvider is declared under.
        assertEquals("cn.dbaa.ylw.ykkd_file_provider", uri.authority)
        val picture = activity.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        // A 30x20 result matches the test bitmap, so the file holds the picture that was shared.
        assertEquals(30 to 20, picture.width to picture.height)
    }

    @Test
    fun chatTargetJobSharesToWeChatChat() = runShare {
        installWeChat("com.tencent.mm.ui.tools.ShareImgUI")
        ShareImageTargetJob(ShareImageTarget(activity), bitmap).run()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", intent.component!!.className)
        assertSharedPicture(intent)
    }

    @Test
    fun momentsBackgroundJobSharesToWeChatMomentsWithReadGrant() = runShare {
        installWeChat("com.tencent.mm.ui.tools.ShareToTimeLineUI")
        ShareMomentsBackgroundJob(bitmap, activity).run()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", intent.component!!.className)
        // The receiving screen needs this flag to read the content URI.
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertSharedPicture(intent)
    }

    @Test
    fun withoutWeChatBothJobsOpenTheChooser() = runShare {
        ShareImageBackgroundJob(bitmap, activity).run()
        ShareImagePyqTargetJob(ShareImagePyqTarget(activity), bitmap).run()
        // Each job starts one chooser, and they are read back in the order the jobs ran.
        repeat(2) {
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            assertEquals("分享", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
            @Suppress("DEPRECATION")
            assertSharedPicture(chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!)
        }
    }
}
