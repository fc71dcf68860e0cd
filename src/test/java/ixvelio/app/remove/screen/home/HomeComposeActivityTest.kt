/*
 * Starts home and the screens around it under Robolectric and follows each action by reading the
 * next started intent. fromSplash finds the first screen the launcher reaches for a stored premium
 * state. semantics and texts read the Compose tree so tests can find and invoke nodes by text, tag
 * or action. start launches a screen and drops one pending started intent. The tests cover the
 * premium and paywall entry paths, deep-link and shared-image routing, the banner and the service
 * selector.
 */
package ixvelio.app.remove.screen.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import app.core2.IS_PREMIUM
import app.core2.PrefsHelper
import app.image.ops.ImageUtils
import app.util.dataStore
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.screen.anime.effects.EffectSelectionActivity
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.share.ShareImageToIxveLioActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import ixvelio.app.remove.screen.video.picker.VideoPickerActivity
import ixvelio.app.remove.settled
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeComposeActivityTest {

    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }

    /**
     * The nextStarted call after setup drops one pending started intent, so a test's next
     * nextStarted reads what its own action started.
     */
    private fun <T : Activity> start(intent: Intent, type: Class<T>): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { nextStarted() }

    /** From the launcher, for a user whose stored premium state is [premium]: the screen it starts. */
    private fun fromSplash(premium: Boolean): Intent {
        settled { app.dataStore.edit { it[IS_PREMIUM] = premium } }
        // With onboarding marked as shown, the tests expect the splash to start home for premium
        // users and the paywall for everyone else.
        PrefsHelper.putBooleanPref(app, "IS_ONBOARDING_SHOWN", true) // a returning user
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        return nextStarted()!!
    }

    private fun semantics(activity: Activity): List<SemanticsNode> {
        // Searches the view tree depth first for the first view that is a ViewRootForTest, the
        // Compose host whose semantics owner is read.
        fun find(v: View): ViewRootForTest? =
            v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Flattens the semantics tree in pre-order, each node before its children, so a first{}
        // search finds the outermost match.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return all(find(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode)
    }

    /**
     * Nodes without a Text property give an empty list, so comparisons such as == listOf("Remove
     * Object") fail instead of throwing.
     */
    private fun texts(node: SemanticsNode) = node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    @Test
    fun paidUserStartsAtHomeWhoseServiceCardsOpenTheirPicker() {
        val next = fromSplash(premium = true)
        val home = start(next, HomeComposeActivity::class.java).get()
        val shown = semantics(home).flatMap { texts(it) }
        assertTrue(shown.toString(), shown.containsAll(listOf("Remove Object", "Enhance Image", "Remove Background", "One Touch", "Remove Wire", "Remove Text", "8 more tools")))
        // Invokes the node's OnClick semantics action directly instead of sending a touch; the !!
        // makes a node without an action fail the test.
        semantics(home).first { texts(it) == listOf("Remove Object") }.config[SemanticsActions.OnClick].action!!.invoke()
        val picker = nextStarted()!!
        assertEquals(ImagePickerActivity::class.java.name, picker.component!!.className)
        assertEquals("remove_object", picker.getStringExtra("FEATURE"))
    }

    @Test
    fun unpaidUserReachesHomeOnceTheForcedPaywallIsClosed() {
        val paywall = start(fromSplash(premium = false), PremiumPlanActivity::class.java).get()
        paywall.getToolViewModel().close()
        assertEquals(HomeComposeActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(paywall.isFinishing)
    }

    @Test
    fun eachServiceKeyFromADeepLinkStartsTheScreenTheRoutingNames() {
        val home = start(Intent(app, HomeComposeActivity::class.java), HomeComposeActivity::class.java)
        val picker = ImagePickerActivity::class.java.name
        // Each key maps to the class name and FEATURE extra it should start, or to null when
        // nothing should start. Ten keys go to the picker with FEATURE equal to the key, and
        // one_touch goes to the picker as remove_object. The other screens start without FEATURE,
        // and no_such_tool starts nothing.
        val routes = listOf("remove_object", "remove_wire", "remove_text", "remove_background", "editor", "enhance_image",
            "restoration", "restyle", "sky_wizard", "passport_maker").associateWith { picker to it } +
            mapOf("one_touch" to (picker to "remove_object"), "anime" to (EffectSelectionActivity::class.java.name to null),
                "enhance_video" to (VideoPickerActivity::class.java.name to null), "snap_bg" to (ixvelio.app.remove.melvovan.screen.home.category.TemplateCategoryActivity::class.java.name to null), "no_such_tool" to null)
        for ((key, route) in routes) {
            home.newIntent(Intent().putExtra("open_service", key))
            val next = nextStarted()
            // The key is the assertion message, so a failure names the service that routed
            // wrongly.
            assertEquals(key, route?.first, next?.component?.className)
            assertEquals(key, route?.second, next?.getStringExtra("FEATURE"))
            // SHOULD_SEND_RESULT is read with a default of true. It must therefore be explicitly
            // false for picker starts, and true or absent for every other screen.
            next?.let { assertEquals(key, it.getBooleanExtra("SHOULD_SEND_RESULT", true), it.component!!.className != picker) }
            when (key) {
                "one_touch" -> assertEquals("auto_ai", next!!.getStringExtra("tab"))
                "anime" -> assertEquals(false, next!!.getBooleanExtra("extra_is_photo_selected", true))
                "enhance_video" -> {
                    assertEquals("enhance_video", next!!.getStringExtra("service"))
                    assertEquals(VideoEnhancerEditorActivity::class.java.name,
                        next.getParcelableExtra<Intent>("NEXT_INTENT")!!.component!!.className)
                }
            }
        }
    }

    @Test
    fun deepLinkQueryParameterOpensThePickerAndASharedImageOpensTheToolPickedForIt() {
        val home = start(Intent(app, HomeComposeActivity::class.java), HomeComposeActivity::class.java)
        home.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("ixvelio://home?open_service=sky_wizard")))
        assertEquals("sky_wizard", nextStarted()!!.getStringExtra("FEATURE"))

        val image = File(app.cacheDir, "shared.png")
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val share = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image))
        // The share goes to the home entry the package manager resolves for an image ACTION_SEND,
        // and single() requires exactly one such entry.
        val target = app.packageManager.queryIntentActivities(share, 0).map { it.activityInfo }
            .single { it.name == HomeComposeActivity::class.java.name }
        val shared = Robolectric.buildActivity(HomeComposeActivity::class.java, Intent(share).setClassName(target.packageName, target.name)).setup()
        // the next screen named [type] started, past the system's (permission requests); the image copies run first
        fun started(type: Class<*>) = (1..10).firstNotNullOf { generateSequence { nextStarted() }.firstOrNull { it.component?.className == type.name } }
        // started makes up to ten passes, each draining started intents until one of the named
        // class appears or none are left. firstNotNullOf throws if all ten passes find nothing.
        val forwarded = started(ShareImageToIxveLioActivity::class.java)
        Robolectric.buildActivity(ShareImageToIxveLioActivity::class.java, forwarded).setup()
        // The share screen offers the tools in an AlertDialog list, and the Enhance Image item is
        // found by its adapter position and clicked.
        val tools = ShadowDialog.getLatestDialog() as AlertDialog
        val enhance = (0 until tools.listView.adapter.count).single { tools.listView.adapter.getItem(it) == "Enhance Image" }
        tools.listView.performItemClick(null, enhance, enhance.toLong())
        // The share screen answers with a home intent, which is delivered to the home that
        // received the share; that home then starts the enhance screen.
        shared.newIntent(started(HomeComposeActivity::class.java))
        val tool = started(EnhanceImageActivity::class.java)
        assertTrue(tool.getBooleanExtra("ARG_PICKER_IS_CLOSED", false))
        // The picker must be marked closed, and the shared bytes must be copied unchanged into the
        // temp image file the enhance screen reads.
        assertArrayEquals(image.readBytes(), ImageUtils.getTempImageFile().readBytes())
    }

    /**
     * The banner is the first node whose test tag starts with banner_. The rest of the tag names
     * the tool it opens, as banner_remove_object opening remove_object shows.
     */
    private fun banner(home: Activity) = semantics(home).first { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("banner_") == true }

    @Test
    fun theBannerShowsAToolAndATapOpensIt() {
        val home = start(Intent(app, HomeComposeActivity::class.java), HomeComposeActivity::class.java).get()
        assertEquals("banner_remove_object", banner(home).config[SemanticsProperties.TestTag])
        banner(home).config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals("remove_object", nextStarted()!!.getStringExtra("FEATURE"))
    }

    @Test
    fun startEditingOpensTheServiceSelectorWhoseChoiceOpensThatTool() {
        val home = start(Intent(app, HomeComposeActivity::class.java), HomeComposeActivity::class.java).get()
        semantics(home).first { texts(it) == listOf("Start Editing") }.config[SemanticsActions.OnClick].action!!.invoke()
        // Idling lets the selector dialog show before its decor view is searched for the Remove
        // Text entry.
        shadowOf(Looper.getMainLooper()).idle()
        tapText(ShadowDialog.getLatestDialog()!!.window!!.decorView, "Remove Text")
        val picker = nextStarted()!!
        assertEquals(ImagePickerActivity::class.java.name, picker.component!!.className)
        assertEquals("remove_text", picker.getStringExtra("FEATURE"))
    }
}
