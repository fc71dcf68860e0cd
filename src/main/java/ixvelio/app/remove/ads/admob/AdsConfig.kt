/*
 * Holds the ad settings read from remote JSON; shouldShowInterAd is true only when splashAdType is
 * "inter", in any letter case.
 */
package ixvelio.app.remove.ads.admob

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdsConfig(
  @SerializedName("show_splash_ad_percent")
  val showSplashAdPercent: Int,
  @SerializedName("splash_ad_type")
  val splashAdType: String
  ) {

  val shouldShowInterAd: Boolean
    get() {
      return splashAdType.equals("inter", ignoreCase = true)
    }
}
