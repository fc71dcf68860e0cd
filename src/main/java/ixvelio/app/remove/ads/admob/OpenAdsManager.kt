/*
 * Shows an app-open ad over the last started activity when the observed lifecycle reaches onStart,
 * and keeps one ad loaded between starts. onStart posts showAdOnAppStart, which either shows the
 * held ad or calls loadAdIfEligible. That call launches loadAdSuspend, which stores the ad and its
 * load time. The flags are shared by the lifecycle callbacks and by coroutines on the main
 * dispatcher.
 */
package ixvelio.app.remove.ads.admob

import adconfig.ConfigSource
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import app.image.ops.RemoteConfigs

class OpenAdsManager(
  private val context: Context,
  private val configSource: ConfigSource
) : DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

  /**
   * SupervisorJob keeps one failed launch from cancelling the scope, and Dispatchers.Main runs
   * every launched step on the main thread.
   */
  private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

  private var appOpenAd: AppOpenAd? = null
  private var isLoadingAd = false
  private var isShowingAd = false
  private var isLoaded = false

  private var loadTimeMillis: Long = 0L

  /**
   * Holds the last started activity; destroying any activity clears it, and showing is then
   * skipped until another activity starts.
   */
  private var currentActivity: Activity? = null

  /**
   * Set before the app sends the user to a system screen (the file picker); the app start that
   * follows the return shows no ad.
   */
  var isOpenFileScreen = false

  /** A loaded ad is used for four hours at most. */
  private fun isAdAvailable(): Boolean =
    appOpenAd != null && System.currentTimeMillis() - loadTimeMillis < 4 * 60 * 60 * 1000L

  private suspend fun loadAdSuspend() {
    // Only one load runs at a time, and none runs while a fresh ad is held.
    if (isLoadingAd || isAdAvailable()) return
    isLoadingAd = true
    // Suspends until the load callback fires; a failure resumes with null, so the stale ad is
    // replaced by null.
    appOpenAd = suspendCancellableCoroutine { cont ->
      AppOpenAd.load(context, AD_UNIT_ID, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdLoaded(ad: AppOpenAd) = cont.resume(ad)
        override fun onAdFailedToLoad(error: LoadAdError) = cont.resume(null)
      })
    }
    isLoaded = appOpenAd != null
    if (isLoaded) loadTimeMillis = System.currentTimeMillis()
    isLoadingAd = false
  }

  /** Shows a loaded ad over the started activity; without one, loading starts for the next time. */
  private fun showAdOnAppStart() {
    // The flag covers a single start: it is consumed here, and that start shows nothing.
    if (isOpenFileScreen) {
      isOpenFileScreen = false
      return
    }
    if (isShowingAd || !configSource.isEnabled) return
    val activity = currentActivity ?: return
    val ad = appOpenAd
    // Example: an ad loaded five hours ago fails the four-hour check, so a new ad is requested
    // instead of shown.
    if (ad == null || !isAdAvailable()) {
      loadAdIfEligible()
      return
    }
    // Set before show, so a start that arrives while the ad is on screen does not show it again.
    isShowingAd = true
    ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
      // Dismissal and failure both drop the used ad, clear the flag and request the next ad.
      override fun onAdDismissedFullScreenContent() {
        appOpenAd = null
        isShowingAd = false
        loadAdIfEligible()
      }

      override fun onAdFailedToShowFullScreenContent(error: AdError) {
        appOpenAd = null
        isShowingAd = false
        loadAdIfEligible()
      }
    })
    ad.show(activity)
  }

  fun loadAdIfEligible() {
    if (RemoteConfigs.isAdmobEnabled() && configSource.isEnabled) {
      coroutineScope.launch {
        loadAdSuspend()
      }
    }
  }

  override fun onDestroy(owner: LifecycleOwner) {
    appOpenAd = null
  }

  override fun onStart(owner: LifecycleOwner) {
    // Launching on Dispatchers.Main posts the call rather than running it inline, so it runs after
    // this callback returns.
    coroutineScope.launch {
      showAdOnAppStart()
    }
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
  }

  override fun onActivityStarted(activity: Activity) {
    currentActivity = activity
  }

  override fun onActivityResumed(activity: Activity) {
  }

  override fun onActivityPaused(activity: Activity) {
  }

  override fun onActivityStopped(activity: Activity) {
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
  }

  override fun onActivityDestroyed(activity: Activity) {
    currentActivity = null
  }

  private companion object {
    /** Google's public test unit for app-open ads. */
    const val AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921"
  }
}
