package ixvelio.app.remove.screen.anime.result

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import anime.result.AnimeResultUiModel
import anime.result.copy
import anime.result.isLoading
import anime.result.AnimeResultViewModel
import anime.result.AnimeResultClickListener
import anime.result.ResultTab
import app.fragment.BaseToolActivity
import app.popup.Tier
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import ext.showSavedResult
import ixvelio.app.remove.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The anime result screen, started by the picker once the photo is picked for the style chosen on
 * EffectSelectionActivity: the photo drawn in that style (image tab) or its video (video tab), and
 * save (premium at once; a free user past the day's anime limit gets the limit sheet, else the tier
 * sheet, whose Full HD is a rewarded ad).
 */
class AnimeResultActivity : BaseToolActivity(), app.popup.SelectTierListener {
    companion object {
        const val ZERO_VALUE = 0
    }

    val viewModel: AnimeResultViewModel by viewModel()

    override fun getToolViewModel(): AnimeResultViewModel = viewModel

    /** The image tab: the AnimeImageResultFragment (the result, previous/next, compare). */
    private lateinit var image: android.widget.FrameLayout
    private lateinit var noVideo: TextView
    private lateinit var retry: Button
    private lateinit var save: Button
    /** The video tab's player (as AnimeVideoResultFragment's): the shown result's video, once the backend made it. */
    lateinit var videoView: androidx.media3.ui.PlayerView
    private var player: androidx.media3.exoplayer.ExoPlayer? = null
    private var playing: String? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val tabs = LinearLayout(this)
        // AnimeResultClickListener runs each button: 0 retry, 1 save, 8 image tab, 9 video tab
        fun button(text: String, action: Int) = Button(this).apply { this.text = text; setOnClickListener(AnimeResultClickListener(this@AnimeResultActivity, action)) }
        tabs.addView(button(getString(R.string.restoration_tab_image), 8))
        tabs.addView(button(getString(R.string.restoration_tab_video), 9))
        save = button(getString(R.string.anime_result_save), 1).also { tabs.addView(it) }
        retry = button(getString(R.string.common_retry), 0).also { tabs.addView(it) }
        image = android.widget.FrameLayout(this).apply { id = R.id.media_container }
        noVideo = TextView(this).apply { text = getString(R.string.anime_result_no_video) }
        videoView = androidx.media3.ui.PlayerView(this).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resources.displayMetrics.widthPixels)
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs)
            addView(image)
            addView(noVideo)
            addView(videoView)
        })
        if (bundle == null) supportFragmentManager.beginTransaction().replace(R.id.media_container, anime.result.AnimeImageResultFragment()).commitNow()
        lifecycleScope.launch { viewModel.uiState.collect { render(it) } }
        viewModel.refresh()
    }

    private fun render(state: AnimeResultUiModel) {
        val imageTab = state.animeResultTab == ResultTab.IMAGE
        image.visibility = if (imageTab) View.VISIBLE else View.GONE
        val videoUrl = state.currentResult?.videoUrl.orEmpty()
        noVideo.visibility = if (!imageTab && videoUrl.isEmpty() && viewModel.videoMissing) View.VISIBLE else View.GONE
        val videoWasShown = videoView.visibility == View.VISIBLE
        videoView.visibility = if (!imageTab && videoUrl.isNotEmpty()) View.VISIBLE else View.GONE
        // The video pauses behind the image tab and plays again when its tab comes back.
        if (imageTab) player?.pause()
        if (!imageTab && videoUrl.isEmpty()) viewModel.ensureVideoUrl()
        if (!imageTab && videoUrl.isNotEmpty() && playing != videoUrl) play(videoUrl)
        else if (!imageTab && videoUrl.isNotEmpty() && !videoWasShown) player?.play()
        retry.visibility = if (state.hasError) View.VISIBLE else View.GONE
        save.isEnabled = state.currentResult != null
        if (state.isLoading) {
            if (loadingDialog?.isAdded != true) showLoading(getString(state.progressLoading!!.messageResId))
        } else {
            dismissLoading()
        }
        if (state.showImageSavedMessage) {
            viewModel.uiState.update { it.copy(showImageSavedMessage = false) }
            showSavedResult(viewModel.saveImageResult)
        }
    }

    private fun play(url: String) {
        playing = url
        val exo = player ?: androidx.media3.exoplayer.ExoPlayer.Builder(this).build().also { player = it; videoView.player = it }
        exo.setMediaItem(androidx.media3.common.MediaItem.fromUri(url))
        exo.prepare()
        exo.play()
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }

    /** Save: premium saves at once, a free user past the day's anime limit gets the limit sheet, else the tier sheet (AnimeResultClickListener). */
    fun onSaveClick() = AnimeResultClickListener(this, 1).onClick(save)

    /** Full HD is a rewarded ad watched to the end; 2K asks for premium. */
    override fun onTierSelected(tier: Tier) {
        if (tier == Tier.BEST) {
            startActivity(app.norvitra.SnapNavigator.premiumIntent(this, "anime", plan.DealType.NORMAL))
            return
        }
        RewardedAd.load(this, "ca-app-pub-3940256099942544/5224354917", AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                var earned = false
                ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() = if (earned) viewModel.save() else showWatchAdsToast()
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) = showWatchAdsToast()
                })
                ad.show(this@AnimeResultActivity) { earned = true }
            }
            override fun onAdFailedToLoad(error: LoadAdError) = showWatchAdsToast()
        })
    }
}
