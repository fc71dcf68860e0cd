package ixvelio.app.remove.ads.admob

import adconfig.ConfigSource
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.image.ops.RemoteConfigs

class OpenAdsManager(
  private val context: Context,
  private val configSource: ConfigSource
) : DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

  /**
   * SupervisorJob keeps one failed launch from cancelling the scope's other jobs; work runs on the
   * main thread.
   */
  private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

  private var appOpenAd: AppOpenAd? = null
  private var isLoadingAd = false
  private var isShowingAd = false
  private var isLoaded = false

  private var loadTimeMillis: Long = 0L

  private var currentActivity: Activity? = null

  /**
   * Loads only when both the remote Admob flag and the config source allow it; otherwise nothing
   * is launched.
   */
  fun loadAdIfEligible() {
    if (RemoteConfigs.isAdmobEnabled() && configSource.isEnabled) {
      coroutineScope.launch {
        loadAdSuspend()
      }
    }
  }

  /**
   * Drops the held ad so it is not reused after the observed owner is destroyed.
   */
  override fun onDestroy(owner: LifecycleOwner) {
    appOpenAd = null
  }

  override fun onStart(owner: LifecycleOwner) {
    coroutineScope.launch {
      showAdOnAppStart()
    }
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
  }

  /**
   * Tracks the most recently started activity for later ad display.
   */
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

  /**
   * Cleared on any activity's destruction, so the reference can be null while the app still runs.
   */
  override fun onActivityDestroyed(activity: Activity) {
    currentActivity = null
  }
}
