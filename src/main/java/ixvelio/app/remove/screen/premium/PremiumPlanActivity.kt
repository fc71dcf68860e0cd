/*
 * Opens the premium plan screen. It logs the launch, works out the screen mode, switch state and
 * selected service, and writes them into the view model's UI state. It then sets the Compose
 * content, starts event collection and observes subscription info before seeding it from
 * preferences. The order matters: the state is filled in and the subscription copied in before
 * `loadPlans` runs last.
 */
package ixvelio.app.remove.screen.premium

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import app.core.AppContextProvider
import app.DispatchLambda
import app.fragment.BaseToolActivity
import base.ViewModelCreator
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.image.ops.RemoteConfigs
import plan.DealType
import plan.PlanEventsCollector
import plan.PlanScreenContent
import plan.PremiumPlanViewModel
import plan.SubscriptionInfo
import app.core2.PrefsHelper

class PremiumPlanActivity :
  BaseToolActivity() {
  companion object {
    const val DEFAULT_FLAG = 0
  }

  /**
   * The view model is created lazily with no locking, so it must only be read from the main
   * thread.
   */
  private val viewModelLazy: Lazy<Any?> = lazy(
    LazyThreadSafetyMode.NONE, ViewModelCreator(this, 13))

  override fun getToolViewModel(): PremiumPlanViewModel {
    return viewModelLazy.value as PremiumPlanViewModel
  }

  // Back press is ignored when the home screen should open after closing.
  override fun onBackPressed() {
    if (!getIntent().getBooleanExtra("should_open_home_screen_after_close", false)) {
      super.onBackPressed()
      val bundle = Bundle()
      // The event is logged only after the default back handling has run.
      Firebase.analytics.logEvent("PREMIUM_PLAN_CLICK_BACK", bundle)
    }
  }

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    val stringExtra = getIntent().getStringExtra("source")
    val str = stringExtra ?: ""
    val bundle1 = Bundle()
    bundle1.putAll(bundleOf(Pair("source", str)))
    Firebase.analytics.logEvent("PREMIUM_PLAN_LAUNCH", bundle1)
    val booleanValue: Boolean
    var str2: String?
    val intent = getIntent()
    val normal = DealType.NORMAL
    // Defaults to index 2 of `DealType.entries`; an index outside the range throws.
    val intExtra = intent.getIntExtra("screen_mode", 2)
    val viewModel = getToolViewModel()
    val screenMode = DealType.entries[intExtra]

    // Outside the normal mode the remote config decides whether the switch is shown and its state.
    if (screenMode != normal) {
      val h = RemoteConfigs.getOnboardingPlanConfig()
      // A visible toggle takes its state from `switchOn`. A hidden toggle or a null config leaves
      // the switch on, e.g. a null config gives true.
      if (h?.showToggle == true) {
        val h2 = RemoteConfigs.getOnboardingPlanConfig()
        if (h2?.switchOn == true) {
          booleanValue = true
        } else {
          booleanValue = false
        }
      } else {
        booleanValue = true
      }
    } else {
      booleanValue = true
    }
    str2 = PrefsHelper.getStringPref(AppContextProvider.getContext(), "SELECTED_SERVICE")

    // A missing or empty preference becomes null here and then "remove_object": "" → null →
    // "remove_object".
    str2 = str2 ?: ""

    val intValue = str2.length
    if (intValue <= 0) {
      str2 = null
    }

    str2 = str2 ?: "remove_object"
    val uiState = viewModel.uiState
    // Compare-and-set loop, retried until the copy with the three new fields is stored.
    do {
      val value = uiState.value
    } while (!uiState.compareAndSet(value,
      value.copy(screenMode = screenMode, isSwitchOn = booleanValue, selectedService = str2)))
    // Identity comparison is sufficient because enum entries are singletons.
    if (screenMode === DealType.POPUP) {
      val bundle2 = Bundle()
      Firebase.analytics.logEvent("PREMIUM_PLAN_POPUP_SHOW", bundle2)
    } else if (screenMode === DealType.LIMITED_DEAL) {
      val bundle3 = Bundle()
      Firebase.analytics.logEvent("LIMITED_DEAL_SCREEN_LAUNCH", bundle3)
    }
    WindowCompat.setDecorFitsSystemWindows(getWindow(), false)

    val content = PlanScreenContent(this, 2)
    setContent { content() }
    lifecycleScope.launchWhenCreated(PlanEventsCollector(this))
    val subscriptionInfo = getToolViewModel().subscriptionInfo
    val handler = DispatchLambda(this, 24)
    // Registered before the value is set below, so the observer receives the seeded subscription
    // info.
    subscriptionInfo.observe(this, Observer { handler.invoke(it) })
    val viewModel2 = getToolViewModel()
    // Premium users also get the lifetime flag; others get `false` with whatever subscription type
    // is stored.
    if (PrefsHelper.isPremium()) {
      val subscriptionType = PrefsHelper.getStringPref(AppContextProvider.getContext(), "SUBSCRIPTION_TYPE") ?: ""
      val isLifetime = PrefsHelper.getBooleanPref(AppContextProvider.getContext(), "IS_LIFETIME", false) == true
      viewModel2.subscriptionInfo.value = SubscriptionInfo(true, subscriptionType, isLifetime)
    } else {
      val subscriptionType = PrefsHelper.getStringPref(AppContextProvider.getContext(), "SUBSCRIPTION_TYPE") ?: ""
      viewModel2.subscriptionInfo.value = SubscriptionInfo(false, subscriptionType)
    }
    val uiState2 = viewModel2.uiState
    // Copies the just-seeded subscription info into the UI state, retrying on contention.
    do {
      val value = uiState2.value
      val copy = value.copy(subscriptionInfo = viewModel2.subscriptionInfo.value)
    } while (!uiState2.compareAndSet(value, copy))

    // Runs last, after the screen mode, switch, service and subscription info are already in the
    // state.
    getToolViewModel().loadPlans()
  }
}
