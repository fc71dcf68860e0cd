/*
 * Hosts the Compose home screen and routes the ways it is entered: fresh starts, share intents
 * carrying a stream URI, and intents that name a service through an "open_service" extra or query
 * parameter. onCreate requests the notification permission and registers the subscription
 * lifecycle observer. It then builds the Compose tree and handles any share or service request.
 * onNewIntent repeats that routing for later intents while the activity is alive. Video enhancing
 * goes through EnhanceVideoLauncher unless a remote config flag forces the plain picker. Back
 * press deletes temp_ entries in the image directory and finishes.
 */
package ixvelio.app.remove.screen.home

import analytics.AnalyticsLogger
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.android.facebook.ads
import ixvelio.app.remove.screen.share.ShareDialogFlag
import app.image.ops.RemoteConfigs
import app.decoder.AbstractDecoder
import app.editor.util.orFalse
import homescreen.LauncherState
import app.home.NavigationController
import homescreen.RatingSource
import kotlinx.coroutines.launch
import app.launcher.ResultLauncherHolder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.home.LimitedDealViewModel
import app.popup.RatingDialogFragment
import app.core2.PrefsHelper
import app.core.AppContextProvider
import app.image.ops.ImageUtils
import ixvelio.app.remove.repository.SubscriptionRepository
import ixvelio.app.remove.screen.share.ShareImageToIxveLioActivity
import app.fragment.BaseToolActivity
import java.io.File

class HomeComposeActivity : BaseToolActivity() {

    companion object {
        const val UNSPECIFIED_INDEX = -1

        /** EnhanceVideoLauncher's fallback: the video picker, as every other screen opens it. */
        fun invokeSuperLaunch(activity: HomeComposeActivity) = activity.launchNewVideo()
    }

    private val launcherState = LauncherState()
    /**
     * Shares launcherState with the Compose tree, so navigation and the UI read the same launcher
     * state.
     */
    private val serviceRouter = NavigationController(this, launcherState)

    /**
     * Created together with the activity; onCreate uses its activity for the permission check and
     * its launcher for the request.
     */
    private val notificationPermissionHelper = ResultLauncherHolder(this)

    private val subscriptionRepository: SubscriptionRepository by inject()

    /** The video enhancer's stored tasks; one still running opens again instead of the picker (EnhanceVideoLauncher). */
    val lazyHelper: Lazy<app.enhance3.EnhanceVideoTaskDao> = inject()

    /**
     * Exposes the base implementation to the companion, because invokeSuperLaunch cannot call
     * super itself.
     */
    private fun launchNewVideo() = super.launchVideoEnhancer()

    /** Home's popups and the limited deal. */
    private val dealViewModel: LimitedDealViewModel by viewModel()

    override fun launchVideoEnhancer() {
        // With the flag set the picker always opens; otherwise EnhanceVideoLauncher runs in
        // lifecycleScope, which is cancelled when the activity is destroyed.
        if (RemoteConfigs.getVideoEnhancerConfig().alwaysPickNewVideo.orFalse()) {
            super.launchVideoEnhancer()
        } else {
            lifecycleScope.launch {
                app.home.EnhanceVideoLauncher(this@HomeComposeActivity).invoke()
            }
        }
    }

    fun handleShareIntent(intent: Intent?) {
        // Only intents with a stream URI are forwarded. EXTRA_STREAM is removed only after the
        // extras are copied, so the share screen still receives it while the incoming intent no
        // longer carries it.
        if (intent != null && AbstractDecoder.getStreamUri(intent) != null) {
            val intentToIxveLio = Intent(this, ShareImageToIxveLioActivity::class.java)
            intent.extras?.let { intentToIxveLio.putExtras(it) }
            startActivity(intentToIxveLio)
            intent.removeExtra(Intent.EXTRA_STREAM)
        }
    }

    override fun onBackPressed() {
        val isSubmittedRating =
            PrefsHelper.getBooleanPref(AppContextProvider.getApplication(), "submitted_rating", false)
        // The rating dialog branch is switched off, so back press always cleans up and finishes.
        if (false && !isSubmittedRating) {
            dismissAllDialogs()
            RatingDialogFragment().apply {
                source = RatingSource.HOME
                onSubmit = { deleteTempFiles() }
            }.show(supportFragmentManager, "")
        } else {
            // deleteTempFiles also calls finish, so back press closes the activity without calling
            // super.onBackPressed.
            deleteTempFiles()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ads.get(this)
        super.onCreate(savedInstanceState)
        launcherState.checkPermission(this)
        AnalyticsLogger.getInstance().logEvent("HOMEPAGE_LAUNCH", Bundle())
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(
                    notificationPermissionHelper.activity,
                    "android.permission.POST_NOTIFICATIONS"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                notificationPermissionHelper.resultLauncher.launch("android.permission.POST_NOTIFICATIONS")
            }
        }
        // The repository receives this activity's lifecycle events from here on.
        lifecycle.addObserver(subscriptionRepository)
        // Lets the content draw edge to edge, behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            ixvelioApp(
                toolViewModel = getToolViewModel(),
                launcherState = launcherState,
                navigationController = serviceRouter,
                dealViewModel = dealViewModel,
            )
        }

        // Runs after setContent on every creation, recreation included.
        getToolViewModel().refreshAll()
        if (AbstractDecoder.getStreamUri(intent) != null) {
            handleShareIntent(intent)
        }
        // A start that names a service without an image (the onboarding's choice) opens it.
        if (savedInstanceState == null && intent.getParcelableExtra<Uri>("bundle_uri") == null) {
            // DeeplinkHandler is applied as a function of the service name; the savedInstanceState
            // check keeps a recreated activity from reopening the service.
            intent.getStringExtra("open_service")?.let(app.home.DeeplinkHandler(serviceRouter, 0))
        }
    }

    override fun onDestroy() {
        // Resets the share dialog flag so a later launch can show it again; first_launch is
        // written false on every destroy, configuration changes included.
        ShareDialogFlag.shown = false
        PrefsHelper.putBooleanPref(
            AppContextProvider.getApplication(),
            "first_launch",
            false
        )
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleShareIntent(intent)

        // With an image URI the named service is applied straight to that image; without one, the
        // name may also come from the data URI's query, as with deep links.
        val uri = intent?.getParcelableExtra<Uri>("bundle_uri")
        if (uri != null) {
            intent?.getStringExtra("open_service")?.let { serviceType ->
                isPickingImage = true
                // Flags the activity's stored intent, not the new one, as having its picker
                // closed.
                getIntent().putExtra("ARG_PICKER_IS_CLOSED", true)
                applyTool(uri, serviceType)
            }
        } else {
            val serviceType =
                intent?.getStringExtra("open_service")
                    ?: intent?.data?.getQueryParameter("open_service")
            serviceType?.let(app.home.DeeplinkHandler(serviceRouter, 0))
        }
    }

    fun deleteTempFiles() {
        // Only top-level entries whose names start with temp_ are removed, each recursively; if
        // listFiles returns null nothing is deleted, and finish still runs.
        File(ImageUtils.getImageDirectory())
            .listFiles()
            ?.filter { file -> file.name.startsWith("temp_") }
            ?.forEach { file -> file.deleteRecursively() }

        finish()
    }
}
