package ixvelio.app.remove.screen.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.datastore.preferences.core.edit
import app.core2.IS_PREMIUM
import app.core2.PrefsHelper
import app.image.ops.RemoteConfigs
import app.util.dataStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ixvelio.app.remove.settled

/** Lets the main looper and the background jobs run; answers the next screen started, if any. */
internal fun nextStarted(): Intent? {
    repeat(60) {
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
        Thread.sleep(20)
    }
    return null
}

/** Every Compose semantics node under [root] (a window's decor view), laid out as the next frame would. */
internal fun semantics(root: View): List<SemanticsNode> {
    fun find(v: View): ViewRootForTest? =
        v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    return all(find(root)!!.also { it.measureAndLayoutForTest() }.semanticsOwner.rootSemanticsNode)
}

internal fun texts(root: View) = semantics(root).flatMap { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

/** Clicks the first clickable node that [match]es. */
internal fun click(nodes: List<SemanticsNode>, match: (SemanticsNode) -> Boolean) =
    nodes.first { match(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()

internal fun tapText(root: View, text: String) =
    click(semantics(root)) { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } }

/** Home, past its first launch, for a user whose stored premium state is [premium], with a 2-hour deal running as a popup. */
internal fun homeWithDeal(premium: Boolean): HomeComposeActivity {
    if (premium) com.android.billingclient.api.BillingStandIn.grantPurchase("premium_yearly") // the screen restores premium from purchases
    settled { RuntimeEnvironment.getApplication().dataStore.edit { it[IS_PREMIUM] = premium } }
    PrefsHelper.putBooleanPref(RuntimeEnvironment.getApplication() as ixvelio.app.remove.IxveLioApplication, "first_launch", false)
    PrefsHelper.putBooleanPref(RuntimeEnvironment.getApplication() as ixvelio.app.remove.IxveLioApplication, "IS_SUPER_ERASE_ONBOARDING_SHOWN", true)
    val config = FirebaseRemoteConfig.getInstance()
    RemoteConfigs.gson // the app's own defaults first, then the deal beside them
    val keys = listOf("REMOVE_BG_CONFIG", "RESTORATION_CONFIG", "SKY_WIZARD_CONFIG", "DAILY_LIMIT_USAGE_CONFIG", "PREMIUM_PLANS")
    config.setDefaultsAsync(keys.associateWith<String, Any> { config.getString(it) } +
        ("LIMITED_DEAL_CONFIG" to """{"enable":true,"show_popup":true,"is_popup":true,"plan_id":"premium_yearly","duration_millis":7200000}"""))
    return Robolectric.buildActivity(HomeComposeActivity::class.java).setup().get().also { nextStarted() }
}
