package ixvelio.app.remove.screen.picker

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import premium.PremiumHelper

/**
 * The pickers' banner ad (the image picker reads it as adsHelper, the video picker through
 * VideoPickerAdViewContinuation): [state] is the loaded AdView, or null while there is none.
 * A premium user gets no banner; a failed load leaves the state null.
 */
class PickerExtras(private val context: Context) {
    private val banner = MutableStateFlow<AdView?>(null)
    val state: StateFlow<AdView?> get() = banner

    fun load() {
        if (PremiumHelper.isPremium() || banner.value != null) return
        val adView = AdView(context)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                banner.value = adView
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                banner.value = null
            }
        })
        adView.loadAd(AdRequest.Builder().build())
    }
}
