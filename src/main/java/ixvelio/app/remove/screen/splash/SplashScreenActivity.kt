/*
 * Entry screen that shows a background image and a progress indicator while the view model runs
 * its startup work, then opens whatever intent the view model emits and closes itself. Two
 * collectors link the UI to the view model: the loading flag toggles the progress bar, and each
 * navigation event starts its target and finishes the splash. The remote config fetch runs
 * alongside startup. On every resume, the monitor service is started while the first-launch pref
 * is true or unset.
 */
package ixvelio.app.remove.screen.splash

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import coil.load
import databinding.ActivitySplashScreenBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.core2.PrefsHelper
import app.image.ops.RemoteConfigs
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.util.AliveMonitorService
import splash.SplashViewModel
import timber.log.Timber

class SplashScreenActivity : AppCompatActivity() {

    private val viewModel: SplashViewModel by viewModel()
    lateinit var binding: ActivitySplashScreenBinding

    companion object {
        private const val INITIAL_STATE = 0
    }

    // region Lifecycle Methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A launcher intent reaching a non-root instance means the task is already running
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
            intent.action != null && intent.action.equals(Intent.ACTION_MAIN, ignoreCase = false)
        ) {
            // A launcher intent arriving at a non-root instance means the task already exists, so
            // finishing here keeps a second splash from stacking on top of it. The return skips
            // binding and all startup work.
            finish()
            return
        }

        binding = ActivitySplashScreenBinding.inflate(layoutInflater)

        setContentView(binding.root)
        binding.background.load("file:///android_asset/images/home_bg.webp")
        lifecycleScope.launchWhenCreated {
            viewModel.uiState.collect { binding.loadingProgress.isVisible = it.isLoading }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.navigationEvent.collect { target ->
                startActivity(target)
                // Finishing right after startActivity removes the splash from the back stack, so
                // Back from the target screen does not come back here.
                finish()
            }
        }
        // The config fetch and the startup run run side by side in this activity's scope, with no
        // ordering between them.
        lifecycleScope.launch { RemoteConfigs.fetchAndActivate() }
        lifecycleScope.launch { viewModel.runStartup(this@SplashScreenActivity) }
    }

    override fun onResume() {
        super.onResume()
        // The pref defaults to true, so a missing key counts as first launch.
        if (PrefsHelper.getBooleanPref(IxveLioApplication.instance, "first_launch", true)) {
            try {
                // startService can throw a RuntimeException subclass when the platform refuses the
                // start. The catch logs it and lets the screen carry on.
                startService(Intent(this, AliveMonitorService::class.java))
            } catch (e: RuntimeException) {
                Timber.tag("LogService")
                Timber.e(null as Throwable?, "unable to start service")
            }
        }
    }

    // endregion
}
