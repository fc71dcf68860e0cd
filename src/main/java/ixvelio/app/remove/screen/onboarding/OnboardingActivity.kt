package ixvelio.app.remove.screen.onboarding

import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.core.AppContextProvider
import app.core2.PrefsHelper
import app.dispatch.DispatchLambda
import onboarding.LaunchHomeOrPremiumContinuation

/**
 * The first start's onboarding: the "survey" route (pick a service), then "walk_though/{service}"
 * (that service's before/after pages; its view model stores IS_ONBOARDING_SHOWN and
 * SELECTED_SERVICE). The graph is DispatchLambda's kind 27. When the walkthrough ends, the start's
 * own route follows (home, or the forced paywall that goes on to home), carrying the chosen
 * service as `open_service` so home opens it.
 */
class OnboardingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "survey") {
                DispatchLambda(27, navController, ::openChosenService).buildNavGraph(this)
            }
        }
    }

    private fun openChosenService() {
        val service = PrefsHelper.getStringPref(AppContextProvider.getContext(), "SELECTED_SERVICE") ?: "remove_object"
        val router = object : ContextWrapper(this) {
            override fun startActivity(intent: Intent) {
                this@OnboardingActivity.startActivity(intent.putExtra("open_service", service))
            }
        }
        LaunchHomeOrPremiumContinuation(true, router, { finish() }, null).invokeSuspend(Unit)
    }
}
